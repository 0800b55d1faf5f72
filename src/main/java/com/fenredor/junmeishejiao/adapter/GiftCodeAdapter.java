/*
 * Binds each gift code into a row showing its service name, the code after a label, and its expiry
 * date to the day with an expiry suffix. The use and see buttons both pass the row position to one
 * listener, and taps are dropped while no listener is set.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.GiftCodeBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class GiftCodeAdapter extends ListBaseAdapter<GiftCodeBean> {

    private onSwipeListener mOnSwipeListener;

    public GiftCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_giftcode;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final GiftCodeBean bean = getDataList().get(position);

        TextView tv_see = (TextView) holder.getView(R.id.tv_see);
        TextView tv_use = (TextView) holder.getView(R.id.tv_use);
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onUse(position);
                }
            }
        });
        tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSee(position);
                }
            }
        });

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(bean.getServeName());

        TextView tv_code = (TextView) holder.getView(R.id.tv_code);
        tv_code.setText("礼品码：" + (bean.getNo()));

        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // The expiry is formatted as yyyy-MM-dd, so the time of day is not shown.
        tv_time.setText(AppUtil.getDateTime(bean.getExpireTime(), "yyyy-MM-dd") + "到期");
    }

    public interface onSwipeListener {
        void onUse(int pos);

        void onSee(int pos);
    }

    /**
     * Stores the single listener that receives onUse and onSee.
     */
    public void setOnItemListener(onSwipeListener mOnDelListener) {
        mOnSwipeListener = mOnDelListener;
    }
}
