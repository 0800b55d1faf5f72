/*
 * Shows a centred, cancelable dialog with a member's avatar, nickname, a one-line profile summary
 * and a message box. Each constructor fills one source: a fastjson object, or a HomeBean. initView
 * reads whichever source is non-null and tries the JSON first; missing summary parts become "未知".
 * Confirm stores the typed message as the dialog tag, notifies the listener, then dismisses;
 * cancel only dismisses.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.HomeBean;
import com.fenredor.junmeishejiao.bean.MineFollowBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class RelayDialog extends BaseDialog {
    /**
     * Its text becomes the dialog tag on confirm.
     */
    EditText et_msg;

    ImageView iv_icon;
    TextView tv_name, tv_desc;

    MineFollowBean mineFollowBean;

    /**
     * The top level holds headPic and nickName; age, education, profession and salary bounds are
     * read from its "member" child.
     */
    JSONObject jsonObject;
    HomeBean bean;

    public RelayDialog(Context context, JSONObject jsonObject) {
        super(context);
        this.jsonObject = jsonObject;

    }

    public RelayDialog(Context context, HomeBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_relay;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Moves the centred window down by the pixel value AppUtil.dip2px gives for 45.
        params.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        et_msg = (EditText) getView(R.id.et_msg);
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);

        iv_icon = (ImageView) getView(R.id.iv_icon);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_desc = (TextView) getView(R.id.tv_desc);

        // Every field starts empty, so with neither source set each summary part falls back to
        // "未知" and the name shows blank.
        String headPic = "", name = "", age = "", education = "", workProfession = "", minAnnualSalary = "", maxAnnualSalary = "";
        if (jsonObject != null) {
            JSONObject json = jsonObject.getJSONObject("member");
            headPic = jsonObject.getString("headPic");
            name = jsonObject.getString("nickName");
            age = json.getString("age");
            // Education goes through AppUtil.getEducation only when the raw value is non-empty;
            // otherwise it stays empty and later shows "未知".
            if (AppUtil.isNoEmpty(json.getString("education"))) {
                education = AppUtil.getEducation(json.getIntValue("education"));
            }
            workProfession = json.getString("workProfession");
            minAnnualSalary = json.getString("minAnnualSalary");
            maxAnnualSalary = json.getString("maxAnnualSalary");
        } else if (bean != null) {
            headPic = bean.getHeadPic();
            name = bean.getNickName();
            // The concatenation turns the numeric age into text, so 0 becomes "0"; the age check
            // below catches that case through bean.getAge().
            age = bean.getAge() + "";
            education = AppUtil.getEducation(bean.getEducation());
            workProfession = bean.getWorkProfession();
            minAnnualSalary = bean.getMinAnnualSalary();
            maxAnnualSalary = bean.getMaxAnnualSalary();
        }
        // The avatar URL is a fixed media base followed by headPic; the placeholder drawable shows
        // until the image loads.
        Glide.with(iv_icon.getContext())
                .load("https://media.example/files/" + headPic)
                .placeholder(R.drawable.default_2)
                .centerCrop().into(iv_icon);
        if (AppUtil.isEmpty(name)) {
            name = "";
        }
        tv_name.setText(name);

        // Age counts as unknown when the text is empty or the active source's numeric age is 0.
        // For example, 28 becomes "28岁" and 0 becomes "未知".
        if (AppUtil.isEmpty(age) || (jsonObject != null && jsonObject.getJSONObject("member").getIntValue("age") == 0) || (bean != null && bean.getAge() == 0)) {
            age = "未知";
        } else {
            age += "岁";
        }
        if (AppUtil.isEmpty(education)) {
            education = "未知";
        }
        if (AppUtil.isEmpty(workProfession)) {
            workProfession = "未知";
        }
        // Each salary bound is handled on its own: present values get a "w" suffix, missing ones
        // show "未知".
        if (AppUtil.isEmpty(minAnnualSalary)) {
            minAnnualSalary = "未知";
        } else {
            minAnnualSalary += "w";
        }
        if (AppUtil.isEmpty(maxAnnualSalary)) {
            maxAnnualSalary = "未知";
        } else {
            maxAnnualSalary += "w";
        }
        // Example: age "28", empty education, workProfession "Teacher", min "10" and empty max
        // give "28岁|未知|Teacher|10w-未知".
        String desc = age + "|" + education + "|" + workProfession + "|" + minAnnualSalary + "-" + maxAnnualSalary;

        tv_desc.setText(desc);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The tag is set before the listener runs, so the listener can read the message
                // from the dialog it receives.
                setTag(et_msg.getText().toString());
                getListener().onDlgConfirm(this);
                dismiss();
                break;
        }
    }
}
