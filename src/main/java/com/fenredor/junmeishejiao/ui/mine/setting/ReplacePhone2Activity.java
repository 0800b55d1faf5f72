/*
 * Second step of changing the bound mobile number. The user picks a country calling code from a
 * popup list, requests an SMS code for the new number, and submits number and code with
 * changeMobile. The full number is built on each click as "+", then the code label text, then the
 * typed digits, and that same string goes to sendMessage, to changeMobile and to the stored
 * "phone_" preference. The flag field and a 60-second CountDownTimer together block the verify
 * button from sending again while a request or a countdown is active. The activity registers in
 * the app's activity list in onCreate and leaves it in onDestroy.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.fenredor.junmeishejiao.bean.CountriesBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.Constant;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ReplacePhone2Activity extends BaseActivity {

    /**
     * Shows the chosen calling code. Its text is set from Constant.STRPHONE when a list row is
     * picked and is read into every outgoing number.
     */
    @BindView(R.id.tv_mHeadline)
    TextView mHeadline;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.liner)
    LinearLayout liner;


    /**
     * Tapping this opens the country-code popup; the listener is set up in initList.
     */
    @BindView(R.id.liner4)
    LinearLayout liner4;

    /**
     * True when a new SMS code may be requested. It turns false just before sendMessage and true
     * again on error or when the countdown finishes, so after a successful send the button stays
     * locked for about 60 seconds.
     */
    private boolean flag = true;

    /**
     * Popup content, inflated once in initList and reused by every PopupWindow created later.
     */
    private View view;
    /**
     * A new window is created on each liner4 tap. The listeners that dismiss it can only fire
     * after it has been shown, so it is set by then.
     */
    private PopupWindow popupWindow;

    private ListView lv;
    /**
     * Built from Constant.STRNAME and Constant.STRPHONE in array order, so list position i matches
     * STRPHONE[i].
     */
    private List<CountriesBean> mCountries;


    @Override
    public void initView() {
        setTitle("更换手机号");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    /**
     * Counts down 60 seconds in 1-second ticks; a tick with 42000 ms left shows "42s后重发". Both
     * callbacks also cancel the timer once the activity is finishing.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) {
                timer.cancel();
            }
            tvVerify.setText((millisUntilFinished / 1000) + "s后重发");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify_true);
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                timer.cancel();
            }
            // Releasing flag here is what allows a new request after a successful send.
            flag = true;
            tvVerify.setText("重新获取");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify);
        }
    };


    @OnClick({R.id.tv_verify, R.id.btn_next})
    @Override
    public void onViewClick(View v) {
        // Built for both buttons before the switch. With the label reading 86 and 13812345678
        // typed, this gives "+8613812345678".
        String phonStr = "+" + mHeadline.getText().toString() + etPhone.getText().toString();

        switch (v.getId()) {
            case R.id.tv_verify:
                // While flag is false the tap is ignored without any toast.
                if (flag) {
                    if (etPhone.getText().toString().length() == 0) {
                        MyToast.show(context,"请输入手机号！");
                    } else if (etPhone.getText().toString().length() != 11 || !AppUtil.isMobile(etPhone.getText().toString())) {
                        MyToast.show(context,"请输入正确的手机号！");
                    } else {
                        // Set before the request, so repeated taps during the network call send
                        // nothing more.
                        flag = false;

                        ApiUtil.getApiService().sendMessage(phonStr)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        // The countdown starts only after the server accepts the
                                        // send; flag stays false until the countdown finishes.
                                        timer.start();
                                    }

                                    // A failed send releases flag at once, so the user can retry
                                    // without waiting for a countdown.
                                    @Override
                                    public void onHandleError(int code, String message) {
                                        super.onHandleError(code, message);
                                        flag = true;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        flag = true;
                                        super.onError(e);
                                    }
                                });

                    }

                }
                break;
            case R.id.btn_next:
                if (etPhone.getText().toString().length() == 0) {
                    MyToast.show(context,"请输入手机号！");
                } else if (mHeadline.getText().toString().equals("+86") && (etPhone.getText().toString().length() == 11 || !AppUtil.isMobile(etPhone.getText().toString())) && !isChinaPhoneLegal(etPhone.getText().toString())) {
                    MyToast.show(context,"请输入正确的手机号！");
                } else if (AppUtil.isEmpty(etVerify.getText().toString())) {
                    MyToast.show(context,"请填写验证码！");
                } else if (etVerify.getText().toString().length() != 4 && etVerify.getText().toString().length() != 6) {
                    MyToast.show(context,"请输入正确的验证码！");
                } else {
                    ApiUtil.getApiService().changeMobile(phonStr, etVerify.getText().toString())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    // The stored number keeps the same "+"-prefixed form that was
                                    // sent to changeMobile.
                                    myShare.putString("phone_", phonStr);
                                    // Hands off to the app's activity list, which this screen and
                                    // ReplacePhoneActivity both registered in.
                                    getApp().removeAct();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the whole string is one of the listed mobile prefixes followed by exactly
     * 8 digits, 11 digits in all. The ^ and $ anchors make find() a full match, so 13812345678
     * passes and 12012345678 fails. The pattern is compiled again on every call.
     */
    public static boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_replacephone2);
        ButterKnife.bind(this);
        // Joins the activity list that ReplacePhoneActivity reset in its own onCreate; onDestroy
        // removes this entry again.
        getApp().getAct().add(this);
        // initList uses bound views such as liner4, so it must run after ButterKnife.bind.
        initList();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        mCountries = new ArrayList<>();
        // STRPHONE is read with the same index i, so it must be at least as long as STRNAME.
        for (int i = 0; i < Constant.STRNAME.length; i++) {

            mCountries.add(new CountriesBean(Constant.STRNAME[i].toString(), Constant.STRPHONE[i].toString()));

        }

        view = LayoutInflater.from(context).inflate(R.layout.popwin, null);
        lv = (ListView) view.findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.setFocusable(true);
                // The picked row's code is read from Constant.STRPHONE by position, which relies
                // on mCountries following that array's order.
                mHeadline.setText(Constant.STRPHONE[position]);
                popupWindow.dismiss();
            }
        });


        // A tap on the popup content that the list does not handle dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        liner4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap creates a new adapter and a new PopupWindow, both wrapping the same
                // inflated view and list.
                lv.setAdapter(new CountriesAdapter(mCountries, ReplacePhone2Activity.this));
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                // A background drawable is set so that setOutsideTouchable takes effect on
                // platform versions that require one.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // The window is full-screen and centred over liner, so it covers the whole screen.
                popupWindow.showAtLocation(liner, Gravity.CENTER, 0, 0);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending ticks from updating tvVerify after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Stops the app's activity list from holding on to this destroyed screen.
        getApp().removeThisAct(this);
    }

}
