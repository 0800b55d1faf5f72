/*
 * A cancellable confirm/cancel dialog with optional content text. Only confirm reaches the
 * listener's onDlgConfirm, without a tag, and then the dialog dismisses. Cancel, back press and
 * outside touches just close it.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class DefriendDialog extends BaseDialog {
    private String content;

    /**
     * Leaves content null, so tv_content keeps the text from dlg_defriend.
     */
    public DefriendDialog(Context context) {
        super(context);
    }

    public DefriendDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_defriend;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        // Back press and outside touches close it too; those paths do not go through onViewClick,
        // so the listener is not called.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);
        TextView tv_content = (TextView) getView(R.id.tv_content);
        if (AppUtil.isNoEmpty(content)) {
            tv_content.setText(content);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The listener is called first and then dismiss, so it is notified while the
                // dialog is still showing.
                getListener().onDlgConfirm(this);
                dismiss();
                break;
            default:
                break;
        }
    }
}
