/*
 * Login screen that takes an ID number, a phone number or an identity-card number, plus a
 * password. Two text watchers switch the button background once the account has at least 5
 * characters and the password at least 6, and the button click checks the same limits again before
 * logging in. login picks an account type from the input format and posts it with the encoded
 * password. A success stores the account list and opens LoginLoadingActivity; the other result
 * path stores the returned member data and opens MainActivity. The remaining links open
 * registration, password reset or phone login.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class IDCardActivity extends BaseActivity {

    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_error)
    TextView tvError;


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.idcard);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("登录");
        setHeaderLeft(R.drawable.ic_back);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher tests its own new text and reads the other field. The highlighted
                // background therefore appears only when both limits hold, whichever field changes
                // last. For example, 5 account characters with a 5-character password keep the
                // plain background.
                if (s.length() >= 5 && etPassword.getText().length() >= 6) {
                    button.setBackgroundResource(R.drawable.login_btn_check);
                } else {
                    button.setBackgroundResource(R.drawable.login_btn);

                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 6 && etPhone.getText().length() >= 5) {
                    button.setBackgroundResource(R.drawable.login_btn_check);
                } else {
                    button.setBackgroundResource(R.drawable.login_btn);

                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_register, R.id.tv_forget, R.id.button,R.id.tv_phoneLogin})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startAct(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                startAct(ResetPasswordActivity.class);
                break;
            // Switches to phone login and finishes this screen, so the two login screens replace
            // each other instead of stacking.
            case R.id.tv_phoneLogin:
                startAct(LoginActivity.class);
                finish();
                break;
            case R.id.button:
                // Checks run in order and stop at the first failure: an empty account, then an
                // account shorter than 5 characters, then a password shorter than 6.
                if (AppUtil.isEmpty(etPhone.getText().toString())) {
                    MyToast.show(context, "请输入ID号或身份证号！");
                    return;
                }
                if (etPhone.getText().toString().length() < 5) {
                    MyToast.show(context, "请输入正确的ID号或手机号或身份证号！");
                    return;
                }
                if (etPassword.getText().toString().length() < 6) {
                    MyToast.show(context, "请输入6-16位密码！");
                    return;
                }
                login(etPhone.getText().toString(), etPassword.getText().toString());
                break;
        }
    }


    private void login(String phone, final String password) {

        // Type code sent to the server: 2 when the input matches a mobile number, 3 for an
        // identity number, and 1 otherwise. The mobile test runs first, so input that matches both
        // patterns is sent as mobile.
        String type;
        if (AppUtil.isMobile(phone)) {//判断手机号
            type="2";
        }else  if (AppUtil.isIdentityNumber(phone)) {//判断身份证
            type="3";
        }else{
            type="1";
        }

        // The account is sent exactly as typed, with no country-code prefix, unlike the
        // phone-login screen. The password is taken again from etPassword and encoded with
        // ComUtil.encode.
        ApiUtil.getApiService().login(phone,type, ComUtil.encode(etPassword.getText().toString()))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String json, String msg) {

                        // Stores the encoded password under "password_" and the raw response under
                        // "accounts_list".
                        myShare.putString("password_", ComUtil.encode(password));
                        myShare.putString("accounts_list", json);
                        startAct(LoginLoadingActivity.class);
                    }

                    @Override
                    public void onHandleOther(String json, int ret, String message) {

                    myShare.putString("password_", ComUtil.encode(password));
                        MyToast.show(context, message);
                    // On this path the response is parsed as a single object rather than a list.
                    // The whole JSON is saved under "data" and its "id" under "member_Id".
                    JSONObject jsonObject = JSON.parseObject(json);
                    myShare.putString("data", json);
                    myShare.putString("member_Id", jsonObject.getString("id"));
                        Bundle bundle = new Bundle();
                        bundle.putInt("ret", ret);
                        bundle.putString("title", "登录成功");
                        // Puts 1 under key "1" in the application object before switching to
                        // MainActivity.
                        getApp().putValue("1", 1);
                        startAct(MainActivity.class);
                }


                });
    }
}
