/*
 * Offers a choice between an A and a B account in a centered dialog that Back and outside taps
 * cannot close. Tapping A or B sets the tag to "A" or "B" and notifies the listener. Every click,
 * including tv_cancel, then dismisses the dialog.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

/**
 * 开通A/B账号
 */
public class OpenAccountDialog extends BaseDialog {

    private TextView tv_cancel,tv_A,tv_B;

    public OpenAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_openaccount;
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
        tv_A = (TextView) getViewAndClick(R.id.tv_A);
        tv_B = (TextView) getViewAndClick(R.id.tv_B);
        tv_cancel = (TextView) getViewAndClick(R.id.tv_cancel);
        // setFlags replaces all paint flags with the underline flag, which is why the next line
        // turns anti-aliasing back on.
        tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cancel.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_A:
                setTag("A");
                getListener().onDlgConfirm(this);
                break;
            case R.id.tv_B:
                setTag("B");
                getListener().onDlgConfirm(this);
                break;
        }
        // This is outside the switch, so it runs for tv_cancel, which has no case, and also after
        // the listener call for A and B.
        dismiss();
    }
}
