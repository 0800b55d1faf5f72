/*
 * A non-cancellable dialog that reuses the dlg_gift layout to collect a group code; initView sets
 * a group-code hint and clears the text view R.id.tv. Every click hides the soft keyboard first.
 * Confirm with non-empty text sets it as the tag, calls the listener and dismisses. Empty text
 * shows a toast and keeps the dialog open.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class GroupDialog extends BaseDialog {
    EditText editText;
    private String content;
    private TextView tv;

    public GroupDialog(Context context) {
        super(context);
    }

    public GroupDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public GroupDialog(Context context, String content, TextView tv) {
        super(context);
        this.content = content;
        this.tv = tv;
    }

    @Override
    protected int initLayoutId() {
        // This layout is shared with GiftDialog, and initView depends on it containing views with
        // the ids et_1 and tv.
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
        tv = (TextView) getView(R.id.tv);
        editText.setHint("请输入您的团体码");
        tv.setText("");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
        HideKeyboard(editText);
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                String et = editText.getText().toString();
                // Empty input shows a fixed toast and returns without setting the tag or closing.
                if (AppUtil.isEmpty(et)) {
                    MyToast.show(getContext(), "请输入团体码");
                } else {
                    // The typed code is passed unchanged as the tag, before the listener runs and
                    // the dialog closes.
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
        // The input method manager is asked to hide the keyboard only when it reports being
        // active; flags 0 sets no special hide conditions.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
