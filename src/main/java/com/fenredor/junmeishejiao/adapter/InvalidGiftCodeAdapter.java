/*
 * Lists gift codes that can no longer be used, one per row, showing the service name, the code
 * after a fixed label, its expiry date and a status note. A tap on the see text passes the row
 * position to the listener set through setOnItemListener, if there is one.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.InvalidGiftCodeBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class InvalidGiftCodeAdapter extends ListBaseAdapter<InvalidGiftCodeBean> {

    private onSwipeListener mOnSwipeListener;

    public static interface onSwipeListener {
        void onSee(int pos);
    }

    public InvalidGiftCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_invalide;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        InvalidGiftCodeBean bean = getDataList().get(position);
        TextView tv_see = (TextView) holder.getView(R.id.tv_see);
        // The click is ignored while no listener has been set.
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
        tv_code.setText("礼品码：" + bean.getNo());

        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // AppUtil.getDateTime formats the expiry time as year-month-day, and a fixed suffix
        // follows it.
        tv_time.setText(AppUtil.getDateTime(bean.getExpireTime(), "yyyy-MM-dd") + "到期");

        TextView tv_use = (TextView) holder.getView(R.id.tv_use);
        TextView tv_use1 = (TextView) holder.getView(R.id.tv_use1);
        // Status 1 and status 2 each pick their own note; every other value, including 0, falls to
        // the third note.
        if (bean.getGiftStatus() == 1) {
            tv_use1.setText("（已过期）");
        } else if (bean.getGiftStatus() == 2) {
            tv_use1.setText("（已使用）");
        } else {
            tv_use1.setText("（其他使用）");
        }
    }

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
