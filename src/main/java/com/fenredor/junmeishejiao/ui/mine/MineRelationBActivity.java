/*
 * Shows the profile of the account linked to the logged-in user, with that account's posts and
 * their comments, a collapsible header of personal data and service items, and two horizontal
 * recommendation strips. Each onResume runs initData, which fetches the relation detail, keeps it
 * in jsonObject, then fetches a page of posts; from that callback it loads each new post's
 * comments and then getData1, which in turn starts getData2. The list adapter, the header views
 * and the paging counter start are shared by these callbacks, by load-more and by the comment bar.
 * Tapping a post or a comment records its position in adapterPos_1 and adapterPos_2, a text
 * watcher keeps a draft per target, and tv_send posts the text and reloads that post's comments.
 * The header's right icon opens a popup whose one item removes the relation.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.HerBAccountAdapter;
import com.fenredor.junmeishejiao.adapter.MineRelationServiceAdapter;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.HerBAccountBean;
import com.fenredor.junmeishejiao.bean.MineRecommendBean;
import com.fenredor.junmeishejiao.bean.MineRelationServiceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.mine.minerelation.MineRelationB_3Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.zk.RecyclerviewHAdapter;
import com.fenredor.junmeishejiao.zk.RecyclerviewMAdapter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MineRelationBActivity extends BaseActivity {
    private static final String TAG = "MineRelationBActivity";
    /**
     * Main list of the account's posts; initView adds the header and footer layouts to its wrapper
     * adapter, so data positions in accountAdapter differ from row positions in this view.
     */
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Views from the header and footer layouts, found in initView; they stay null until initView
     * has run.
     */
    ImageView iv_head;
    TagFlowLayout tflLabel;
    TextView tv_account, tv_relation, tv_name, tv_desc_head, tv_empty, tv_footer, tv_recommend;
    LinearLayout ll_isTeam, llData1, llData2, llData5;
    TextView tvData1, tvData2, tvData5, tvPicData5, tvData11, tvData12, tvData21, tvData22, tvData51, tvData52;
    TextView tv_one, tv_two;
    /**
     * Relation detail parsed in initData's flatMap; click handlers, chat, hintData and getListData
     * read it later, and it is null until the first detail request returns ret 1.
     */
    JSONObject jsonObject;
    private HerBAccountAdapter accountAdapter;
    /**
     * Wraps accountAdapter so that header and footer rows can sit around the post rows.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private LRecyclerViewAdapter recyclerViewAdapter_service = null;
    /**
     * Target of the comment bar: the index of a post in accountAdapter's data list, with -1
     * meaning no post chosen.
     */
    private int adapterPos_1 = -1;
    /**
     * Index of the comment being replied to in that post's commentBeenList; -1 means a top-level
     * comment on the post itself.
     */
    private int adapterPos_2 = -1;

    /**
     * One-based page number of the post list; load-more raises it, refresh sets it back to 1, and
     * a failed load-more lowers it again.
     */
    private int start = 1;
    private int length = 10;

    /**
     * Comments are fetched as page 1 with room for 10000 entries, so one request returns a post's
     * whole comment list.
     */
    private int commentStart = 1, commentLength = 10000;
    /**
     * Holds only the most recently parsed page of posts, not every row shown.
     */
    private List<HerBAccountBean> list;
    private List<MineRecommendBean> list_one;
    private List<MineRecommendBean> list_two;
    private List<MineRelationServiceBean> list_service;

    private RecyclerView rlv_one, rlv_two;
    private RecyclerviewHAdapter adapter_one;
    private RecyclerviewMAdapter adapter_two;
    /**
     * Tags built from the comma-separated recommendLable field, one entry per piece.
     */
    private List<AccountLabelBean_1> labelBean_1List;
    LRecyclerView rlService;
    private MineRelationServiceAdapter serviceAdapter;
    Button btn_more1, btn_more2;
    private String userType;
    /**
     * true means that data section is collapsed; onViewClick flips each flag when its section
     * opens or closes.
     */
    boolean data1Flag=true,data2Flag=true,data3Flag=true;

    @Override
    public void initView() {
        // Attaches the keyboard helper to the content view so the layout reacts when the soft
        // keyboard appears.
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        // The login type stored in preferences picks the title: "B" gets one caption and any other
        // value gets the other.
        userType=myShare.getString("LOGIN_TYPE_");
        if (userType.equals("B")){setTitle("助力人");}
        else setTitle("助力亲友");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        // Pads the right header icon using dimension resources so the icon is inset from the top,
        // bottom and right edges.
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26), getResources().getDimensionPixelSize(R.dimen.x23), getResources().getDimensionPixelSize(R.dimen.y26));
        // Must run before the header is added below, because setRlList is what creates
        // recyclerViewAdapter.
        setRlList();

        // The header layout is inflated into a CommonHeader; every header view below is looked up
        // inside it.
        CommonHeader headerView = new CommonHeader(this, R.layout.act_minerelationb_head);
        recyclerViewAdapter.addHeaderView(headerView);
        rlService = (LRecyclerView) getView(headerView, R.id.rl_service);
        // Keeps the nested service list and the header from taking focus.
        rlService.setFocusable(false);
        headerView.setFocusable(false);
        // Needs rlService from the line above, since it sets that list's layout manager and
        // adapter.
        setRlServiceList();
        tflLabel = (TagFlowLayout) getView(headerView, R.id.tfl_label);
        iv_head = (ImageView) getView(headerView, R.id.iv_head);
        tv_account = (TextView) getView(headerView, R.id.tv_account);
        tv_relation = (TextView) getView(headerView, R.id.tv_relation);
        tv_name = (TextView) getView(headerView, R.id.tv_name);
        ll_isTeam = (LinearLayout) getView(headerView, R.id.ll_isTeam);
        tv_desc_head = (TextView) getView(headerView, R.id.tv_desc_head);
        tv_empty = (TextView) getView(headerView, R.id.tv_empty);
        tv_recommend = (TextView) getView(headerView, R.id.tv_recommend);
        // The ids looked up with getViewAndClick match cases in onViewClick; tv_send and ll_chat
        // are bound through the @OnClick annotation instead.
        tvData1 = getViewAndClick(headerView, R.id.tv_data1);
        tvData2 = getViewAndClick(headerView, R.id.tv_data2);
        tvData5 = getViewAndClick(headerView, R.id.tv_data5);
        tvPicData5 = getView(headerView, R.id.tv_pic_data5);
        llData1 = getView(headerView, R.id.ll_data1);
        llData2 = getView(headerView, R.id.ll_data2);
        llData5 = getView(headerView, R.id.ll_data5);
        tvData11 = getView(headerView, R.id.tv_data1_1);
        tvData12 = getView(headerView, R.id.tv_data1_2);
        tvData21 = getView(headerView, R.id.tv_data2_1);
        tvData22 = getView(headerView, R.id.tv_data2_2);
        tvData51 = getView(headerView, R.id.tv_data5_1);
        tvData52 = getView(headerView, R.id.tv_data5_2);

        getViewAndClick(headerView, R.id.fl_data_1);
        getViewAndClick(headerView, R.id.fl_data_2);
        getViewAndClick(headerView, R.id.fl_data_5);

        rlv_one = getView(headerView, R.id.rlv_one);
        tv_one = getView(headerView, R.id.tv_one);
        // Both more buttons are looked up twice: once to keep a reference for visibility changes
        // and once to attach the click handling.
        btn_more1 = getView(headerView, R.id.btn_more1);
        getViewAndClick(headerView, R.id.btn_more1);
        rlv_two = getView(headerView, R.id.rlv_two);
        tv_two = getView(headerView, R.id.tv_two);
        btn_more2 = getView(headerView, R.id.btn_more2);
        getViewAndClick(headerView, R.id.btn_more2);

        // The footer holds tv_footer, which initData shows only when the first page of posts comes
        // back empty.
        CommonHeader footerView = new CommonHeader(this, R.layout.act_minerelationb_footer);
        recyclerViewAdapter.addFooterView(footerView);
        tv_footer = getView(footerView, R.id.tv_footer);
    }

    /**
     * Fills the second strip with the list for the account id that initData saved under
     * "AssociatedAccount", so it only makes sense after initData has succeeded. A new adapter is
     * built on every call; an empty list shows the hint text and hides both the strip and its more
     * button.
     */
    private void getData2() {
        ApiUtil.getApiService().getAccountForwarding(myShare.getString("AssociatedAccount"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        Log.e("szz", s + "");
                        list_two = JSONArray.parseArray(s, MineRecommendBean.class);
                        adapter_two = new RecyclerviewMAdapter(MineRelationBActivity.this, list_two);
                        rlv_two.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        // Stops the strip from saving and restoring its own view state.
                        rlv_two.setSaveEnabled(false);
                        rlv_two.setAdapter(adapter_two);
                        if (list_two.isEmpty()) {
                            tv_two.setVisibility(View.VISIBLE);
                            btn_more2.setVisibility(View.GONE);
                            rlv_two.setVisibility(View.GONE);
                        } else {
                            rlv_two.setVisibility(View.VISIBLE);
                            tv_two.setVisibility(View.GONE);
                            btn_more2.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    /**
     * Fills the first strip the same way, using the logged-in user's ACCOUNTS_ID. getData2 starts
     * only from this success callback, so the second strip loads after the first, and not at all
     * if this request fails.
     */
    private void getData1() {
        ApiUtil.getApiService().getAccountForwarding(myShare.getString("ACCOUNTS_ID"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        Log.e("zkk", s + "");
                        list_one = JSONArray.parseArray(s, MineRecommendBean.class);
                        adapter_one = new RecyclerviewHAdapter(MineRelationBActivity.this, list_one);
                        // Stable ids let RecyclerView match rows to items by id when the data
                        // changes.
                        adapter_one.setHasStableIds(true);
                        rlv_one.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        rlv_one.setSaveEnabled(false);
                        rlv_one.setAdapter(adapter_one);
                        if (list_one.isEmpty()) {
                            tv_one.setVisibility(View.VISIBLE);
                            btn_more1.setVisibility(View.GONE);
                            rlv_one.setVisibility(View.GONE);
                        } else {
                            rlv_one.setVisibility(View.VISIBLE);
                            tv_one.setVisibility(View.GONE);
                            btn_more1.setVisibility(View.VISIBLE);
                        }
                        getData2();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initData() {

        ApiUtil.getApiService().getAccountRelDetail(myShare.getString("TOKEN"), myShare.getString("ACCOUNTS_ID"))
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        Observable<BaseEntity<String>> observable;
                        if (stringBaseEntity.getRet() == 1) {
                            // jsonObject is assigned here, before the subscriber runs, so
                            // onHandleSuccess and the later click handlers can read it.
                            jsonObject = JSON.parseObject(stringBaseEntity.getData());
                            observable = ApiUtil.getApiService().getAccountPost(jsonObject.getString("id"), start, length);
                        } else {
                            observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        }
                        return observable;
                    }
                })
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        Log.e("ZK",s+"");
                        String id = jsonObject.getString("id");
                        // Saved so that getData2, started further down this callback, asks for
                        // this account's list.
                        myShare.putString("AssociatedAccount",id);
                        //头像
                        String headPic = jsonObject.getString("headPic");

                        // headPic is a path appended to a fixed server base; the default drawable
                        // shows while the image loads or when it fails.
                        Glide.with(context)
                                .load("https://www.api-server.example/jmsj/" + headPic)
                                .placeholder(R.drawable.default_2)
                                .centerCrop()
                                .into(iv_head);

                        //昵称
                        String nickname = jsonObject.getString("nickName");
                        // An empty nickname is replaced by a placeholder; the real name is
                        // appended in parentheses as it comes.
                        if (AppUtil.isEmpty(nickname)) nickname = "未知";
                        tv_name.setText(nickname + "(真实姓名：" + jsonObject.getString("realName") + ")");

                        //账号
                        tv_account.setText("账号:" + jsonObject.getString("id"));
                        // The team row is shown only when teamPicStatus exists and contains the
                        // character "2", so "1,2" shows it and "1" hides it; contains is a
                        // substring test, so "12" shows it too.
                        if (jsonObject.containsKey("teamPicStatus") && jsonObject.getString("teamPicStatus").contains("2")) {
                            ll_isTeam.setVisibility(View.VISIBLE);
                        } else ll_isTeam.setVisibility(View.GONE);
                        //关系
                        String relation = jsonObject.getString("relation");
                        // An empty relation falls back to "0", which keeps Integer.parseInt from
                        // failing on an empty string before AppUtil.getRelation maps the code to
                        // text.
                        if (AppUtil.isEmpty(relation)) relation = "0";
                        tv_relation.setText("关系：" + AppUtil.getRelation(Integer.parseInt(relation)));
                        tv_relation.setVisibility(View.VISIBLE);
                        //描述
                        String age = jsonObject.getString("age");
                        if (AppUtil.isEmpty(age)) age = "未知";
                        else age = age + "岁";

                        String profession = jsonObject.getString("profession");
                        if (AppUtil.isEmpty(profession)) profession = "未知";

                        String province = jsonObject.getString("province");
                        if (AppUtil.isEmpty(province)) province = "未知";

                        String city = jsonObject.getString("city");
                        if (AppUtil.isEmpty(city)) city = "未知";

                        // Each empty part becomes the placeholder; for age "25", province "P",
                        // city "C" and no profession the line reads "25岁|P C|未知".
                        tv_desc_head.setText(age + "|" + province + " " + city + "|" + profession);

                        //推荐页
                        if (AppUtil.isNoEmpty(jsonObject.getString("recommendLable"))) {
                            labelBean_1List = new ArrayList<>();
                            // recommendLable is split on commas, so "a,b,c" gives three tags. The
                            // tags are rebuilt only when the field has text; otherwise the tag
                            // view keeps its earlier adapter.
                            String[] label = jsonObject.getString("recommendLable").split(",");
                            for (int i = 0; i < label.length; i++) {
                                AccountLabelBean_1 bean = new AccountLabelBean_1(label[i]);
                                labelBean_1List.add(bean);
                            }
                            setLabel();
                        }

                        String recommend = jsonObject.getString("recommendDes");
                        if (AppUtil.isNoEmpty(recommend)) tv_recommend.setText(recommend);

                        // The empty hint replaces both views only when labels and description are
                        // both empty; if either has text, both views are shown.
                        if (AppUtil.isEmpty(jsonObject.getString("recommendLable")) && AppUtil.isEmpty(recommend)) {
                            tv_recommend.setVisibility(View.GONE);
                            tflLabel.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            tv_recommend.setVisibility(View.VISIBLE);
                            tflLabel.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                        }

                        //资料
                        String realName = jsonObject.getString("realName");
                        // Masks the real name by keeping its first character and starring the
                        // rest: "ABC" becomes "A**", and a one-character name stays as it is.
                        if (AppUtil.isNoEmpty(realName)) {
                            String temp = "";
                            for (int i = 1; i < realName.length(); i++) {
                                temp += "*";
                            }
                            realName = realName.substring(0, 1) + temp;
                        } else realName = "未知";
                        tvData11.setText(realName);
                        String idNumber = jsonObject.getString("idNumber");
                        // Shows the first 10 characters of idNumber followed by eight stars;
                        // substring(0, 10) needs idNumber to have at least 10 characters.
                        tvData12.setText("身份证号:" + idNumber.substring(0, 10) + "********");

                        String loginTel = jsonObject.getString("loginTel");
                        // Keeps the first 9 characters and appends eight stars, so "12345678901"
                        // shows as "123456789********"; an empty value shows the placeholder.
                        if (AppUtil.isNoEmpty(loginTel))
                            loginTel = loginTel.substring(0, 9) + "********";
                        else loginTel = "未知";
                        tvData21.setText(loginTel);

                        // A non-empty workStatus gives section 5 the blue style with a down arrow;
                        // otherwise it turns grey with no arrow, and onViewClick then ignores taps
                        // on it.
                        if (AppUtil.isNoEmpty(jsonObject.getString("workStatus"))) {
                            initText(tvPicData5, tvData5, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_5), getResources().getDrawable(R.drawable.data_bottom));
                        } else {
                            initText(tvPicData5, tvData5, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_5_nor), null);
                        }

                        tvData51.setText(jsonObject.getString("profession"));

                        // The sets field carries the service items; the service list is hidden
                        // when it parses to no entries.
                        list_service = JSONArray.parseArray(jsonObject.getString("sets"), MineRelationServiceBean.class);
                        serviceAdapter.setDataList(list_service);
                        if (serviceAdapter.getDataList().size() == 0) rlService.setVisibility(View.GONE);
                        else rlService.setVisibility(View.VISIBLE);

                        // s is the page of posts returned by the second request in the chain.
                        list = JSONArray.parseArray(s, HerBAccountBean.class);

                        // An empty page marks the list as having no more data; the footer text
                        // appears only when that empty page is page 1, meaning the account has no
                        // posts.
                        if (list.size() == 0) {
                            if (start == 1) {
                                tv_footer.setVisibility(View.VISIBLE);
                            } else {
                                tv_footer.setVisibility(View.GONE);
                            }
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces the rows (onCreate and onResume both load it), a later
                        // page is appended.
                        if (start == 1) {
                            // setDataList replaces every row; addAll appends the page after the
                            // rows already shown.
                            accountAdapter.setDataList(list);
                        } else {
                            accountAdapter.addAll(list);
                        }
                        // Tells the list how many items arrived so it can end its loading state.
                        rlList.refreshComplete(list.size());
                        // Walks only the rows just added: with 10 rows before and 10 new ones the
                        // indexes are 10 to 19; on page 1 after setDataList they are 0 to
                        // list.size() - 1. Each row gets its own comment request with its data
                        // index.
                        for (int i = accountAdapter.getDataList().size() - list.size(); i < accountAdapter.getDataList().size(); i++) {
                            getComment(accountAdapter.getDataList().get(i), i);
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The strips start only after the post page has been handled, so a failed
                        // detail or post request leaves them unloaded.
                        getData1();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getListData(){
        // Runs only once the detail is known, since the post request needs jsonObject's id; it
        // always appends, so it serves load-more and not page 1.
        if (jsonObject != null)
            ApiUtil.getApiService().getAccountPost(jsonObject.getString("id"), start, length)
                    .compose(compose(this.<String>bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            list = JSON.parseArray(s, HerBAccountBean.class);
                            if (list.size() == 0) {
                                rlList.setNoMore(true);
                            }
                            accountAdapter.addAll(list);
                            rlList.refreshComplete(list.size());
                            for (int i = accountAdapter.getDataList().size() - list.size(); i < accountAdapter.getDataList().size(); i++) {
                                getComment(accountAdapter.getDataList().get(i), i);
                            }

                        }

                        @Override
                        public void onHandleError(int code, String message) {
                            super.onHandleError(code, message);
                            // Passing 0 ends the loading-more state even though no rows were
                            // added.
                            rlList.refreshComplete(0);
                            // A failed page is asked for again on the next load-more.
                            if (start > 1) {
                                // With start at 3 and that request failing, start drops back to 2,
                                // so the next load-more raises it to 3 and asks for the same page
                                // again.
                                start--;
                            }
                        }
                    });
    }

    private void getComment(HerBAccountBean herBAccountBean, int pos) {
        // Fetches up to commentLength comments for one post, stores them on that post's bean and
        // redraws only row pos, where pos is the post's index in accountAdapter's data list.
        ApiUtil.getApiService().getCommentByPostId(herBAccountBean.getId(), commentStart, commentLength)
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                        herBAccountBean.commentBeenList = commentBeenList;

                        accountAdapter.notifyItemChanged(pos);
                    }
                });
    }

    private void initText(TextView tv, TextView tv1, String content, String color, Drawable drawable, Drawable drawable1) {
        // tv1 gets the text, its color and a right-side icon (none when drawable1 is null); tv
        // gets a left-side icon and the same color. The color string must be in a form
        // Color.parseColor accepts, such as "#9ab4ff".
        tv1.setText(content);
        tv1.setTextColor(Color.parseColor(color));

        // setCompoundDrawables draws using each drawable's bounds, so the bounds are set to the
        // intrinsic size first; without this the icons would have empty bounds.
        if (drawable1 != null)
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv1.setCompoundDrawables(null, null, drawable1, null);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setTextColor(Color.parseColor(color));
    }

    @OnClick({R.id.tv_send, R.id.ll_chat})
    @Override
    public void onViewClick(View view) {
        // Besides tv_send and ll_chat from @OnClick, this switch also takes the header views whose
        // clicks getViewAndClick routes here.
        switch (view.getId()) {
            case R.id.tv_data1:
            case R.id.fl_data_1:
                // Opening a section first calls hintData, which collapses all three, so the opened
                // one is then the only one expanded; closing only resets this section's arrow and
                // hides its panel.
                if (data1Flag){
                    data1Flag=false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null, null, drawable, null);
                    llData1.setVisibility(View.VISIBLE);
                }else{
                    data1Flag=true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null, null, drawable, null);
                    llData1.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data2:
            case R.id.fl_data_2:
                if (data2Flag){
                    data2Flag=false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.VISIBLE);
                    // On opening, the second line of this section is hidden and only the first
                    // stays visible.
                    tvData22.setVisibility(View.GONE);
                }else{
                    data2Flag=true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data5:
            case R.id.fl_data_5:
                // When the detail has no workStatus the section has nothing to show, so the tap
                // does nothing; the toggle runs only when workStatus has text or jsonObject is
                // still null.
                if (jsonObject != null && AppUtil.isEmpty(jsonObject.getString("workStatus"))) {
                } else {
                    if (data3Flag){
                        data3Flag=false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData5.setCompoundDrawables(null, null, drawable, null);
                        llData5.setVisibility(View.VISIBLE);
                        tvData52.setVisibility(View.GONE);
                    }else{
                        data3Flag=true;
                        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData5.setCompoundDrawables(null, null, drawable, null);
                        llData5.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_more1:
                Bundle bundle = new Bundle();
                bundle.putInt("id", 1);
                // Opens the recommendation list screen; the bundle built above is not handed to
                // startAct.
                startAct(MineRecommendActivity.class);
                break;
            case R.id.btn_more2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("page", "2");
                startAct(MineRecommendActivity.class);
                break;
            case R.id.tv_send:
                String comment = etSend.getText().toString();
                // Sends only when the box has text and a post has been chosen through
                // onCommentEdit or onComment.
                if (!AppUtil.isEmpty(comment) && adapterPos_1 >= 0) {
                    HerBAccountBean bean = accountAdapter.getDataList().get(adapterPos_1);
                    // Ensures the post has a comment list so later code can read and assign to it.
                    if (bean.commentBeenList == null) bean.commentBeenList = new ArrayList<>();
                    if (adapterPos_2 >= 0) {//二级评论
                        // A reply sends the post id, the text, the target comment's id, its
                        // author's account id as a string, and the comment id once more; on ret 1
                        // the post's comments are fetched again and replace the old list.
                        ApiUtil.getApiService().commentPost_1(myShare.getString("TOKEN"), bean.getId(), comment, bean.commentBeenList.get(adapterPos_2).getId(), bean.commentBeenList.get(adapterPos_2).getAccountId() + "", bean.commentBeenList.get(adapterPos_2).getId())
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        Observable<BaseEntity<String>> observable;
                                        if (stringBaseEntity.getRet() == 1) {
                                            observable = ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                        } else {
                                            observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                        return observable;
                                    }

                                })
                                .compose(compose(this.<String>bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, "回复成功");
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                        bean.commentBeenList = commentBeenList;
                                        accountAdapter.notifyItemChanged(adapterPos_1);
                                    }
                                });
                        // The reply draft is cleared right after the request is issued, without
                        // waiting for the server reply.
                        bean.commentBeenList.get(adapterPos_2).normalComment = "";
                    } else {//一级评论
                        // A top-level comment sends the post id and text; on ret 1 the local
                        // comment count goes up by one before the full comment list is fetched
                        // again.
                        ApiUtil.getApiService().commentPost(myShare.getString("TOKEN"), bean.getId() + "", comment)
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        Observable<BaseEntity<String>> observable;
                                        if (stringBaseEntity.getRet() == 1) {
                                            bean.setCommentCount(bean.getCommentCount() + 1);
                                            observable = ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                        } else {
                                            observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                        return observable;
                                    }
                                })
                                .compose(compose(this.<String>bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, "评论成功");
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                        bean.commentBeenList = commentBeenList;
                                        accountAdapter.notifyItemChanged(adapterPos_1);
                                    }
                                });
                        // Clears the post's draft as soon as the request is issued.
                        bean.normalComment = "";
                    }
                    // Redraws every row so the cleared draft no longer appears.
                    accountAdapter.notifyDataSetChanged();

                }
                break;
            case R.id.ll_chat:
                // Opens an IM chat with the account's hxId, tagging the conversation with type
                // "B".
                chat(jsonObject.getString("hxId"), "B");
                break;

        }
    }

    private void chat(final String id, final String type) {
        // Asks the IM SDK for the friend list and collects the identifiers. If id is among them
        // the chat screen opens at once; otherwise one add-friend request for id is sent, and the
        // chat opens when that call succeeds, whatever status each result carries. An error from
        // either call is only logged, so no chat opens.
        TIMFriendshipManagerExt.getInstance().getFriendList(
                new TIMValueCallBack<List<TIMUserProfile>>() {//回调
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        Log.e(TAG, "getFriendList failed: " + code + " desc: " + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> result) {
                        List<String> mUserProfile = new ArrayList<>();
                        for (final TIMUserProfile res : result) {
                            Log.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName()
                                    + " remark: " + res.getRemark());
                            mUserProfile.add(res.getIdentifier());
                        }
                        if (mUserProfile.contains(id)) {
                            Intent intent = new Intent(context, ChatActivityTX.class);
                            intent.putExtra("userId", id);
                            // The chat title uses the nickname, or the account id when the
                            // nickname is an empty string.
                            intent.putExtra("userName", jsonObject.getString("nickName").equals("") ? jsonObject.getString("id") : jsonObject.getString("nickName"));
                            intent.putExtra("accountId", jsonObject.getString("id"));
                            intent.putExtra("headPic", jsonObject.getString("headPic"));
                            intent.putExtra("chatObject", type);
                            intent.putExtra("isFromFragment", false);
                            intent.putExtra("type", TIMConversationType.C2C);
                            startActivity(intent);
                        } else {
                            // Sends a one-element request list so that only this account is added.
                            List<TIMAddFriendRequest> reqList = new ArrayList<>();
                            TIMAddFriendRequest req = new TIMAddFriendRequest(id);
                            reqList.add(req);
                            TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "addFriend failed: " + code + " desc: " + desc);
                                }

                                @Override
                                public void onSuccess(List<TIMFriendResult> result) {
                                    Log.e(TAG, "addFriend succ");
                                    for (TIMFriendResult res : result) {
                                        Log.e(TAG, "identifier: " + res.getIdentifer() + " status: " + res.getStatus());
                                    }
                                    Intent intent = new Intent(context, ChatActivityTX.class);
                                    intent.putExtra("userId", id);
                                    intent.putExtra("userName", jsonObject.getString("nickName").equals("") ? jsonObject.getString("id") : jsonObject.getString("nickName"));
                                    intent.putExtra("accountId", jsonObject.getString("id"));
                                    intent.putExtra("headPic", jsonObject.getString("headPic"));
                                    intent.putExtra("chatObject", type);
                                    intent.putExtra("type", TIMConversationType.C2C);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                });

    }


    ////////更多数据///////////////
    public void hintData() {
        // Collapses all three data sections and resets their arrows to point down, sharing one
        // drawable instance.
        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvData1.setCompoundDrawables(null, null, drawable, null);
        tvData2.setCompoundDrawables(null, null, drawable, null);
        // Section 5's arrow is reset only when workStatus has text, so its grey no-arrow state
        // stays untouched.
        if (jsonObject != null && AppUtil.isNoEmpty(jsonObject.getString("workStatus"))) {
            tvData5.setCompoundDrawables(null, null, drawable, null);
        }
        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.GONE);
        llData5.setVisibility(View.GONE);
    }

    /////////标签///////////////
    private void setLabel() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // The tag adapter inflates one adapter_accountlabel1 view per label and shows that label's
        // title in it.
        tflLabel.setAdapter(new TagAdapter<AccountLabelBean_1>(labelBean_1List) {

            @Override
            public View getView(FlowLayout parent, int position, AccountLabelBean_1 s) {
                View view = mInflater.inflate(R.layout.adapter_accountlabel1, tflLabel, false);
                TextView text = view.findViewById(R.id.flow_text);
                text.setText(s.title);
                return view;
            }
        });

    }

    ///////////服务项目/////////////
    public void setRlServiceList() {
        // Builds the service list shown inside the header; it needs rlService, which initView
        // finds just before calling this.
        rlService.setLayoutManager(new LinearLayoutManager(context));

        serviceAdapter = new MineRelationServiceAdapter(context);
        recyclerViewAdapter_service = new LRecyclerViewAdapter(serviceAdapter);
        rlService.setAdapter(recyclerViewAdapter_service);
        // Pull-to-refresh and load-more are off, since the service list shows all its items at
        // once inside the header.
        rlService.setPullRefreshEnabled(false);
        rlService.setLoadMoreEnabled(false);
    }


    public void setRlList() {
        // Sets up the post list and its adapter wrapper; initView relies on recyclerViewAdapter
        // existing after this call.
        rlList.setLayoutManager(new LinearLayoutManager(context));

        accountAdapter = new HerBAccountAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(accountAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh and load-more are switched off here; the listeners attached below define
        // what each would do.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        // Load-more raises start first, so getListData asks for the next page; getListData lowers
        // it again if the request fails.
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                start++;
                getListData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the rows and goes back to page 1, then reruns the whole initData
                // chain, detail included.
                accountAdapter.clear();
                start = 1;
                initData();
            }
        });
        // The adapter reports row actions through these callbacks, passing data-list positions.
        accountAdapter.setOnDelListener(new HerBAccountAdapter.onSwipeListener() {
            @Override
            public void onAll(int pos) {

            }

            @Override
            public void onPraise(int pos) {
                HerBAccountBean bean = accountAdapter.getDataList().get(pos);
                // getPraise() equal to 1 means the current user has already liked this post, so
                // the tap removes the like; otherwise it adds one. On success the flag flips and
                // the count changes locally, so a liked post with 5 likes shows 4 after the tap.
                if (bean.getPraise() == 1) {

                    ApiUtil.getApiService().deletePraisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(MineRelationBActivity.this.bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setPraise(0);
                                    bean.setPraiseCount(bean.getPraiseCount() - 1);

                                    accountAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().praisePost(myShare.getString("TOKEN"), bean.getId() + "")
                            .compose(compose(MineRelationBActivity.this.bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setPraise(1);
                                    bean.setPraiseCount(bean.getPraiseCount() + 1);

                                    accountAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }

            @Override
            public void onPlay(int pos) {
                HerBAccountBean bean = accountAdapter.getDataList().get(pos);
                // Reports one play of the post's video; nothing is done with the reply.
                ApiUtil.getApiService().updateVideoPlayCount(bean.getId() + "")
                        .compose(compose(MineRelationBActivity.this.bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                            }
                        });
            }

            @Override
            public void onCommentEdit(final int pos) {
                HerBAccountBean bean = accountAdapter.getDataList().get(pos);

                // Targets the post itself: adapterPos_2 is cleared to -1, so tv_send sends a
                // top-level comment.
                adapterPos_1 = pos;
                adapterPos_2 = -1;

                // The chat bar is swapped for the input bar, and the keyboard-hide listener
                // further down swaps them back.
                llChat.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
                etSend.requestFocus();
                // Restores any draft saved for this post. The positions are set above before
                // setText runs, so the text watcher writes the restored draft back to this post
                // and not to the previous target.
                if (AppUtil.isNoEmpty(bean.normalComment)) {
                    etSend.setText(bean.normalComment);
                    etSend.setSelection(bean.normalComment.length());
                } else etSend.setText("");
                //弹出键盘
                InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput brings up the soft keyboard for the focused input box.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onComment(final int pos1, final int pos2) {
                // Targets a comment: pos1 picks the post and pos2 the comment in its
                // commentBeenList, and that comment's saved draft is restored.
                CommentBean bean = accountAdapter.getDataList().get(pos1).commentBeenList.get(pos2);

                adapterPos_1 = pos1;
                adapterPos_2 = pos2;

                llChat.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
                etSend.requestFocus();
                if (AppUtil.isNoEmpty(bean.normalComment)) {
                    etSend.setText(bean.normalComment);
                    etSend.setSelection(bean.normalComment.length());
                } else etSend.setText("");
                //弹出键盘
                InputMethodManager imm = (InputMethodManager) etSend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void onLongDelete(final int pos1, final int pos2) {
                // Deletion runs only after the user confirms in the dialog.
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "是否删除这条评论");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        final HerBAccountBean bean = accountAdapter.getDataList().get(pos1);

                        // The comment to delete is taken from the post's list field by pos2.
                        final CommentBean commentBean = accountAdapter.getDataList().get(pos1).list.get(pos2);

                        ApiUtil.getApiService().deleteCommentPost(myShare.getString("TOKEN"), commentBean.getId())
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        Observable<BaseEntity<String>> observable;
                                        if (stringBaseEntity.getRet() == 1) {
                                            // On ret 1 the post's comment count drops by one
                                            // before its comments are fetched again.
                                            bean.setCommentCount(bean.getCommentCount() - 1);
                                            observable = ApiUtil.getApiService().getCommentByPostId(bean.getId(), commentStart, commentLength);
                                        } else {
                                            observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                        return observable;
                                    }

                                })
                                .compose(compose(MineRelationBActivity.this.<String>bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        List<CommentBean> commentBeenList = JSONArray.parseArray(s, CommentBean.class);
                                        // The refetched list replaces the post's comments and only
                                        // that row is redrawn.
                                        bean.commentBeenList = commentBeenList;
                                        accountAdapter.notifyItemChanged(pos1);
                                    }
                                });
                    }
                });
                dialog.show();
            }
        });
        // Tracks whether the soft keyboard is open in keyboardFlag; when it closes, the input bar
        // is hidden and the chat bar comes back.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardFlag = true;
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardFlag = false;
                if (llSend != null) llSend.setVisibility(View.GONE);
                if (llChat != null) llChat.setVisibility(View.VISIBLE);
            }
        });
        // Watches the input box to switch the send button's background and to keep the draft of
        // the current target up to date.
        etSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button takes one background while there is text and the other when the
                // box is empty.
                if (s.toString().length() > 0) tvSend.setBackgroundResource(R.drawable.edit_btn_1);
                else tvSend.setBackgroundResource(R.drawable.edit_btn);

                // Every change is stored on the current target, a comment when adapterPos_2 is set
                // and the post otherwise, so switching targets keeps each draft.
                if (adapterPos_1 >= 0) {
                    HerBAccountBean bean = accountAdapter.getDataList().get(adapterPos_1);
                    if (bean.commentBeenList == null) bean.commentBeenList = new ArrayList<>();
                    if (adapterPos_2 >= 0)
                        bean.commentBeenList.get(adapterPos_2).normalComment = s.toString();
                    else bean.normalComment = s.toString();
                }
            }
        });

    }

    /**
     * Kept so that a menu item's click can dismiss the popup before acting.
     */
    private PopupWindow mPopupWindow;

    @Override
    public void onRightClick(View v) {
        // The header's right icon opens the popup menu; a new popup is built on each tap.
        setPopupWindow();
    }

    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();
        // The popup is focusable and touches outside it are allowed.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);//外部可触摸
        // PopupWindow needs a background drawable for an outside touch to dismiss it on some
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measuring with UNSPECIFIED gives the popup's natural width before it is shown, which the
        // offset below needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemWidth = contentView.getMeasuredWidth();
        // Puts the popup's right edge at the icon's center, then shifts it 10dp right and 5dp up;
        // for a 100px icon and a 300px popup, xOffset is 50 - 300 = -250.
        int xOffset = getHeaderRight().getWidth() / 2 - itemWidth;
        mPopupWindow.showAsDropDown(getHeaderRight(), AppUtil.dip2px(context, 10) + xOffset, AppUtil.dip2px(context, -5));
    }

    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_minerelation_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.menu_item1:
                        // Asks for confirmation before removing the relation; on success a toast
                        // shows, the next screen opens and this one finishes.
                        ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定要解除绑定吗?");
                        dialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                ApiUtil.getApiService().deleteAccountRel(myShare.getString("TOKEN"))
                                        .compose(compose(MineRelationBActivity.this.bindToLifecycle()))
                                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                            @Override
                                            public void onHandleSuccess(String s, String msg) {
                                                MyToast.show(context, msg);
                                                startAct(MineRelationB_3Activity.class);
                                                finish();

                                            }
                                        });
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The content view is set and ButterKnife binds the @BindView fields here; setRlList and
        // initView read those fields, so they stay null until this binding has run.
        setContentView(R.layout.act_minerelationb);
        ButterKnife.bind(this);
    }
}
