/*
 * Shows a full-width bottom sheet of five share targets. A tap sets a string tag from "1" to "5"
 * for the clicked target, notifies the listener, then dismisses.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.view.WindowManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;

//social share module
public class ShareDialog extends BaseDialog {

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_share;
    }

    @Override
    protected void initWindow() {
        // A full-width sheet at the bottom.
        windowDeploy(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Back press and an outside touch close the sheet without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Only these five items are registered for clicks, in the order that matches their tags
        // "1" to "5".
        getViewAndClick(R.id.ll_wechat);
        getViewAndClick(R.id.ll_friend);
        getViewAndClick(R.id.ll_qq);
        getViewAndClick(R.id.ll_qzone);
        getViewAndClick(R.id.ll_weibo);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View view) {

        // Each registered item sets its own tag: ll_wechat "1", ll_friend "2", ll_qq "3", ll_qzone
        // "4", ll_weibo "5".
        switch (view.getId()) {
            case R.id.ll_wechat:
                setTag("1");
                break;
            case R.id.ll_friend:
                setTag("2");
                break;
            case R.id.ll_qq:
                setTag("3");
                break;
            case R.id.ll_qzone:
                setTag("4");
                break;
            case R.id.ll_weibo:
                setTag("5");
                break;
        }
        // The listener call sits after the switch, so a click from any of the five items notifies
        // it once with the tag just set.
        getListener().onDlgConfirm(this);
        dismiss();
    }
}
