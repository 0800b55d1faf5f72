/*
 * Shows a read-only detail screen for one order, built from the MineOrderBean passed in the bundle
 * under "bean". initData copies the trade number, name, totals, item number, both timestamps and
 * the pay type into the bound views. A second money row appears only for mixed payments. onCreate
 * sets the layout and binds the views, which initData needs before it can fill them.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.MineOrderBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.payTypeUtils;

public class OrderDetails2Activity extends BaseActivity {

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.ll_money_2)
    LinearLayout ll_money_2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_money_2)
    TextView tvMoney2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    /**
     * Set in initData from the incoming bundle; null until then.
     */
    MineOrderBean bean;

    @Override
    public void initView() {
        setTitle("订单详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        // Assumes the caller stored a MineOrderBean under "bean"; if it is absent this is null and
        // the next line throws.
        bean = (MineOrderBean) getBundle().getSerializable("bean");
        tvOrder.setText("订单号：" + bean.getTradeNo());
        tvName.setText(bean.getName());
        tvMoney.setText(bean.getTotalFee() + "元");
        tvNo.setText("商品编号：" + bean.getNo());
        // Only an Ismixpay value of exactly 1 counts as mixed; any other value shows the full
        // total as the cash amount and hides the second money row.
        if (bean.getIsmixpay() != 1) {
            tvMoney1.setText(bean.getTotalFee() + "元");
            ll_money_2.setVisibility(View.GONE);
        } else {
            // The cash part is scaled down by 100.0, so a PayedRealMoney of 1250 shows as "12.5元",
            // while PayedMoney is shown unscaled as points.
            tvMoney1.setText(bean.getPayedRealMoney() / 100.0 + "元");
            tvMoney2.setText(bean.getPayedMoney() + "积分");
            ll_money_2.setVisibility(View.VISIBLE);
        }
        tvTime.setText(AppUtil.getDateTime(bean.getCreateTime()));
        tvTime1.setText(AppUtil.getDateTime(bean.getPayTime()));
        // payTypeUtils.payType turns the bean's trade type into the text shown in this row.
        tvPayType.setText(payTypeUtils.payType(bean.getTradeType()));
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, or the bound ids would not resolve.
        setContentView(R.layout.act_orderdetails2);
        ButterKnife.bind(this);
    }
}
