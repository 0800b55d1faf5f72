/*
 * A centred confirm/cancel dialog. Constructors can pass a message and button labels, and
 * setBtnConfirm and setBtnGone are chainable setters. All of these are stored in fields and
 * applied only in initView, so changes made after initView has run are not shown. A null or empty
 * string leaves the layout's own text in place. Confirm notifies the listener without setting a
 * tag, then dismisses; cancel only dismisses.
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

public class ServiceItemBackDialog extends BaseDialog {
    private String content, cancel, confirm;
    Button btn_cancel, btn_confirm;
    /**
     * A true flag hides its button. Both default to false, so both buttons show unless setBtnGone
     * says otherwise.
     */
    boolean confirmFlag, cancelFlag;

    public ServiceItemBackDialog(Context context) {
        super(context);
    }

    public ServiceItemBackDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public ServiceItemBackDialog(Context context, String content, String cancel, String confirm) {
        super(context);
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    /**
     * The confirm flag comes first and the cancel flag second; the method returns this so calls
     * can chain.
     */
    public ServiceItemBackDialog setBtnGone(boolean confirmFlag, boolean cancelFlag) {
        this.confirmFlag = confirmFlag;
        this.cancelFlag = cancelFlag;
        return this;
    }

    public ServiceItemBackDialog setBtnConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_serviceitemback;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        btn_cancel = (Button) getViewAndClick(R.id.btn_cancel);
        btn_confirm = (Button) getViewAndClick(R.id.btn_confirm);
        TextView tv_content = (TextView) getView(R.id.tv_content);

        // Each text is applied only when non-empty, so the label from the layout stays otherwise.
        if (AppUtil.isNoEmpty(content)) {
            tv_content.setText(content);
        }
        if (AppUtil.isNoEmpty(cancel)) {
            btn_cancel.setText(cancel);
        }
        if (AppUtil.isNoEmpty(confirm)) {
            btn_confirm.setText(confirm);
        }
        // Visibility is set both ways, so a false flag makes the button VISIBLE rather than
        // relying on the layout.
        if (confirmFlag) {
            btn_confirm.setVisibility(View.GONE);
        } else {
            btn_confirm.setVisibility(View.VISIBLE);
        }
        if (cancelFlag) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
        }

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
                // No tag is set, so the listener learns only that confirm was pressed.
                getListener().onDlgConfirm(this);
                dismiss();
                break;

        }
    }
}
