/*
 * Runs a fixed chain of checks on the new password and stops at the first one that fails, with a
 * toast: length, confirmation present, both fields equal, then a format rule. Only after all pass
 * is updatePassword2 called. MineResetPasswordActivity opens this screen once checkPassword
 * succeeds, so the old password has already been confirmed by then.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

/**
 * Second step of a password change. The new password is entered twice and sent encoded. On success
 * the stored session is cleared and the login screen opens.
 */
public class MineReset2PasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public void initView() {
        setTitle("重置密码");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_next)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Length bounds are inclusive: 6 and 16 characters pass, 5 or 17 fail.
                if (etPassword.getText().toString().length() < 6 || etPassword.getText().toString().length() > 16) {
                    MyToast.show(context,"请输入6-16位新密码！");
                } else if (etPasswordConfirm.getText().toString().length() == 0) {
                    MyToast.show(context,"请输入重复密码！");
                } else if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    MyToast.show(context,"输入新密码与重复密码不一致！");
                } else if (AppUtil.isNumber(etPassword.getText().toString()) || AppUtil.isEnglish(etPassword.getText().toString())) {
                    MyToast.show(context,"设置密码格式错误！");
                } else {

                    // Only the encoded form of the password is sent; the confirmation field never
                    // leaves the screen.
                    ApiUtil.getApiService().updatePassword2(ComUtil.encode(etPassword.getText().toString()))
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, "修改成功，重新登录");
                                    // The stored session is cleared as logout clears it (the push
                                    // deviceToken kept) before the login screen starts, so the
                                    // user must sign in again.
                                    String deviceToken = myShare.getString("deviceToken");
                                    // deviceToken is read before clear() and written back after
                                    // it, because clear() would otherwise drop it along with
                                    // everything else.
                                    myShare.clear();
                                    myShare.putString("deviceToken", deviceToken);
                                    getApp().clear();
                                    startAct(LoginActivity.class);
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
        // setContentView must run before ButterKnife.bind so the bound views exist.
        setContentView(R.layout.act_minereset2);
        ButterKnife.bind(this);
    }


}
