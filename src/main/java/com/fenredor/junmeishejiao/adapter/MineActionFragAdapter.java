/*
 * Lists activities the user has joined. Each row shows the activity name, the record's creation
 * date as year-month-day, and the activity's start and end dates in slash format joined into one
 * sentence. The nested activity must be non-null, since every text except the creation date reads
 * from it.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineActionFragBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class MineActionFragAdapter extends ListBaseAdapter<MineActionFragBean> {

    public MineActionFragAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mineactionfrag;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MineActionFragBean bean = getDataList().get(position);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(bean.getActivity().getName());

        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "yyyy-MM-dd"));

        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        tv_desc.setText(AppUtil.getDateTime(bean.getActivity().getStartDate(), "yyyy/MM/dd") + "至" + AppUtil.getDateTime(bean.getActivity().getEndDate(), "yyyy/MM/dd") + "火热报名中");
    }
}
