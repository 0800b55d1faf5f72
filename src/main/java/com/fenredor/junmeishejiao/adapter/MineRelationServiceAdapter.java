/*
 * Binds a list of services, showing each service's name and remaining days, with a divider under
 * every row except the last.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineRelationServiceBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class MineRelationServiceAdapter extends ListBaseAdapter<MineRelationServiceBean> {

    public MineRelationServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minerelationservice;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        MineRelationServiceBean bean = getDataList().get(position);
        View view = holder.getView(R.id.view);
        // The last row is decided by the list size at bind time, so if rows are added later, the
        // former last row keeps its divider hidden until it is rebound.
        if(getDataList().size()-1==position){
            view.setVisibility(View.GONE);
        }
        else{
            view.setVisibility(View.VISIBLE);
        }
        TextView tv_service = holder.getView(R.id.tv_service);
        // A missing name is replaced with "" on the bean itself before display.
        if(AppUtil.isEmpty(bean.getName())){
            bean.setName("");
        }
        tv_service.setText(bean.getName());
        TextView tv_time = holder.getView(R.id.tv_time);
        // The day count is appended as is; for example, 7 gives "剩余时间：7天".
        tv_time.setText("剩余时间："+bean.getValidDay()+"天");
    }
}
