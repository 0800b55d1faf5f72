/*
 * Lets the user link another account by ID or phone number and a relation type, and returns both
 * to the listener as a JSON string in the tag. The relation label is picked from a PopupWindow
 * anchored under ll_relation, whose items write their text into tv_relation. A soft-keyboard
 * listener on the host activity keeps softkeyFlag current; the flag blocks the popup while the
 * keyboard is up, and the popup closes when the keyboard hides. The constructor casts the context
 * to Activity, so it must be given one.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

/**
 * 添加关系
 */
public class MineRelationAddDialog extends BaseDialog {

    LinearLayout ll_relation;
    TextView tv_relation;
    EditText et_id;
    /**
     * Host activity, passed to SoftKeyBoardListener in initData.
     */
    Activity activity;
    /**
     * True while the soft keyboard is reported shown; only the keyboard callbacks in initData set
     * it.
     */
    boolean softkeyFlag;
    /**
     * Relation menu; it is null until first opened and is replaced by a new instance on each open.
     */
    private PopupWindow mPopupWindow;

    public MineRelationAddDialog(Context context) {
        super(context);
        // A context that is not an Activity makes this cast throw ClassCastException.
        this.activity=(Activity)context;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_minerelationadd;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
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
        ll_relation = (LinearLayout) getViewAndClick(R.id.ll_relation);
        tv_relation = (TextView) getView(R.id.tv_relation);
        et_id = (EditText) getView(R.id.et_id);

    }

    @Override
    protected void initData() {
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                softkeyFlag = true;
            }

            @Override
            public void keyBoardHide(int height) {
                softkeyFlag = false;
                // Hiding the keyboard also closes an open relation menu; the null check covers a
                // menu that was never opened.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_relation:
                // The menu opens only while the keyboard is hidden, so a tap here while typing
                // does nothing.
                if (!softkeyFlag) {
                    setPopupWindow();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The text is trimmed before the checks and before it is sent, so " 12345 "
                // becomes "12345".
                String content = et_id.getText().toString().trim();
                if (AppUtil.isEmpty(content)) {
                    MyToast.show(getContext(), "请输入TA的ID或手机号");
                    return;
                }
                // The input is compared with the values stored under "phone_" and "ACCOUNTS_ID" in
                // myShare; a match on either is rejected so the user cannot link to themselves.
                if (content.equals(MyApplication.getApp().myShare.getString("phone_"))
                        || content.equals(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
                    MyToast.show(getContext(), "不能与自己关联");
                    return;
                }
                String input = tv_relation.getText().toString().trim();
                // The code treats the label "选择" as no relation chosen yet.
                if (input.equals("选择")) {
                    MyToast.show(getContext(), "请选择关系");
                    return;
                }
                // Maps the visible label to the code sent in the JSON, e.g. "亲属" becomes "2" and
                // "其他" becomes "8"; a label matching none of the eight leaves an empty string.
                String relation = "";
                if (input.equals("朋友")) {
                    relation = "1";
                } else if (input.equals("亲属")) {
                    relation = "2";
                } else if (input.equals("同事")) {
                    relation = "3";
                } else if (input.equals("同学")) {
                    relation = "4";
                } else if (input.equals("战友")) {
                    relation = "5";
                } else if (input.equals("师生")) {
                    relation = "6";
                } else if (input.equals("同乡")) {
                    relation = "7";
                } else if (input.equals("其他")) {
                    relation = "8";
                }
                // The tag holds the keys id and relation, for example id "12345" with relation
                // "2".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", content);
                jsonObject.put("relation", relation);
                setTag(jsonObject.toJSONString());
                getListener().onDlgConfirm(this);
                dismiss();
                break;
        }
    }


    /**
     * 创建PopupWindow
     */
    private void setPopupWindow() {
        // 设置PopupWindow的View
        View contentView = getPopupWindowContentView();
        // The last argument makes the popup focusable; together with outside touchability and the
        // background below, a tap outside closes it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the content is measured at its
        // natural size.
        contentView.measure(0, 0);
        //设置PopupWindow 显示的位置
        mPopupWindow.showAsDropDown(ll_relation);
    }


    /*
     *
     * 设置PopupWindow的View
     */
    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_minerelation_dialog;
        View contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        // One listener serves all eight items: it closes the popup and copies the tapped item's
        // text into tv_relation, which confirm later maps to a code. The cast assumes each item is
        // a TextView.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                tv_relation.setText(((TextView) v).getText());
            }
        };
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item2).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item3).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item4).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item5).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item6).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item7).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item8).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // Only a press gets the keyboard check: isShouldHideInput decides from the focused view
        // and the touch whether to hide the keyboard before the press goes through normal Dialog
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
            ret = super.dispatchTouchEvent(ev);
        } else {

            // Other actions go to the window's view hierarchy first and fall back to the dialog's
            // onTouchEvent only if no view consumed them.
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return ret;
    }
}
