/*
 * Builds the "mine" tab from stored login keys and server replies. getData shows or hides entries
 * by what myShare holds, then fetches account detail, permission dictionary and audit status
 * together to fill the name, IDs, level stars, avatar and badges. When an account id is stored, it
 * chains getAccountIdAuditInfo and then moneyByAccountId, which set the verification icons, audit
 * banners and balance. onViewClick sends most entries through isAuditor, or opens the account list
 * with OpenList when nothing is logged in. A switch runs OpenList or the convert button, then
 * getAccount, which stores the new session, moves the IM login and push alias, and ends in
 * goToNext or initData, both of which reload through getData.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.AccountBean;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.qiuyouquan.QiuYouQuanActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ConvertDialog;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.login.Authentication2Activity;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.ServiceItemActivity;
import com.fenredor.junmeishejiao.ui.mine.ContactKefuActivity;
import com.fenredor.junmeishejiao.ui.mine.FinanceActivity;
import com.fenredor.junmeishejiao.ui.mine.MineActionActivity;
import com.fenredor.junmeishejiao.ui.mine.MineCollectActivity;
import com.fenredor.junmeishejiao.ui.mine.MineDataActivity;
import com.fenredor.junmeishejiao.ui.mine.MineDataBActivity;
import com.fenredor.junmeishejiao.ui.mine.MineFollowActivity;
import com.fenredor.junmeishejiao.ui.mine.MineFollowBActivity;
import com.fenredor.junmeishejiao.ui.mine.MineFootprintActivity;
import com.fenredor.junmeishejiao.ui.mine.MineForumActivity;
import com.fenredor.junmeishejiao.ui.mine.MineIssueSetActivity;
import com.fenredor.junmeishejiao.ui.mine.MineRecommendActivity;
import com.fenredor.junmeishejiao.ui.mine.MineRelationBActivity;
import com.fenredor.junmeishejiao.ui.mine.SeeMineActivity;
import com.fenredor.junmeishejiao.ui.mine.SeeVerifyActiviy;
import com.fenredor.junmeishejiao.ui.mine.SettingActivity;
import com.fenredor.junmeishejiao.ui.mine.minerelation.MineRelationAActivity;
import com.fenredor.junmeishejiao.ui.mine.minerelation.MineRelationB_3Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.UTrack;
import com.umeng.socialize.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.List;

/**
 * Fragment whose whole view state is rebuilt each time getData runs; the fields below carry values
 * between the asynchronous callbacks and the click handler.
 */
public class FourthlyFragment extends BaseFragment {
    public static final String TAG = "FourthlyFragment";
    /**
     * Holds the ButterKnife binding made in onInitView and released in onDestroyView; the bound
     * views are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_opened)
    TextView tvOpened;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_accounts)
    TextView tvAccounts;
    @BindView(R.id.tv_followCount)
    TextView tvFollowCount;
    @BindView(R.id.tv_praiseCount)
    TextView tvPraiseCount;
    @BindView(R.id.tv_minedata)
    ImageView tvMinedata;
    @BindView(R.id.tv_states)
    TextView tvStates;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.ll_finance)
    LinearLayout llFinance;
    @BindView(R.id.ll_action)
    LinearLayout llAction;
    @BindView(R.id.ll_forum)
    LinearLayout llForum;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_footprint)
    LinearLayout llFootprint;
    /**
     * Team badge, shown only when the member's teamPicStatus contains 2 once getAccountIdAuditInfo
     * sees audit status 2.
     */
    @BindView(R.id.ll_isTeam)
    LinearLayout ll_isTeam;
    /**
     * VIP badge, shown only when the account detail's isVip contains the character 2.
     */
    @BindView(R.id.ll_isVip)
    LinearLayout ll_isVip;
    @BindView(R.id.ll_seemine)
    LinearLayout llSeemine;
    @BindView(R.id.ll_qiuyou)
    LinearLayout ll_qiuyou;
    @BindView(R.id.ll_issue)
    LinearLayout llIssue;
    /**
     * Star container, emptied and refilled with one image per account level on every successful
     * getData.
     */
    @BindView(R.id.ll_addDiamond)
    LinearLayout ll_addDiamond;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_relation)
    LinearLayout llRelation;
    @BindView(R.id.iv_convert)
    ImageView ivConvert;
    /**
     * Visible only while an ACCOUNTS_ID is stored, checked at the start of each getData.
     */
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    /**
     * Label text depends on the login type: B gets one wording, every other type the other.
     */
    @BindView(R.id.tv_Li)
    TextView tvLi;
    /**
     * First of seven verification icons; each is swapped to its filled drawable only when its
     * matching field is present or its status is 2.
     */
    @BindView(R.id.iv_data1)
    ImageView ivData1;
    @BindView(R.id.iv_data2)
    ImageView ivData2;
    @BindView(R.id.iv_data3)
    ImageView ivData3;
    @BindView(R.id.iv_data4)
    ImageView ivData4;
    @BindView(R.id.iv_data5)
    ImageView ivData5;
    @BindView(R.id.iv_data6)
    ImageView ivData6;
    @BindView(R.id.iv_data7)
    ImageView ivData7;
    /**
     * Under-review banner, shown only for audit status 1.
     */
    @BindView(R.id.ll_audit_2)
    LinearLayout llAudit2;
    /**
     * Not-opened or rejected banner: shown when no TOKEN is stored or audit status is 3, and
     * hidden for status 1 and 2.
     */
    @BindView(R.id.fl_audit_1)
    FrameLayout flAudit1;
    /**
     * Hint text of flAudit1, rewritten for audit status 3.
     */
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    /**
     * Balance formatted to two decimals, filled for every account type.
     */
    @BindView(R.id.tv_money_a)
    TextView tvMoneyA;
    /**
     * Labelled balance line, shown only for B accounts after moneyByAccountId returns.
     */
    @BindView(R.id.tv_money_b)
    TextView tvMoneyB;
    /**
     * Last parsed account detail. It starts empty in initView, so click handlers that read it
     * before the first reply get null values from getString instead of a null object. It is
     * replaced on each getData success and patched with headPicCopy by the MineDataActivity
     * callback.
     */
    private JSONObject jsonObject;
    private boolean aBoolean;
    /**
     * Stays false until the first onResume ends, so resume reloads only from the second time on,
     * after initData has already loaded once.
     */
    private boolean flag;
    /**
     * Audit remarks kept from getAccountIdAuditInfo and handed to SeeVerifyActiviy when the open
     * button reads 查看.
     */
    private String remarks;
    /**
     * Account last picked in the switch dialog; set by getAccount before its request and read by
     * goToNext to choose the next screen.
     */
    private AccountBean bean;
    /**
     * Copy of LOGIN_TYPE_ taken at the start of getData; A and B select different layouts, avatar
     * rules and balance lines in the callbacks that follow.
     */
    private String userType;

    @Override
    public void initView() {
        // Created before any data call so later reads never hit a null object.
        jsonObject = new JSONObject();
    }

    @Override
    public void initData() {
        // getAccount's IM-login success also calls initData, so this path reloads the tab after a
        // direct switch.
        onStartData();
    }

    @Override
    public void onStartData() {
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Refreshes the tab. Visibility rules from the stored keys are applied first. With a TOKEN,
     * three requests are zipped into one reply; without a TOKEN, a placeholder name and the member
     * id are shown.
     */
    public void getData() {
        // The center block depends only on a stored account id, so it toggles even when no request
        // is sent.
        if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
            llCenter.setVisibility(View.VISIBLE);
        } else {
            llCenter.setVisibility(View.GONE);
        }
        userType = myShare.getString("LOGIN_TYPE_");
        // Only B shows the recommend entry and hides publishing; any other value, including an
        // empty one, gets the A layout.
        if ((AppUtil.isNoEmpty(userType)) && userType.equals("B")) {
            llIssue.setVisibility(View.GONE);
            llRecommend.setVisibility(View.VISIBLE);
            tvLi.setText("为TA助力");
        } else {
            llIssue.setVisibility(View.VISIBLE);
            llRecommend.setVisibility(View.GONE);
            tvLi.setText("助力站");
        }

        // Only a stored TOKEN starts the network load; an empty one takes the offline branch at
        // the end.
        if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("TOKEN"))) {
            // zip waits for all three replies and merges them in apply, so one observer and one
            // progress dialog handle the batch.
            Observable.zip(
                    ApiUtil.getApiService().getAccountDetail(myShare.getString("TOKEN")),
                    ApiUtil.getApiService().getDictByToken(myShare.getString("TOKEN")),
                    ApiUtil.getApiService().getAccountAuditStatus(myShare.getString("TOKEN")),
                    new Function3<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
                        @Override
                        public BaseEntity<String> apply(@NonNull BaseEntity<String> detail,
                                                        @NonNull BaseEntity<String> dict,
                                                        @NonNull BaseEntity<String> auditStatus) throws Exception {
                            // Each reply's data string is kept under its method name as the key,
                            // so the success handler can pick them apart again.
                            JSONObject json = new JSONObject();
                            json.put("getAccountDetail", detail.getData());
                            json.put("getDictByToken", dict.getData());
                            json.put("getAccountAuditStatus", auditStatus.getData());
                            BaseEntity<String> entity = new BaseEntity<>();
                            // The batch counts as a success if any one call returned 1. For
                            // example, detail ret 0, dict ret 1 and audit ret 0 still yield ret 1
                            // carrying all three strings, and the failed parts may be null. Only
                            // when none is 1 do the detail reply's message and code pass through.
                            if (detail.getRet() == 1 || dict.getRet() == 1 || auditStatus.getRet() == 1) {
                                entity.setMsg("");
                                entity.setRet(1);
                                entity.setData(json.toJSONString());
                            } else {
                                entity.setMsg(detail.getMsg());
                                entity.setRet(detail.getRet());
                                entity.setData(detail.getData());
                            }
                            return entity;
                        }
                    })
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            // Parses the merged object built in apply.
                            JSONObject data = JSON.parseObject(s);

                            // The dictionary string is stored as PERMISSIONS, replacing what
                            // getAccount last saved under that key.
                            String obj = data.getString("getDictByToken");
                            myShare.putString("PERMISSIONS", obj);

                            // Without an account detail, the placeholder name in the else branch
                            // is shown and the other labels keep their earlier values.
                            if (AppUtil.isNoEmpty(data.getString("getAccountDetail"))) {
                                jsonObject = JSON.parseObject(data.getString("getAccountDetail"));

                                // Audit info and balance load only when an account id is stored;
                                // they run as their own request chain and fill the icons after
                                // this handler.
                                if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
                                    getAccountIdAuditInfo(); //获取账号认证信息
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // B accounts hide the last five verification icons. Others hide
                                // the B balance line, which moneyByAccountId shows again only for
                                // B.
                                if (userType.equals("B")) {
                                    ivData3.setVisibility(View.GONE);
                                    ivData4.setVisibility(View.GONE);
                                    ivData5.setVisibility(View.GONE);
                                    ivData6.setVisibility(View.GONE);
                                    ivData7.setVisibility(View.GONE);
                                } else {
                                    //判断是助力的积分金额展示
                                    tvMoneyB.setVisibility(View.GONE);
                                }

                                String name = jsonObject.getString("nickName");
                                if (AppUtil.isEmpty(name)) {
                                    name = "未设昵称";
                                }
                                // Cleared first so a reload does not add a second row of stars.
                                ll_addDiamond.removeAllViews();
                                //会员等级星级展示
                                if (!jsonObject.getString("level").equals("0")) {
                                    // level is a star count: "3" adds three images with a 6-pixel
                                    // left margin, and "0" skips the loop entirely.
                                    for (int i = 0; i < Integer.valueOf(jsonObject.getString("level")); i++) {
                                        ImageView img = new ImageView(context);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        lp.leftMargin = 6;
                                        img.setLayoutParams(lp);
                                        img.setBackgroundResource(R.drawable.level_new);
                                        ll_addDiamond.addView(img);
                                    }
                                }

                                // contains is used, so any isVip value holding the character 2
                                // shows the badge.
                                if (jsonObject.containsKey("isVip") && jsonObject.getString("isVip").contains("2")) {
                                    ll_isVip.setVisibility(View.VISIBLE);
                                } else {
                                    ll_isVip.setVisibility(View.GONE);
                                }

                                tvName.setText(name);
                                tvAccounts.setText("ID：" + jsonObject.getString("memberId"));
                                tvMember.setText("账号：" + jsonObject.getString("id"));
                                tvMember.setVisibility(View.VISIBLE);

                                // If the TOKEN was cleared while the request ran, the stored
                                // member id replaces the name and ID and the account line hides.
                                if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
                                    tvName.setText(myShare.getString("member_Id"));
                                    tvAccounts.setText("ID：" + myShare.getString("member_Id"));
                                    tvMember.setVisibility(View.GONE);
                                }
                                // Follow and praise counts default to "0" when the detail lacks
                                // them or holds an empty string.
                                String followCount = "0";
                                if (AppUtil.isNoEmpty(jsonObject.getString("careCount"))) {
                                    followCount = jsonObject.getString("careCount");
                                }
                                tvFollowCount.setText(followCount);
                                String praiseCount = "0";
                                if (AppUtil.isNoEmpty(jsonObject.getString("praiseCount"))) {
                                    praiseCount = jsonObject.getString("praiseCount");
                                }
                                tvPraiseCount.setText(praiseCount);

                                // headPicAudit comes from the audit-status reply; an empty reply
                                // leaves it null, which the A branch treats as having no audit
                                // record.
                                JSONObject headStatus = AppUtil.isEmpty(data.getString("getAccountAuditStatus")) ? null : JSON.parseObject(data.getString("getAccountAuditStatus")).getJSONObject("headPicAudit");
                                // Only A accounts react to the avatar audit; B accounts always
                                // show headPic with no state label.
                                if (userType.equals("A")) {
                                    if (headStatus != null) {
                                        // Status 1 or 2 loads headPicCopy, the copy under review
                                        // or just passed; any other value loads the approved
                                        // headPic and labels it rejected. For example, status 0
                                        // shows headPic with 不合格被拒.
                                        if (headStatus.getIntValue("status") != 2 && headStatus.getIntValue("status") != 1) {
                                            //不合格,未通过
                                            String headPath = jsonObject.getString("headPic") == null ? "" : jsonObject.getString("headPic");
                                            Glide.with(ivHead.getContext())
                                                    .load("https://www.media-server.example/app/" + headPath)
                                                    .placeholder(R.drawable.default_2)
                                                    .centerCrop()
                                                    .into(ivHead);
                                            tvStates.setVisibility(View.VISIBLE);
                                            tvStates.setText("不合格被拒");
                                        } else {
                                            String headPath = jsonObject.getString("headPicCopy") == null ? "" : jsonObject.getString("headPicCopy");
                                            Glide.with(ivHead.getContext())
                                                    .load("https://www.media-server.example/app/" + headPath)
                                                    .placeholder(R.drawable.default_2)
                                                    .centerCrop()
                                                    .into(ivHead);
                                            // Inside the pending branch, 1 labels the avatar as
                                            // under review and 2 hides the label.
                                            if (headStatus.getIntValue("status") == 1) {
                                                tvStates.setVisibility(View.VISIBLE);
                                                tvStates.setText("头像审核中");
                                            } else if (headStatus.getIntValue("status") == 3) {
                                                tvStates.setVisibility(View.VISIBLE);
                                                tvStates.setText("不合格被拒");
                                            } else {
                                                tvStates.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        // No audit record: the current headPic with no state
                                        // label.
                                        String headPath = jsonObject.getString("headPic") == null ? "" : jsonObject.getString("headPic");
                                        Glide.with(ivHead.getContext())
                                                .load("https://www.media-server.example/app/" + headPath)
                                                .placeholder(R.drawable.default_2)
                                                .centerCrop()
                                                .into(ivHead);
                                        tvStates.setVisibility(View.GONE);
                                    }
                                } else {
                                    String headPath = jsonObject.getString("headPic") == null ? "" : jsonObject.getString("headPic");
                                    Glide.with(ivHead.getContext())
                                            .load("https://www.media-server.example/app/" + headPath)
                                            .placeholder(R.drawable.default_2)
                                            .centerCrop()
                                            .into(ivHead);
                                    tvStates.setVisibility(View.GONE);
                                }
                            } else {
                                tvName.setText("未设昵称");
                                tvAccounts.setText("ID：" + myShare.getString("member_Id"));
                            }
                        }
                    });
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else {
            // Offline branch: with no TOKEN, the not-opened banner shows along with a placeholder
            // name and the stored member id.
            tvName.setText("未设昵称");
            tvAccounts.setText("ID：" + myShare.getString("member_Id"));
            tvMember.setVisibility(View.GONE);
            flAudit1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the ID-audit state of the stored account and sets the banners and icons from it. It
     * reads the member object from jsonObject, so it must run after getData has replaced
     * jsonObject with fresh detail, which getData does just before calling it.
     */
    private void getAccountIdAuditInfo() {
        ApiUtil.getApiService().getAccountIdAuditInfo(myShare.getString("ACCOUNTS_ID"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject state = JSON.parseObject(s);
                        // Kept for the 查看 button, which opens the remarks screen.
                        remarks = state.getString("remarks");
                        // The first two icons need only a non-empty ID number and phone in member,
                        // whatever the audit status.
                        JSONObject json = jsonObject.getJSONObject("member");
                        if (AppUtil.isNoEmpty(json.getString("idNumber"))) {
                            ivData1.setImageResource(R.drawable.data_1);
                        }
                        if (AppUtil.isNoEmpty(json.getString("loginTel"))) {
                            ivData2.setImageResource(R.drawable.data_2);
                        }

                        // Status 1 shows the review banner. Status 2 hides both banners and checks
                        // the detailed icons. Status 3 shows the rejected banner and turns the
                        // open button to 查看, so its click shows the remarks instead of the account
                        // list. Other values leave the banners unchanged.
                        if (state.getIntValue("status") == 1) {
                            llAudit2.setVisibility(View.VISIBLE);
                            flAudit1.setVisibility(View.GONE);
                        } else if (state.getIntValue("status") == 2) {
                            flAudit1.setVisibility(View.GONE);
                            llAudit2.setVisibility(View.GONE);

                            // A stored First_ACCOUNTSID means an inviter link is still waiting;
                            // addQiuYouRelation sends it and clears the key on success, so the
                            // link is sent once.
                            if (AppUtil.isNoEmpty(myShare.getString("First_ACCOUNTSID"))) {
                                addQiuYouRelation();
                            }
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            //团队认证
                            if (json.containsKey("teamPicStatus") && json.getString("teamPicStatus").contains("2")) {
                                ll_isTeam.setVisibility(View.VISIBLE);
                            } else {
                                ll_isTeam.setVisibility(View.GONE);
                            }

                            // Each detailed icon appears only when its status field is present and
                            // equals 2.
                            if (AppUtil.isNoEmpty(json.getString("educationStatus"))) {
                                if (json.getIntValue("educationStatus") == 2) {
                                    ivData3.setImageResource(R.drawable.data_3);
                                }
                            }
                            if (AppUtil.isNoEmpty(json.getString("annualStatus"))) {
                                if (json.getIntValue("annualStatus") == 2) {
                                    ivData4.setImageResource(R.drawable.data_4);
                                }
                            }
                            if (AppUtil.isNoEmpty(json.getString("workStatus"))) {
                                if (json.getIntValue("workStatus") == 2) {
                                    ivData5.setImageResource(R.drawable.data_5);
                                }
                            }
                            // && binds tighter than ||, so the icon shows when either house or car
                            // status is 2. For example, house 1 and car 2 still sets data_6.
                            if (AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 2
                                    || AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 2) {
                                ivData6.setImageResource(R.drawable.data_6);
                            }
                            if (AppUtil.isNoEmpty(json.getString("marriedStatus"))) {
                                if (json.getIntValue("marriedStatus") == 2) {
                                    ivData7.setImageResource(R.drawable.data_7);
                                }
                            }
                        } else if (state.getIntValue("status") == 3) {
                            flAudit1.setVisibility(View.VISIBLE);
                            llAudit2.setVisibility(View.GONE);
                            tvHint1.setText("您的身份未通过验证，建议再次验证");
                            tvOpened.setText("查看");
                        }
                        //账号积分金额
                        moneyByAccountId();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Fetches the point balance for the stored account and member. Long.valueOf parses member_Id
     * before the request is built, so a non-numeric member id throws here.
     */
    private void moneyByAccountId() {
        ApiUtil.getApiService().moneyByAccountId(myShare.getString("ACCOUNTS_ID"),
                Long.valueOf(myShare.getString("member_Id")))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Only B shows the labelled line; tvMoneyA below is filled for every type.
                        if (userType.equals("B")) {
                            tvMoneyB.setVisibility(View.VISIBLE);
                            tvMoneyB.setText("积分余额：" + s);
                        } else {
                            tvMoneyB.setVisibility(View.GONE);
                        }

                        // The reply is parsed as a number and shown with two decimals, so "12.5"
                        // becomes 12.50; a non-numeric reply throws from parseDouble.
                        Double money = Double.parseDouble(s);
                        tvMoneyA.setText(String.format("%.2f", money));

                    }
                });
    }

    //    添加邱友关系  邀请人的accountid
    private void addQiuYouRelation() {
        // Links the inviter (InviterID) to the first account (First_ACCOUNTSID). On success the
        // latter key is cleared, so the next status-2 audit reply does not send it again.
        ApiUtil.getApiService().addQiuYouRelation(myShare.getString("InviterID"), myShare.getString("First_ACCOUNTSID"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        myShare.putString("First_ACCOUNTSID", null);

                    }
                });
    }

    /**
     * Only views whose ids appear in this list reach onViewClick, so each case in the switch below
     * needs a matching entry here.
     */
    @OnClick({2131756033, 2131756034, 2131756054, 2131755251, 2131755197, 2131755198, 2131756058, 2131756059,
            2131755250, 2131756061, 2131756060, 2131756057, 2131756055, 2131756038, 2131756036, 2131755238, 2131755316})
    @Override
    public void onViewClick(View v) {
        // Except for settings, support, finance and events, a click with neither TOKEN nor
        // ACCOUNTS_ID first opens the account list. It then returns, so the matching case below
        // does not run.
        if (v.getId() != R.id.iv_setting && v.getId() != R.id.ll_kefu && v.getId() != R.id.ll_finance && v.getId() != R.id.ll_action) {
            if (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                OpenList();
                return;
            }
        }
        Bundle bundle;
        switch (v.getId()) {
            // The relation entry chains two calls: the member audit info and then, only when its
            // status is 2, accountRelStatus. Every other outcome becomes an error Observable
            // carrying a message, so onHandleSuccess runs only for a real relation status.
            case R.id.ll_relation: //构建关系
                ApiUtil.getApiService().getMemberIdAuditInfo(myShare.getString("ACCOUNTS_ID"))
                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull
                                                                              BaseEntity<String> response) throws Exception {
                                Observable<BaseEntity<String>> observable;
                                // A non-1 ret forwards the server's own message as the error.
                                if (response.getRet() == 1) {
                                    JSONObject state = JSON.parseObject(response.getData());
                                    String msg;
                                    //审核中
                                    if (state.getIntValue("status") == 1) {
                                        msg = "您的账户还在审核中，审核通过后就可以操作了";
                                        //审核通过
                                    } else if (state.getIntValue("status") == 2) {
                                        return ApiUtil.getApiService().accountRelStatus(myShare.getString("TOKEN"));
                                        //不合格,未通过
                                    } else {
                                        msg = "您的账户未通过审核，请重新提交信息";
                                    }
                                    observable = Observable.error(new Throwable(msg));
                                } else {
                                    observable = Observable.error(new Throwable(response.getMsg()));
                                }
                                return observable;
                            }
                        })
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                // Relation status "3" opens MineRelationAActivity for B and
                                // MineRelationBActivity for other types; any other status opens
                                // MineRelationB_3Activity. The type is re-read from myShare here
                                // rather than taken from the field.
                                if (s.equals("3")) {
                                    userType = myShare.getString("LOGIN_TYPE_");
                                    if (userType.equals("B")) {
                                        startAct(MineRelationAActivity.class);
                                    } else {
                                        startAct(MineRelationBActivity.class);
                                    }
                                } else {
                                    startAct(MineRelationB_3Activity.class);
                                }
                            }
                        });
                break;
            // The recommend, seen-me, publish, footprint, collect and forum entries all need a
            // stored account id. They then pass through isAuditor, which opens the target only at
            // audit status 2; without an id the click does nothing.
            case R.id.ll_recommend:
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    isAuditor(MineRecommendActivity.class);
                }
                break;
            case R.id.ll_seemine:       //谁看过TA
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    isAuditor(SeeMineActivity.class);
                }
                break;
            case R.id.ll_issue:        //发布动态
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    isAuditor(MineIssueSetActivity.class);
                }
                break;
            case R.id.ll_footprint:        //TA的足迹
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    isAuditor(MineFootprintActivity.class);
                }
                break;
            case R.id.ll_collect:           //收藏
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    isAuditor(MineCollectActivity.class);
                }
                break;
            case R.id.ll_follow:            //关注
                // An A type in the last detail opens the A follow list without checking the
                // account id; other types need a stored account id.
                if (AppUtil.isNoEmpty(jsonObject.getString("type")) && jsonObject.getString("type").equals("A")) {
                    isAuditor(MineFollowActivity.class);
                } else if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    isAuditor(MineFollowBActivity.class);
                }
                break;
            case R.id.ll_forum:             //论坛
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    isAuditor(MineForumActivity.class);
                }
                break;
            case R.id.ll_head:
                // B opens its own data screen. Others pass the detail as JSON and register a
                // static listener, so an avatar changed there updates headPicCopy in jsonObject
                // before the next render.
                if (AppUtil.isNoEmpty(userType) && userType.equals("B")) {
                    startAct(MineDataBActivity.class);
                } else {
                    bundle = new Bundle();
                    bundle.putString("json", jsonObject.toJSONString());
                    MineDataActivity.setOnTvClickListener(new MineDataActivity.OnTvlickListener() {
                        @Override
                        public void returnData(String headPic) {
                            jsonObject.put("headPicCopy", headPic);
                        }
                    });
                    startAct(MineDataActivity.class, bundle);
                }
                break;

            // Settings, finance, events and support skip both the login gate and the audit check.
            case R.id.iv_setting:   //设置
                startAct(SettingActivity.class);
                break;
            case R.id.ll_finance:   //金融
                startAct(FinanceActivity.class);
                break;
            case R.id.ll_action:    //活动
                startAct(MineActionActivity.class);
                break;
            case R.id.ll_qiuyou:    //邱友圈
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    isAuditor(QiuYouQuanActivity.class);
                }
                break;
            case R.id.ll_kefu:      //联系客服
                startAct(ContactKefuActivity.class);
                break;
            case R.id.iv_convert:   //切换账户
                // The current account is saved as BEFORE_ACCOUNTS_ID before listing; getAccount
                // reads it to decide whether the old IM session and push alias must be dropped
                // first.
                myShare.putString("BEFORE_ACCOUNTS_ID", myShare.getString("ACCOUNTS_ID"));
                ApiUtil.getApiService().getAccountsBymemberId(myShare.getString("member_Id"), "true")
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                // The dialog reports the choice through its tag: "-1" asks for a
                                // new account, "-2" cancels, and anything else is the list index
                                // as text.
                                final List<AccountBean> list = JSONArray.parseArray(s, AccountBean.class);
                                final ConvertDialog convertDialog = new ConvertDialog(context, list);
                                convertDialog.setListener(new BaseDialog.IConfirmListener() {
                                    @Override
                                    public void onDlgConfirm(BaseDialog dlg) {
                                        String tag = (String) dlg.getTag();
                                        if (tag.equals("-1")) {
                                            // Any listed account without a head picture counts as
                                            // unfinished and blocks a new one with a toast for its
                                            // type. Otherwise each A account with an id overwrites
                                            // NoAccound, so the last such id remains for
                                            // goToRegister.
                                            for (int i = 0; i < list.size(); i++) {
                                                if (AppUtil.isEmpty(list.get(i).getHeadPic())) {
                                                    if (list.get(i).getType().equals("B")) {
                                                        MyToast.show(context, "您有未完成开通的助力账号，请完成原进程后再开通新账号！");
                                                    } else {
                                                        MyToast.show(context, "您有未完成开通的逑爱账号，请完成原进程后再开通新账号！");
                                                    }
                                                    convertDialog.dismiss();
                                                    return;
                                                } else {
                                                    if (AppUtil.isNoEmpty(list.get(i).getId())) {
                                                        if (list.get(i).getType().equals("A")) {
                                                            myShare.putString("NoAccound", list.get(i).getId());
                                                        }
                                                    }
                                                }
                                            }
                                            goToRegister();
                                        } else if (tag.equals("-2")) {
                                            convertDialog.dismiss();
                                        } else {
                                            // Choosing the account that is already active does
                                            // nothing and leaves the dialog open; another account
                                            // starts the switch.
                                            if (!list.get(Integer.parseInt(tag)).getId().equals(myShare.getString("ACCOUNTS_ID"))) {
                                                convertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        if (bean != null && bean.getIsBoughtServe() == 1) {
                                                        }
                                                    }
                                                });
                                                getAccount(list.get(Integer.parseInt(tag)));
                                            }
                                        }

                                    }
                                });
                                convertDialog.show();
                            }

                            @Override
                            public void onHandleOther(String s, int ret, String message) {
                                // ret 2 is treated as having no accounts and goes straight to the
                                // register flow.
                                if (ret == 2) {
                                    goToRegister();
                                }
                            }
                        });
                break;
            case R.id.tv_opened://开通
                // The text 查看 is set only after a rejected audit; then the remarks are shown,
                // otherwise the account list opens.
                if (tvOpened.getText().toString().equals("查看")) {
                    bundle = new Bundle();
                    bundle.putString("remarks", remarks);
                    startAct(SeeVerifyActiviy.class, bundle);
                } else {
                    OpenList();
                }
                break;
        }
    }

    /**
     * Reply of the last choiceAccount, kept as a field because the nested IM and push callbacks
     * read it after onHandleSuccess has returned.
     */
    private JSONObject json;

    /**
     * Switches the session to bean. It sends choiceAccount with the push device token. If a
     * previous account was stored, it logs the old IM session out and moves the push alias;
     * otherwise it logs straight into IM. The new session is written to myShare only inside those
     * callbacks.
     */
    private void getAccount(final AccountBean bean) {
        String token = myShare.getString("deviceToken");
        // Without a deviceToken no request is made; a retry toast shows and the progress dialog
        // closes.
        if (AppUtil.isEmpty(token)) {
            MyLog.e("------------------------  友盟token获取失败  ------------------------");
            MyToast.show(context, "切换超时, 请重试！");
            cancelProgressDialog();
        } else {
            // Stored before the request so goToNext sees the chosen account.
            this.bean = bean;
            ApiUtil.getApiService().choiceAccount(token, "" + bean.getId(), "1")
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(final String s, String msg) {
                            json = JSON.parseObject(s);
                            // With a previous account, the IM logout and the removal of the alias
                            // for the still-stored ACCOUNTS_ID must come before ACCOUNTS_ID is
                            // overwritten below; otherwise the new account's alias would be the
                            // one removed.
                            if (AppUtil.isNoEmpty(myShare.getString("BEFORE_ACCOUNTS_ID"))) {
                                TIMManager.getInstance().logout(new TIMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        MyLog.e("环信退出成功");
                                        // 参数：1.账号id 2.推送服务
                                        getApp().getPushAgent().removeAlias(myShare.getString("ACCOUNTS_ID"), "alias_type", new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean isSuccess, String message) {
                                                MyLog.e("推送退出结果：" + isSuccess + " msg : " + message);

                                                // The session keys are written inside the alias
                                                // callback whatever its result, so a failed alias
                                                // removal still completes the switch.
                                                bean.setIdPic(json.getString("idPic"));
                                                bean.setTeamPic(json.getString("teamPic"));
                                                myShare.putString("TOKEN", json.getString("token"));
                                                myShare.putString("LOGIN_TYPE_", json.getString("type"));
                                                // accountId receives the raw reply only for accounts
                                                // with a bought service and an ID picture.
                                                if (bean.getIsBoughtServe() == 1 && bean.getIdPic() != null) {
                                                    myShare.putString("accountId", s);
                                                }
                                                myShare.putString("member_Id", json.getString("memberId"));
                                                myShare.putString("ACCOUNTS_ID", json.getString("id"));
                                                myShare.putString("phone_", json.getString("loginTel"));
                                                myShare.putString("HX_ID_", json.getString("hxId"));
                                                myShare.putString("HeadPic", json.getString("headPic"));
                                                // The IM signature from the reply is stored under
                                                // this fixed key.
                                                myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__", json.getString("userSig"));
                                                // rels is copied into a new JSONArray and saved as
                                                // PERMISSIONS, the same key getData fills from the
                                                // dictionary.
                                                JSONArray array = json.getJSONArray("rels"); //权限
                                                List list = array;

                                                JSONArray jsonArray = new JSONArray();
                                                jsonArray.addAll(list);
                                                myShare.putString("PERMISSIONS", jsonArray.toString());

                                                // Only sex 1 or 2 is stored; any other value leaves
                                                // the earlier LOGIN_SEX_ in place.
                                                if (json.containsKey("sex") && json.getString("sex").equals("1")) {
                                                    myShare.putInt("LOGIN_SEX_", 1);
                                                } else if (json.containsKey("sex") && json.getString("sex").equals("2")) {
                                                    myShare.putInt("LOGIN_SEX_", 2);
                                                }

                                                //参数：1.账号id 2.推送服务
                                                getApp().getPushAgent().addAlias(json.getString("id"), "alias_type", new UTrack.ICallBack() {
                                                    @Override
                                                    public void onMessage(boolean isSuccess, String message) {
                                                        loginHX(json);
                                                        MyLog.e("推送结果：" + isSuccess + " msg : " + message);
                                                    }
                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        // If IM logout fails, the user is told and the progress
                                        // dialog is closed. The new session is not stored and
                                        // goToNext never runs.
                                        MyLog.e("logout failed. code: " + code + " errmsg: " + desc);
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyToast.show(context, "切换失败, 请重试！");
                                                cancelProgressDialog();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // With no previous account, it logs into IM directly. The session
                                // keys are written only on IM success, then the tab reloads
                                // through initData on the UI thread. On IM failure nothing is
                                // stored.
                                TIMManager.getInstance().login(json.getString("hxId"), json.getString("userSig"), new TIMCallBack() {//登录IM
                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("main", "登录聊天服务器失败！" + message);

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess() {
                                        Log.d("main", "登录聊天服务器成功！");

                                        bean.setIdPic(json.getString("idPic"));
                                        bean.setTeamPic(json.getString("teamPic"));
                                        myShare.putString("TOKEN", json.getString("token"));
                                        myShare.putString("LOGIN_TYPE_", json.getString("type"));
                                        if (bean.getIsBoughtServe() == 1 && bean.getIdPic() != null) {
                                            myShare.putString("accountId", s);
                                        }
                                        myShare.putString("member_Id", json.getString("memberId"));
                                        myShare.putString("ACCOUNTS_ID", json.getString("id"));
                                        myShare.putString("phone_", json.getString("loginTel"));
                                        myShare.putString("HX_ID_", json.getString("hxId"));
                                        myShare.putString("HeadPic", json.getString("headPic"));

                                        myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__", json.getString("userSig"));

                                        JSONArray array = json.getJSONArray("rels"); //权限
                                        List list = array;

                                        JSONArray jsonArray = new JSONArray();
                                        jsonArray.addAll(list);
                                        myShare.putString("PERMISSIONS", jsonArray.toString());

                                        if (json.containsKey("sex") && json.getString("sex").equals("1")) {
                                            myShare.putInt("LOGIN_SEX_", 1);
                                        } else if (json.containsKey("sex") && json.getString("sex").equals("2")) {
                                            myShare.putInt("LOGIN_SEX_", 2);
                                        }

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initData();
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        @Override
                        public void onHandleError(int code, String message) {
                            // Closes the progress dialog on top of the base error handling.
                            super.onHandleError(code, message);
                            cancelProgressDialog();
                        }
                    });
        }
    }

    /**
     * Logs into IM with the new hxId and userSig. Success and failure both continue to goToNext,
     * posted with runOnUiThread because the next step starts activities and touches views.
     */
    private void loginHX(JSONObject json) {
        TIMManager.getInstance().login(json.getString("hxId"), json.getString("userSig"), new TIMCallBack() {//登录IM
            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！" + message);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToNext();
                    }
                });

            }

            @Override
            public void onSuccess() {
                Log.d("main", "登录聊天服务器成功！");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goToNext();
                    }
                });
            }
        });
    }

    /**
     * Picks where a switched account goes. With no bought service, ServiceItemActivity opens as B.
     * With no ID picture, Authentication2Activity opens as A, unless an isTeam flag is stored and
     * a head picture exists, in which case the tab reloads. In every other case the tab reloads. A
     * null bean does nothing.
     */
    private void goToNext() {

        if (bean != null) {
            if (bean.getIsBoughtServe() == 0) {
                Bundle bundle = new Bundle();
                // Both the stored FourthlyFragment key and the page extra name this fragment for
                // the screen being opened.
                myShare.putString("FourthlyFragment", "2");
                bundle.putString("LOGIN_TYPE_", "B"); //B
                bundle.putString("page", "FourthlyFragment");
                bundle.putString("isBoughtServe", String.valueOf(bean.getIsBoughtServe()));

                startAct(ServiceItemActivity.class, bundle);
            } else if (bean.getIdPic() == null) {
                // With a team flag, only a missing head picture forces the A authentication
                // screen; without the flag it opens whenever the ID picture is missing.
                if (AppUtil.isNoEmpty(myShare.getString("isTeam"))) { //团队认证
                    if (bean.getHeadPic() == null) { //A身份头像为空的时候，  A身份必须传头像
                        Bundle bundle = new Bundle();
                        bundle.putString("LOGIN_TYPE_", "A"); //A
                        bundle.putString("page", "FourthlyFragment");
                        startAct(Authentication2Activity.class, bundle);
                    } else {
                        getData();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("LOGIN_TYPE_", "A"); //A
                    bundle.putString("page", "FourthlyFragment");
                    startAct(Authentication2Activity.class, bundle);
                }
            } else {
                getData();
            }
        }
    }

    /**
     * Gate for most mine entries: it fetches the member audit info and opens mClass only at status
     * 2. Status 1 shows an under-review toast, and every other value shows a rejected toast.
     */
    private void isAuditor(final Class mClass) {
        ApiUtil.getApiService().getMemberIdAuditInfo(myShare.getString("ACCOUNTS_ID"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject state = JSON.parseObject(s);
                        //审核中
                        if (state.getIntValue("status") == 1) {
                            MyToast.show(context, "您的账户还在审核中，审核通过后就可以操作了");
                            //审核通过
                        } else if (state.getIntValue("status") == 2) {
                            startAct(mClass);
                            //不合格,未通过
                        } else {
                            MyToast.show(context, "您的账户未通过审核，请重新提交信息");
                        }
                    }
                });
    }

    /**
     * Shows the new-account dialog, passing isMainAccounts through. Picking A or B stores it as
     * LOGIN_TYPE_ and opens AuthenticationActivity; any other tag closes the dialog. new_account
     * is set on every confirm, including a cancel.
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) { //开通账号名称
        final OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();
                getApp().putValue("new_account", true);
                if (tag.equals("A")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("FourthlyFragment", "2");
                    myShare.putString("LOGIN_TYPE_", "A");
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("FourthlyFragment", "2");
                    myShare.putString("LOGIN_TYPE_", "B");
                    startAct(AuthenticationActivity.class, bundle);
                } else {
                    openAccountDialog.dismiss();
                }
            }
        });
        openAccountDialog.show();
    }

    private void goToRegister() {
        // A stored NoAccound, an A account id found in the list, triggers a lookup of the main
        // account for the current ACCOUNTS_ID. A non-empty reply or an error opens the dialog with
        // false, and an empty reply opens it with true. With no NoAccound the dialog opens with
        // true directly.
        if (AppUtil.isNoEmpty(getApp().myShare.getString("NoAccound"))) {
            ApiUtil.getApiService().getMainAccountByAccountId(getApp().myShare.getString("ACCOUNTS_ID"))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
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
            //未开通主账号
            showOpenAccountsDialog(true);
        }
    }

    /**
     * The first resume follows initData and is skipped. Later resumes, for example on return from
     * a sub-screen, reload through getData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (flag) {
            getData();
        }

        flag = true;
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds the views; this must happen before getData touches any of them.
        View view = inflater.inflate(R.layout.frg_fourthly, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onInitView; views must not be used after this.
        unbinder.unbind();
    }

    /**
     * Lists the member's accounts in ConvertDialog; an empty list or ret 2 leads to goToRegister.
     * The tag handling matches the convert button: "-1" checks for unfinished accounts before
     * registering, and "-2" closes the dialog.
     */
    public void OpenList() {
        ApiUtil.getApiService().getAccountsBymemberId(myShare.getString("member_Id"), "true")
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        final List<AccountBean> list = JSONArray.parseArray(s, AccountBean.class);
                        // A list with entries opens the switch dialog; otherwise no account exists
                        // yet and the register flow starts.
                        if (AppUtil.isNoEmpty(list) && list.size() > 0) {
                            final ConvertDialog convertDialog = new ConvertDialog(context, list);
                            convertDialog.setListener(new BaseDialog.IConfirmListener() {
                                @Override
                                public void onDlgConfirm(BaseDialog dlg) {
                                    String tag = (String) dlg.getTag();
                                    if (tag.equals("-1")) {
                                        // As with the convert button, an account without a head
                                        // picture blocks creating a new one, and A accounts with
                                        // an id update NoAccound on the way.
                                        for (int i = 0; i < list.size(); i++) {
                                            if (AppUtil.isEmpty(list.get(i).getHeadPic())) {
                                                if (list.get(i).getType().equals("B")) {
                                                    MyToast.show(context, "您有未完成开通的助力账号，请完成原进程后再开通新账号！");
                                                } else {
                                                    MyToast.show(context, "您有未完成开通的逑爱账号，请完成原进程后再开通新账号！");
                                                }

                                                convertDialog.dismiss();
                                                return;
                                            } else {
                                                if (AppUtil.isNoEmpty(list.get(i).getId())) {
                                                    if (list.get(i).getType().equals("A")) {
                                                        myShare.putString("NoAccound", list.get(i).getId());
                                                    }
                                                }
                                            }
                                        }
                                        goToRegister();
                                    } else if (tag.equals("-2")) {
                                        convertDialog.dismiss();
                                    } else {
                                        // Picking the account that is already active shows a toast
                                        // and keeps the dialog open.
                                        if (list.get(Integer.valueOf(tag)).getId().equals(myShare.getString("ACCOUNTS_ID"))) {
                                            MyToast.show(context, "不能切换当前账户！");
                                            return;
                                        } else {
                                            convertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    if (bean != null && bean.getIsBoughtServe() == 1) {
                                                    }
                                                }
                                            });
                                            // The index in the tag picks the account that
                                            // getAccount switches to.
                                            getAccount(list.get(Integer.valueOf(tag)));
                                        }
                                    }
                                }
                            });
                            convertDialog.show();
                        } else {
                            //未开通主账号
                            goToRegister();

                        }
                    }

                    @Override
                    public void onHandleOther(String s, int ret, String message) {
                        if (ret == 2) {
                            goToRegister();
                        }
                    }
                });
    }
}
