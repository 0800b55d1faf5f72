/*
 * Paged list of transaction records. Tapping a row opens RecordDetailsActivity with that record's
 * trade number. Paging follows the same scheme as RechargeActivity: the shared start counter is
 * reset to 1 by refresh or an empty-view tap, incremented by load-more, and decremented when a
 * load-more request fails. Unlike RechargeActivity, this screen does not register itself in the
 * app's activity collection.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.RecordAdapter;
import com.fenredor.junmeishejiao.bean.RecordBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private RecordAdapter adapter;
    private List<RecordBean> list;
    private int start =1;//页数
    private int length =10;//条数

    private View mEmptyView;

    @Override
    public void initView() {
        setTitle("积分账单");
        setHeaderLeft(R.drawable.ic_back);
        // The list shows this view while it has no items. Tapping it reloads from page 1 in the
        // same way as pull-to-refresh. The listener reads adapter, which is assigned later in
        // initView; that is fine because a tap can only arrive after initView has returned.
        mEmptyView=getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.clear();
                start = 1;
                initData();
            }
        });
        // 初始化LRecyclerView
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecordAdapter(context);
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
                // Request the next page. onHandleError steps start back if this fails.
                start++;
                initData();
            }
        });
        //设置下拉刷新监听
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the rows and resetting start makes the next response replace the data
                // instead of appending.
                adapter.clear();
                start = 1;
                initData();
            }
        });
        adapter.setOnItemListener(new RecordAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                Bundle bundle = new Bundle();
                // tradeNo is the bundle key that RecordDetailsActivity reads to fetch this record.
                bundle.putString("tradeNo", adapter.getDataList().get(pos).getTradeNo());
                startAct(RecordDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        ApiUtil.getApiService()
                .transaction(start,length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // An empty page disables further load-more; a non-empty page is set or
                        // appended according to start.
                        list = JSONArray.parseArray(s, RecordBean.class);
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Only page 1 replaces the data, so a refresh drops old rows while
                        // load-more keeps them.
                        if (start==1) {
                            adapter.setDataList(list);
                        }else {
                            adapter.addAll(list);
                        }
                        // Passing the received count ends the running refresh or load-more
                        // indicator.
                        rlList.refreshComplete(list.size());
                    }
                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // For example, a failed request for page 2 sets start back to 1, so the
                        // next load-more asks for page 2 again.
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
        // The layout is set before binding so rlList can be found.
        setContentView(R.layout.act_record);
        ButterKnife.bind(this);
    }
}
