/*
 * Loads one transaction by the trade number from the launch bundle and fills the detail rows. Type
 * 3 is shown as income: a plus-prefixed totalFeeOrigin, plus totalFee and the difference between
 * the two. Any other type is shown as expense: the label changes, two rows are hidden, and
 * totalFee gets a minus prefix. Every other field is set only when its text is non-empty, so
 * absent values keep the layout defaults.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.payTypeUtils;

public class RecordDetailsActivity extends BaseActivity {
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.ll_money_2)
    LinearLayout llMoney2;
    @BindView(R.id.tv_money_2)
    TextView tvMoney2;
    @BindView(R.id.ll_money_3)
    LinearLayout llMoney3;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_money_3)
    TextView tvMoney3;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_accounts)
    LinearLayout llAccounts;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_paymode)
    TextView tvPaymode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_accounts)
    TextView tvAccounts;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_paymode)
    LinearLayout llPaymode;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.ll_money_1)
    LinearLayout llMoney1;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;

    @Override
    public void initView() {
        setTitle("积分详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        // Requires a launch bundle; RecordActivity always provides one with tradeNo. A null bundle
        // would throw NullPointerException here.
        Bundle bundle = getBundle();
        ApiUtil.getApiService()
                .transactionDetail(bundle.getString("tradeNo"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject json = JSON.parseObject(s);
                        // fastjson's getIntValue gives 0 when type is absent, so a record with no
                        // type takes the expense branch.
                        if (json.getIntValue("type")==3){
                            if (AppUtil.isNoEmpty(json.getString("totalFeeOrigin"))) {
                                tvMoney.setText("+"+json.getString("totalFeeOrigin"));
                                tvMoney1.setText(json.getString("totalFeeOrigin"));

                            }
                            if (AppUtil.isNoEmpty(json.getString("totalFee"))&&AppUtil.isNoEmpty(json.getString("totalFeeOrigin"))){
                                // Both strings are checked first, because getDoubleValue turns a
                                // missing value into 0. For example, origin 100 and fee 95.5 show
                                // "4.50".
                                tvMoney3.setText(String.format("%.2f",(json.getDoubleValue("totalFeeOrigin")-json.getDoubleValue("totalFee"))));
                            }
                            if (AppUtil.isNoEmpty(json.getString("totalFee"))) {
                                tvMoney2.setText(json.getString("totalFee"));
                            }
                        }else{
                            tvInput.setText("支出：");
                            // These two rows are hidden because only the type-3 branch fills them.
                            llMoney2.setVisibility(View.GONE);
                            llMoney3.setVisibility(View.GONE);
                            if (AppUtil.isNoEmpty(json.getString("totalFee"))) {
                                tvMoney.setText("-"+json.getString("totalFee"));
                                tvMoney1.setText(json.getString("totalFee"));
                            }
                        }
                        if (AppUtil.isNoEmpty(json.getString("name"))) {
                            tvName.setText(json.getString("name"));
                        }
                        if (AppUtil.isNoEmpty(json.getString("no"))) {
                            tvNumber.setText(json.getString("no"));
                        }
                        if (AppUtil.isNoEmpty(json.getString("tradeType"))) {
                            // The text is checked before getIntValue, so a missing tradeType
                            // leaves the row as it is instead of looking up code 0.
                            tvPaymode.setText(payTypeUtils.payType(json.getIntValue("tradeType")));
                        }
                        if (AppUtil.isNoEmpty(json.getString("money"))) {
                            tvBalance.setText(json.getString("money"));
                        }
                        if (AppUtil.isNoEmpty(json.getString("createTime"))) {
                            // createTime is read as a long and formatted by AppUtil.getDateTime.
                            tvTime.setText(AppUtil.getDateTime(json.getLongValue("createTime")));
                        }
                        if (AppUtil.isNoEmpty(json.getString("tradeNo"))) {
                            tvOrder.setText(json.getString("tradeNo"));
                        }
                        if (AppUtil.isNoEmpty(json.getString("accountId"))) {
                            tvAccounts.setText(json.getString("accountId"));
                        }
                    }
                });
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_recorddetails);
        ButterKnife.bind(this);
    }
}
