/*
 * A non-cancellable confirm/cancel dialog whose title and content texts the caller can replace.
 * Confirm calls the listener's onDlgConfirm without setting a tag and then dismisses. Cancel only
 * dismisses.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class ChatBeforeDialog extends BaseDialog {
    TextView tv_title, tv_content;
    String title;
    String content;

    /**
     * With this constructor, title and content stay null, so the views keep whatever text the
     * layout defines.
     */
    public ChatBeforeDialog(Context context) {
        super(context);
    }

    public ChatBeforeDialog(Context context, String title, String content) {
        super(context);
        this.content = content;
        this.title = title;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_chatbefore;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        // Back press and outside touches do nothing, so a button press is needed to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);
        tv_title = (TextView) getView(R.id.tv_title);
        tv_content = (TextView) getView(R.id.tv_content);
        // A null or empty value leaves the layout's text in place instead of blanking the view.
        if (AppUtil.isNoEmpty(title)) {
            tv_title.setText(title);
        }
        if (AppUtil.isNoEmpty(content)) {
            tv_content.setText(content);
        }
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
                // The listener is notified before dismiss, so it runs while the dialog is still
                // showing.
                getListener().onDlgConfirm(this);
                dismiss();
                break;
            default:
                break;
        }
    }
}
