/*
 * Binds MineCommentBean items to rows that show the comment text and a creation time. The time
 * format shrinks with age: a today prefix with HH:mm, then MM-dd HH:mm within this year, and the
 * full date otherwise.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineCommentBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class MineCommentAdapter extends ListBaseAdapter<MineCommentBean> {

    public MineCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minecomment;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        MineCommentBean bean = getDataList().get(position);

        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_time = holder.getView(R.id.tv_time);

        tv_content.setText(bean.getComment());

        // getCreateTime() is parsed with Long.parseLong for each test, and a null or non-numeric
        // value throws NumberFormatException. The first matching test wins, so an item from today
        // never reaches the this-year branch.
        if (AppUtil.isToday(Long.parseLong(bean.getCreateTime()))) {
            tv_time.setText("今天" + AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "HH:mm"));
        } else if (AppUtil.isThisYear(Long.parseLong(bean.getCreateTime()))) {
            tv_time.setText(AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "MM-dd HH:mm"));
        } else {
            tv_time.setText(AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "yyyy-MM-dd HH:mm"));
        }


    }


}
