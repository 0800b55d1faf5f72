package com.fenredor.junmeishejiao.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.interf.IBaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.CameraUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyShare;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every screen's base. onCreate(Bundle) draws the header (a Toolbar holding a back icon, a
 * centred title and, once set, a right view) above a content frame, then calls
 * onCreate(Bundle, Intent) (where the screen sets its layout and binds), initView() and
 * initData(). onStartData() runs each time the screen comes back (onRestart).
 * The header views carry generated ids, so no layout id can collide with them.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements IBaseActivity, View.OnClickListener {

    protected Context context;
    protected Activity mContent;
    protected MyShare myShare;

    // Fields some screens use as their own.
    protected CameraUtil camera;
    protected boolean keyboardFlag;
    protected boolean isFromMineActivity;

    private Toolbar toolbar;
    private ImageView headerLeft;
    private TextView headerTitle;
    private View headerRight;
    private FrameLayout contentFrame;
    private Bundle extras;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContent = this;
        myShare = MyShare.get(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isStatusBar() && isTranslucentStatus()) {
            // The window draws under the status bar; a bar-high strip keeps the header below it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBar = new View(this);
            statusBar.setBackgroundColor(Color.WHITE);
            root.addView(statusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        }
        toolbar = new Toolbar(this);
        toolbar.setId(View.generateViewId());
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setContentInsetsAbsolute(0, 0);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2px(this, 48)));

        headerLeft = new ImageView(this);
        headerLeft.setId(View.generateViewId());
        int pad = AppUtil.dip2px(this, 12);
        headerLeft.setPadding(pad, pad, pad, pad);
        headerLeft.setVisibility(View.GONE);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        toolbar.addView(headerLeft, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        headerTitle = new TextView(this);
        headerTitle.setId(View.generateViewId());
        headerTitle.setTextColor(Color.parseColor("#333333"));
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        headerTitle.setSingleLine(true);
        toolbar.addView(headerTitle, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        contentFrame = new FrameLayout(this);
        contentFrame.setId(View.generateViewId());
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        if (isHintToobar()) {
            hideHeader();
        }

        onCreate(savedInstanceState, getIntent());
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onStartData();
    }

    /** The screen's layout goes into the content frame, below the header. */
    @Override
    public void setContentView(int layoutResID) {
        contentFrame.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
    }

    /** true hides the header from the start. */
    protected boolean isHintToobar() {
        return false;
    }

    /** false leaves the status bar to the screen's own layout. */
    protected boolean isStatusBar() {
        return true;
    }

    /** false keeps the system status bar (the screen colours it itself). */
    protected boolean isTranslucentStatus() {
        return true;
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : AppUtil.dip2px(this, 24);
    }

    public void setTitle(String title) {
        headerTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        headerTitle.setText(titleId);
    }

    /** Shows the back icon; a tap calls onLeftClick. */
    public void setHeaderLeft(int drawableId) {
        headerLeft.setImageResource(drawableId);
        headerLeft.setVisibility(View.VISIBLE);
    }

    /** Puts an icon (an ImageView) at the header's right; a tap calls onRightClick. */
    public void setHeaderRight(int drawableId) {
        ImageView iv = new ImageView(this);
        iv.setImageResource(drawableId);
        int pad = AppUtil.dip2px(this, 12);
        iv.setPadding(pad, pad, pad, pad);
        putHeaderRight(iv);
    }

    /** Puts a text (a TextView) at the header's right; a tap calls onRightClick. */
    public void setHeaderRightTxt(int stringId) {
        TextView tv = new TextView(this);
        tv.setText(stringId);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        int pad = AppUtil.dip2px(this, 12);
        tv.setPadding(pad, 0, pad, 0);
        putHeaderRight(tv);
    }

    private void putHeaderRight(View view) {
        if (headerRight != null) {
            toolbar.removeView(headerRight);
        }
        headerRight = view;
        view.setId(View.generateViewId());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        });
        toolbar.addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /** The view set by setHeaderRight / setHeaderRightTxt (a direct child of the Toolbar). */
    public View getHeaderRight() {
        return headerRight;
    }

    public void hideHeader() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onViewClick(View v) {
    }

    /** A screen may pass itself as a view's click listener: its taps go to onViewClick. */
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    @Override
    public void onStartData() {
    }

    /** Called back by CameraUtil with the file of a taken or picked picture. */
    public void onCameraTakeSuccess(String path) {
    }

    public void onCameraPickSuccess(String path) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /** Finds the view and sends its taps to onViewClick. */
    public <T extends View> T getViewAndClick(View parent, int id) {
        T view = getView(parent, id);
        view.setOnClickListener(this);
        return view;
    }

    /** The starting Intent's extras, or the Bundle under "TAG_BUNDLE" (an empty Bundle when there are none); the same one each call. */
    public Bundle getBundle() {
        if (extras == null) {
            extras = getIntent().getExtras();
            // The image viewer is started by the post lists with its data nested under "TAG_BUNDLE".
            if (extras != null && extras.getBundle("TAG_BUNDLE") != null) {
                extras = extras.getBundle("TAG_BUNDLE");
            }
            if (extras == null) {
                extras = new Bundle();
            }
        }
        return extras;
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public Dialog buildProgressDialog(boolean cancelable) {
        return buildProgressDialog(cancelable, "加载中...");
    }

    /** A new, not yet shown, progress dialog; cancelProgressDialog dismisses the latest one. */
    public Dialog buildProgressDialog(boolean cancelable, String msg) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = dialog;
        return dialog;
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requests run on the io scheduler, answers arrive on the main thread, and the subscription
     * ends with this screen's lifecycle.
     */
    @SuppressWarnings("unchecked")
    public <T> ObservableTransformer<T, T> compose(final LifecycleTransformer lifecycle) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycle);
            }
        };
    }

    public MyApplication getApp() {
        return MyApplication.getApp();
    }

    /** Education code as text (see AppUtil.getEducation). */
    public static String getEducation(int code) {
        return AppUtil.getEducation(code);
    }
}
