/*
 * A non-cancellable notice with no buttons that closes itself: initData posts a delayed task that
 * calls the listener's onDlgConfirm and then dismisses.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class FollowDialog extends BaseDialog {

    public FollowDialog(Context context) {
        super(context, true);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_follow;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        // Cancelling is off and no views are clickable, so the delayed task is the only shown way
        // for the dialog to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // confirm and close automatically after two seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getListener().onDlgConfirm(FollowDialog.this);
                dismiss();
            }
        }, 2000);

    }

    @Override
    protected void onViewClick(View v) {
    }
}
