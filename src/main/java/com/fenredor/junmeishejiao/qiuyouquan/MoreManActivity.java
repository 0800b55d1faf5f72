/*
 * Shows an invite web page and turns any navigation the page attempts into a share prompt.
 * onCreate configures and loads the WebView, then installs a client whose shouldOverrideUrlLoading
 * opens a ShareDialog. The tag of the confirmed dialog selects a platform, and shared() builds the
 * link card and starts the share through Umeng's ShareAction. A progress dialog and toasts report
 * progress and outcome. onActivityResult forwards results to UMShareAPI so the SDK sees results
 * from apps it launched for sharing.
 */
package com.fenredor.junmeishejiao.qiuyouquan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.ui.dialog.ShareDialog;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class MoreManActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.moreman);
        // The WebView is looked up under the id inviteBtn in the moreman layout.
        mWebView = (WebView) findViewById(R.id.inviteBtn);
        //启用支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置支持缩放
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.loadUrl("https://app.example/openinstall/qiuyouinvite.html");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Every navigation the page requests is intercepted here: the URL is only logged, a
            // fresh ShareDialog is shown, and returning true stops the WebView from loading it, so
            // the invite page stays on screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("dddddddddddd",url);
                // A new dialog is created on each intercepted navigation, so repeated taps can
                // stack dialogs.
                final ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.show();
                shareDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The tag is cast to String, and a switch on a null String throws
                        // NullPointerException, so the dialog must set a tag before it confirms. A
                        // tag other than 1 to 5 matches no case and shares nothing.
                        switch ((String) dlg.getTag()) {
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
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to UMShareAPI after the normal handling, so the share SDK can
        // finish shares it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        // Only sets the back icon; the layout itself is set in onCreate.
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {

        }
    }

    public void shared(SHARE_MEDIA share_media) {
        // The shared link carries the current account id as accountId, read from myShare under
        // ACCOUNTS_ID and concatenated without URL encoding. If getString returned null, string
        // concatenation would put the text null into the link.
        UMWeb web = new UMWeb("http://app.example/openinstall/index.html?accountId=" + myShare.getString("ACCOUNTS_ID"));
        web.setTitle("逑吧婚恋APP");//标题
        // The thumbnail comes from the app's share_logo mipmap resource, not from the page.
        web.setThumb(new UMImage(this, R.mipmap.share_logo));  //缩略图
        web.setDescription("随时自逑12位心仪异性,总会有\nTA与你牵手!\n远离骗托陷阱，你的地盘你做主！");//描述
        // onStart opens a progress dialog, and each ending callback (result, error or cancel)
        // closes it before showing its toast, so the dialog does not outlive the share.
        new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(new UMShareListener() {
                                                                                      @Override
                                                                                      public void onStart(SHARE_MEDIA platform) {
                                                                                          buildProgressDialog(true);
                                                                                      }

                                                                                      @Override
                                                                                      public void onResult(SHARE_MEDIA platform) {
                                                                                          cancelProgressDialog();
                                                                                          MyToast.show(context, "分享成功了！");
                                                                                      }

                                                                                      @Override
                                                                                      public void onError(SHARE_MEDIA platform, Throwable t) {
                                                                                          cancelProgressDialog();
                                                                                          // An error whose message contains 2008 gets the
                                                                                          // app-not-installed toast; any other error gets the
                                                                                          // generic failure toast. Both cases are logged with
                                                                                          // the message.
                                                                                          if (t.getMessage().contains("2008")) {
                                                                                              MyToast.show(context, "没有安装相应的应用");
                                                                                          } else {
                                                                                              MyToast.show(context, "分享失败了！");
                                                                                          }
                                                                                          MyLog.e("分享失败: " + t.getMessage());
                                                                                      }

                                                                                      @Override
                                                                                      public void onCancel(SHARE_MEDIA platform) {
                                                                                          cancelProgressDialog();
                                                                                          MyToast.show(context, "分享取消了！");
                                                                                      }
                                                                                  }

        ).share();
    }
}
