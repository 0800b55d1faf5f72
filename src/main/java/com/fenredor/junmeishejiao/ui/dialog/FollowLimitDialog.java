/*
 * A notice with no buttons that confirms and dismisses itself after a delay set in initData; the
 * user may also close it early.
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

public class FollowLimitDialog extends BaseDialog {

    public FollowLimitDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_followlimit;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        // Back press or an outside touch can close it before the timer fires.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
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
                getListener().onDlgConfirm(FollowLimitDialog.this);
                dismiss();
            }
        }, 2000);

    }

    @Override
    protected void onViewClick(View v) {

    }
}
