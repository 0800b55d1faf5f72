/*
 * A non-cancellable dialog that asks for an activity number in a single text field. Confirm stores
 * the text as the tag, calls the listener and dismisses, but only when the text is non-empty and
 * passes AppUtil.isNumber. Cancel just dismisses.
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

public class ActivitySearchDialog extends BaseDialog {
    EditText et_account;

    public ActivitySearchDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_home_search;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        // Not cancellable by back press or an outside touch, so only the two buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);
        et_account = (EditText) getView(R.id.et_account);
        et_account.setHint("请输入活动编号");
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
                // Empty input and non-numeric input each show their own toast and leave the dialog
                // open for correction.
                if (AppUtil.isEmpty(et_account.getText().toString())) {
                    MyToast.show(getContext(), "搜索的活动编号不能为空");
                } else if (!AppUtil.isNumber(et_account.getText().toString())) {
                    MyToast.show(getContext(), "请输入正确的活动编号");
                } else {
                    // The raw text is passed as the tag, not a parsed number, so leading zeros
                    // such as "007" reach the listener unchanged.
                    setTag(et_account.getText().toString());
                    getListener().onDlgConfirm(this);
                    dismiss();
                }

                break;
            default:
                break;
        }
    }
}
