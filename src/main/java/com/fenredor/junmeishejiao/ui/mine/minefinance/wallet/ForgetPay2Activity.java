/*
 * Runs the second step of resetting the pay password by sending an SMS code to the stored phone
 * and checking the code the user types. A 60-second countdown and the flag field stop a new send
 * while a request or countdown is in progress. A valid code leads on to SetPayPassword2Activity.
 * The screen registers itself in one of the app's activity lists on create and removes itself from
 * the list chosen by the same test on destroy.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class ForgetPay2Activity extends BaseActivity {

    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * True when a code may be requested. It is cleared before the send request and set back on
     * request error or when the countdown ends.
     */
    private boolean flag = true;
    /**
     * Counts 60 000 ms in 1 000 ms ticks and is started only after the send succeeds.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                timer.cancel();
            }
            // Integer division drops the remainder, so 45 900 ms left shows as "45s后重发".
            tvVerify.setText((millisUntilFinished / 1000) + "s后重发");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify_true);
        }

        public void onFinish() {
            if (isFinishing()) {
                timer.cancel();
            }
            // Re-enables sending and restores the normal button look once the minute has passed.
            flag = true;
            tvVerify.setText("重新获取");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify);
        }
    };

    @Override
    public void initView() {
        setTitle("忘记支付密码");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        String phone = myShare.getString("phone_");
        if (AppUtil.isNoEmpty(phone)) {
            // Keeps the first six characters and appends four asterisks, so the stored phone must
            // be at least six characters long or substring throws.
            phone = phone.substring(0, 6) + "****";
            tvHint.setText("请输入绑定手机号：" + phone + "收到的验证码");
        }
    }

    @Override
    @OnClick({R.id.btn_next, R.id.tv_verify})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify:
                // Ignores taps while a send is in flight or the countdown runs.
                if (flag) {
                    flag = false;
                    // Sends to the phone number stored under "phone_", the same value masked in
                    // the hint.
                    ApiUtil.getApiService().sendMessage(myShare.getString("phone_"))
                            .compose(compose(this.<String>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    timer.start();
                                }

                                @Override
                                public void onHandleError(int code, String message) {
                                    super.onHandleError(code, message);
                                    // The countdown never started, so the send button must be
                                    // unlocked here or it would stay disabled.
                                    flag = true;
                                }
                            });
                }
                break;
            case R.id.btn_next:
                if (AppUtil.isEmpty(etVerify.getText().toString())) {
                    MyToast.show(context, "请填写验证码！");
                } else if (etVerify.getText().toString().length() == 4 || etVerify.getText().toString().length() == 6) {
                    // The code is checked against both the stored account id and member id.
                    ApiUtil.getApiService().verifyCodeIsValideByAccoundId(etVerify.getText().toString(), myShare.getString("ACCOUNTS_ID"),
                            myShare.getString("member_Id"))
                            .compose(compose(this.<String>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    startAct(SetPayPassword2Activity.class);
                                }
                            });
                } else {
                    MyToast.show(context, "请输入正确的验证码！");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_mineforget2);
        ButterKnife.bind(this);
        // The list is chosen by whether getAct_1 is set when the screen is created; onDestroy
        // repeats the same test to remove it.
        if (getApp().getAct_1() != null) {
            getApp().getAct_1().add(this);
        } else {
            getApp().getAct().add(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        if (getApp().getAct_1() != null) {
            getApp().removeThisAct_1(this);
        } else {
            getApp().removeThisAct(this);
        }
    }
}
