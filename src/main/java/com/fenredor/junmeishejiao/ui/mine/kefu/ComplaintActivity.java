/*
 * Complaint and suggestion form that fills in nickname and phone from the member's profile, checks
 * the inputs and sends them to the server. initData only fetches the profile when a stored
 * ACCOUNTS_ID is present; the parsed reply is kept in jsonObject. On submit, posterType is "1"
 * when a stored TOKEN is present and "0" otherwise. Title, content, nickname and phone are checked
 * in that order before saveComplainSuggest is called, and the screen closes only on success.
 */
package com.fenredor.junmeishejiao.ui.mine.kefu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

/**
 *  功 能：投诉建议
 */

public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Parsed member profile; it stays null until the profile request succeeds or when no account
     * is stored.
     */
    private JSONObject jsonObject;


    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("投诉建议");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        final String ID = myShare.getString("ACCOUNTS_ID");
        // Without a stored account ID no request is made, and the user types nickname and phone by
        // hand.
        if (!AppUtil.isNoEmpty(ID)){
            return;
        }
        // The profile is looked up by the separately stored member_Id, not by ACCOUNTS_ID.
        String member_Id = myShare.getString("member_Id");
        ApiUtil.getApiService().getMemberDetail(member_Id).compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        jsonObject = JSON.parseObject(s);
                        // fastjson's getIntValue returns 0 when "sex" is missing, so such profiles
                        // take the 女士 branch below.
                        int sex = jsonObject.getIntValue("sex");
                        if (sex == 1){
                            String realName = jsonObject.getString("realName");
                            // The check keeps charAt(0) from failing on a missing or empty name;
                            // in that case the nickname stays blank.
                            if (realName != null && realName.length() > 0) {
                                char first = realName.charAt(0);
                                // The nickname is the first character of the real name plus an
                                // honorific; for example, realName "张三" with sex 1 gives "张先生".
                                etNickname.setText(first+"先生");
                            }
                        }else {
                            String realName = jsonObject.getString("realName");
                            if (realName != null && realName.length() > 0) {
                                char first = realName.charAt(0);
                                etNickname.setText(first+"女士");
                            }
                        }
                        String loginTel = jsonObject.getString("loginTel");
                        etPhone.setText(loginTel);
                        etPhone.setFocusable(true);
                    }
                });
    }

    @OnClick({R.id.tv_submit})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String title = etTitle.getText().toString();
                String content = etContent.getText().toString();
                String nickname = etNickname.getText().toString();
                String phone = etPhone.getText().toString();
                String posterType;
                final String TOKEN = myShare.getString("TOKEN");
                // A stored token marks a logged-in poster ("1"); otherwise the message is sent as
                // a guest ("0").
                if (AppUtil.isNoEmpty(TOKEN)) {
                    posterType = "1";
                    if (jsonObject != null) {
                        jsonObject.getString("id");
                    }
                } else {
                    posterType = "0";
                }
                // The first empty field shows its prompt and stops the submit; no request is sent
                // until all four are filled.
                if (AppUtil.isEmpty(title)) {
                    MyToast.show(context, "请输入你的标题");
                    return;
                }
                if (AppUtil.isEmpty(content)) {
                    MyToast.show(context, "请输入你的问题");
                    return;
                }
                if (AppUtil.isEmpty(nickname)) {
                    MyToast.show(context, "请输入你的昵称");
                    return;
                }
                if (AppUtil.isEmpty(phone)) {
                    MyToast.show(context, "请输入你的联系方式");
                    return;
                }
                // The ID is read again at submit time and may be empty for a guest; it is sent as
                // the last argument.
                String ID = myShare.getString("ACCOUNTS_ID");
                ApiUtil.getApiService().saveComplainSuggest(title, content, phone, posterType, nickname, ID)
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String message) {
                                MyToast.show(context, "提交成功 等待回复");
                                // The form closes only on success; on an error BaseObserver
                                // handles the reply and the typed text stays.
                                finish();
                            }
                        });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {

        setContentView(R.layout.act_complaint);
        ButterKnife.bind(this);
    }
}
