/*
 * Lets the user pick a gender before entering the app. Either button stores null under
 * "ACCOUNTS_ID" and a gender code under "LOGIN_SEX_" in myShare, then opens MainActivity without
 * finishing this screen.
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
import com.fenredor.junmeishejiao.ui.MainActivity;

public class SexSelectActivity extends BaseActivity {

    @BindView(R.id.btn_man)
    Button btnMan;
    @BindView(R.id.btn_women)
    Button btnWomen;

    @Override
    public void initView() {
        setTitle("选择性别");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.btn_man, R.id.btn_women})
    public void onViewClick(View view) {
        Bundle bundle = getBundle();
        switch (view.getId()) {
            case R.id.btn_man:
                // The man button stores gender code 1, after setting ACCOUNTS_ID to null.
                myShare.putString("ACCOUNTS_ID", null);
                myShare.putInt("LOGIN_SEX_", 1);
                startAct(MainActivity.class);
                break;
            case R.id.btn_women:
                myShare.putString("ACCOUNTS_ID", null);
                // The woman button stores gender code 2.
                myShare.putInt("LOGIN_SEX_", 2);
                startAct(MainActivity.class);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_sexselect);
        ButterKnife.bind(this);
    }
}
