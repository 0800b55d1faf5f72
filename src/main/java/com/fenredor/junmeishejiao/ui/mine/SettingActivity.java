/*
 * Runs the settings screen: it shows and clears the image-cache size, opens the account, blacklist
 * and about screens, shares an app link through the social share SDK, and logs the user out.
 * Account and blacklist taps first go through isRegisterAccounts, which can show an open-account
 * dialog instead of navigating. Logout takes one of two paths, chosen by whether ACCOUNTS_ID is
 * stored in myShare. Both paths end by wiping myShare except the device token, resetting app state
 * and opening EnterActivity. myShare is the store every branch reads from and writes to.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.dialog.ShareDialog;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.AboutActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.AccountSettingActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.BlackListActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.GlideCacheUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.UTrack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SettingActivity extends BaseActivity {
    /**
     * All views are bound by ButterKnife in onCreate, so they stay null until that bind runs;
     * initData reads tvCache and relies on it.
     */
    @BindView(R.id.ll_blacklist)    LinearLayout llBlacklist;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    /**
     * Holds the device token only during logout, so it can be written back after myShare.clear();
     * each logout success path reassigns it.
     */
    private String deviceToken;

    @Override
    public void initView() {
        setTitle("设置");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        // The cache label is set once here and is refreshed again only after a clear pass that
        // brings the size to zero.
        tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
    }

    /**
     * One handler serves all six bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.ll_blacklist,R.id.ll_clear,R.id.tv_logout,R.id.ll_about,R.id.ll_account,R.id.ll_share})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account:
                // A true result means isRegisterAccounts has already shown the dialog, or started
                // the request that will show it, so navigation is skipped.
                if (!isRegisterAccounts()) {
                    startAct(AccountSettingActivity.class);
                }
                break;
            case R.id.ll_share:
                final ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {

                        // The share dialog's tag picks the platform: "1" to "5" map in order to
                        // WeChat, WeChat Moments, QQ, Qzone and Sina, and any other tag shares
                        // nothing.
                        String tag=(String)dlg.getTag();
                        switch (tag){
                            case "1":
                                shared(SHARE_MEDIA.WEIXIN);
                                break;
                            case "2":
                                shared(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case "3":
                                shared(SHARE_MEDIA.QQ);
                                break;
                            case "4":
                                shared(SHARE_MEDIA.QZONE);
                                break;
                            case "5":
                                shared(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                });
                shareDialog.show();
                break;
            case R.id.ll_blacklist:
                if (!isRegisterAccounts()) {
                    startAct(BlackListActivity.class);
                }
                break;
            case R.id.ll_clear:
                // Clearing is retried when the cache is not empty right after the first pass
                GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                // At most three clear passes run; only the first two are followed by a getSizes
                // check. When a check reads zero, the label is refreshed and a toast shows; after
                // the third pass neither happens.
                if ( 0 == GlideCacheUtil.getInstance().getSizes(this)) {
                    tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
                    MyToast.show(context, "清理完成");
                }else {
                    GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                    if(0 == GlideCacheUtil.getInstance().getSizes(this)) {
                        tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
                        MyToast.show(context, "清理完成");
                    }else {
                        GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                    }
                }
                break;
            case R.id.ll_about:
                startAct(AboutActivity.class);
                break;
            case R.id.tv_logout:
                // The logout branches below run only after the user confirms in this dialog.
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定要退出登录吗？");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // With an empty ACCOUNTS_ID, logout is a server call carrying the stored
                        // device token. Otherwise the IM session is ended and the push alias keyed
                        // by ACCOUNTS_ID is removed, and the server logout call is not made.
                        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                            ApiUtil.getApiService()
                                    .logout(myShare.getString("deviceToken"))
                                    .compose(compose(SettingActivity.this.<String>bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(SettingActivity.this.context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {

                                            // The token is read before clear() and put back
                                            // afterwards, so it outlives logout while every other
                                            // stored value is dropped.
                                            deviceToken=myShare.getString("deviceToken");

                                            myShare.clear();

                                            myShare.putString("deviceToken",deviceToken);
                                            // App-level state is reset before EnterActivity
                                            // starts; the other logout branch runs the same
                                            // sequence.
                                            getApp().clear();
                                            getApp().removeAct();
                                            startAct(EnterActivity.class);
                                        }

                                        @Override
                                        public void onHandleError(int code, String message) {
                                            // On failure only the base handling runs, so nothing
                                            // is cleared and the user stays on this screen.
                                            super.onHandleError(code, message);
                                        }
                                    });
                        }else {
                            // If the IM logout fails, no stored data is touched and the user is
                            // asked to retry, so the session stays intact here.
                            TIMManager.getInstance().logout(new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    MyLog.e("环信退出失败: " + i + " " + s);
                                    MyToast.show(context, "退出登录失败，请重试");
                                }

                                @Override
                                public void onSuccess() {
                                    MyLog.e("环信退出成功");
                                    // ACCOUNTS_ID is still present because clear() has not yet
                                    // run. onMessage performs the reset whatever isSuccess is, so
                                    // a failed alias removal still completes the logout.
                                    getApp().getPushAgent().removeAlias(myShare.getString("ACCOUNTS_ID"), "alias_type", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {

                                            deviceToken=myShare.getString("deviceToken");

                                            myShare.clear();

                                            myShare.putString("deviceToken",deviceToken);
                                            getApp().clear();
                                            getApp().removeAct();
                                            startAct(EnterActivity.class);
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Builds a web-link share with a fixed title, thumbnail and description and sends it to the
     * given platform. The progress dialog opened in onStart is closed by whichever of the result,
     * error or cancel callbacks fires.
     */
    public void shared(SHARE_MEDIA share_media){
        UMWeb web = new UMWeb("https://share.example/shareAndroid/index.html");
        web.setTitle("逑吧婚恋APP");
        web.setThumb(new UMImage(this, R.mipmap.share_logo));
        web.setDescription("随时自逑12位心仪异性,总会有\nTA与你牵手!\n远离骗托陷阱，你的地盘你做主！");
        new ShareAction(SettingActivity.this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        SettingActivity.this.buildProgressDialog(true);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        SettingActivity.this.cancelProgressDialog();
                        MyToast.show(context,"分享成功了！");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        SettingActivity.this.cancelProgressDialog();
                        // An error whose message contains "2008" gets its own toast instead of the
                        // generic failure toast; the raw message is logged in both cases.
                        if (throwable.getMessage().contains("2008")){
                            MyToast.show(context, "没有安装相应的应用");
                        }else{
                            MyToast.show(context,"分享失败了！");
                        }
                        MyLog.e("分享失败: " + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        SettingActivity.this.cancelProgressDialog();
                        MyToast.show(context,"分享取消了！");
                    }
                }).share();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, because binding looks up each field's
        // view by id in it.
        setContentView(R.layout.act_setting);
        ButterKnife.bind(this);
    }

    // Returns true and shows the open-account dialog when there is no token but a member id
    public boolean isRegisterAccounts() {
        boolean result;
        // A true result needs an empty TOKEN and a non-empty member_Id. Example: TOKEN "",
        // member_Id "123", ACCOUNTS_ID "" shows the dialog with true at once and returns true.
        // With ACCOUNTS_ID set, the lookup runs asynchronously and true is returned before its
        // response arrives.
        if (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
            if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
                ApiUtil.getApiService()
                        .getMainAccountByAccountId(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))
                        .compose(compose(this.<String>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {

                                // A non-empty response or any error opens the dialog with false,
                                // and an empty response opens it with true.
                                if (AppUtil.isNoEmpty(s)) {

                                    showOpenAccountsDialog(false);
                                } else {
                                    showOpenAccountsDialog(true);
                                }
                            }

                            @Override
                            public void onHandleError(int code, String message) {
                                showOpenAccountsDialog(false);
                            }
                        });
            } else {
                showOpenAccountsDialog(true);
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private void showOpenAccountsDialog(boolean isMainAccounts) {
        // isMainAccounts is only passed through to the dialog; this method does not branch on it.
        final OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context,isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();
                // The new_account flag is set for every tag, including the path that only
                // dismisses the dialog.
                getApp().putValue("new_account", true);
                // "A" and "B" differ only in the LOGIN_TYPE_ value stored. Both set
                // FourthlyFragment to "2" and start AuthenticationActivity with an empty bundle.
                if(tag.equals("A")){
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment","2");
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")){
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "B");
                    myShare.putString("FourthlyFragment","2");
                    startAct(AuthenticationActivity.class, bundle);
                }else {
                    // Any other tag just closes the dialog without navigating.
                    openAccountDialog.dismiss();
                }
            }
        });
        openAccountDialog.show();
    }

}
