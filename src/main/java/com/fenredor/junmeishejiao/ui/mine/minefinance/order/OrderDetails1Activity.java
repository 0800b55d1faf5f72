/*
 * Shows an existing order that was passed in as a serializable bean, and lets the user pay it or
 * cancel it. initData copies the bean's fields into the labels. The pay button first fetches the
 * current balance, then opens the payment screen with extras chosen by the order's type and gift
 * flag. The cancel button asks for confirmation and then calls the cancel service. On success it
 * raises the app-wide refresh flag, which WalletActivity checks in onResume, and then closes the
 * screen.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.MineOrderBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

/**
 * 订单详情1*
 */
public class OrderDetails1Activity extends BaseActivity {
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_payment_cancel)
    TextView tvPaymentCancel;
    @BindView(R.id.tv_payment)
    TextView tvPayment;

    /**
     * Set in initData from the "bean" extra and read by both click handlers.
     */
    MineOrderBean bean;

    @Override
    public void initView() {
        setTitle("订单详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        // The bean extra must be present; without it the first getter call below throws.
        bean = (MineOrderBean) getBundle().getSerializable("bean");
        tvOrder.setText("订单号：" + bean.getTradeNo());
        tvName.setText(bean.getName());
        tvMoney.setText(bean.getTotalFee() + "元");
        tvNo.setText("商品编号：" + bean.getNo());
        tvMoney1.setText(bean.getTotalFee() + "元");
        tvTime.setText(AppUtil.getDateTime(bean.getCreateTime()));
    }

    @Override
    @OnClick({R.id.tv_payment_cancel, R.id.tv_payment})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_payment:
                // The balance is fetched first so the payment screen gets the current value in its
                // wallet extra.
                ApiUtil.getApiService()
                        .moneyByAccountId(myShare.getString("ACCOUNTS_ID"), Long.valueOf(myShare.getString("member_Id")))
                        .compose(this.compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String data, String message) {
                                Bundle b2 = new Bundle();
                                // allow is true only when the bean's allow equals 1.
                                b2.putBoolean("allow", bean.getAllow() == 1 ? true : false);

                                // Order types 0 and 1 map to payment type 1 for gifts or 5
                                // otherwise. Type 2 maps to 0 with a fixed fee label, and any
                                // other type maps to 4 with the original total in the label.
                                if (bean.getType() == 0 || bean.getType() == 1) {
                                    if (bean.getIsGift() == 1) {
                                        b2.putInt("type", 1);
                                        b2.putString("gift", bean.getGiftcode());
                                        b2.putString("project", "购买" + bean.getName());
                                    } else {
                                        b2.putInt("type", 5);
                                        b2.putString("project", bean.getName());
                                    }
                                } else if (bean.getType() == 2) {
                                    b2.putInt("type", 0);
                                    b2.putString("project", "报名费");
                                } else {
                                    b2.putInt("type", 4);
                                    b2.putString("project", "购买" + bean.getTotalFeeOrigin());
                                }

                                // totalFee is parsed as a double and formatted with two decimals
                                // in the default locale, so "12.5" becomes "12.50". A null or
                                // non-numeric value throws here.
                                b2.putString("money", String.format("%.2f", Double.valueOf(bean.getTotalFee())));
                                b2.putString("wallet", data);
                                b2.putString("order", bean.getTradeNo());

                                startAct(ActionPayActivity.class, b2);
                            }
                        });
                break;
            case R.id.tv_payment_cancel:
                // The cancel request is sent only after the user confirms in this dialog.
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定取消订单吗？");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        ApiUtil.getApiService()
                                .cancel(bean.getTradeNo(), myShare.getString("member_Id"))
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String data, String message) {
                                        MyToast.show(context, message);
                                        // Raising the refresh flag makes WalletActivity reload its
                                        // balance the next time it resumes.
                                        getApp().putValue("refresh", true);

                                        finish();
                                    }
                                });
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_orderdetails1);
        ButterKnife.bind(this);
    }
}
