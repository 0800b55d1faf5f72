/*
 * Runs a phone-number registration screen: the user picks a dialing prefix from a popup list,
 * requests an SMS code, enters and confirms a password, agrees to the terms and submits. Four text
 * watchers and the agree checkbox each recompute the same readiness test, which only swaps the
 * register button's background. The click handler repeats stricter checks before any network call.
 * Requesting a code first asks the server about the full prefixed number and only then sends the
 * message, while a 60-second countdown and the shared flag field block repeat requests. A
 * successful registration saves credentials and the member id to shared preferences and opens the
 * main screen.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.CountriesAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CountriesBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.web.RegisterClauseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.Constant;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_agree_2)
    TextView tvAgree2;
    @BindView(R.id.tv_mHeadline)
    TextView mHeadline;
    @BindView(R.id.liner4)
    LinearLayout liner4;
    private static final int REQUEST_CODE = 1;
    int value;
    /**
     * True while a verification code may be requested. It is set false just before sendMessage and
     * set back to true when the countdown finishes or the request fails.
     */
    private boolean flag = true;
    /**
     * Inflated once in initList and reused as the content of every popup built from liner4 taps.
     */
    private View view;
    private ListView lv;
    /**
     * Rebuilt on each liner4 tap, so it stays null until the first tap. The list and root click
     * listeners can only fire while a popup is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Built once in initList, pairing each country name with its dialing code by index.
     */
    private List<CountriesBean> mCountries;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_register);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it attaches listeners to the bound liner4 and
        // mHeadline views.
        initList();
    }

    private void initList() {
        mCountries = new ArrayList<CountriesBean>();
        // STRNAME and STRPHONE are parallel arrays read at the same index, so STRPHONE must be at
        // least as long as STRNAME.
        for (int i=0; i<Constant.STRNAME.length; i++) {
            mCountries.add(new CountriesBean(Constant.STRNAME[i].toString(), Constant.STRPHONE[i].toString()));
        }
        view = LayoutInflater.from(context).inflate(R.layout.popwin, null);
        lv = (ListView) view.findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.setFocusable(true);
                // The row position indexes STRPHONE directly. This relies on the adapter showing
                // rows in mCountries order, which matches STRPHONE order. The headline holds the
                // code without "+", and onViewClick prepends it.
                mHeadline.setText(Constant.STRPHONE[position]);
                popupWindow.dismiss();
            }
        });

        // Clicks on the popup's root view rather than a list row close the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        liner4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv.setAdapter(new CountriesAdapter(mCountries,RegisterActivity.this));
                // The popup fills the whole window and is centred over liner, so the list sits on
                // top of the form.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                // The background drawable is set together with outside-touchable so that touches
                // outside the popup content can dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(liner, Gravity.CENTER, 0, 0);
            }
        });
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent,context);
        setTitle("注册");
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
                // Readiness rule: phone exactly 11 characters, code 4 or 6 characters, both
                // passwords at least 6 and equal, and agreement checked. For example, an 11-digit
                // phone, code "1234" and two matching 8-character passwords with the box ticked
                // give the checked background. The rule uses 11 whatever prefix is chosen, and it
                // only styles the button; clicks still go through the full checks in onViewClick.
                if (s.length() == 11 && (etVerify.getText().length() == 4 || etVerify.getText().length() == 6) && etPassword.getText().length() >= 6 && etPasswordConfirm.getText().length() >= 6 && etPassword.getText().toString().equals(etPasswordConfirm.getText().toString()) && cbAgree.isChecked()) {
                    btnRegister.setBackgroundResource(R.drawable.register_btn_check);
                } else {
                    btnRegister.setBackgroundResource(R.drawable.login_btn);
                }
            }
        });

        etVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same readiness rule as the phone watcher, with s standing for the code field.
                if (etPhone.length() == 11 && (s.length() == 4 || s.length() == 6) && etPassword.getText().length() >= 6 && etPasswordConfirm.getText().length() >= 6 && etPassword.getText().toString().equals(etPasswordConfirm.getText().toString()) && cbAgree.isChecked()) {
                    btnRegister.setBackgroundResource(R.drawable.register_btn_check);
                } else {
                    btnRegister.setBackgroundResource(R.drawable.login_btn);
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
                // Same readiness rule, with s as the password field compared against the
                // confirmation.
                if (etPhone.length() == 11 && (etVerify.getText().length() == 4 || etVerify.getText().length() == 6) && s.length() >= 6 && etPasswordConfirm.getText().toString().length() >= 6 && etPasswordConfirm.getText().toString().equals(s.toString()) && cbAgree.isChecked()) {
                    btnRegister.setBackgroundResource(R.drawable.register_btn_check);
                } else {
                    btnRegister.setBackgroundResource(R.drawable.login_btn);
                }
            }
        });

        etPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same readiness rule, with s as the confirmation field compared against the
                // password.
                if (etPhone.length() == 11 && (etVerify.getText().length() == 4 || etVerify.getText().length() == 6) && etPassword.getText().length() >= 6 && s.length() >= 6 && etPassword.getText().toString().equals(s.toString()) && cbAgree.isChecked()) {
                    btnRegister.setBackgroundResource(R.drawable.register_btn_check);
                } else {
                    btnRegister.setBackgroundResource(R.drawable.login_btn);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //倒计时时间从60s开始，-1s，间隔1s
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
            // Setting the flag back to true is what lets the next tv_verify tap request a code
            // again.
            flag = true;
            tvVerify.setText("重新获取");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify);
        }
    };

    @OnClick({R.id.btn_register, R.id.tv_verify, R.id.cb_agree, R.id.tv_agree, R.id.tv_agree_2,R.id.mTv_right})
    @Override
    public void onViewClick(View v) {
        // Prefix as the server sees it. A headline of "86" gives "+86", which switches on the
        // Chinese-number checks below; other prefixes skip that check.
        final String PhoneCode = "+"+ mHeadline.getText().toString();
        String phone = etPhone.getText().toString();
        switch (v.getId()) {
            case R.id.btn_register:
                // The branches run in order and each shows one message and stops, so the user sees
                // only the first rule that fails.
                if (etPhone.getText().toString().length() == 0) {
                    MyToast.show(context, "请输入手机号！");
                } else if (PhoneCode.equals("+86")&& (etPhone.getText().toString().length() == 11 || !AppUtil.isMobile(etPhone.getText().toString())) && !AppUtil.isChinaPhoneLegal(phone)) {
                    MyToast.show(context, "请输入正确的手机号！");
                } else if (AppUtil.isEmpty(etVerify.getText().toString())) {
                    MyToast.show(context, "请填写验证码！");
                } else if (etPassword.getText().toString().length() < 6 || etPassword.getText().toString().length() > 16) {
                    MyToast.show(context, "请输入6-16位密码！");
                } else if (etPasswordConfirm.getText().toString().length() == 0) {
                    MyToast.show(context, "请输入重复密码！");
                } else if (!etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                    MyToast.show(context, "输入密码不一致！");
                } else if (!cbAgree.isChecked()) {
                    MyToast.show(context, "请阅读并同意用户协议！");
                } else if (etVerify.getText().toString().length() == 4 || etVerify.getText().toString().length() == 6) {
                    //设置密码符合规则
                    if (AppUtil.isNumber(etPassword.getText().toString()) || AppUtil.isEnglish(etPassword.getText().toString())) {
                        MyToast.show(context, "设置密码格式错误！");
                    } else {
                        // The full number is "+" plus the headline code plus the typed digits, for
                        // example "+86" followed by the 11 digits.
                        String phoneStr = "+"+mHeadline.getText().toString()+ etPhone.getText().toString();
                        //注册
                        register(phoneStr, etPassword.getText().toString(), etVerify.getText().toString());
                    }
                } else{
                    MyToast.show(context, "请输入正确的验证码！");
                }
                break;
            case R.id.tv_verify:
                // While the flag is false (request in flight or countdown running), taps on
                // tv_verify do nothing.
                if (flag) {
                    if (phone.length() == 0) {
                        MyToast.show(context, "请输入手机号！");
                    } else if (PhoneCode.equals("+86") && (etPhone.getText().toString().length() == 11 || !AppUtil.isMobile(etPhone.getText().toString())) && !AppUtil.isChinaPhoneLegal(phone)) {
                        MyToast.show(context, "请输入正确的手机号！");
                    } else {
                        // The flag is cleared before the network call so that a second tap during
                        // the request cannot send another code.
                        flag = false;
                        sendMessage(etPhone.getText().toString());
                    }
                }
                break;
            case R.id.cb_agree:
                // The checkbox has no text watcher, so its click re-runs the readiness rule. By
                // the time onClick runs, isChecked already reflects the new state.
                if (etPhone.length() == 11 && (etVerify.getText().length() == 4 || etVerify.getText().length() == 6) && etPassword.getText().toString().length() >= 6 && etPasswordConfirm.getText().length() >= 6 && etPassword.getText().toString().equals(etPasswordConfirm.getText().toString()) && cbAgree.isChecked()) {
                    btnRegister.setBackgroundResource(R.drawable.register_btn_check);
                } else {
                    btnRegister.setBackgroundResource(R.drawable.login_btn);
                }
                break;
            case R.id.tv_agree:
                Bundle bundle = new Bundle();
                bundle.putString("title", "注册条款");
                // The two clause screens differ only in their title and RegisterProtocol value.
                bundle.putString("RegisterProtocol", "REGISTERPROTOCOL_BASE");
                startAct(RegisterClauseActivity.class, bundle);
                break;
            case R.id.tv_agree_2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "用户协议");
                bundle2.putString("RegisterProtocol", "REGISTERPROTOCOL_USERINFO");
                startAct(RegisterClauseActivity.class, bundle2);
                break;
            // The right header action swaps to the login screen and finishes this one so it leaves
            // the back stack.
            case R.id.mTv_right:
                startAct(LoginActivity.class);
                finish();
                break;
        }
    }

    private void register(String phone, String password, String verify) {
        // The password is sent through ComUtil.encode, and the ChannelCode saved in shared
        // preferences goes along with it. bindToLifecycle ties the request to this activity's
        // lifecycle.
        ApiUtil.getApiService().register(phone, ComUtil.encode(password), verify, myShare.getString("ChannelCode"))
                .compose(this.compose(this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The saved phone is the full prefixed string. The password is stored in
                        // the same encoded form that was sent, and s from the server is kept as
                        // member_Id.
                        myShare.putString("phone_", phone);
                        myShare.putString("password_", ComUtil.encode(password));
                        MyToast.show(context, msg);
                        myShare.putString("member_Id", s);
                        Bundle bundle = new Bundle();
                        bundle.putString("title","注册成功");
                        myShare.putString("isHaveInvite","0");
                        getApp().putValue("1",1);
                        startAct(MainActivity.class);
                        finish();
                    }
                });
    }

    private void sendMessage(String phone) {
        // Both the registration check and the SMS request use this full prefixed number.
        final String PhoneCode = "+"+ mHeadline.getText().toString()+phone;
        ApiUtil.getApiService().checkIsRegister(PhoneCode)
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        // Only a ret of 1 chains into sending the SMS. Any other ret turns the
                        // server message into an error, so no code is sent.
                        if (stringBaseEntity.getRet() == 1) {
                            return ApiUtil.getApiService().sendMessage(PhoneCode);
                        } else {
                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        }
                    }
                })
                .compose(this.compose(this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        MyToast.show(context, msg);
                        // The countdown starts only after the code has been sent, and the flag
                        // stays false until the timer's onFinish.
                        timer.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is reset after a failed request so the user can tap tv_verify
                        // again.
                        super.onError(e);
                        flag = true;
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        // This error handler also resets the flag. When the server reports the
                        // number already exists, the user is sent to login instead.
                        flag = true;
                        if (message.equals("手机号已存在")) {
                            MyToast.show(context,"此号码已注册，请登录");
                            startAct(LoginActivity.class);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its ticks from updating tvVerify after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
