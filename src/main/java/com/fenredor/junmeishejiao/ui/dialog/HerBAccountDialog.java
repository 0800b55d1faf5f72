/*
 * A cancellable confirm/cancel dialog with fixed layout text. Confirm calls the listener's
 * onDlgConfirm without a tag and then dismisses. Cancel only dismisses.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class HerBAccountDialog extends BaseDialog {

    public HerBAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_herbaccount;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        // Back press and outside touches also close it; these bypass onViewClick, so the listener
        // is not called.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Both buttons are fetched through getViewAndClick, and their ids are handled in
        // onViewClick.
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);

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
                // The listener runs before dismiss, while the dialog is still on screen.
                getListener().onDlgConfirm(this);
                dismiss();
                break;
            default:
                break;
        }
    }
}
