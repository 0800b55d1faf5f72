/*
 * Shows a reward history. A header is shown on a row when its createTime differs from the row
 * before it, the amount is shown with a points suffix, and the source label is chosen by
 * rewardType. createTime is treated as epoch milliseconds and shown without the year when it falls
 * in the current year, and with the year otherwise. Row taps are forwarded by position to the
 * listener from setOnItemListener.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.RewardBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class RewardAdapter extends ListBaseAdapter<RewardBean> {
    public RewardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_reward;
    }

    private onSwipeListener mOnSwipeListener;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final RewardBean bean = getDataList().get(position);

        LinearLayout ll_head = (LinearLayout) holder.getView(R.id.ll_head);


        String[] monthText = bean.getCreateTime().split("-");

        // Grouping compares the whole createTime string, so only adjacent rows with identical
        // values share one header; visibility is set in every branch because holders are recycled.
        if (position == 0) {
            ll_head.setVisibility(View.VISIBLE);
        } else if (getDataList().get(position - 1).getCreateTime().equals(bean.getCreateTime())) {
            ll_head.setVisibility(View.GONE);
        } else {
            ll_head.setVisibility(View.VISIBLE);
        }


        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_project = (TextView) holder.getView(R.id.tv_project);
        // A non-null amount is shown with a leading "+".
        if (bean.getAddMoney() != null) {
            tv_name.setText("+" + bean.getAddMoney() + "积分");
        } else {
            tv_name.setText(bean.getAddMoney() + "积分");
        }
        // rewardType "1" selects the platform-gift label, and any other value selects the
        // invitation label.
        if(bean.getRewardType().equals("1")){
            tv_project.setText("平台赠送");
        }else{
            tv_project.setText("邀请逑友");
        }


        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // The raw value is shown first and stays only when createTime is null; otherwise it is
        // replaced below.
        tv_time.setText(bean.getCreateTime());
        if(bean.getCreateTime() !=null){
            //判断时间是否在今年
            if(AppUtil.isThisYear(Long.parseLong(bean.getCreateTime() ))){
                tv_time.setText( AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "MM-dd HH:mm"));
            }else {

                //非今年，带年份显示
                tv_time.setText( AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "yyyy-MM-dd HH:mm"));
            }
        }

    }

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onItem(int pos);
    }

}
