package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

/**
 * 身份验证, step 1: the member's real name and ID number, checked and saved on the member.
 * Opening an account (no "activity" extra): the account of type LOGIN_TYPE_ is then registered,
 * becomes the current one (the previous one is kept as BEFORE_ACCOUNTS_ID) and the screen routes
 * on like LoginLoadingActivity: service not bought → ServiceItemActivity, no ID photo →
 * Authentication2Activity, else MainActivity.
 * Activity sign-up ("activity" extra, from ForumActionActivity): the extras id, applyTable,
 * amount and allow go on to the form, UploadFormActivity for tag "1" (team), else
 * RegistrationActivity.
 */
public class AuthenticationActivity extends BaseActivity {

    private EditText etName;
    private EditText etId;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_authentication);
    }

    @Override
    public void initView() {
        setTitle("身份验证");
        setHeaderLeft(R.drawable.ic_back);
        etName = getView(R.id.et_name);
        etId = getView(R.id.et_id);
        getView(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The identity belongs to the member, so a member who gave it before finds it filled in.
        ApiUtil.getApiService().getMemberIdentityInfo(myShare.getString("member_Id"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject json = JSON.parseObject(s);
                        if (json != null) {
                            if (AppUtil.isNoEmpty(json.getString("realName"))) {
                                etName.setText(json.getString("realName"));
                            }
                            if (AppUtil.isNoEmpty(json.getString("idNumber"))) {
                                etId.setText(json.getString("idNumber"));
                            }
                        }
                    }

                    @Override
                    public void onHandleOther(String s, int status, String msg) {
                    }
                });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String realName = etName.getText().toString().trim();
                String idNumber = etId.getText().toString().trim().toUpperCase();
                if (realName.length() == 0) {
                    MyToast.show(context, "请输入真实姓名！");
                } else if (idNumber.length() == 0) {
                    MyToast.show(context, "请输入身份证号！");
                } else if (idNumber.length() != 18 || !AppUtil.isIdentityNumber(idNumber)) {
                    MyToast.show(context, "请输入正确的身份证号！");
                } else {
                    saveIdentity(realName, idNumber);
                }
                break;
        }
    }

    private void saveIdentity(String realName, String idNumber) {
        ApiUtil.getApiService().checkMemberInfoAndSave(myShare.getString("member_Id"), idNumber, realName)
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        if ("activity".equals(getBundle().getString("activity"))) {
                            goToApply();
                        } else {
                            registerAccount();
                        }
                    }
                });
    }

    /** The sign-up form gets the extras ForumActionActivity gave this screen. */
    private void goToApply() {
        Bundle bundle = new Bundle();
        bundle.putString("id", getBundle().getString("id"));
        bundle.putString("applyTable", getBundle().getString("applyTable"));
        bundle.putString("amount", getBundle().getString("amount"));
        bundle.putString("allow", getBundle().getString("allow"));
        if ("1".equals(getBundle().getString("tag"))) {
            startAct(UploadFormActivity.class, bundle);
        } else {
            startAct(RegistrationActivity.class, bundle);
        }
        finish();
    }

    private void registerAccount() {
        ApiUtil.getApiService().registerAccountNew(myShare.getString("member_Id"),
                myShare.getString("LOGIN_TYPE_"), myShare.getString("deviceToken"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject json = JSON.parseObject(s);
                        // The account left behind is where ServiceItemActivity and
                        // Authentication2Activity switch back to when the opening is abandoned.
                        myShare.putString("BEFORE_ACCOUNTS_ID", myShare.getString("ACCOUNTS_ID"));
                        myShare.putString("ACCOUNTS_ID", json.getString("id"));
                        myShare.putString("TOKEN", json.getString("token"));
                        myShare.putString("isTeam", json.getString("isTeam"));
                        goToNext(json);
                    }
                });
    }

    private void goToNext(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json.getIntValue("isBoughtServe") == 0) {
            bundle.putString("type", myShare.getString("LOGIN_TYPE_"));
            bundle.putString("page", "AuthenticationActivity");
            bundle.putString("isBoughtServe", "0");
            startAct(ServiceItemActivity.class, bundle);
        } else if (AppUtil.isEmpty(json.getString("idPic"))) {
            bundle.putString("LOGIN_TYPE_", myShare.getString("LOGIN_TYPE_"));
            startAct(Authentication2Activity.class, bundle);
        } else {
            getApp().putValue("1", 1);
            startAct(MainActivity.class);
        }
        finish();
    }
}
