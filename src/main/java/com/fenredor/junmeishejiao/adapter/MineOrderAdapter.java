/*
 * Binds order rows grouped by month: each row shows order number, name, amount and product number,
 * plus a month header that appears only where a new group begins. A set of action views is chosen
 * by the order's status. Taps on the row, the pay button and the cancel-payment button go to three
 * separate methods of the listener set through setOnItemListener, each given the row's position.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineOrderBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class MineOrderAdapter extends ListBaseAdapter<MineOrderBean> {

    public MineOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mineorder;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final MineOrderBean bean = getDataList().get(position);

        TextView tv_time = holder.getView(R.id.tv_time);
        // The group is expected as year and month joined by "-"; with no "-" the month stays
        // empty, the first check fails, and the header reads only "月".
        String[] split = bean.getGroup().split("-");
        String s = "";
        if(split.length>1){
            s=split[1];
        }
        // Compared as text with the current year formatted by "yyyy" and month formatted by "MM", so
        // the group must write its year and month in those same forms to show "本月".
        if(AppUtil.isNoEmpty(s)&&s.equals(AppUtil.getDateTime(System.currentTimeMillis(),"MM"))
                &&split[0].equals(AppUtil.getDateTime(System.currentTimeMillis(),"yyyy"))){
            tv_time.setText("本月");
        }else{
            tv_time.setText(s+"月");
        }
        // A header appears on the first row and wherever the group differs from the previous row,
        // so orders of one month must be adjacent in the data list or the same month gets more
        // than one header.
        if(position==0){
            tv_time.setVisibility(View.VISIBLE);
        }
        else{
            if(getDataList().get(position - 1).getGroup().equals(bean.getGroup())){
                tv_time.setVisibility(View.GONE);
            }
            else{
                tv_time.setVisibility(View.VISIBLE);
            }
        }

        TextView tv_order = holder.getView(R.id.tv_order);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_no = holder.getView(R.id.tv_no);
        // Missing text fields are replaced with "" on the bean itself, so the bean stays altered
        // after binding and the prefixed labels show an empty value instead of nothing usable.
        if(AppUtil.isEmpty(bean.getTradeNo())){
            bean.setTradeNo("");
        }
        tv_order.setText("订单号："+bean.getTradeNo());

        if(AppUtil.isEmpty(bean.getName())){
            bean.setName("");
        }
        tv_name.setText(bean.getName());

        tv_money.setText(bean.getTotalFee()+"元");

        if(AppUtil.isEmpty(bean.getNo())){
            bean.setNo("");
        }
        tv_no.setText("商品编号："+bean.getNo());

        TextView tv_payment_cancel = holder.getView(R.id.tv_payment_cancel);
        TextView tv_payment = holder.getView(R.id.tv_payment);
        TextView tv_cancel = holder.getView(R.id.tv_cancel);
        TextView tv_complete = holder.getView(R.id.tv_complete);
        // Status 0 shows the pay and cancel-payment buttons, 1 shows the completed marker, and
        // every other value, negatives included, shows the cancelled marker; the completed and
        // cancelled views get no click listener here.
        if(bean.getStatus()==0){
            tv_payment.setVisibility(View.VISIBLE);
            tv_payment_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            tv_complete.setVisibility(View.GONE);
        }
        else if(bean.getStatus()==1){
            tv_payment.setVisibility(View.GONE);
            tv_payment_cancel.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_complete.setVisibility(View.VISIBLE);
        }
        else{
            tv_payment.setVisibility(View.GONE);
            tv_payment_cancel.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
            tv_complete.setVisibility(View.GONE);
        }

        // Each listener captures the position of this bind and checks the listener field only when
        // tapped, so taps before setOnItemListener do nothing.
        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });

        tv_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPayment(position);
                }
            }
        });
        tv_payment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onCancel(position);
                }
            }
        });
    }

    private onSwipeListener mOnSwipeListener;

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        public void onItem(int position);
        public void onPayment(int position);
        public void onCancel(int position);
    }
}
