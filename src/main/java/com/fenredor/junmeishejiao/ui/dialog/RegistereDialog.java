/*
 * Shows a registration prompt with a message, a cancel link and two buttons whose texts the caller
 * may override. The four-string constructor stores the texts, and initData applies each non-null
 * one over the layout's default. btn_login reports tag "0" and btn_confirm tag "1" through
 * onDlgConfirm. Cancel only dismisses, and every click ends by dismissing.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

/**
 * 注册提示
 */
public class RegistereDialog extends BaseDialog {

    Button btn_login, btn_confirm;
    TextView tv_cancel;
    private String content;

    private String cancel;
    private String confirm;
    private String login;
    TextView tv_content;

    /**
     * All texts stay null, so every label comes from the layout.
     */
    public RegistereDialog(Context context) {
        super(context);
    }

    public RegistereDialog(Context context, String content,
                           String cancel, String confirm, String login) {
        super(context);
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
        this.login = login;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_registere;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y += AppUtil.dip2px(getContext(), 45);//设置dialog出现时所处的位置
        getWindow().setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        tv_cancel = (TextView) getViewAndClick(R.id.tv_cancel);
        btn_confirm = (Button) getViewAndClick(R.id.btn_confirm);
        btn_login = (Button) getViewAndClick(R.id.btn_login);
        tv_content = (TextView) getView(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // Null keeps the text from the layout; any other value replaces it.
        if (content != null) tv_content.setText(content);
        if (cancel != null) tv_cancel.setText(cancel);
        if (confirm != null) btn_confirm.setText(confirm);
        if (login != null) btn_login.setText(login);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The listener tells the two buttons apart only by this tag: "0" for login, "1"
                // for confirm.
                setTag("0");
                getListener().onDlgConfirm(this);
                dismiss();
                break;
            case R.id.btn_confirm:
                setTag("1");
                getListener().onDlgConfirm(this);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        // Every case reaches this, and so does a click that matches no case.
        dismiss();
    }
}
