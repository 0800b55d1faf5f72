/*
 * Shows my invite link, the invite count and the points earned, and shares the link on a social
 * platform. BaseFragment runs onInitView, then initView, then initData, so the text views exist
 * before initView builds the link and before initData sends the request. A share-button tap opens
 * a ShareDialog. Its confirm callback maps the dialog's string tag to a platform and calls
 * shared(), which sends the same link built in initView.
 */
package com.fenredor.junmeishejiao.qiuyouquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.qiuyouquan.bean.InviteMore1;
import com.fenredor.junmeishejiao.retrofit.ApiService;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ShareDialog;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 邀请更多: my invite link (the install link carrying ACCOUNTS_ID, which EnterActivity stores as
 * InviterID on the invitee's device), how many friends it brought and the points they earned,
 * and a button that shares the link through ShareDialog.
 */
public class InviteMoreFragment extends BaseFragment {

    private TextView tvCount;
    private TextView tvMoney;
    private TextView tvLink;
    /**
     * Built once in initView and reused by shared(), so the shared URL is the one shown in tvLink.
     */
    private String link;

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_invitemore, container, false);
        tvCount = getView(view, R.id.tv_count);
        tvMoney = getView(view, R.id.tv_money);
        tvLink = getView(view, R.id.tv_link);
        // The returned view is not kept; only its clicks matter, and BaseFragment routes them to
        // onViewClick.
        getViewAndClick(view, R.id.btn_share);
        return view;
    }

    @Override
    public void initView() {
        // Account id appended to the base install URL. The same "ACCOUNTS_ID" value is sent to
        // getQiuYouMore in initData.
        link = ApiService.BASE_OPENINSTALL_URL + myShare.getString("ACCOUNTS_ID");
        tvLink.setText(link);
    }

    @Override
    public void initData() {
        // The request is bound to this fragment's lifecycle, and BaseObserver gets a cancelable
        // progress dialog from the host activity.
        ApiUtil.getApiService().getQiuYouMore(myShare.getString("ACCOUNTS_ID"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        InviteMore1 bean = JSON.parseObject(s, InviteMore1.class);
                        if (bean != null) {
                            // A null count shows as 0. For example, a count of 3 gives "已邀请逑友：3人",
                            // and the points line follows the same rule.
                            tvCount.setText("已邀请逑友：" + (bean.getFriendsCount() == null ? "0" : bean.getFriendsCount()) + "人");
                            tvMoney.setText("获得积分：" + (bean.getAddMoney() == null ? "0" : bean.getAddMoney()));
                        }
                    }
                });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // A new dialog is made on each tap. Its listener runs when the user picks a
                // platform, with the choice in the dialog's tag as a string.
                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // Same tag order as the dialog: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone, 5 Weibo.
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
                shareDialog.show();
                break;
        }
    }

    private void shared(SHARE_MEDIA shareMedia) {
        // The card carries the link, the app name as title, the share_logo thumbnail and a fixed
        // description.
        UMWeb web = new UMWeb(link);
        web.setTitle(getString(R.string.app_name));
        web.setThumb(new UMImage(context, R.mipmap.share_logo));
        web.setDescription("随时自逑12位心仪异性,总会有\nTA与你牵手!\n远离骗托陷阱，你的地盘你做主！");
        // Each outcome of the share shows one toast: success, error or cancel.
        new ShareAction(getActivity()).withMedia(web).setPlatform(shareMedia).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                MyToast.show(context, "分享成功了！");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // An error whose message contains "2008" gets the not-installed toast. A null
                // message, or any other message, gets the generic failure toast. Every error is
                // also logged.
                if (t.getMessage() != null && t.getMessage().contains("2008")) {
                    MyToast.show(context, "没有安装相应的应用");
                } else {
                    MyToast.show(context, "分享失败了！");
                }
                MyLog.e("分享失败: " + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                MyToast.show(context, "分享取消了！");
            }
        }).share();
    }
}
