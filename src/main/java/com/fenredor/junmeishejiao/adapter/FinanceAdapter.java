/*
 * Lists goods grouped into sections. A bean whose titleFlag is set starts a section and shows a
 * header with its title. Each row picks one of two divider views, depending on whether the next
 * bean starts a new section. The icon is loaded into a circle from the server, and the price is
 * shown with two decimals. Taps on a row are forwarded by position to onSee.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.view.GlideCircleTransform;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.FinanceBean;

/**
 * 账户明细—众筹金额—现付商品
 */
public class FinanceAdapter extends ListBaseAdapter<FinanceBean> {
    private onSwipeListener mOnSwipeListener;

    public FinanceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_finance;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        FinanceBean bean = getDataList().get(position);
        LinearLayout ll_title = (LinearLayout) holder.getView(R.id.ll_title);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        View v_divider = holder.getView(R.id.view);
        View v_divider_2 = holder.getView(R.id.view2);
        // The header is hidden explicitly on rows that do not start a section, because a recycled
        // view may still be showing a header.
        if (bean.titleFlag) {
            ll_title.setVisibility(View.VISIBLE);
            tv_title.setText(bean.title);
        } else {
            ll_title.setVisibility(View.GONE);
        }
        // The first divider marks the end of a section and the second separates rows within one.
        // For beans [A(title), B, C(title)]: A uses the second divider, B uses the first because C
        // starts a section, and C, the last row, uses the first.
        if (getDataList().size() - 1 > position) {
            if (getDataList().get(position + 1).titleFlag) {
                v_divider.setVisibility(View.VISIBLE);
                v_divider_2.setVisibility(View.GONE);
            } else {
                v_divider.setVisibility(View.GONE);
                v_divider_2.setVisibility(View.VISIBLE);
            }
        } else {
            v_divider.setVisibility(View.VISIBLE);
            v_divider_2.setVisibility(View.GONE);
        }

        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSee(position);
                }
            }
        });
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        // The icon path is appended to the server base address and cropped to a circle, with a
        // goods placeholder while it loads.
        Glide.with(iv_icon.getContext()).load("https://www.server.example/jmsj/" + bean.getIcon()).bitmapTransform(new GlideCircleTransform(mContext)).placeholder(R.drawable.goods).into(iv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(bean.getName());
        TextView tv_number = (TextView) holder.getView(R.id.tv_number);
        tv_number.setText("商品编号：" + bean.getNo());
        TextView tv_balance = (TextView) holder.getView(R.id.tv_balance);
        // Both branches print the price with two decimals and differ only in the currency glyph,
        // so "12.5" becomes "12.50". A price that is not a number makes Double.valueOf throw
        // NumberFormatException.
        if (bean.title.equals("现付商品")) {
            tv_balance.setText(String.format("¥%.2f", Double.valueOf(bean.getPrice())));
        } else {
            tv_balance.setText("￥" + String.format("%.2f", Double.valueOf(bean.getPrice())));
        }


    }

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onSee(int position);

    }

}
