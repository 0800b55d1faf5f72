/*
 * Shows a swipeable full-screen gallery of images passed in through the launch bundle, with a page
 * counter, dot indicators and an optional praise button. onCreate inflates and binds the layout,
 * initView looks up the pager and dot container, and initData builds one PhotoView and one dot per
 * image before updateUI attaches them to the pager. Page changes update the counter and dots, and
 * a tap on an image closes the screen. The praise button runs only for a logged-in user. Each tap
 * sends a praise or unpraise request for an activity or a post, depending on the parsed JSON, and
 * a successful reply updates that JSON in place and raises an app-wide refresh flag.
 */
package com.fenredor.junmeishejiao.ui.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.image.view.PhotoView;
import com.fenredor.junmeishejiao.ui.image.view.PhotoViewAttacher;
import com.fenredor.junmeishejiao.ui.image.view.ViewPagerAdapter;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for page changes, photo taps, view taps and long presses.
 * initView registers it on the pager, and initData registers it on every PhotoView.
 */
public class ImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, View.OnLongClickListener, PhotoViewAttacher.OnViewTapListener {
    private ViewPagerAdapter adapter;
    /**
     * Bundle key for the parcelable list of ImageInfo; if it is missing, initData finishes the
     * activity at once.
     */
    public static final String TAG_DATA = "TAG_DATA";
    /**
     * Bundle key for the start position; it is read with getInt, so it defaults to 0 when absent.
     */
    public static final String TAG_INDEX = "TAG_INDEX";
    public static final String TAG_TITLE = "TAG_TITLE";
    /**
     * Bundle key for an optional JSON string whose id, praiseCount, praiseStatus and type_act
     * fields drive the praise button.
     */
    public static final String TAG_DATAS = "TAG_DATAS";
    private ViewPager vPager;
    private TextView tv_num;
    /**
     * Bottom bar, made visible again whenever the soft keyboard hides.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    private LinearLayout llyPoint;
    /**
     * datas and views run in parallel: views holds one PhotoView per ImageInfo in the same order,
     * so a pager position indexes both.
     */
    private List<ImageInfo> datas;
    private List<View> views;
    /**
     * Current page, first taken from TAG_INDEX and then kept up to date by onPageSelected.
     */
    private int index;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    /**
     * Praise state parsed from TAG_DATAS; it stays null when that key is missing, which makes the
     * praise button do nothing. It is updated in place after each successful call, so the next tap
     * sends the opposite request.
     */
    private JSONObject json;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_image);
        // Binding must follow setContentView so ll_bottom and tvZan resolve against the inflated
        // layout and the @OnClick handler is wired.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        hideHeader();
        // initData uses vPager and llyPoint, so these lookups must already be done when it runs.
        vPager = getView(R.id.image_vPager);
        llyPoint = getView(R.id.image_llyPoint);
        vPager.addOnPageChangeListener(this);
        tv_num = getView(R.id.tv_num);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // The null check keeps the keyboard callback from failing if the bound bar is
                // absent.
                if (ll_bottom != null) {
                    ll_bottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
        // Without the image list there is nothing to show, so the screen closes instead of
        // building an empty pager.
        if (bundle == null || !bundle.containsKey(TAG_DATA)) {
            finish();
        } else {
            if (bundle.containsKey(TAG_DATAS)) {
                // fastjson's getIntValue yields 0 for a missing key, so an absent praiseCount
                // shows "(0)" and an absent praiseStatus keeps the default unchecked icon.
                json = JSON.parseObject(bundle.getString(TAG_DATAS));
                tvZan.setText("(" + json.getIntValue("praiseCount") + ")");
                if (json.getIntValue("praiseStatus") == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.adapter_home_zan_check);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvZan.setCompoundDrawables(drawable, null, null, null);
                }
            }
            datas = bundle.getParcelableArrayList(TAG_DATA);
            index = bundle.getInt(TAG_INDEX);
            // Clears any earlier dots so a repeated initData does not stack a second set.
            llyPoint.removeAllViews();
            views = new ArrayList<>();
            int i = 0;
            PhotoView vItem;
            ImageView vPoint;
            // Each dot is 8dp square, converted to pixels, and spaced by the normal margin on its
            // left.
            int pointWidth = AppUtil.dip2px(context, 8);
            int margin = getResources().getDimensionPixelSize(R.dimen.margin_normal);
            // The image source is picked in this order: a nonzero drawable id, then a non-empty
            // local path, then the URL. An item with drawId 0 and an empty path is loaded from its
            // URL.
            for (ImageInfo item : datas) {
                vItem = new PhotoView(context);
                if (item.getDrawId() != 0) {
                    vItem.setImageResource(item.getDrawId());
                } else {
                    if (AppUtil.isNoEmpty(item.getPath())) {
                        ComUtil.displayImage(context, vItem, item.getPath());
                    } else {
                        ComUtil.displayImage(context, vItem, item.getUrl());
                    }
                }
                vItem.setOnViewTapListener(this);
                vItem.setOnPhotoTapListener(this);
                vItem.setOnLongClickListener(this);
                views.add(vItem);
                vPoint = new ImageView(context);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(pointWidth, pointWidth);
                llp.leftMargin = margin;
                vPoint.setLayoutParams(llp);
                vPoint.setImageResource(R.drawable.btn_circle_selector);
                // Only the dot matching the start index begins selected; with index 2 and four
                // images, the third dot is highlighted.
                if (i == index) {
                    vPoint.setSelected(true);
                }
                llyPoint.addView(vPoint);
                i++;
            }
            updateUI();
        }
    }

    /**
     * The first call creates the adapter and may jump to the start page; later calls only hand the
     * rebuilt view list to the existing adapter.
     */
    public void updateUI() {
        tv_num.setText("1/" + datas.size());
        if (adapter == null) {
            adapter = new ViewPagerAdapter(views);
            vPager.setAdapter(adapter);
            // Index 0 is the pager's default, so it needs no jump, and an index past the end is
            // ignored. With three images, index 3 is skipped and the pager stays on the first
            // image.
            if (index > 0 && index < datas.size()) {
                vPager.setCurrentItem(index);
            }
        } else
            adapter.refresh(views);
        llyPoint.setVisibility(datas.size() > 1 ? View.VISIBLE : View.GONE);
        llyPoint.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_zan, R.id.tv_num})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zan://点赞
                // isRegister runs first; when there is no token it shows a login or account dialog
                // and returns true, so no praise request is sent.
                if (!isRegister() && json != null) {
                    // type_act equal to 1 selects the activity endpoints; any other value, or no
                    // type_act key, selects the post endpoints.
                    if (json.containsKey("type_act") && json.getIntValue("type_act") == 1) {//活动点赞
                        if (json != null && json.getIntValue("praiseStatus") == 1) {//取消点赞
                            // The count shown is the stored praiseCount minus one (5 becomes
                            // "(4)"); json is updated so the next tap toggles back.
                            ApiUtil.getApiService().deletePraiseActivity(myShare.getString("TOKEN"), "" + json.getInteger("id"))
                                    .compose(compose(this.<String>bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        // Runs only when the server reports success, so the stored
                                        // count and icon change only after the request went
                                        // through.
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, msg);
                                            json.put("praiseCount", json.getIntValue("praiseCount") - 1);
                                            json.put("praiseStatus", 0);
                                            tvZan.setText("(" + json.getIntValue("praiseCount") + ")");
                                            Drawable drawable = getResources().getDrawable(R.drawable.adapter_home_zan);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            tvZan.setCompoundDrawables(drawable, null, null, null);
                                            // Marks that data changed so a screen reading the
                                            // app's "refresh" value can reload.
                                            setBackRefreshData();
                                        }
                                    });

                        } else {//点赞
                            // The count shown is the stored praiseCount plus one, e.g. 5 becomes
                            // "(6)".
                            ApiUtil.getApiService().praiseActivity(myShare.getString("TOKEN"), "" + json.getInteger("id"))
                                    .compose(compose(this.<String>bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, msg);
                                            json.put("praiseCount", json.getIntValue("praiseCount") + 1);
                                            json.put("praiseStatus", 1);
                                            tvZan.setText("(" + json.getIntValue("praiseCount") + ")");
                                            Drawable drawable = getResources().getDrawable(R.drawable.adapter_home_zan_check);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            tvZan.setCompoundDrawables(drawable, null, null, null);
                                            setBackRefreshData();
                                        }
                                    });
                        }
                    } else {//帖子点赞
                        // Post praise mirrors the activity branch: the same toggling on
                        // praiseStatus, with the post endpoints.
                        if (json != null && json.getIntValue("praiseStatus") == 1) {//取消点赞
                            // Sends the saved token and the JSON id as a string; a missing id
                            // becomes the text "null".
                            ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"), "" + json.getInteger("id"))
                                    .compose(compose(this.<String>bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, msg);
                                            json.put("praiseCount", json.getIntValue("praiseCount") - 1);
                                            json.put("praiseStatus", 0);
                                            tvZan.setText("(" + json.getIntValue("praiseCount") + ")");
                                            Drawable drawable = getResources().getDrawable(R.drawable.adapter_home_zan);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            tvZan.setCompoundDrawables(drawable, null, null, null);
                                            setBackRefreshData();
                                        }
                                    });

                        } else {//点赞
                            // Praises the post. On success the count rises by one and the checked
                            // icon is shown; for example, 5 becomes "(6)".
                            ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"), "" + json.getInteger("id"))
                                    .compose(compose(this.<String>bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, msg);
                                            json.put("praiseCount", json.getIntValue("praiseCount") + 1);
                                            json.put("praiseStatus", 1);
                                            tvZan.setText("(" + json.getIntValue("praiseCount") + ")");
                                            Drawable drawable = getResources().getDrawable(R.drawable.adapter_home_zan_check);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            tvZan.setCompoundDrawables(drawable, null, null, null);
                                            setBackRefreshData();
                                        }
                                    });
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Called after each successful praise change; it stores true under "refresh" in the
     * application-level value store.
     */
    private void setBackRefreshData() {//返回刷新
        getApp().putValue("refresh", true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so position 0 of five images shows "1/5".
        tv_num.setText(position + 1 + "/" + datas.size());
        index = position;
        int size = llyPoint.getChildCount();
        // Selects the dot whose position matches the new page and deselects every other dot.
        for (int i = 0; i < size; i++) {
            llyPoint.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        //点击了PhotoView,将触发该事件
        MyLog.e(getClass(), "onPhotoTap");
        // A tap on the image itself closes the viewer.
        finish();
    }

    @Override
    public void onOutsidePhotoTap() {
        //点击了图片外部，将触发改事件
        MyLog.e(getClass(), "onOutsidePhotoTap");
    }

    /**
     * Returns true when no TOKEN is saved, meaning the action must stop. With no member_Id either,
     * it shows the register/login hint; otherwise it shows an account dialog, first asking the
     * server when an ACCOUNTS_ID is saved.
     */
    private boolean isRegister() {
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                showHintDialog(context);
            } else {
                if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {//看看账户是否过期
                    //获取用户是否实名认证
                    ApiUtil.getApiService().getMainAccountByAccountId(MyApplication.getApp().myShare.getString("ACCOUNTS_ID")).compose(compose(this.<String>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                                // A non-empty response opens the dialog with false, marked as
                                // expired in the comments; an empty response opens it with true,
                                // marked as not verified.
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    if (AppUtil.isNoEmpty(s)) {
                                        showOpenAccountsDialog(false);//过期
                                    } else {
                                        showOpenAccountsDialog(true);//没实名
                                    }
                                }

                                @Override
                                public void onHandleError(int code, String message) {
                                    // A failed lookup opens the dialog in the same mode as a
                                    // non-empty response.
                                    showOpenAccountsDialog(false);
                                }
                            });
                } else {
                    showOpenAccountsDialog(true);//没实名
                }
            }
            // Returns true at once, even while the account lookup is still running; its dialog
            // appears later.
            return true;
        } else {
            return false;
        }
    }

    /**
     * isMainAccounts is passed straight to the dialog. Its confirm tag chooses the follow-up: "A"
     * and "B" save the login type and open authentication, and any other tag only dismisses the
     * dialog.
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) {
        final OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String type = (String) dlg.getTag();
                // The new_account flag is set on every confirm, before the tag is checked.
                getApp().putValue("new_account", true);//常见新账户
                if (type.equals("A")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");//专属本人
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else if (type.equals("B")) {//企业认证
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "B");//专属企业用户
                    myShare.putString("FourthlyFragment", "2");//表示开通账户
                    startAct(AuthenticationActivity.class, bundle);
                } else {//过期续费
                    openAccountDialog.dismiss();
                }
            }
        });
        openAccountDialog.show();
    }

    /**
     * Static so other screens can show the same prompt with their own context. Tag "1" opens
     * registration, tag "0" opens login, and any other tag, such as cancel, starts nothing.
     */
    public static void showHintDialog(final Context context) {
        RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                if (dlg.getTag().equals("1")) {//注册
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (dlg.getTag().equals("0")) {//登录
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean onLongClick(View view) {
        MyLog.e(getClass(), "onLongClick");
        // Returning false leaves the long press unconsumed, so normal touch handling goes on.
        return false;
    }


    /**
     * Request code 2002, matched against requestCode in onRequestPermissionsResult.
     */
    private final int WRITE_EXTERNAL_STORAGE=2002;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE:
                // The current permission state is checked again instead of reading grantResults,
                // and the user is told either to enable storage in settings or to save the image
                // again.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    MyToast.show(context,"您没有文件存储权限，请去权限管理中心开启");
                }else {
                    MyToast.show(context,"获取权限成功，请重新保存图片");
                }
            default:break;
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        MyLog.e(getClass(), "onViewTap");
        // A tap anywhere on the PhotoView also closes the viewer, just as onPhotoTap does.
        finish();
    }

}
