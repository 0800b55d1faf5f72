/*
 * First step of a password reset. The user picks a country code from a popup list built from
 * Constant.STRNAME and Constant.STRPHONE, enters a phone and requests an SMS code. Sending is then
 * locked by flag while a 60-second countdown runs on tv_verify. Submitting sends name, id, the
 * full phone and the code to forgotPassword. On success it opens ResetPassword2Activity with the
 * full phone under "phone". The full phone is always "+" plus the code shown in mHeadline plus the
 * typed digits, for example "+" + "86" + "13800000000".
 */
package com.fenredor.junmeishejiao.ui.login;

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

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.linear)
    LinearLayout liner;
    @BindView(R.id.tv_mHeadline)
    TextView mHeadline;
    @BindView(R.id.liner4)
    LinearLayout liner4;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Rebuilt on every showPopuwind call; the item and background click listeners dismiss
     * whichever instance was shown last.
     */
    private PopupWindow popupWindow;
    private ListView lv;
    /**
     * Popup content inflated once in initList and reused as the content of every new PopupWindow.
     */
    private View view;
    private List<CountriesBean> mCountries;
    /**
     * True when a verification SMS may be requested; cleared before sending and set again on a
     * send error or when the countdown finishes.
     */
    private boolean flag = true;
    /**
     * Counts 60000 ms in 1000 ms ticks; a tick with 59000 ms left shows "59s后重发".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Stops the countdown once the activity is finishing; onDestroy also cancels it.
            if (isFinishing())
                timer.cancel();
            tvVerify.setText(millisUntilFinished / 1000 + "s后重发");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify_true);
        }

        @Override
        public void onFinish() {
            if (isFinishing())
                timer.cancel();
            // Reopens sending so that the next tap on tv_verify can request a new code.
            flag = true;
            tvVerify.setText("重新获取");
            tvVerify.setBackgroundResource(R.drawable.btn_register_verify);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_reset);
        ButterKnife.bind(this);
        // Builds the country list and popup view once, after binding, so that showPopuwind only
        // has to attach an adapter.
        initList();
    }


    private void initList() {
        mCountries = new ArrayList<>();
        // Entries are paired by index, so STRPHONE must have at least as many entries as STRNAME.
        for (int i = 0; i < Constant.STRNAME.length; i++) {
            mCountries.add(new CountriesBean(Constant.STRNAME[i].toString(), Constant.STRPHONE[i].toString()));
        }
        view = LayoutInflater.from(context).inflate(R.layout.popwin, null);
        lv = (ListView) view.findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the code straight from Constant.STRPHONE by position, which matches the
                // clicked row only because mCountries is built in the same array order.
                mHeadline.setText(Constant.STRPHONE[position]);
                popupWindow.dismiss();
            }
        });
        // A tap on the popup's root view, outside the list rows, closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void initView() {
        setTitle("重置密码");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.btn_next, R.id.liner4, R.id.tv_verify})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (etPhone.getText().toString().length() == 0) {
                    MyToast.show(context, "填写手机号");
                    return;
                }
                // The phone must be exactly 11 characters and also pass AppUtil.isMobile; this
                // runs only after the emptiness check, so an empty field gets its own message.
                if (etPhone.getText().toString().length() != 11
                        || !AppUtil.isMobile(etPhone.getText().toString())) {
                    {
                        MyToast.show(context, "填写正确的手机号");
                        return;
                    }
                }
                if (etVerify.getText().toString().length() == 0) {
                    MyToast.show(context, "填写验证码");
                    return;
                }
                // The verification code is required here, while name and id are passed as typed,
                // even when empty.
                forgotPassword(etName.getText().toString(), etId.getText().toString(), "+" + mHeadline.getText().toString() + etPhone.getText().toString(), etVerify.getText().toString());
                break;
            case R.id.liner4:
                showPopuwind();
                break;
            case R.id.tv_verify:
                // While a send is in flight or the countdown is running, taps on tv_verify do
                // nothing.
                if (flag) {
                    if (etPhone.getText().toString().length() == 0) {
                        MyToast.show(context, "请输入手机号！");
                        return;
                    }
                    if (etPhone.getText().toString().length() != 11 || !AppUtil.isMobile(etPhone.getText().toString())) {
                        MyToast.show(context, "请输入正确的手机号！");
                        return;
                    }

                    // Cleared before the request so that repeated taps cannot send twice; restored
                    // by onHandleError or by the timer's onFinish.
                    flag = false;
                    sendMessage("+" + mHeadline.getText().toString() + etPhone.getText().toString());
                }
                break;
        }
    }


    private void showPopuwind() {
        lv.setAdapter(new CountriesAdapter(mCountries, this));
        // A full-screen window around the shared view. Focusable, outside-touchable and a non-null
        // background let it take input and be closed by touches outside.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centered over the root layout bound to liner.
        popupWindow.showAtLocation(liner, Gravity.CENTER, 0, 0);
    }

    /**
     * Rebuilds the full phone from the current fields and calls the API with phone, code,
     * identity, username, which is a different order from this method's parameters. On success it
     * passes that phone on to step two.
     */
    private void forgotPassword(String username, String identity, String phoneNumb, String code) {
        final String str = "+" + mHeadline.getText().toString() + etPhone.getText().toString();
        ApiUtil.getApiService().forgotPassword(str, code, identity, username)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        Bundle b = new Bundle();
                        b.putString("phone", str);
                        startAct(ResetPassword2Activity.class, b);
                    }
                });

    }

    /**
     * The countdown starts only after the server accepts the request, and the server's message is
     * shown as a toast.
     */
    private void sendMessage(final String phone) {
        ApiUtil.getApiService()
                .sendMessage(phone)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        MyToast.show(context, message);
                        timer.start();

                    }

                    @Override
                    public void onHandleError(int code, String msg) {
                        // Keeps the base error handling, then reopens sending so that the user can
                        // retry at once.
                        super.onHandleError(code, msg);
                        flag = true;
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending ticks from updating tv_verify after the activity is
        // destroyed.
        if (timer != null)
            timer.cancel();
    }

}
