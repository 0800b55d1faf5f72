/*
 * Offers two buttons for opening a new account. Each button stores its letter, A or B, under
 * LOGIN_TYPE_, sets FourthlyFragment to "1" and opens AuthenticationActivity with an empty bundle;
 * this screen is not finished. Because the bundle carries nothing, the account type reaches the
 * next screen only through the stored preference.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;

public class OpenAccountActivity extends BaseActivity {
    @BindView(R.id.btn_A)
    Button btnA;
    @BindView(R.id.btn_B)
    Button btnB;

    @Override
    @OnClick({R.id.btn_A, R.id.btn_B})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_A:
                Bundle bundle = new Bundle();
                myShare.putString("LOGIN_TYPE_", "A");
                myShare.putString("FourthlyFragment", "1");
                startAct(AuthenticationActivity.class, bundle);
                break;
            case R.id.btn_B:
                Bundle bundle1 = new Bundle();
                myShare.putString("LOGIN_TYPE_", "B");
                myShare.putString("FourthlyFragment", "1");
                startAct(AuthenticationActivity.class, bundle1);
                break;
        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.activity_openaccounts);
        // Binding after setContentView lets @BindView and @OnClick find both buttons in the
        // inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        setHeaderLeft(R.drawable.ic_back);
        setTitle("开通婚恋社交账号");
    }

    @Override
    public void initData() {

    }
}
