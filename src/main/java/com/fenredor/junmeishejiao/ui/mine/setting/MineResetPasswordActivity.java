/*
 * First step of changing the password: the current password is confirmed on the server before a
 * new one can be entered. btn_next applies the same local rules used for new passwords (6 to 16
 * characters, not accepted by AppUtil.isNumber or AppUtil.isEnglish). It then sends the encoded
 * password to checkPassword and, on success, opens MineReset2PasswordActivity. tv_forget leads
 * instead to MineForgetActivity, the identity-check path.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

/**
 * 类描述：修改密码界面
 */
public class MineResetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public void initView() {
        setTitle("修改密码");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_forget, R.id.btn_next})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget:
                // No input is checked on this branch; the forgotten-password path asks for a name
                // and ID instead.
                startAct(MineForgetActivity.class);
                break;

            case R.id.btn_next:
                // A current password that falls outside 6 to 16 characters or fails the format
                // rule is refused here and never reaches checkPassword.
                if (etPassword.getText().toString().length() < 6 || etPassword.getText().toString().length() > 16) {
                    MyToast.show(context,"请输入6-16位原密码！");
                } else if (AppUtil.isNumber(etPassword.getText().toString()) || AppUtil.isEnglish(etPassword.getText().toString())) {
                    MyToast.show(context,"设置密码格式错误！");
                } else {

                    ApiUtil.getApiService().checkPassword(ComUtil.encode(etPassword.getText().toString()))
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    // Only a success reply opens the second step, so this screen
                                    // never forwards the user without a passed check.
                                    startAct(MineReset2PasswordActivity.class);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout is set before ButterKnife.bind, which needs the views to be present.
        setContentView(R.layout.act_minereset);
        ButterKnife.bind(this);
    }


}
