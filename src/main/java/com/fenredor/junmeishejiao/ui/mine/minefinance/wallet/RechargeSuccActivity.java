/*
 * Confirmation screen shown after a recharge. It shows the launching bundle's project text as the
 * balance line. Its finish button stores an app-wide refresh flag and then calls
 * getApp().removeAct().
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;

public class RechargeSuccActivity extends BaseActivity {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public void initView() {
        hideHeader();
        // With no bundle or no project value, the label keeps its layout text.
        if (getBundle() != null && getBundle().getString("project") != null) {
            tvBalance.setText("当前余额："+getBundle().getString("project"));
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_finish)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // Stored on the app object, so a screen that reads the refresh key sees true; it
                // is set before removeAct runs.
                getApp().putValue("refresh", true);
                getApp().removeAct();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_rechargesucc);
        ButterKnife.bind(this);
        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }
}
