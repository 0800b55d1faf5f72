/*
 * Shows the user's points-reward records in a pull-to-refresh list and opens a detail screen for a
 * tapped record. initView wires the list, the empty view and the listeners. Refresh, empty-view
 * taps and load-more each reset or advance start and then call initData, which fetches the records
 * with the saved TOKEN and fills the adapter. A tapped record is handed to RewardDetailsActivity
 * as a sticky EventBus event, so the detail screen reads it when it registers rather than from an
 * Intent.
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
import com.fenredor.junmeishejiao.adapter.RewardAdapter;
import com.fenredor.junmeishejiao.bean.RewardBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RewardActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Holds only the records from the most recent successful response; item taps index into it.
     */
    private List<RewardBean> list;
    private RewardAdapter adapter;
    //添加recyclerViewAdapter
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Page counter starting at 1. A value of 1 makes initData replace the adapter's data; any
     * larger value makes it append.
     */
    private int start = 1;
    private int length = 10;
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_reward);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("积分奖励");
        setHeaderLeft(R.drawable.ic_back);
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        // Tapping the empty view retries from scratch: it clears the adapter, goes back to page 1
        // and fetches again.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                start = 1;
                initData();
            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RewardAdapter(context);

        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);

        //设置是否可以下拉刷新
        rlList.setPullRefreshEnabled(true);
        //设置是否可以上拉加载
        rlList.setLoadMoreEnabled(false);

        rlList.setRefreshProgressStyle(23);//设置头部加载样式
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置下拉刷新箭头
        rlList.setLoadingMoreProgressStyle(22);//设置底部加载样式

        //设置颜色
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // Load-more is switched off above, so this runs only if that setting changes. It advances
        // start so the next response is appended instead of replacing the list.
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                start++;
                initData();
            }
        });
        // Pull-down refresh clears the adapter and resets to page 1, the same steps as the
        // empty-view retry.
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                start = 1;
                initData();
            }
        });
        adapter.setOnItemListener(new RewardAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                // The record is posted sticky before the detail activity starts, so EventBus still
                // holds it when RewardDetailsActivity registers and it reaches that screen's
                // onMessage.
                EventBus.getDefault().postSticky(list.get(pos));
                startAct(RewardDetailsActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // list is reset before each request, so if the request fails it stays empty until the next
        // success.
        list = new ArrayList<>();
        ApiUtil.getApiService().reward(myShare.getString("TOKEN"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The response body is a JSON array string, parsed into RewardBean
                        // objects.
                        list = JSONArray.parseArray(s, RewardBean.class);
                        // An empty result marks the list as having no more data.
                        if(list.size()==0){
                            rlList.setNoMore(true);
                        }
                        adapter.addAll(list);
                        if (start == 1) {
                            adapter.setDataList(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // Passing the page size ends the list view's refresh or load-more state.
                        rlList.refreshComplete(list.size());
                    }
                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // On failure the base handling runs first, then refreshComplete(0) stops
                        // the spinner without adding items.
                        rlList.refreshComplete(0);
                    }
                });
    }

    @Override
    public void onViewClick(View v) {

    }
}
