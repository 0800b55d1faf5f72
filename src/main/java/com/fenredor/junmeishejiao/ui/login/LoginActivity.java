/*
 * Phone-login screen with a country-code picker. initList, called from onCreate, builds the
 * country list from two parallel Constant arrays and prepares a popup that liner4 opens; picking a
 * row writes that row's code into mHeadline. The text watchers and input checks mirror the ID-card
 * screen, and every link has a fast-click guard. login prefixes the account with "+" and the
 * chosen code. A success stores the account list and an invite flag before opening
 * LoginLoadingActivity, while the other path stores member fields and opens MainActivity.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.CountriesAdapter;
import com.fenredor.junmeishejiao.bean.AccountBean;
import com.fenredor.junmeishejiao.bean.CountriesBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.Constant;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_error)
    TextView tvError;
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
    @BindView(R.id.tv_mHeadline)
    TextView mHeadline;
    @BindView(R.id.linear)
    LinearLayout liner;
    @BindView(R.id.liner4)
    LinearLayout liner4;
    /**
     * List inside the popup layout. Its adapter is set again each time the popup opens.
     */
    private ListView lv;
    /**
     * A new instance is created on each liner4 click. The row and background handlers dismiss the
     * most recently created one.
     */
    private PopupWindow popupWindow;
    /**
     * Built once in initList. Entry i pairs STRNAME[i] with STRPHONE[i], so STRPHONE needs at
     * least as many entries as STRNAME.
     */
    private List<CountriesBean> mCountries;
    /**
     * Inflated popup content, reused by every PopupWindow instance.
     */
    private View view;
    /**
     * Accounts parsed from a successful login response; it is empty until that response arrives.
     */
    private List<AccountBean> list;
    private static final String TAG = "LoginActivity";


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        // initList uses the bound liner4 and mHeadline, so it must run after ButterKnife.bind.
        initList();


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
                // Same rule as the ID-card screen: the button is highlighted only when the account
                // has at least 5 characters and the password at least 6.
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

    @OnClick({R.id.tv_register, R.id.tv_forget, R.id.button, R.id.tv_IDCardLogin})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                // A tap is ignored whenever AppUtil.isFastClick reports true.
                if (AppUtil.isFastClick()) {
                    return;
                }
                startAct(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                if (AppUtil.isFastClick()) {
                    return;
                }
                startAct(ResetPasswordActivity.class);
                break;
            case R.id.tv_IDCardLogin:

                if (AppUtil.isFastClick()) {
                    return;
                }
                // Finishes this screen so that ID-card login replaces it rather than stacking on
                // top.
                startAct(IDCardActivity.class);
                finish();
                break;
            case R.id.button:

                if (AppUtil.isFastClick()) {
                    return;
                }
                // Checks run in order and stop at the first failure: empty, shorter than 5
                // characters, then a password shorter than 6.
                if (AppUtil.isEmpty(etPhone.getText().toString())) {
                    MyToast.show(context, "请输入手机号！");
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

    private void initList() {
        list = new ArrayList<>();
        mCountries = new ArrayList<>();
        // Loops over STRNAME's length and reads STRPHONE at the same index, so each name keeps its
        // own code.
        for (int i = 0; i < Constant.STRNAME.length; i++) {
            mCountries.add(new CountriesBean(Constant.STRNAME[i].toString(), Constant.STRPHONE[i].toString()));
        }
        view = LayoutInflater.from(context).inflate(R.layout.popwin, null);
        lv = (ListView) view.findViewById(R.id.lv);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes STRPHONE directly, so the adapter's row order must
                // match mCountries; tapping row 0 shows STRPHONE[0].
                mHeadline.setText(Constant.STRPHONE[position]);
                popupWindow.dismiss();
            }
        });
        // Tapping the popup's background closes it, while list rows handle their own taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        liner4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lv.setAdapter(new CountriesAdapter(mCountries, LoginActivity.this));
                // The full-screen size lets the background tap area cover the whole window.
                // Setting a background drawable together with outside-touchable lets outside
                // touches dismiss the popup, and the input-method settings let the soft keyboard
                // resize it.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(liner, Gravity.CENTER, 0, 0);
            }
        });
    }

    private void login(String phone, final String password) {
        String type;
        if (AppUtil.isMobile(phone)) {//判断手机号
            type = "2";
        } else if (AppUtil.isIdentityNumber(phone)) {//判断身份证
            type = "3";
        } else {
            type = "1";//用ID
        }
        // For example, code "86" in mHeadline with input "12345" gives "+8612345". The prefix is
        // added for every type, including ID and identity-number input.
        String p = "+" + mHeadline.getText().toString() + phone;

        ApiUtil.getApiService().login(p, type, ComUtil.encode(etPassword.getText().toString()))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String json, String msg) {
                        myShare.putString("password_", ComUtil.encode(password));
                        myShare.putString("accounts_list", json);
                        // On this path the response is an array of AccountBean.
                        list = JSONArray.parseArray(json, AccountBean.class);
                        // Flag "1" is false on the list path and true on the other path.
                        myShare.putBoolean("1", false);

                        for (int i = 0; i < list.size(); i++) {
                            // && binds tighter than ||, so an account qualifies when it has a head
                            // picture plus either an ID picture or a non-empty isBoughtServe text.
                            // Once any account qualifies, "isHaveInvite" is set, and this method
                            // never clears it.
                            if (AppUtil.isNoEmpty(list.get(i).getIdPic()) && AppUtil.isNoEmpty(list.get(i).getHeadPic()) || AppUtil.isNoEmpty(String.valueOf(list.get(i).getIsBoughtServe())) && AppUtil.isNoEmpty(list.get(i).getHeadPic())) {

                                myShare.putString("isHaveInvite", "1");
                            }
                        }
                        startAct(LoginLoadingActivity.class);
                    }

                    @Override
                    public void onHandleOther(String json, int ret, String message) {

                        myShare.putString("password_", ComUtil.encode(password));


                        // Parsed as a single object. isTeam, id and loginTel are copied into
                        // preferences before MainActivity opens.
                        JSONObject jsonObject = JSON.parseObject(json);
                        myShare.putString("data", json);
                        myShare.putString("isTeam", jsonObject.getString("isTeam"));
                        myShare.putString("member_Id", jsonObject.getString("id"));
                        myShare.putBoolean("1", true);
                        myShare.putString("phone_", jsonObject.getString("loginTel"));
                        Bundle bundle = new Bundle();
                        bundle.putInt("ret", ret);
                        bundle.putString("title", "登录成功");
                        getApp().putValue("1", 1);
                        startAct(MainActivity.class);
                    }
                });
    }


}
