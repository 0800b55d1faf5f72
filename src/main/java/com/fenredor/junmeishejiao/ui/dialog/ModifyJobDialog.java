/*
 * Asks the user to pick an occupation from six radio buttons and returns it through the tag; the
 * sixth button takes free text from et_other. Cancel just dismisses. Confirm builds the string,
 * stores it with setTag, calls onDlgConfirm and dismisses.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.List;

/**
 * 修改职业
 */
public class ModifyJobDialog extends BaseDialog {

    List<CheckBox> list;
    private RadioButton rb_1, rb_2, rb_3, rb_4, rb_5, rb_6;
    private EditText et_other;

    public ModifyJobDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_modifyjob;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // Positive y lowers the centered dialog by 45dp.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y += AppUtil.dip2px(getContext(), 45);//设置dialog出现时所处的位置
        getWindow().setAttributes(params);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);
        rb_1 = (RadioButton) getView(R.id.rb_1);
        rb_2 = (RadioButton) getView(R.id.rb_2);
        rb_3 = (RadioButton) getView(R.id.rb_3);
        rb_4 = (RadioButton) getView(R.id.rb_4);
        rb_5 = (RadioButton) getView(R.id.rb_5);
        rb_6 = (RadioButton) getView(R.id.rb_6);
        et_other = (EditText) getView(R.id.et_other);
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
                // Each checked button overwrites content, so if several were checked the last one
                // wins; if none is checked the empty string is sent to the listener.
                String content = "";
                if (rb_1.isChecked()) {
                    content = rb_1.getText().toString();
                }
                if (rb_2.isChecked()) {
                    content = rb_2.getText().toString();
                }
                if (rb_3.isChecked()) {
                    content = rb_3.getText().toString();
                }
                if (rb_4.isChecked()) {
                    content = rb_4.getText().toString();
                }
                if (rb_5.isChecked()) {
                    content = rb_5.getText().toString();
                }
                // The sixth option ignores its own label and uses the typed text; for this option
                // alone, empty input shows a toast and keeps the dialog open.
                if (rb_6.isChecked()) {
                    content = et_other.getText().toString();
                    if (AppUtil.isEmpty(content)) {
                        MyToast.show(getContext(), "请填写职业");
                        return;
                    }
                }

                // With rb_2 checked, the tag holds rb_2's label; with rb_6 checked and "teacher"
                // typed, it holds "teacher".
                setTag(content);
                getListener().onDlgConfirm(this);
                dismiss();
                break;
        }
    }
}
