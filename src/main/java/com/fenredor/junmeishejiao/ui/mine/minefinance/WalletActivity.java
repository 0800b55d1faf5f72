/*
 * Shows the account's point balance and links to the pay-security, record and reward screens.
 * initData requests the balance using the account id and member id from myShare, then writes it
 * into the balance label. onResume reloads the balance only after some screen has raised the
 * app-wide refresh flag. It clears that flag before reloading, so each raise causes exactly one
 * reload.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.PaySafeActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RecordActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RewardActivity;

import java.util.Map;

/**
 * 我的钱包*
 */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_safe)
    LinearLayout llSafe;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_reward)
    LinearLayout llReward;

    private Map<String, String> map;

    @Override
    public void initView() {
        setTitle("积分");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

        // member_Id is stored as text and parsed with Long.valueOf, so a missing or non-numeric
        // value throws before any request is sent.
        ApiUtil.getApiService()
                .moneyByAccountId(myShare.getString("ACCOUNTS_ID"), Long.valueOf(myShare.getString("member_Id")))
                .compose(this.compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String data, String message) {
                        // The response body is inserted as-is as the point count, between the
                        // label text and the unit.
                        tvBalance.setText("可用积分："+data+"积分");
                    }
                });
    }

    @Override
    @OnClick({R.id.ll_safe, R.id.ll_record, R.id.ll_reward})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_safe:
                startAct(PaySafeActivity.class);
                break;
            case R.id.ll_record:
                startAct(RecordActivity.class);
                break;
            case R.id.ll_reward:
                startAct(RewardActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_wallet);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check covers the case where the flag has never been set, and the cast then
        // unboxes it. Resetting the flag to false before initData means a later resume without a
        // new raise does not fetch again.
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                getApp().putValue("refresh", false);
                initData();
            }
        }
    }
}
