/*
 * Message form whose subject is chosen from a popup menu of categories rather than typed in. Like
 * the complaint form, it fills in nickname and phone from the member profile when an account is
 * stored. The chosen category is kept as the tag of tvConsult, which initView sets to "1" and each
 * menu choice replaces. On submit, that tag is sent as the title to saveLeaveMessage, together
 * with the content, phone, poster type, nickname and account ID.
 */
package com.fenredor.junmeishejiao.ui.mine.kefu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
 *  功 能：咨询留言
 */

public class ConsultActivity extends BaseActivity {


    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_consult)
    LinearLayout llConsult;
    /**
     * The latest popup; a new one is built on each tap of ll_consult.
     */
    private PopupWindow mPopupWindow;
    private JSONObject jsonObject;

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("咨询留言");
        setHeaderLeft(R.drawable.ic_back);
        // This default tag is what gets sent if the user submits without opening the category
        // menu.
        tvConsult.setTag("1");
    }

    @Override
    public void initData() {
        final String ID = myShare.getString("ACCOUNTS_ID");
        if (!AppUtil.isNoEmpty(ID))
            return;
        String member_Id = myShare.getString("member_Id");
        ApiUtil.getApiService().getMemberDetail(member_Id).compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        jsonObject = JSON.parseObject(s);
                        int sex = jsonObject.getIntValue("sex");
                        Log.e("333",String.valueOf(sex));
                        String realName = jsonObject.getString("realName");
                        // The honorific follows sex (1 gives 先生, anything else gives 女士); with no
                        // real name the nickname is left blank.
                        if (realName != null && realName.length() > 0) {
                            if (sex == 1){
                                char first = realName.charAt(0);
                                etNickname.setText(first+"先生");
                            }else {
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

    @OnClick({R.id.ll_consult, R.id.tv_submit})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Tapping the category row opens the menu below it.
            case R.id.ll_consult:
                setPopupWindow();
                break;
            case R.id.tv_submit:
                // The title is the tag, not the visible text, so each menu item's tag must be a
                // String or null for this cast to work.
                String title = (String) tvConsult.getTag();
                String content = etContent.getText().toString();
                String nickname = etNickname.getText().toString();
                String phone = etPhone.getText().toString();
                String posterType;
                final String TOKEN = myShare.getString("TOKEN");
                if (AppUtil.isNoEmpty(TOKEN)) {
                    posterType = "1";
                    if (jsonObject != null) {
                        jsonObject.getString("id");
                    }
                } else {
                    posterType = "0";
                }
                // There is no title check here, since the tag always holds the default or a chosen
                // category.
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
                String ID = myShare.getString("ACCOUNTS_ID");
                // Same argument order as the complaint request, but sent to the message endpoint.
                ApiUtil.getApiService().saveLeaveMessage(title, content, phone, posterType, nickname, ID)
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String message) {
                                MyToast.show(context, "提交成功 等待回复");
                                finish();
                            }
                        });
                break;
        }
    }

    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();
        // Passing true makes the popup focusable so it takes touches and the back key.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // With a background set, touches outside the popup dismiss it on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shown just below the category row.
        mPopupWindow.showAsDropDown(llConsult);
    }

    private View getPopupWindowContentView() {
        // It is inflated with no parent because the popup supplies the window.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(R.layout.popup_consult_layout, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check guards against a click landing before the popup is stored.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // The visible text and the tag are copied together so the label and the value sent
                // on submit stay in step.
                tvConsult.setText(((TextView) v).getText());
                tvConsult.setTag(v.getTag());
            }
        };
        // 设置按钮的点击事件
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        // The five items share one listener and differ only in their text and tag.
        contentView.findViewById(R.id.menu_item2).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item3).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item4).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item5).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_consult);
        ButterKnife.bind(this);
    }
}
