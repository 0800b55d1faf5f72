/*
 * Shows a home feed of account cards under a banner header, with pull-to-refresh and paged
 * load-more, and gates most actions on the login keys kept in myShare (member_Id, TOKEN,
 * ACCOUNTS_ID). Page one comes from getData1, which zips the banner, account search and
 * relation-status requests through function3 into one JSON string. A condition search replaces
 * that with getData whenever type is "2". The search parameters in map, the page counter start,
 * type and isTurn are shared by every loader and callback. Switching accounts goes OpenList, then
 * ConvertDialog, then getAccount, which logs into the chat SDK, rewrites the stored session and
 * calls initData to reload the feed under the new identity.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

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
import com.fenredor.junmeishejiao.adapter.HomeAdapter;
import com.fenredor.junmeishejiao.bean.AccountBean;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.HomeBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ConvertDialog;
import com.fenredor.junmeishejiao.ui.dialog.HomeSearchDialog;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.dialog.RelayDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.home.ConditionSearchActivity;
import com.fenredor.junmeishejiao.ui.home.HomeSearchResultActivity;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.ui.mine.KeFuListActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.socialize.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lifecycle hooks onInitView, initView, initData, onResume and onStartData all touch the same
 * adapter and counters, and the last three each clear the list and reload page one.
 */
public class HomeFragment extends BaseFragment {



    /**
     * Request code used when starting ConditionSearchActivity; onActivityResult acts only on this
     * code.
     */
    public static final int HOMEFRAGMENT_RESULT_CONDITION = 1000;
    /**
     * Found in the banner header by setBanner rather than bound by ButterKnife, because the header
     * is inflated separately; it stays null until setBanner has run.
     */
    TextView tv_condition;
    /**
     * Header container that onActivityResult hides or shows in turn with llCondition1, depending
     * on whether a detailed condition filter is active.
     */
    LinearLayout ll_main;
    /**
     * Created in setBanner and only appended to by the home loaders, which add every banner JSON
     * object they receive.
     */
    private List<JSONObject> bannerJsonList;
    /**
     * Rebuilt on each home load, holding the full image URLs handed to mRotateBanner.
     */
    private ArrayList<String> bannerList;
    /**
     * The most recently parsed page of cards, overwritten by every successful load.
     */
    private List<HomeBean> list;
    private HomeAdapter homeAdapter;
    /**
     * Wraps homeAdapter so that LRecyclerView can add the banner header and its refresh and
     * load-more footers around the cards.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.status_bar_background)
    View statusBarBackground;
    @BindView(R.id.v_divider)
    View vDivider;
    /**
     * Returned by ButterKnife.bind in onInitView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Banner inside the list header; its pages are replaced on each successful home load.
     */
    private BGABanner mRotateBanner;
    @BindView(R.id.iv_members)
    ImageView ivMembers;
    @BindView(R.id.tv_condition_1)
    TextView tvCondition1;
    @BindView(R.id.ll_condition_1)
    LinearLayout llCondition1;
    /**
     * Account picked in the switch dialog, stored by getAccount before its request is sent.
     */
    private AccountBean bean;
    private String userType;

    /**
     * One-based page number sent as "start"; it is reset to 1 on refresh, in initData and
     * onStartData and after a condition search, raised by load-more, and lowered again when a
     * getData page fails.
     */
    private int start = 1;
    /**
     * Page size sent as "length" with every search request.
     */
    private int length = 10;
    /**
     * Search parameters shared by getData and getData1 and also sent to ConditionSearchActivity; a
     * key stays until it is removed, so a sex filter set by getData1 also applies to a later
     * getData call.
     */
    HashMap<String, String> map;
    /**
     * Empty at first, then "1" or "2" after a condition search; only "2" routes refresh and reload
     * to getData, and any non-empty value is sent as searchType.
     */
    private String type = "";
    /**
     * Written by function3 from the relation-status call and copied into every HomeBean before it
     * reaches the adapter.
     */
    private boolean isTurn = false;
    private boolean isTurn1 = false;

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.frg_home, container, false);
        // Every @BindView field is null until this bind runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        // Three login states: without member_Id the service icon shows; with an account in
        // ACCOUNTS_ID both icons hide; with only a member ID the members-switch icon shows.
        // initData, onResume and onStartData repeat this check.
        if (AppUtil.isEmpty(myShare.getString("member_Id"))) { //未登录
            ivService.setVisibility(View.VISIBLE);
            ivMembers.setVisibility(View.GONE);
        } else if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {  //已有账号
            ivService.setVisibility(View.GONE);
            ivMembers.setVisibility(View.GONE);
        } else { //仅有会员ID
            ivService.setVisibility(View.GONE);
            ivMembers.setVisibility(View.VISIBLE);
        }


        // TYPE_NULL keeps the keyboard from opening, so a tap reaches onViewClick, which opens
        // HomeSearchDialog instead of typing in place.
        searchEdit.setInputType(InputType.TYPE_NULL);
        // Default searchType "1"; getData overwrites it with type whenever type is non-empty.
        map = new HashMap<>();
        map.put("searchType", "1");

        rlList.setLayoutManager(new LinearLayoutManager(context));
        homeAdapter = new HomeAdapter(context, myShare);
        recyclerViewAdapter = new LRecyclerViewAdapter(homeAdapter);
        rlList.setAdapter(recyclerViewAdapter);

        // Every callback except onItem first calls isRegister and stops when it returns true,
        // since that call has already shown a login or account dialog.
        homeAdapter.setOnItemListener(new HomeAdapter.onSwipeListener() {

            @Override
            public void onFollow(int pos, HomeBean bean) {
                if (isRegister())
                    return;
                // isCare 1 means the account is already followed, so the tap unfollows; the local
                // flag flips and only row pos is redrawn, and only after the server reports
                // success.
                if (1 == bean.getIsCare()) {
                    // The id is joined with an empty string to send it as a String path or query
                    // value.
                    ApiUtil.getApiService().cancelCareAccount(bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setIsCare(0);
                                    homeAdapter.notifyItemChanged(pos);
                                }
                            });

                } else {
                    ApiUtil.getApiService().careAccount(bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.setIsCare(1);
                                    homeAdapter.notifyItemChanged(pos);
                                }
                            });

                }
            }

            @Override
            public void onCollect(int pos, HomeBean bean) {
                if (isRegister())
                    return;
                if (1 == bean.getIsCollect()) {  // 1 已收藏
                    // Mirrors the follow toggle but shows no toast; isCollect only changes once
                    // the request succeeds.
                    ApiUtil.getApiService().cancelCollectAccount(bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    bean.setIsCollect(0);
                                    homeAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().collectAccount(bean.getId() + "")
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    bean.setIsCollect(1);
                                    homeAdapter.notifyItemChanged(pos);
                                }
                            });

                }
            }

            @Override
            public void onRelation(int pos, HomeBean bean) {
                // Only the registration gate runs for this callback; nothing further happens here.
                if (isRegister())
                    return;

            }

            @Override
            public void onTurn(int pos, HomeBean bean) {
                if (isRegister())
                    return;

                // The dialog's tag holds the typed forwarding message; without one, an empty
                // string is sent.
                RelayDialog relayDialog = new RelayDialog(context, bean);
                relayDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        String msg = "";
                        if (dlg.getTag() != null) {
                            msg = (String) dlg.getTag();
                        }
                        // Forwards card bean.getId() on behalf of the account currently stored in
                        // ACCOUNTS_ID.
                        ApiUtil.getApiService().accountForwarding(myShare.getString("ACCOUNTS_ID"), bean.getId() + "", msg)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, "转发成功");

                                    }
                                });
                    }
                });
                relayDialog.show();

            }

            @Override
            public void onItem(int pos, HomeBean bean) {
                // This gate is looser than isRegister: a member ID without a token is enough to
                // open details. A card with status 4 only shows a toast.
                if (!AppUtil.isEmpty(myShare.getString("TOKEN")) || !AppUtil.isEmpty(myShare.getString("member_Id"))) {
                    if (bean.getStatus() == 4) {
                        MyToast.show(context, "TA在恋爱中");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("accountId", bean.getId() + "");
                        startAct(AccountDetails1Activity.class, bundle);
                    }
                } else {
                    // Called only for its dialog; the boolean result is not needed here.
                    isRegister();
                }
            }
        });
        rlList.setPullRefreshEnabled(true);
        //加载更多是否可用
        rlList.setLoadMoreEnabled(true);

        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        // Colours of the indicator, hint text and background for the pull header and the load-more
        // footer.
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);

        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // && binds tighter than ||, so this branch runs when there is neither token nor
                // member ID, or when there is no ACCOUNTS_ID. Paging is capped there: loads raise
                // start from 1 up to 5, giving at most five pages of 10 cards, and the next
                // load-more marks no more.
                if ((AppUtil.isEmpty(myShare.getString("TOKEN"))) && AppUtil.isEmpty(myShare.getString("member_Id")) || AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    if (start >= 5) {
                        rlList.setFooterViewHint("拼命加载中", "亲,请登录示例账户浏览更多", "网络不给力啊，点击再试一次吧");
                        rlList.setNoMore(true);
                    } else {
                        // start is raised before the request; a failed getData lowers it again so
                        // the same page is asked for next time.
                        start++;
                        getData(start);
                        rlList.setFooterViewHint("拼命加载中", "亲,请登录示例账户浏览更多", "网络不给力啊，点击再试一次吧");

                    }
                } else {
                    // With a full session there is no cap; paging ends when an empty page calls
                    // setNoMore.
                    start++;
                    getData(start);
                    rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

                }

            }
        });
        //刷新监听
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared first because getData appends with addAll, so leftover cards would
                // otherwise stay above the new page one.
                homeAdapter.clear();
                start = 1;
                // type "2" means a detailed condition filter is active, so refresh keeps using it;
                // any other value goes back to the recommended load.
                if (AppUtil.isNoEmpty(type) && type.equals("2")) {
                    getData(start);
                } else {
                    getData1();
                }

            }
        });
        // Runs after the adapter is set because the header is added to recyclerViewAdapter.
        setBanner();

    }

    public void setBanner() {
        // The header inflates frg_home_head and is added to the wrapper adapter, so the banner and
        // condition bar scroll with the cards.
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.frg_home_head);
        recyclerViewAdapter.addHeaderView(headerView);
        mRotateBanner = getView(headerView, R.id.banner_main_rotate);
        // Each banner model is an image URL string that Glide loads centre-cropped into the item
        // ImageView, with default_1 shown while loading and on error.
        mRotateBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                Glide.with(itemView.getContext())
                        .load(model)
                        .placeholder(R.drawable.default_1)
                        .error(R.drawable.default_1)
                        .dontAnimate()
                        .centerCrop()
                        .into((ImageView) itemView);
            }
        });
        bannerJsonList = new ArrayList<>();
        // Registers ll_condition for clicks; onViewClick handles it in the same case as
        // ll_condition_1.
        getViewAndClick(headerView, R.id.ll_condition);
        tv_condition = getView(headerView, R.id.tv_condition);
        ll_main = getView(headerView, R.id.ll_main);
    }

    @Override
    public void initData() {
        // Same login-state icon logic as initView, run again because the stored keys may have
        // changed, for example after getAccount.
        if (AppUtil.isEmpty(myShare.getString("member_Id"))) { //未登录
            ivService.setVisibility(View.VISIBLE);
            ivMembers.setVisibility(View.GONE);
        } else if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {  //已有账号
            ivService.setVisibility(View.GONE);
            ivMembers.setVisibility(View.GONE);
        } else { //仅有会员ID
            ivService.setVisibility(View.GONE);
            ivMembers.setVisibility(View.VISIBLE);
        }

        // Empties the list before page one is requested by whichever loader type selects.
        homeAdapter.clear();

        start = 1;
        if (AppUtil.isNoEmpty(type) && type.equals("2")) {
            getData(start);
        } else {
            getData1();
        }
    }

    /**
     * Recommended-feed load that always fetches page one together with the banner and the relation
     * status.
     */
    public void getData1() {
        start = 1;
        // Asks for the opposite sex: a stored 2 sends sex "1" and a stored 1 sends "2"; any other
        // value leaves whatever sex key map already holds.
        int sex = myShare.getInt("LOGIN_SEX_");
        if (sex == 2) {
            map.put("sex", "1");
        } else if (sex == 1) {
            map.put("sex", "2");
        }
        map.put("start", start + "");
        map.put("length", length + "");

        userType = myShare.getString("LOGIN_TYPE_");
        // For type "B" the stored sex filter is dropped, so that the related account's sex can
        // decide it in the flatMap below.
        if (null != userType && userType.equals("B")) {
            if (map.containsKey("sex")) {
                map.remove("sex");
            }
        }

        // Three paths: type B with an account first reads the relation, any other account zips at
        // once, and no account zips at once as well.
        if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {

            if (null != userType && userType.equals("B")) {
                // flatMap waits for the relation record and only then starts the zip, so the
                // search is built from the map after the related sex has been applied.
                ApiUtil.getApiService().getAccountRelByAccountId(myShare.getString("ACCOUNTS_ID"))
                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                // Only ret 1 with a parsable object changes the filter; otherwise
                                // the zip runs with map unchanged.
                                if (stringBaseEntity.getRet() == 1) {
                                    JSONObject json = JSON.parseObject(stringBaseEntity.getData());
                                    if (json == null) {
                                        // zip waits for all three requests and hands their results
                                        // to function3, which merges them into one BaseEntity.
                                        return Observable
                                                .zip(ApiUtil.getApiService().getBanner("0", "100"),
                                                        ApiUtil.getApiService().seachAccountByCondition(map),
                                                        ApiUtil.getApiService().accountRelStatus(myShare.getString("TOKEN")), function3);
                                    } else {
                                        // getIntValue gives 0 when sex is missing, so neither
                                        // branch below runs and the search carries no sex filter.
                                        int sex = json.getIntValue("sex");
                                        // 保存性别
                                        homeAdapter.setRelationSex(sex);
                                        if (sex == 2) {
                                            map.put("sex", "1");
                                        } else if (sex == 1) {
                                            map.put("sex", "2");
                                        }
                                        return Observable
                                                .zip(ApiUtil.getApiService().getBanner("0", "100"),
                                                        ApiUtil.getApiService().seachAccountByCondition(map),
                                                        ApiUtil.getApiService().accountRelStatus(myShare.getString("TOKEN")), function3);
                                    }
                                } else {
                                    return Observable
                                            .zip(ApiUtil.getApiService().getBanner("0", "100"),
                                                    ApiUtil.getApiService().seachAccountByCondition(map),
                                                    ApiUtil.getApiService().accountRelStatus(myShare.getString("TOKEN")), function3);
                                }
                            }
                        })
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                // s is the merged JSON from function3, with keys banner, home,
                                // homeMsg and homeRet.
                                JSONObject jsonObject = JSON.parseObject(s);
                                //获取banner
                                JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString("banner"));

                                // A fresh list on each load; each banner URL is the fixed image
                                // host path followed by the item's imgUrl.
                                bannerList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        bannerJsonList.add(jsonArray.getJSONObject(i));
                                        bannerList.add("https://www.app-images.example/files/" + jsonArray.getJSONObject(i).getString("imgUrl"));
                                    }
                                    // Replaces the banner pages; the second argument passes no tip
                                    // texts.
                                    mRotateBanner.setData(bannerList, null);
                                    // A homeRet of -1 means the search request failed, and its
                                    // server message is shown; this check runs only when banner
                                    // data was present.
                                    if (jsonObject.getIntValue("homeRet") == -1) {
                                        MyToast.show(context, jsonObject.getString("homeMsg"));
                                    }
                                }


                                //获取首页
                                jsonArray = JSONArray.parseArray(jsonObject.getString("home"));
                                if (jsonArray != null) {
                                    // The array is written back to text and parsed again to get
                                    // typed HomeBean objects.
                                    list = JSONArray.parseArray(jsonArray.toJSONString(), HomeBean.class);
                                    // An empty page stops load-more; the "no users found" toast
                                    // shows only when that page is page one.
                                    if (list.size() == 0) {
                                        rlList.setNoMore(true);
                                        if (start == 1) {
                                            MyToast.show(context, "暂无您搜索的用户");
                                        }
                                    }

                                    // Each card carries the current isTurn value, which function3
                                    // set during this same zip.
                                    for (HomeBean bean : list) {
                                        bean.isTurn = isTurn;
                                    }

                                    // Page one goes in through setDataList, while getData appends
                                    // later pages with addAll.
                                    homeAdapter.setDataList(list);
                                    // Passing the item count ends the pull-refresh state and tells
                                    // the footer how many rows arrived.
                                    rlList.refreshComplete(list.size());
                                }

                            }

                            @Override
                            public void onHandleError(int code, String message) {
                                super.onHandleError(code, message);
                                // On error, refreshComplete(0) still has to run or the refresh
                                // spinner keeps turning.
                                rlList.refreshComplete(0);
                            }
                        });
            } else {
                // Account holders of any type other than B get the same zipped load without the
                // relation lookup.
                Observable
                        .zip(ApiUtil.getApiService().getBanner("0", "100"),
                                ApiUtil.getApiService().seachAccountByCondition(map),
                                ApiUtil.getApiService().accountRelStatus(myShare.getString("TOKEN")), function3)
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                JSONObject jsonObject = JSON.parseObject(s);
                                //获取banner
                                JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString("banner"));

                                bannerList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        bannerJsonList.add(jsonArray.getJSONObject(i));
                                        bannerList.add("https://www.app-images.example/files/" + jsonArray.getJSONObject(i).getString("imgUrl"));
                                    }
                                    mRotateBanner.setData(bannerList, null);
                                    if (jsonObject.getIntValue("homeRet") == -1) {
                                        MyToast.show(context, jsonObject.getString("homeMsg"));
                                    }
                                }


                                //获取首页
                                jsonArray = JSONArray.parseArray(jsonObject.getString("home"));
                                if (jsonArray != null) {
                                    list = JSONArray.parseArray(jsonArray.toJSONString(), HomeBean.class);
                                    if (list.size() == 0) {
                                        rlList.setNoMore(true);
                                        if (start == 1) {
                                            MyToast.show(context, "暂无您搜索的用户");
                                        }

                                    }
                                    for (HomeBean bean : list) {
                                        bean.isTurn = isTurn;
                                    }
                                    homeAdapter.setDataList(list);
                                    rlList.refreshComplete(list.size());
                                }

                            }

                            @Override
                            public void onHandleError(int code, String message) {
                                super.onHandleError(code, message);
                                rlList.refreshComplete(0);
                            }
                        });

            }


        } else {
            // Without an account the zipped load still runs, with whatever map holds from the sex
            // step above.
            Observable
                    .zip(ApiUtil.getApiService().getBanner("0", "100"),
                            ApiUtil.getApiService().seachAccountByCondition(map),
                            ApiUtil.getApiService().accountRelStatus(myShare.getString("TOKEN")), function3)
                    .compose(compose(bindToLifecycle()))

                    .subscribe(new BaseObserver<String>(context) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            JSONObject jsonObject = JSON.parseObject(s);
                            //获取banner
                            JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString("banner"));

                            bannerList = new ArrayList<>();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    bannerJsonList.add(jsonArray.getJSONObject(i));
                                    bannerList.add("https://www.app-images.example/files/" + jsonArray.getJSONObject(i).getString("imgUrl"));
                                }
                                mRotateBanner.setData(bannerList, null);
                                if (jsonObject.getIntValue("homeRet") == -1) {
                                    MyToast.show(context, jsonObject.getString("homeMsg"));
                                }
                            }


                            //获取首页
                            jsonArray = JSONArray.parseArray(jsonObject.getString("home"));
                            if (jsonArray != null) {
                                list = JSONArray.parseArray(jsonArray.toJSONString(), HomeBean.class);
                                if (list.size() == 0) {
                                    rlList.setNoMore(true);
                                    if (start == 1) {
                                        MyToast.show(context, "暂无您搜索的用户");
                                    }
                                }
                                for (HomeBean bean : list) {
                                    bean.isTurn = isTurn;
                                }
                                homeAdapter.setDataList(list);
                                rlList.refreshComplete(list.size());
                            }

                        }

                        @Override
                        public void onHandleError(int code, String message) {
                            super.onHandleError(code, message);
                            rlList.refreshComplete(0);
                        }
                    });

        }
    }

    /**
     * Combiner for the zipped requests in getData1; its arguments are banner, account search and
     * relation status, in that order.
     */
    Function3 function3 = new Function3<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
        @Override
        public BaseEntity<String> apply(@NonNull BaseEntity<String> stringBaseEntity, @NonNull BaseEntity<String> stringBaseEntity2, @NonNull BaseEntity<String> stringBaseEntity3) throws Exception {
            JSONObject json = new JSONObject();
            // Banner data is stored whatever its ret value, so a failed banner call may leave
            // "banner" null and skip the banner update.
            json.put("banner", stringBaseEntity.getData());
            // A failed search becomes "[]", which parses to an empty page and takes the no-more
            // path.
            if (stringBaseEntity2.getRet() == 1) {
                json.put("home", stringBaseEntity2.getData());
            } else {
                json.put("home", "[]");
            }
            json.put("homeMsg", stringBaseEntity2.getMsg());
            json.put("homeRet", stringBaseEntity2.getRet());
            // isTurn follows the latest relation status: it is true only while the status is "3".
            if (stringBaseEntity3.getRet() == 1 && stringBaseEntity3.getData().equals("3")) {
                isTurn = true;
            } else {
                isTurn = false;
            }
            // The merged result reports ret 1 unless the banner or search call returned -100,
            // which is passed on to BaseObserver; the relation call's ret never reaches the
            // result.
            BaseEntity<String> entity = new BaseEntity<String>();
            entity.setMsg("");
            entity.setRet(1);
            entity.setData(json.toJSONString());
            if (stringBaseEntity.getRet() == -100 || stringBaseEntity2.getRet() == -100) {
                entity.setRet(-100);
            }
            return entity;
        }
    };


    /**
     * ButterKnife wires these four ids here; ll_condition in the header reaches this method
     * through setBanner's registration.
     */
    @OnClick({R.id.iv_service, R.id.search_edit, R.id.ll_condition_1, R.id.iv_members})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_service:
                // The customer-service list opens without any login check.
                startAct(KeFuListActivity.class);
                break;
            case R.id.search_edit://进行搜索
                if (isRegister()) {
                    return;
                }
                // The dialog returns the entered id as its tag, which is passed on as the "id"
                // extra of the result screen.
                HomeSearchDialog searchDialog = new HomeSearchDialog(context);
                searchDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", (String) dlg.getTag());
                        startAct(HomeSearchResultActivity.class, bundle);
                    }
                });
                searchDialog.show();
                break;
            case R.id.ll_condition_1:
            case R.id.ll_condition:
                // A registered user still needs the condition-search permission, which
                // startConditionSearch checks against the server.
                if (!isRegister()) {
                    startConditionSearch();
                }
                break;
            case R.id.iv_members:     // 成员切换
                // With a member ID the account list opens; otherwise a stored ACCOUNTS_ID decides
                // whether to ask the server about main-account status.
                if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
                    OpenList();
                } else {
                    if (AppUtil.isNoEmpty(getApp().myShare.getString("ACCOUNTS_ID"))) {  // 获取主账号身份
                        ApiUtil.getApiService()
                                .getMainAccountByAccountId(getApp().myShare.getString("ACCOUNTS_ID"))
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        // A non-empty reply opens the open-account dialog with
                                        // isMainAccounts true; an empty reply or an error opens it
                                        // with false.
                                        if (AppUtil.isNoEmpty(s)) { // 主账号身份
                                            showOpenAccountsDialog(true);
                                        } else {
                                            showOpenAccountsDialog(false);
                                        }
                                    }

                                    @Override
                                    public void onHandleError(int code, String message) {
                                        showOpenAccountsDialog(false);
                                    }
                                });
                    } else {
                        showOpenAccountsDialog(false);
                    }
                }
                break;
        }
    }

    /**
     * The parameter start shadows the field; the request uses the parameter, and only the error
     * path writes back to the field.
     */
    private void getData(int start) {
        if (AppUtil.isNoEmpty(type)) {
            // type becomes searchType here, so after a simple condition search type "1" is sent in
            // place of the default.
            map.put("searchType", type);
        }
        map.put("start", start + "");
        map.put("length", length + "");
        ApiUtil.getApiService()
                .seachAccountByCondition(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Unlike getData1, the reply here is the bare card array, with no merged
                        // wrapper.
                        list = JSONArray.parseArray(s, HomeBean.class);

                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                            if (start == 1) {
                                MyToast.show(context, "暂无您搜索的用户");
                            }
                        }
                        for (HomeBean bean : list) {
                            bean.isTurn = isTurn;
                        }
                        // Appends to what is already shown, so callers starting a new search must
                        // clear the adapter first.
                        homeAdapter.addAll(list);
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        rlList.refreshComplete(0);
                        // A failed page is asked for again on the next load-more.
                        if (start > 1) {
                            // Example: if page 3 fails the field drops to 2, and the next
                            // load-more raises it to 3 and asks for that page again.
                            HomeFragment.this.start = start - 1;
                        }
                    }
                });
    }

    private void startConditionSearch() {
        // The account detail request returns this account's permission list under "rels".
        ApiUtil.getApiService().getAccountDetail(myShare.getString("TOKEN"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        JSONObject j = JSON.parseObject(s);
                        JSONArray jsonArray = null;
                        if (j != null) {
                            jsonArray = j.getJSONArray("rels");
                        }
                        boolean conditionAuthen = false;
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Only the rels entry with id 5 grants condition search; a missing
                                // or empty list leaves the flag false.
                                if (jsonArray.getJSONObject(i).getIntValue("id") == 5) { //有条件搜索权限
                                    conditionAuthen = true;
                                    break;
                                }
                            }
                        }
                        if (conditionAuthen) {
                            Intent intent = new Intent(context, ConditionSearchActivity.class);
                            // The current map goes to ConditionSearchActivity as the "data" extra;
                            // its result comes back through onActivityResult with
                            // HOMEFRAGMENT_RESULT_CONDITION.
                            intent.putExtra("data", map);
                            startActivityForResult(intent, HOMEFRAGMENT_RESULT_CONDITION);
                        } else {
                            MyToast.show(context, "无条件搜索权限！");
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();


        // Icons are refreshed here before onStartData sets them again and reloads, so every resume
        // starts the feed over from page one.
        if (AppUtil.isEmpty(myShare.getString("member_Id"))) { //未登录
            ivService.setVisibility(View.VISIBLE);
            ivMembers.setVisibility(View.GONE);
        } else if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {  //已有账号
            ivService.setVisibility(View.GONE);
            ivMembers.setVisibility(View.GONE);
        } else { //仅有会员ID
            ivService.setVisibility(View.GONE);
            ivMembers.setVisibility(View.VISIBLE);
        }
        onStartData();

    }

    @Override
    public void onStartData() {
        if (AppUtil.isEmpty(myShare.getString("member_Id"))) { //未登录
            ivService.setVisibility(View.VISIBLE);
            ivMembers.setVisibility(View.GONE);
        } else if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {  //已有账号
            ivService.setVisibility(View.GONE);
            ivMembers.setVisibility(View.GONE);
        } else { //仅有会员ID
            ivService.setVisibility(View.GONE);
            ivMembers.setVisibility(View.VISIBLE);
        }
        // Like initData, this clears the adapter before loading page 1.
        homeAdapter.clear();
        // Redraws right after the clear so the old cards vanish before the new request returns.
        homeAdapter.notifyDataSetChanged();
        start = 1;
        if (AppUtil.isNoEmpty(type) && type.equals("2")) {
            getData(start);
        } else {
            getData1();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the @BindView fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful return, data is expected to carry both
        // "content" and "json".
        if (resultCode == Activity.RESULT_OK) {
            // HOMEFRAGMENT_RESULT_CONDITION is the only request code handled here.
            switch (requestCode) {
                case HOMEFRAGMENT_RESULT_CONDITION:
                    // Summary text of the chosen conditions, later shown in tvCondition1 and
                    // compared below to pick the search type.
                    String content = data.getStringExtra("content");
                    homeAdapter.clear();

                    JSONObject json = JSON.parseObject(data.getStringExtra("json"));
                    // Sex: 男 sends "1", 女 sends "2", and anything else removes the key so the
                    // search covers both.
                    if (json.getString("sex").equals("男")) {
                        map.put("sex", "1");
                    } else if (json.getString("sex").equals("女")) {
                        map.put("sex", "2");
                    } else {
                        if (map.containsKey("sex")) {
                            map.remove("sex");
                        }
                    }

                    // Residence comes as "province city" split on one space; for example "广东 深圳"
                    // sets province 广东 and city 深圳, while 不限 removes both keys.
                    String s = json.getString("life");
                    if (!s.equals("不限")) {
                        String[] str = s.split(" ");
                        map.put("province", str[0]);
                        map.put("city", str[1]);
                    } else {
                        if (map.containsKey("province")) {
                            map.remove("province");
                        }
                        if (map.containsKey("city")) {
                            map.remove("city");
                        }
                    }

                    s = json.getString("age");
                    if (!s.equals("不限")) {
                        // For example "18岁 — 30岁" loses 岁, becomes "18 — 30", and splits on " — "
                        // into minAge 18 and maxAge 30.
                        String[] age = s.replace("岁", "").split(" — ");
                        map.put("minAge", age[0]);
                        map.put("maxAge", age[1]);
                    } else {
                        if (map.containsKey("minAge")) {
                            map.remove("minAge");
                        }
                        if (map.containsKey("maxAge")) {
                            map.remove("maxAge");
                        }
                    }

                    s = json.getString("stature");
                    if (!s.equals("不限")) {
                        // Height works like age with cm removed; for example "160cm — 175cm" gives
                        // minStature 160 and maxStature 175.
                        String[] stature = s.replace("cm", "").split(" — ");
                        map.put("minStature", stature[0]);
                        map.put("maxStature", stature[1]);
                    } else {
                        if (map.containsKey("minStature")) {
                            map.remove("minStature");
                        }
                        if (map.containsKey("maxStature")) {
                            map.remove("maxStature");
                        }
                    }

                    s = json.getString("education");
                    if (!s.equals("不限")) {
                        String education;
                        // Education is matched by prefix onto codes 1 to 6 from 初中 to 博士, and any
                        // other text is sent as 7.
                        if (s.startsWith("初中")) {
                            education = "1";
                        } else if (s.startsWith("高中")) {
                            education = "2";
                        } else if (s.startsWith("大专")) {
                            education = "3";
                        } else if (s.startsWith("本科")) {
                            education = "4";
                        } else if (s.startsWith("硕士")) {
                            education = "5";
                        } else if (s.startsWith("博士")) {
                            education = "6";
                        } else {
                            education = "7";
                        }
                        map.put("education", education);
                    } else {
                        if (map.containsKey("education")) {
                            map.remove("education");
                        }
                    }

                    s = json.getString("hometown");
                    if (!s.equals("不限")) {
                        // Hometown splits like residence, but into homeProvince and homeCity.
                        String[] str = s.split(" ");
                        map.put("homeProvince", str[0]);
                        map.put("homeCity", str[1]);
                    } else {
                        if (map.containsKey("homeProvince")) {
                            map.remove("homeProvince");
                        }
                        if (map.containsKey("homeCity")) {
                            map.remove("homeCity");
                        }
                    }
                    s = json.getString("annualSalary");
                    if (!s.equals("不限")) {
                        // Both 万元 and 以上 are removed before splitting; for example "10万元 — 20万元"
                        // gives 10 and 20.
                        String[] annualSalary = s.replace("万元", "").replace("以上", "").split(" — ");
                        map.put("minAnnualSalary", annualSalary[0]);
                        map.put("maxAnnualSalary", annualSalary[1]);
                    } else {
                        if (map.containsKey("minAnnualSalary")) {
                            map.remove("minAnnualSalary");
                        }
                        if (map.containsKey("maxAnnualSalary")) {
                            map.remove("maxAnnualSalary");
                        }
                    }
                    s = json.getString("profession");
                    if (!s.equals("不限")) {

                        // Profession is sent as the text chosen, with no mapping.
                        map.put("profession", s);
                    } else {
                        if (map.containsKey("profession")) {
                            map.remove("profession");
                        }
                    }

                    // A new filter always starts again from page one; the adapter was cleared
                    // above.
                    start = 1;

                    // A summary of 不限 or of only a sex (the text with a trailing space) counts as
                    // a simple filter: the header returns and type becomes "1", so later refreshes
                    // go back to getData1. Anything else shows the summary bar and sets type "2",
                    // so refreshes keep the filter.
                    if (content.equals("不限") || content.equals("女 ") || content.equals("男 ")) {
                        llCondition1.setVisibility(View.GONE);
                        ll_main.setVisibility(View.VISIBLE);
                        type = "1";
                        getData(start);
                    } else {
                        ll_main.setVisibility(View.GONE);
                        llCondition1.setVisibility(View.VISIBLE);
                        tvCondition1.setText(data.getStringExtra("content"));
                        type = "2";
                        getData(start);
                    }
                    break;
            }
        }
    }

    /**
     * 判断是否登陆,若未登陆提示登陆
     */
    private boolean isRegister() {
        // Returns true, and blocks the caller, whenever there is no token; it shows the register
        // dialog when there is no member ID either, and otherwise the account list.
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {//未注册
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                showHintDialog(context);
            } else {  // 已有会员ID，没有开通账号
                goToRegister();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 去注册或登陆
     */
    private void goToRegister() {


        // Only acts with a member ID, which the isRegister branch that calls it already
        // guarantees.
        if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {  // 打开切换账号列表弹窗
            OpenList();
        }
    }


    /**
     * Chooses the isMainAccounts flag for the open-account dialog; NoAccound is filled by OpenList
     * when it finds a type-A account with an id.
     */
    private void goToRegister1() {
        //是否有主账号
        if (AppUtil.isNoEmpty(getApp().myShare.getString("NoAccound"))) {  // 获取主账号身份
            ApiUtil.getApiService()
                    .getMainAccountByAccountId(getApp().myShare.getString("ACCOUNTS_ID"))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            // Here a non-empty reply gives false and an empty one gives true; on
                            // an error the flag is false.
                            if (AppUtil.isNoEmpty(s)) { // 主账号身份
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
        } else { // 无主账号
            showOpenAccountsDialog(true);
        }
    }

    /**
     * 弹出开通账号弹窗
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) {  //弹出开通账户弹窗
        // The dialog's tag picks the flow: "A" or "B" stores that login type and starts
        // AuthenticationActivity, and any other tag dismisses the dialog.
        OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();
                getApp().putValue("new_account", true);  //添加一个新账号标识
                // 开通账号流程
                if (tag.equals("A")) {  // 散户账号
                    Bundle bundle = new Bundle();
                    // FourthlyFragment and LOGIN_TYPE_ are written before the activity starts so
                    // that the next screen can read them.
                    myShare.putString("FourthlyFragment", "2");
                    myShare.putString("LOGIN_TYPE_", "A"); //选择散户账号
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")) {  // 助力账号
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "B");//选择助力账户
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else {  // 取消
                    openAccountDialog.dismiss();
                }
            }
        });
        openAccountDialog.show();
    }

    /**
     * Static, so it needs only a Context and any screen can show it; tag "1" opens registration,
     * "0" opens login, and any other tag does nothing.
     */
    public static void showHintDialog(final Context context) {  // 显示登陆或注册弹窗
        // Arguments are the title, then the labels of the cancel, register and login buttons.
        RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                if (dlg.getTag().equals("1")) {
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (dlg.getTag().equals("0")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches the member's accounts; ret 2 reaches onHandleOther and starts the open-account flow,
     * and a non-empty list opens the switch dialog. The method always returns false.
     */
    private boolean OpenList() {//获取开通账户列表
        ApiUtil.getApiService().getAccountsBymemberId(myShare.getString("member_Id"), "true")
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

                    @Override
                    public void onHandleOther(String s, int ret, String message) {
                        if (ret == 2) {  // 可以开通账号
                            goToRegister1();
                        }
                    }

                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Parsed from the reply and captured as final for use by the dialog
                        // listener below.
                        final List<AccountBean> list = JSONArray.parseArray(s, AccountBean.class);
                        if (AppUtil.isNoEmpty(list) && list.size() > 0) {

                            final ConvertDialog convertDialog = new ConvertDialog(context, list);
                            convertDialog.setListener(new BaseDialog.IConfirmListener() {
                                @Override
                                public void onDlgConfirm(BaseDialog dlg) {
                                    String tag = (String) dlg.getTag();
                                    // Tag "-1" means open a new account, "-2" means cancel, and
                                    // any other tag is the index of the chosen account in list.
                                    if (tag.equals("-1")) {// 开通账号
                                        for (int i = 0; i < list.size(); i++) {
                                            // Any account without a head picture counts as
                                            // unfinished and blocks opening a new one; the loop
                                            // returns at the first such account, after showing a
                                            // message that depends on its type.
                                            if (AppUtil.isEmpty(list.get(i).getHeadPic())) {  //未完成的账户，不能开通新账户
                                                if (list.get(i).getType().equals("B")) {
                                                    MyToast.show(context, "您有未完成开通的助力账号，请完成原进程后再开通新账号！");
                                                } else {
                                                    MyToast.show(context, "您有未完成开通的逑爱账号，请完成原进程后再开通新账号！");
                                                }
                                                convertDialog.dismiss();
                                                return;
                                            } else if (AppUtil.isNoEmpty(list.get(i).getId()) && list.get(i).getType().equals("A")) { //获取主账号id
                                                // Each type-A account with an id overwrites
                                                // NoAccound, so the last one reached in the loop
                                                // stays stored.
                                                myShare.putString("NoAccound", list.get(i).getId());
                                            }
                                        }
                                        // 进入开通流程
                                        goToRegister1();
                                    } else if (tag.equals("-2")) {  // 取消
                                        convertDialog.dismiss();
                                    } else {  // 获取选中的账户
                                        // Switching to the account already held in ACCOUNTS_ID is
                                        // refused.
                                        if (list.get(Integer.parseInt(tag)).getId().equals(myShare.getString("ACCOUNTS_ID"))) {
                                            MyToast.show(context, "不能切换当前账户！");
                                        } else {

                                            convertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                }
                                            });
                                            // The tag is parsed as an index into the same list
                                            // that was given to ConvertDialog.
                                            getAccount(list.get(Integer.parseInt(tag)));
                                        }
                                    }
                                }
                            });
                            convertDialog.show();
                        }
                    }
                });
        return false;
    }

    private void getAccount(final AccountBean bean) {
        // choiceAccount needs the stored device push token; without one the switch stops with a
        // toast and any progress dialog is closed.
        String token = myShare.getString("deviceToken");
        if (AppUtil.isEmpty(token)) {
            MyLog.e("------------------------  友盟token获取失败  ------------------------");

            MyToast.show(context, "切换超时, 请重试！");
            cancelProgressDialog();
            return;
        }
        this.bean = bean;
        // Selects the account on the server with the device token, the account id and "1"; the
        // reply holds the new session fields.
        ApiUtil.getApiService().choiceAccount(token, bean.getId() + "", "1")
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(final String s, String msg) {
                        final JSONObject json = JSON.parseObject(s);
                        // The stored session is rewritten only inside the chat SDK login's
                        // onSuccess, so if that login fails the old keys stay and the failure is
                        // only logged.
                        TIMManager.getInstance().login(
                                json.getString("hxId"),
                                json.getString("userSig"),
                                new TIMCallBack() {//回调接口
                                    @Override
                                    public void onSuccess() {  //登录成功
                                        Log.d("main", "登录聊天服务器成功！");
                                        bean.setIdPic(json.getString("idPic"));
                                        bean.setTeamPic(json.getString("teamPic"));
                                        // These keys drive every login check in this fragment, so
                                        // they must all be written before initData runs.
                                        myShare.putString("TOKEN", json.getString("token"));
                                        myShare.putString("LOGIN_TYPE_", json.getString("type"));

                                        // accountId stores the whole reply only for an account
                                        // that has bought the service and whose reply carried an
                                        // idPic.
                                        if (bean.getIsBoughtServe() == 1 && null != bean.getIdPic()) {
                                            myShare.putString("accountId", s);
                                        }
                                        myShare.putString("member_Id", json.getString("memberId"));
                                        myShare.putString("ACCOUNTS_ID", json.getString("id"));
                                        myShare.putString("phone_", json.getString("loginTel"));
                                        myShare.putString("HX_ID_", json.getString("hxId"));
                                        myShare.putString("HeadPic", json.getString("headPic"));
                                        myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__", json.getString("userSig"));
                                        // The permission list "rels" is copied into a JSONArray
                                        // and stored as text under PERMISSIONS.
                                        List list = json.getJSONArray("rels");
                                        JSONArray jsonArray = new JSONArray();
                                        jsonArray.addAll(list);

                                        myShare.putString("PERMISSIONS", jsonArray.toString());

                                        // Only "1" or "2" updates LOGIN_SEX_; a missing or
                                        // different sex leaves the earlier value for getData1 to
                                        // read.
                                        if (json.containsKey("sex") && json.getString("sex").equals("1")) {
                                            myShare.putInt("LOGIN_SEX_", 1);
                                        } else if (json.containsKey("sex") && json.getString("sex").equals("2")) {
                                            myShare.putInt("LOGIN_SEX_", 2);
                                        }

                                        // Reloads icons and feed for the new account; getData1
                                        // reads the LOGIN_SEX_ and LOGIN_TYPE_ values just
                                        // written.
                                        initData();
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("main", "登录聊天服务器失败！" + message);
                                    }


                                });
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Closes any progress dialog still open after a failed switch.
                        cancelProgressDialog();
                    }
                });
    }
}
