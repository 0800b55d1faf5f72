/*
 * Shows the answers that one account gave, for an account identified by the "accountId" string in
 * the screen's bundle, which also supplies "title" and "headPic". initView sets up the header,
 * with a rounded avatar on the right, and a static list. initData fetches the answers, and the
 * first button row appears only when some come back. The two buttons either ignore the answers
 * after a confirmation dialog or follow the account at once. Either success swaps in the second
 * button row with one of its buttons hidden. Tapping the avatar, or confirming the follow-success
 * dialog, opens AccountDetails1Activity with the same accountId.
 */
package com.fenredor.junmeishejiao.ui.mine.minefollow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.Issue2Adapter;
import com.fenredor.junmeishejiao.bean.AnswerIssueBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class IssueActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_confirm_1)
    Button btnConfirm1;
    @BindView(R.id.btn_cancel_1)
    Button btnCancel1;
    /**
     * First row of actions, holding btnCancel and btnConfirm; it stays GONE until answers load.
     */
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    /**
     * Second row, shown after an ignore or follow succeeds; which of its two buttons remains
     * visible records the outcome.
     */
    @BindView(R.id.ll_btn_1)
    LinearLayout llBtn1;

    private Issue2Adapter issueAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Parsed answers from the last successful fetch; they are handed to issueAdapter as-is.
     */
    private List<AnswerIssueBean> list;

    @Override
    public void initView() {
        // Each value read from getBundle() comes from the launching screen, so a missing key
        // yields a null title, image path or accountId.
        setTitle(getBundle().getString("title"));
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.default_1);

        // The cast assumes the right header view set above is an ImageView.
        ImageView iv = (ImageView) getHeaderRight();

        // Forces a square x60 by x60 slot with an x23 right margin, pinned right in the Toolbar,
        // so the avatar keeps a fixed size whatever the header default is.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x60), getResources().getDimensionPixelSize(R.dimen.x60));
        lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.x23), 0);
        lp.gravity = Gravity.RIGHT;
        iv.setLayoutParams(lp);
        iv.setPadding(0, 0, 0, 0);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The stored headPic path is appended to a fixed base address, centre-cropped, then given
        // rounded corners on all four sides.
        Glide
                .with(iv.getContext())
                .load("https://www.host.example/files/" + getBundle().getString("headPic"))
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(iv);
        rlList.setLayoutManager(new LinearLayoutManager(context));
        issueAdapter = new Issue2Adapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(issueAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Refresh and load-more are both off because initData fetches the whole answer list in one
        // call.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
        llBtn.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        ApiUtil.getApiService().getAccountQuestionAnswer(getBundle().getString("accountId"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // An empty response leaves llBtn hidden and only shows a toast, so no
                        // action can be taken without answers.
                        if (AppUtil.isNoEmpty(s)) {
                            llBtn.setVisibility(View.VISIBLE);
                            list = JSONArray.parseArray(s, AnswerIssueBean.class);
                            issueAdapter.setDataList(list);
                        } else {
                            MyToast.show(context, "暂无回答");
                        }
                    }
                });
    }

    /**
     * Only the two first-row buttons are routed here; the second-row buttons have no handler in
     * this class.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定要忽略吗?").setBtnGone(false, true).setBtnConfirm("忽略");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The status update is sent only after the user confirms in the dialog.
                        ApiUtil.getApiService().updateAnswerStatus(getBundle().getString("accountId"))
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        // After ignoring, the second row shows only btnCancel1,
                                        // because btnConfirm1 is hidden.
                                        llBtn.setVisibility(View.GONE);
                                        llBtn1.setVisibility(View.VISIBLE);
                                        btnConfirm1.setVisibility(View.GONE);
                                    }
                                });
                    }
                });
                dialog.show();
                break;
            case R.id.btn_confirm:
                // Following needs no confirmation; the dialog appears only after the server
                // reports success.
                ApiUtil.getApiService().careAccount(getBundle().getString("accountId"))
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "关注成功，快去看看TA是否也关注了你！");
                                dialog.setListener(new BaseDialog.IConfirmListener() {
                                    @Override
                                    public void onDlgConfirm(BaseDialog dlg) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("accountId", getBundle().getString("accountId"));
                                        startAct(AccountDetails1Activity.class, bundle);
                                    }
                                });
                                dialog.show();
                                // Mirrors the ignore branch: the second row is left showing only
                                // btnConfirm1.
                                llBtn.setVisibility(View.GONE);
                                llBtn1.setVisibility(View.VISIBLE);
                                btnCancel1.setVisibility(View.GONE);
                            }
                        });
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("accountId", getBundle().getString("accountId"));
        startAct(AccountDetails1Activity.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // ButterKnife.bind must run after setContentView, because the bound views are looked up in
        // the inflated layout.
        setContentView(R.layout.act_issue);
        ButterKnife.bind(this);
    }
}
