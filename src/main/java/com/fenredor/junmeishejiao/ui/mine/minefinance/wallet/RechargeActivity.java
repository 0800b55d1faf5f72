/*
 * Shows the account balance above a paged list of recharge options, and turns a tapped option into
 * an order that is handed to ActionPayActivity for payment. initView wires the pull-to-refresh and
 * load-more callbacks. Both callbacks change the shared page counter start and then call initData.
 * initData first fetches the balance into the balance field, then chains into the page request, so
 * the balance label and the list are both updated in one success callback. The activity adds
 * itself to the app's activity collection in onCreate and removes itself in onDestroy.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.RechargeAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.RechargeBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private RechargeAdapter adapter;
    private List<RechargeBean> list;
    private Map<String, String> map;
    /**
     * start is 1-based. Load-more increments it before requesting, refresh resets it to 1, and a
     * failed load-more request rolls the increment back.
     */
    private int start = 1;//页数
    private int length = 10;//条数
    /**
     * Set by the first request in initData's chain and read only once the page arrives, so it
     * stays empty until a load succeeds.
     */
    String balance="";

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @Override
    public void initView() {
        setTitle("充值");
        setHeaderLeft(R.drawable.ic_back);

        // 初始化LRecyclerView
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RechargeAdapter(context);
        // The list is given the LRecyclerViewAdapter wrapper, but data changes always go through
        // the inner RechargeAdapter; onItem positions index that inner adapter's data list.
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        //设置下拉刷新样式
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置上拉加载样式
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        //设置上拉加载监听
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advance to the next page before requesting; onHandleError undoes this on
                // failure, so the same page is asked for again next time.
                start++;
                initData();
            }
        });
        //设置下拉刷新监听
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and resetting start to 1 makes initData replace the data instead of
                // appending to it.
                adapter.clear();
                start = 1;
                initData();
            }
        });
        adapter.setOnItemListener(new RechargeAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                // final because the success callback below reads this option's recharge amount
                // after the request returns.
                final RechargeBean bean = adapter.getDataList().get(pos);
                Map<String, String> map = new HashMap<>();
                // The order names the chosen option by its id and the payer by the account id kept
                // in myShare.
                map.put("type", "3");
                map.put("rechargeEventId", "" + bean.getId());
                map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                ApiUtil.getApiService().orderByAccountId(map)
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                // The order response supplies the amount to pay, the wallet amount
                                // and the trade number for ActionPayActivity. The project text
                                // shows the recharge to two decimals, so 6.5 becomes "6.50".
                                JSONObject orderJson = JSON.parseObject(s);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("allow", false);
                                bundle.putInt("type", 4);
                                bundle.putString("project", "购买"+String.format("%.2f",bean.getRecharge())+"钱币");
                                bundle.putString("money", orderJson.getString("totalFee"));
                                bundle.putString("wallet", orderJson.getString("money"));
                                bundle.putString("order", orderJson.getString("tradeNo"));
                                startAct(ActionPayActivity.class, bundle);
                            }
                        });
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // member_Id must hold numeric text: Long.valueOf throws NumberFormatException on null or
        // non-numeric input before any request is sent.
        ApiUtil.getApiService()
                .moneyByAccountId(myShare.getString("ACCOUNTS_ID"), Long.valueOf(myShare.getString("member_Id")))
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        // Keep the balance data, then let the page request for the current start
                        // and length take over the stream, so the observer below receives only the
                        // page.
                        balance=stringBaseEntity.getData();
                        return ApiUtil.getApiService().list(start,length);
                    }
                })
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        tvBalance.setText("当前余额："+balance+"钱币");
                        list = JSONArray.parseArray(s, RechargeBean.class);
                        // An empty page tells the list there is nothing more to load.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces the adapter's data and later pages append to it. After a
                        // refresh, start is 1, so stale rows are dropped.
                        if (start == 1) {
                            adapter.setDataList(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // The item count closes whichever indicator is running, refresh or
                        // load-more.
                        rlList.refreshComplete(list.size());
                    }
                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // For example, if the request for page 3 fails, start goes back to 2, so
                        // the next load-more requests page 3 again. Page 1 is never decremented.
                        if (start > 1) {
                            start--;
                        }
                        rlList.refreshComplete(0);
                    }
        });
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, or the @BindView fields would have no
        // views to find.
        setContentView(R.layout.act_recharge);
        ButterKnife.bind(this);
        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the add made in onCreate, so the app's collection does not keep a finished
        // activity.
        getApp().removeThisAct(this);
    }
}
