/*
 * Runs the first step of setting a pay password: it shows the bound phone in masked form, asks the
 * server to send an SMS code, checks the typed code and, when the server accepts it, opens
 * SetPayPassword2Activity. The flag field and the countdown timer share the resend state: a tap on
 * tv_verify clears flag, and a failed send or the end of the 60-second countdown sets it again. On
 * create the activity adds itself to one of two app-level activity lists, and on destroy it
 * removes itself, choosing the list by the same null check.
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

public class SetPayPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public void initView() {
        setTitle("设置使用密码");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

        // The phone stored under "phone_" is cut to its first six characters plus four asterisks,
        // e.g. "12345678901" becomes "123456****"; when it is empty the hint keeps its layout
        // text.
        String phone = myShare.getString ( "phone_" );
        if ( AppUtil.isNoEmpty ( phone ) ) {
            phone = phone.substring ( 0, 6 ) + "****";
            tvHint.setText ( "请输入绑定手机号：" + phone + "收到的验证码" );
        }
    }

    /**
     * True while a new code may be requested; false from a tap on tv_verify until the send fails
     * or the countdown finishes.
     */
    private boolean flag = true;

    @OnClick({R.id.tv_verify, R.id.btn_next})
    @Override
    public void onViewClick(View view
    ) {
        switch (view.getId ()) {
            case R.id.btn_next:
                if ( AppUtil.isEmpty ( etVerify.getText ().toString () ) ) {
                    MyToast.show ( context, "请填写验证码！" );
                    return;
                }
                // Only codes of length 4 or 6 reach the server; a 5-character entry, for instance,
                // just shows the error toast.
                if ( etVerify.getText ().toString ().length () == 4 || etVerify.getText ().toString ().length () == 6 ) {
                    // The code is checked together with the stored account and member ids; the
                    // next step is opened only from the success callback.
                    ApiUtil.getApiService ().verifyCodeIsValideByAccoundId ( etVerify.getText ().toString (),
                            myShare.getString ( "ACCOUNTS_ID" ), myShare.getString ( "member_Id" ) )
                            .compose ( compose ( bindToLifecycle () ) )
                            .subscribe ( new BaseObserver<String> (context, buildProgressDialog ( true ) ) {
                                @Override
                                public void onHandleSuccess(String s, String msg
                                ) {
                                    MyToast.show ( context, msg );
                                    startAct ( SetPayPassword2Activity.class );
                                }
                            } );
                } else {
                    MyToast.show ( context, "请输入正确的验证码！" );
                }
                break;
            case R.id.tv_verify:
                if ( flag ) {
                    // Cleared before the request goes out, so further taps do nothing while it is
                    // pending or while the countdown runs.
                    flag = false;
                    ApiUtil.getApiService ().sendMessage ( myShare.getString ( "phone_" ) )
                            .compose ( compose ( bindToLifecycle () ) )
                            .subscribe ( new BaseObserver<String> (context, buildProgressDialog ( true ) ) {
                                @Override
                                public void onHandleSuccess(String s, String msg
                                ) {
                                    MyToast.show ( context, msg );
                                    // The countdown starts only after the server reports the
                                    // message as sent.
                                    timer.start ();
                                }

                                @Override
                                public void onHandleError(int code, String message
                                ) {
                                    super.onHandleError ( code, message );
                                    // Re-enables the resend tap after a failed send, since no
                                    // countdown will run to restore it.
                                    flag = true;
                                }
                            } );
                }
                break;
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks; the label shows whole seconds left by integer
     * division, e.g. 59400 ms shows 59.
     */
    private CountDownTimer timer = new CountDownTimer ( 60000, 1000 ) {

        @Override
        public void onTick(long millisUntilFinished
        ) {
            if ( isFinishing () ) {
                timer.cancel ();
            }
            tvVerify.setText ( millisUntilFinished / 1000 + "s后重发" );
            tvVerify.setBackgroundResource ( R.drawable.btn_register_verify_true );
        }

        @Override
        public void onFinish() {
            if ( isFinishing () ) {
                timer.cancel ();
            }
            // Besides a failed send, this is the only place that allows another code request.
            flag = true;
            tvVerify.setText ( "重新获取" );
            tvVerify.setBackgroundResource ( R.drawable.btn_register_verify );
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data
    ) {
        setContentView ( R.layout.act_setpaypassword );
        ButterKnife.bind ( this );
        // Which list holds this activity depends on whether getAct_1 is set; onDestroy repeats the
        // check to remove it.
        if ( getApp ().getAct_1 () != null ) {
            getApp ().getAct_1 ().add ( this );
        } else {
            getApp ().getAct ().add ( this );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
        // Cancelling here stops any further tick from updating tvVerify after the activity is
        // gone.
        if ( timer != null ) {
            timer.cancel ();
        }
        if ( getApp ().getAct_1 () != null ) {
            getApp ().removeThisAct_1 ( this );
        } else {
            getApp ().removeThisAct ( this );
        }
    }
}
