/*
 * A non-cancellable dialog that collects a code in a single EditText, with an optional hint from
 * the caller. Every click first hides the soft keyboard. Confirm with text stores it as the tag,
 * calls the listener and dismisses. Empty text shows a toast and keeps the dialog open.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class GiftDialog extends BaseDialog {
    EditText editText;
    /**
     * Optional prompt, used both as the field's hint and as the toast text when confirm finds the
     * field empty.
     */
    String hint;

    public GiftDialog(Context context) {
        super(context);
    }

    public GiftDialog(Context context, String hint) {
        super(context);
        this.hint = hint;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_gift;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);
        editText = (EditText) getView(R.id.et_1);
        if (AppUtil.isNoEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
        // Hidden before the switch so the keyboard goes away whichever button was pressed, cancel
        // included.
        HideKeyboard(editText);
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                String et = editText.getText().toString();
                if (AppUtil.isEmpty(et)) {
                    // A caller hint doubles as the error message; without one, a fixed gift-code
                    // prompt is shown.
                    if (AppUtil.isNoEmpty(hint)) {
                        MyToast.show(getContext(), hint);
                    } else {
                        MyToast.show(getContext(), "请输入礼品码");
                    }
                } else {
                    // The text is stored exactly as typed before the listener reads it.
                    setTag(et);
                    getListener().onDlgConfirm(this);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public void HideKeyboard(View v) {
        InputMethodManager imm = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // The isActive check guards the call; hideSoftInputFromWindow with flags 0 hides the
        // keyboard for the window that v is attached to.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
