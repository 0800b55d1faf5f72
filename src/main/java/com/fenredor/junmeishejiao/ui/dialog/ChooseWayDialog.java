/*
 * A cancellable dialog that offers two choices, each a clickable layout, and reports the pick
 * through the tag "0" or "1".
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class ChooseWayDialog extends BaseDialog {
    LinearLayout ll_A, ll_B;

    public ChooseWayDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_chooseway;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        // Back press or an outside touch also closes it; onViewClick, where the listener is
        // called, does not run on that path.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        ll_A = (LinearLayout) getViewAndClick(R.id.ll_A);
        ll_B = (LinearLayout) getViewAndClick(R.id.ll_B);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_A:
                // ll_A maps to "0" and ll_B maps to "1"; the listener reads the choice from the
                // tag.
                setTag("0");
                getListener().onDlgConfirm(this);
                break;
            case R.id.ll_B:
                setTag("1");
                getListener().onDlgConfirm(this);
                break;
        }
        // This runs for every click after the switch, so the dialog closes after the listener
        // returns, including for any other id.
        dismiss();
    }
}
