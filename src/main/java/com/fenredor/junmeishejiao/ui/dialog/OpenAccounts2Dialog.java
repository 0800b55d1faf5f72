/*
 * Offers a choice of an A or B account in a centered dialog that Back and outside taps cannot
 * close; the caller says whether the user holds a main account. When isMainAccounts is false,
 * initData disables tv_A and gives it the unchecked background, leaving only B or cancel. A click
 * on A or B stores "A" or "B" as the tag and calls onDlgConfirm, and every click then dismisses.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

/**
 * 开通A/B账号
 */
public class OpenAccounts2Dialog extends BaseDialog {

    TextView tv_cancel;
    LinearLayout ll_A;
    TextView tv_A;
    TextView tv_B;

    /**
     * Set once by the constructor and read in initData; false disables option A.
     */
    boolean isMainAccounts=false;

    public OpenAccounts2Dialog(Context context,boolean isMainAccounts) {
        super(context);
        this.isMainAccounts=isMainAccounts;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_openaccounts2;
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
        ll_A = (LinearLayout) getView(R.id.ll_A);
    }

    @Override
    protected void initData() {
        if (!isMainAccounts){
            // A disabled view delivers no clicks, so the tv_A case in onViewClick cannot fire for
            // a non-main account.
            tv_A.setEnabled(false);
            tv_A.setBackgroundResource(R.drawable.register_btn_no_check);
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_A:
                setTag("A");
                getListener().onDlgConfirm(this);
                break;
            case R.id.tv_B:
                setTag("B");
                getListener().onDlgConfirm(this);
                break;
        }
        // Every case reaches this, so A and B close the dialog right after notifying the listener.
        dismiss();
    }
}
