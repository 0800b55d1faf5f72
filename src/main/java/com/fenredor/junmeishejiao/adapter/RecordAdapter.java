/*
 * Lists point records grouped by month. Each bean's group string is split on "-" to get the year
 * and month, and the month header is shown only on the first row of each run of equal groups. The
 * fee is shown signed with a points suffix. Records of one group must be next to each other in the
 * list, because grouping only compares each row with the row before it. Taps on a row go to the
 * registered listener.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.RecordBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class RecordAdapter extends ListBaseAdapter<RecordBean> {
    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_record;
    }

    private onSwipeListener mOnSwipeListener;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final RecordBean bean = getDataList().get(position);
        LinearLayout ll_head = (LinearLayout) holder.getView(R.id.ll_head);

        TextView tv_month = (TextView) holder.getView(R.id.tv_month);


        String month = "";
        // With a group of the year-month form, parts[0] is the year and parts[1] the two-digit
        // month; a group without "-" leaves month empty, so the header shows only the suffix.
        String[] parts = bean.getGroup().split("-");

        if (parts.length > 1) {
            month = parts[1];

        }
        // Both the year and the two-digit month are compared with the current ones.
        if (AppUtil.isNoEmpty(month) && month.equals(AppUtil.getDateTime(System.currentTimeMillis(), "MM"))
                && parts[0].equals(AppUtil.getDateTime(System.currentTimeMillis(), "yyyy"))) {
            // The current month is shown with a fixed label instead of its number.
            month = "本月";
            tv_month.setText(month);


        } else {
            // Any other month is shown as given plus a suffix, so "07" stays "07月" with the
            // leading zero kept.
            month = month + "月";
            tv_month.setText(month);
        }
        // Both outcomes set visibility explicitly because holders are recycled; a row repeats no
        // header when its group equals the previous row's.
        if (position == 0) {
            ll_head.setVisibility(View.VISIBLE);
        } else if (getDataList().get(position - 1).getGroup().equals(bean.getGroup())) {
            ll_head.setVisibility(View.GONE);
        } else {
            ll_head.setVisibility(View.VISIBLE);
        }


        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_project = (TextView) holder.getView(R.id.tv_project);
        // Positive fees get an explicit "+", negative fees already carry "-", and a zero fee is
        // shown without a sign.
        if (bean.getFee() > 0) {
            tv_name.setText("+" + bean.getFee() + "积分");
        } else {
            tv_name.setText(bean.getFee() + "积分");
        }

        tv_project.setText(bean.getTitle());

        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_time.setText(bean.getCreateTime());

    }

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onItem(int pos);
    }

}
