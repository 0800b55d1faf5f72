package com.fenredor.junmeishejiao.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Base of the app's dialogs. On first show it sets initLayoutId() as content, then runs
 * initWindow(), initView() and initData(). A dialog hands its result to the listener through its
 * tag: it calls setTag(...) and then getListener().onDlgConfirm(this).
 */
public abstract class BaseDialog extends Dialog {

    public interface IConfirmListener {
        void onDlgConfirm(BaseDialog dlg);
    }

    private final boolean noDim;
    private IConfirmListener listener;
    private Object tag;

    private final View.OnClickListener clickRouter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    public BaseDialog(Context context) {
        this(context, false);
    }

    /** noDim true keeps the screen behind undimmed. */
    public BaseDialog(Context context, boolean noDim) {
        super(context);
        this.noDim = noDim;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(initLayoutId());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (noDim) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        initWindow();
        initView();
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initWindow();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onViewClick(View v);

    /** Sets the window's size and where it sits, e.g. (MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM). */
    protected void windowDeploy(int width, int height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    /** Finds the view and sends its taps to onViewClick. */
    protected <T extends View> T getViewAndClick(int id) {
        T view = getView(id);
        view.setOnClickListener(clickRouter);
        return view;
    }

    protected void setOnClickListener(int id) {
        getViewAndClick(id);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setListener(IConfirmListener listener) {
        this.listener = listener;
    }

    protected IConfirmListener getListener() {
        return listener;
    }

    /** True when the touch is outside the focused text field, so the keyboard may be hidden. */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }
}
