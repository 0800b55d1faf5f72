/*
 * Second step of a password reset. It checks a new password that is typed twice, then sends it
 * encoded by ComUtil.encode, together with the phone read from the bundle returned by getBundle(),
 * to the updatePassword API. If that call succeeds, it chains a login call. The login result is
 * stored in myShare, and after a 2000 ms delay the activity opens either LoginLoadingActivity or
 * MainActivity. Once either login callback runs, flag is set, and back navigation is blocked while
 * that delayed start is pending.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ResetPassword2Activity extends BaseActivity {
    /**
     * Starts false and is set true by both login callbacks; while true, onLeftClick and
     * onBackPressed do nothing.
     */
    boolean flag;
    @BindView(R.id.tv_error)
    TextView tvError;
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

    @Override
    @OnClick(R.id.btn_next)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The length must be 6 to 16 inclusive, so "abc12" (5 characters) is rejected and
                // a 16-character password passes.
                if (etPassword.getText().toString().length() < 6 || etPassword.getText().toString().length() > 16) {
                    MyToast.show(context, "请输入6-16位新密码！");
                    return;
                }
                // Only emptiness is checked here; a non-empty confirmation that differs is caught
                // by the equality test below.
                if (etPasswordConfirm.getText().toString().length() == 0) {
                    MyToast.show(context, "请输入重复密码！");
                    return;
                }
                if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    MyToast.show(context, "输入新密码与重复密码不一致！");
                    return;
                }
                // Rejected when either AppUtil.isNumber or AppUtil.isEnglish returns true for the
                // password, so a value must fail both checks to be sent.
                if (AppUtil.isNumber(etPassword.getText().toString()) || AppUtil.isEnglish(etPassword.getText().toString())) {
                    MyToast.show(context, "设置密码格式错误！");
                    return;
                }
                //调接口修改密码
                updatePassword(etPassword.getText().toString(), etPasswordConfirm.getText().toString());
                break;
        }
    }

    /**
     * Sends the phone and encoded password, then flatMap turns a successful reply into a login
     * request with the same phone, the value "2" and the same encoded password. A failed reply
     * becomes an error, so the observer sees either the login response or the error.
     */
    private void updatePassword(final String str, final String str2) {
        ApiUtil.getApiService()
                .updatePassword(getBundle().getString("phone"), ComUtil.encode(str))
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        // A ret of 1 is treated as success; any other value wraps the server's
                        // getMsg text in a Throwable, so the login call is never made.
                        if (stringBaseEntity.getRet() == 1)
                            return ApiUtil.getApiService().login(getBundle().getString("phone"), "2", ComUtil.encode(str));
                        else
                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                    }
                })
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    // Stores the login payload under "accounts_list" and starts
                    // LoginLoadingActivity 2000 ms after the toast.
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        flag = true;
                        myShare.putString("accounts_list", s);
                        MyToast.show(context, "重置密码成功，正在登录......");
                        // The Runnable runs on the looper of the thread that built this Handler;
                        // runOnUiThread keeps startAct on the UI thread either way.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ResetPassword2Activity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAct(LoginLoadingActivity.class);
                                    }
                                });
                            }
                        }, 2000);

                    }

                    @Override
                    public void onHandleOther(String s, int code, String msg) {
                        flag = true;
                        JSONObject json = JSON.parseObject(s);
                        myShare.putString("data", s);
                        myShare.putString("member_Id", json.getString("id"));
                        MyToast.show(context, "重置密码成功，正在登录......");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ResetPassword2Activity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle b = new Bundle();
                                        b.putString("title", "登录成功");
                                        getApp().putValue("1", 1);
                                        startAct(MainActivity.class);
                                    }
                                });
                            }
                        }, 2000);
                    }
                });
    }

    @Override
    public void onLeftClick() {
        // Once the login has gone through, the header back button is ignored so the pending
        // navigation is not interrupted.
        if (!flag) {
            super.onLeftClick();
        }
    }

    @Override
    public void onBackPressed() {
        if (!flag)
            super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, because binding looks up the views by id
        // in that layout.
        setContentView(R.layout.act_reset2);
        ButterKnife.bind(this);
    }
}
