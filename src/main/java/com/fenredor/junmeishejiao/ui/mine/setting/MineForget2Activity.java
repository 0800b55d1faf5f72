/*
 * Second step of a password reset by SMS code. It shows a masked form of the stored phone_ number,
 * sends a code to that number on request, and checks the entered code with the server before
 * opening the next reset screen. flag gates code requests: it is cleared when a send starts and
 * set again when the send fails or the 60-second countdown ends, so only one send or countdown
 * runs at a time. onDestroy cancels the timer.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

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

public class MineForget2Activity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * True while a new code may be requested, and false from the tap on tv_verify until the send
     * fails or the countdown finishes.
     */
    private boolean flag = true;

    /**
     * Counts 60 s in 1 s ticks and shows the whole seconds left on tv_verify; for example, 42 500
     * ms left becomes 42 through integer division, giving "42s后重发".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                timer.cancel();
            }
            tvVerify.setText(millisUntilFinished / 1000 + "s后重发");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify_true);

        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                timer.cancel();
            }
            flag = true;
            tvVerify.setText("重新获取");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify);
        }
    };


    @Override
    public void initView() {
        setTitle("重置密码");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        String phone = myShare.getString("phone_");
        // Keeps the first six characters and appends four asterisks, so an 11-digit number shows
        // its first six digits and then ****. substring(0, 6) needs phone_ to hold at least six
        // characters.
        phone = phone.substring(0, 6) + "****";
        tvHint.setText("请输入绑定手机号：" + phone + "收到的验证码");
    }


    @OnClick({R.id.tv_verify, R.id.btn_next})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (AppUtil.isEmpty(etVerify.getText().toString())) {
                    MyToast.show(context, "请填写验证码！");
                } else if (etVerify.getText().toString().length() != 4 && etVerify.getText().toString().length() != 6) {
                    MyToast.show(context, "请输入正确的验证码！");
                } else {
                    // The code is checked together with the stored ACCOUNTS_ID and member_Id, and
                    // the next reset screen opens only on the server's success callback.
                    ApiUtil.getApiService().verifyCodeIsValideByAccoundId(etVerify.getText().toString()
                            , myShare.getString("ACCOUNTS_ID"), myShare.getString("member_Id"))
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    startAct(MineReset2PasswordActivity.class);
                                }
                            });
                }

                break;
            case R.id.tv_verify:
                // While flag is false, taps do nothing, so repeated taps during a send or a
                // countdown cannot trigger a second SMS.
                if (flag) {
                    flag = false;
                    ApiUtil.getApiService().sendMessage(myShare.getString("phone_"))
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    // The countdown starts only after the server accepts the send,
                                    // and flag stays false until onFinish sets it back.
                                    timer.start();
                                }

                                @Override
                                public void onHandleError(int code, String message) {
                                    super.onHandleError(code, message);
                                    // Both server-reported failures and transport errors (onError
                                    // below) restore flag, so the user can tap again at once
                                    // without waiting for a countdown.
                                    flag = true;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    flag = true;
                                    super.onError(e);
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_mineforget2);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further onTick or onFinish calls, which would otherwise keep
        // writing to tv_verify after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

}
