/*
 * Account settings menu whose three rows, bound by ButterKnife and routed through one click
 * handler, open the phone change, password reset or account status screens. The status screen
 * opens only when a TOKEN is stored in preferences; otherwise a toast says there is no account.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class AccountSettingActivity extends BaseActivity {

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_modify)
    LinearLayout llModify;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;

    @Override
    public void initView() {
        setTitle("账号设置");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.ll_phone, R.id.ll_modify, R.id.ll_account})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                startAct(ReplacePhoneActivity.class);
                break;
            case R.id.ll_modify:
                startAct(MineResetPasswordActivity.class);
                break;
            case R.id.ll_account:
                // AppUtil.isNoEmpty rejects a missing or empty token, and AccountStateActivity
                // sends this token to the server to load the status, so without it the next screen
                // would have nothing to query with.
                if (AppUtil.isNoEmpty(myShare.getString("TOKEN"))) {
                    startAct(AccountStateActivity.class);
                } else {
                    MyToast.show(context, "暂无账号");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_accountsetting);
        ButterKnife.bind(this);

    }
}
