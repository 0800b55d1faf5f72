/*
 * Renders recharge options. Each row shows the recharge amount as a coin count and then, for type
 * 1, a discounted price with the original amount struck through and a discount label, or for any
 * other type just the recharge amount as the price. Tapping the price forwards the row's position
 * to the registered onSwipeListener.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.RechargeBean;

public class RechargeAdapter extends ListBaseAdapter<RechargeBean> {

    public RechargeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_recharge;
    }

    private onSwipeListener mOnSwipeListener;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final RechargeBean bean = getDataList().get(position);
        TextView tv_price_1 = (TextView) holder.getView(R.id.tv_price_1);
        // Amounts are formatted with two decimals in the default locale, so recharge 30 shows as
        // "￥30.00".
        tv_price_1.setText("￥" + String.format("%.2f", bean.getRecharge()));
        // setFlags replaces every paint flag with strike-through alone, which is why the next line
        // turns anti-aliasing back on.
        tv_price_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_price_1.getPaint().setAntiAlias(true);//抗锯齿
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(String.format("%.2f", bean.getRecharge()) + "钱币");
        TextView tv_discount = (TextView) holder.getView(R.id.tv_discount);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        // Type 1 example: recharge 100, price 80 and discount 8 show a struck "￥100.00", a price
        // of "￥80.00" and "8折".
        if (bean.getType() == 1) {
            tv_price.setText("￥" + String.format("%.2f", bean.getPrice()));
            tv_discount.setText(bean.getDiscount() + "折");
        } else {
            // For other types the price equals the recharge amount, so the discount label and the
            // struck-out original are hidden.
            tv_price.setText("￥" + String.format("%.2f", bean.getRecharge()));
            tv_discount.setVisibility(View.GONE);
            tv_price_1.setVisibility(View.GONE);
        }

        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });

    }

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onItem(int pos);
    }

}
