/*
 * Collects an invitation code in a centered dialog that Back and outside taps cannot close. Every
 * button click first hides the soft keyboard. Cancel then dismisses, while confirm rejects empty
 * input with a toast and otherwise puts the raw text in the tag, notifies the listener through
 * onDlgConfirm and dismisses.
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

/**
 * 输入邀请码
 */
public class InviteDialog extends BaseDialog {

    EditText editText;
    public InviteDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_gift;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Positive y moves the centered window 45dp below the middle of the screen.
        params.y += AppUtil.dip2px(getContext(), 45);//设置dialog出现时所处的位置
        getWindow().setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);
        editText=(EditText)getView(R.id.et_1);
        editText.setHint("请输入您的邀请码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        // This runs before the switch, so the keyboard is hidden even when validation fails and
        // the dialog stays open.
        HideKeyboard(editText);
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                String et=editText.getText().toString();
                if (AppUtil.isEmpty(et)) {
                    MyToast.show(getContext(), "请输入邀请码");
                    return;
                }
                // The code is stored untrimmed, and the listener reads it back from the tag.
                setTag(et);
                getListener().onDlgConfirm(this);
                dismiss();
                break;
        }
    }
    /**
     * Hides the soft keyboard for the window the view belongs to, using its application window
     * token; nothing happens when the input method reports itself inactive.
     */
    public void HideKeyboard(View v)
    {
        InputMethodManager imm = ( InputMethodManager ) v.getContext( ).getSystemService( Context.INPUT_METHOD_SERVICE );
        if ( imm.isActive( ) ) {
            imm.hideSoftInputFromWindow( v.getApplicationWindowToken( ) , 0 );
        }
    }
}
