/*
 * Builds the finance screen from one server response. The main list has a header holding two
 * nested lists (current services and platform items) plus payment, wallet and order entries, and a
 * fixed footer. initView wires the main adapter and calls setRecyclerViewHeader, which creates
 * currentAdapter and platformAdapter, so initData must run after initView: its success handler
 * clears those adapters. initData fetches with the stored TOKEN and fills the three adapters from
 * the set, list1 and list2 to list5 arrays. onResume reruns initData when the app-wide refresh
 * flag is true, first resetting it to false.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.CurrentAdapter;
import com.fenredor.junmeishejiao.adapter.FinanceAdapter;
import com.fenredor.junmeishejiao.bean.CurrentBean;
import com.fenredor.junmeishejiao.bean.FinanceBean;
import com.fenredor.junmeishejiao.bean.ServiceItemBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.login.ServiceItemNewDetailsActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.GiftCodeActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.MineOrderActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.PaymentActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.WalletActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.order.DetailsActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务
 */
public class FinanceActivity extends BaseActivity {
    public static final String TAG = "FinanceActivity";
    /**
     * Main list, bound by ButterKnife through FinanceActivity_ViewBinding; the header and footer
     * are added to it.
     */
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private FinanceAdapter financeAdapter;
    /**
     * Reused reference for each of list2 to list5 while they are appended in turn to
     * financeAdapter.
     */
    private List<FinanceBean> list;

    /**
     * Nested lists found inside the header view rather than bound by ButterKnife, so they are null
     * until setRecyclerViewHeader runs.
     */
    LRecyclerView rl_current, rl_platform;


    /**
     * Items parsed from list1 and shown in rl_platform, each given the title 平台商城.
     */
    private List<FinanceBean> platformList;
    private CurrentAdapter currentAdapter;
    /**
     * Items parsed from the set array and shown in rl_current.
     */
    private List<CurrentBean> currentList;
    private FinanceAdapter platformAdapter;
    /**
     * These wrappers add header and footer support around the plain adapters; header and footer
     * views are attached only to recyclerViewAdapter.
     */
    private LRecyclerViewAdapter recyclerViewAdapter_current = null;
    private LRecyclerViewAdapter recyclerViewAdapter_platform = null;
    private LRecyclerViewAdapter recyclerViewAdapter = null;

    /**
     * Row in the header that is made visible only when an ACCOUNTS_ID value is stored.
     */
    private LinearLayout ll_payService;
    TextView tvHeadRight;

    @Override
    public void initView() {
        setTitle("财务");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_finance_right);

        // The header's right view is cast to TextView and restyled; Toolbar.LayoutParams is used
        // because gravity is a field of that class, placing the text at the right, vertically
        // centred, with an x21 end margin.
        tvHeadRight = (TextView) getHeaderRight();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.x21), 0);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        tvHeadRight.setTextColor(Color.parseColor("#333333"));
        tvHeadRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvHeadRight.setGravity(Gravity.CENTER);
        tvHeadRight.setPadding(0, 0, 0, 0);
        tvHeadRight.setLayoutParams(lp);


        rlList.setLayoutManager(new LinearLayoutManager(context));
        financeAdapter = new FinanceAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(financeAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh and load-more are off, so this list changes only when initData runs.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
        financeAdapter.setOnItemListener(new FinanceAdapter.onSwipeListener() {
            @Override
            public void onSee(int pos) {
                final FinanceBean bean = financeAdapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                // allow is 1 only when the bean allows it and it is not in the 现付商品 group; a 现付商品
                // item with allow 1 still sends 0.
                if (bean.getAllow() == 1 && !bean.title.equals("现付商品")) {
                    bundle.putInt("allow", 1);
                } else {
                    bundle.putInt("allow", 0);
                }
                // Type "0" is sent as type "2" and any other value as "1"; for example type "3"
                // sends type "1" with order_type "3".
                if (bean.getType().equals("0")) {
                    bundle.putString("type", "2");
                } else {
                    bundle.putString("type", "1");
                }
                bundle.putString("Id", bean.getNo() + "");
                bundle.putString("page", "FinanceActivity");
                // isGift 1 marks items from the main list; the platform list's handler sends 0.
                bundle.putInt("isGift", 1);
                bundle.putString("order_type", bean.getType());
                startAct(DetailsActivity.class, bundle);
            }
        });
        // Creates currentAdapter and platformAdapter, which initData's success handler uses.
        setRecyclerViewHeader();

        // The footer is a fixed layout with no views looked up or bound from it.
        CommonHeader footerView = new CommonHeader(this, R.layout.act_finance_footer);
        recyclerViewAdapter.addFooterView(footerView);
    }

    @Override
    public void initData() {
        // Each call starts with new list objects, so a reload from onResume replaces the previous
        // references.
        list = new ArrayList<>();
        platformList = new ArrayList<>();
        currentList = new ArrayList<>();

        // The request is tied to the activity lifecycle through bindToLifecycle, and BaseObserver
        // is given a progress dialog; onHandleSuccess receives the response body as a JSON string.
        ApiUtil.getApiService().finance(myShare.getString("TOKEN"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        JSONObject json = JSON.parseObject(s);
                        // Each adapter is cleared before it is refilled, so a repeated call from
                        // onResume does not duplicate rows.
                        currentAdapter.clear();
                        currentList = JSONArray.parseArray(json.getString("set"), CurrentBean.class);
                        currentAdapter.setDataList(currentList);

                        platformAdapter.clear();
                        // list1 feeds only the nested platform list, and every item is titled 平台商城
                        // before display.
                        platformList = JSONArray.parseArray(json.getString("list1"), FinanceBean.class);
                        for (FinanceBean bean : platformList) {
                            bean.title = "平台商城";
                        }
                        platformAdapter.setDataList(platformList);

                        // financeAdapter concatenates four groups in order: list2 通用礼品, list3
                        // 逑爱专享, list4 助力专享 and list5 现付商品. In each non-empty group only the first
                        // item gets titleFlag true, marking where that group starts. For example,
                        // list2 with 2 items, empty list3 and list4, and list5 with 1 item give
                        // rows flagged true, false, true. An empty group adds no rows and no flag.
                        financeAdapter.clear();
                        list = JSON.parseArray(json.getString("list2"), FinanceBean.class);
                        if (list.size() != 0) {
                            list.get(0).titleFlag = true;
                            for (FinanceBean bean : list) {
                                bean.title = "通用礼品";
                            }
                        }
                        financeAdapter.addAll(list);
                        list.clear();

                        list = JSON.parseArray(json.getString("list3"), FinanceBean.class);
                        if (list.size() != 0) {
                            list.get(0).titleFlag = true;
                            for (FinanceBean bean : list) {
                                bean.title = "逑爱专享";
                            }
                        }
                        financeAdapter.addAll(list);
                        list.clear();
                        list = JSON.parseArray(json.getString("list4"), FinanceBean.class);
                        if (list.size() != 0) {
                            list.get(0).titleFlag = true;
                            for (FinanceBean bean : list) {
                                bean.title = "助力专享";
                            }
                        }
                        financeAdapter.addAll(list);
                        list.clear();
                        list = JSON.parseArray(json.getString("list5"), FinanceBean.class);
                        if (list.size() != 0) {
                            list.get(0).titleFlag = true;
                            for (FinanceBean bean : list) {
                                bean.title = "现付商品";
                            }
                        }
                        financeAdapter.addAll(list);
                        list.clear();
                    }
                });

    }

    /**
     * Inflates act_finance_head as the main list's header, then sets up its two nested lists, its
     * click targets and the pay-service row.
     */
    private void setRecyclerViewHeader() {
        CommonHeader headerView = new CommonHeader(this, R.layout.act_finance_head);
        recyclerViewAdapter.addHeaderView(headerView);
        // The nested lists are looked up inside headerView, not in the activity layout.
        rl_current = (LRecyclerView) getView(headerView, R.id.rl_current);
        rl_current.setLayoutManager(new LinearLayoutManager(context));
        currentAdapter = new CurrentAdapter(context);
        recyclerViewAdapter_current = new LRecyclerViewAdapter(currentAdapter);
        rl_current.setAdapter(recyclerViewAdapter_current);
        rl_current.setPullRefreshEnabled(false);
        rl_current.setLoadMoreEnabled(false);
        // Copies the CurrentBean fields into a new ServiceItemBean for the details screen; serveId
        // becomes the item's no and allow becomes isAllow.
        currentAdapter.setOnItemListener(new CurrentAdapter.onSwipeListener() {
            @Override
            public void onSee(int pos) {
                CurrentBean currentBean = currentAdapter.getDataList().get(pos);
                ServiceItemBean bean = new ServiceItemBean();
                bean.setName(currentBean.getName());
                bean.setId(currentBean.getId());
                bean.setMimage(currentBean.getMimage());
                bean.setImage(currentBean.getImage());
                bean.setRemarks(currentBean.getRemarks());
                bean.setIsAllow(currentBean.getAllow());
                bean.setPrice(currentBean.getPrice());
                bean.setNo(currentBean.getServeId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                startAct(ServiceItemNewDetailsActivity.class, bundle);
            }
        });


        rl_platform = (LRecyclerView) getView(headerView, R.id.rl_platform);
        rl_platform.setLayoutManager(new LinearLayoutManager(context));
        platformAdapter = new FinanceAdapter(context);
        recyclerViewAdapter_platform = new LRecyclerViewAdapter(platformAdapter);
        rl_platform.setAdapter(recyclerViewAdapter_platform);
        rl_platform.setPullRefreshEnabled(false);
        rl_platform.setLoadMoreEnabled(false);
        // Builds the same Bundle as the main list's handler, except that isGift is 0 and allow
        // follows getAllow alone, with no check on the group title.
        platformAdapter.setOnItemListener(new FinanceAdapter.onSwipeListener() {
            @Override
            public void onSee(int pos) {
                final FinanceBean bean = platformAdapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                if (bean.getAllow() == 1) {
                    bundle.putInt("allow", 1);
                } else {
                    bundle.putInt("allow", 0);
                }
                if (bean.getType().equals("0")) {
                    bundle.putString("type", "2");
                } else {
                    bundle.putString("type", "1");
                }
                bundle.putString("Id", bean.getNo() + "");
                bundle.putInt("isGift", 0);
                bundle.putString("order_type", bean.getType());
                bundle.putString("page", "FinanceActivity");
                startAct(DetailsActivity.class, bundle);
            }
        });
        // These three ids are the ones onViewClick handles.
        getViewAndClick(headerView, R.id.tv_payment);
        getViewAndClick(headerView, R.id.ll_wallet);
        getViewAndClick(headerView, R.id.ll_order);
        ll_payService = (LinearLayout) getView(headerView, R.id.ll_payService);
        // 有 ACCOUNTS_ID 时显示服务项目
        if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
            ll_payService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wallet:
                startAct(WalletActivity.class);
                break;
            case R.id.ll_order:
                startAct(MineOrderActivity.class);
                break;
            case R.id.tv_payment:
                Bundle bundle = new Bundle();
                // Payment receives the stored LOGIN_TYPE_ value as type and this screen's name as
                // page.
                bundle.putString("type", myShare.getString("LOGIN_TYPE_"));
                bundle.putString("page", "FinanceActivity");
                startAct(PaymentActivity.class, bundle);
                break;
        }
    }

    /**
     * The header's right text opens the gift code screen.
     */
    @Override
    public void onRightClick(View v) {
        startAct(GiftCodeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout is set before ButterKnife.bind so that rlList can be found; initView relies
        // on that field.
        setContentView(R.layout.act_finance);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refresh is an app-wide value, and null means it was never set. It is reset to false
        // before the reload, so one true value triggers one reload.
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {// 刷新
                getApp().putValue("refresh", false);
                initData();             //刷新数据
            }

        }
    }
}
