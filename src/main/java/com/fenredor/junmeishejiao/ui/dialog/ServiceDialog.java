/*
 * Shows a centred, cancelable dialog with an account text view and a confirm button. Confirm
 * passes the text shown in tv_account to the listener as the dialog tag, then dismisses.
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

public class ServiceDialog extends BaseDialog {
    TextView tv_account;

    public ServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_service;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(params);
        // Back press and an outside touch close the dialog without calling the listener, because
        // only the confirm path calls onDlgConfirm.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Only the confirm button is registered for clicks here, which is why the switch below
        // handles just that id.
        getViewAndClick(R.id.btn_confirm);
        tv_account = (TextView) getView(R.id.tv_account);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.btn_confirm:
                // The tag holds the view's text as it reads at click time.
                setTag(tv_account.getText().toString());
                getListener().onDlgConfirm(this);
                dismiss();
                break;

        }
    }
}
