/*
 * Shows a centered prompt for an account string that Back and outside taps cannot close, and hands
 * the text to the dialog listener. Cancel just dismisses. Confirm validates the text, stores it
 * with setTag, calls onDlgConfirm and then dismisses, so the listener reads the account from the
 * tag.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

/**
 * 搜索账号dialog
 */
public class HomeSearchDialog extends BaseDialog {

    EditText et_account;

    public HomeSearchDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_home_search;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With CENTER gravity, y is an offset from the middle of the screen, so adding 45dp moves
        // the dialog down; += keeps any offset windowDeploy already set.
        params.y += AppUtil.dip2px(getContext(), 45);//设置dialog出现时所处的位置
        getWindow().setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);
        et_account=(EditText)getView(R.id.et_account);
        et_account.setHint("请输入账号");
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
                // Validation stops at the first failure, shows a toast and leaves the dialog open;
                // for example "1234" passes the empty check but fails the length check, while
                // "12345" is accepted.
                if (AppUtil.isEmpty(et_account.getText().toString())) {
                    MyToast.show(getContext(), "搜索的账号不能为空");
                    return;
                }
                if (et_account.getText().toString().length() < 5) {
                    MyToast.show(getContext(), "请输入正确的账号");
                    return;
                }
                // The tag must be set before onDlgConfirm, because the listener is given only this
                // dialog and reads the account back from it.
                setTag(et_account.getText().toString());
                getListener().onDlgConfirm(this);
                dismiss();
                break;
        }
    }

}
