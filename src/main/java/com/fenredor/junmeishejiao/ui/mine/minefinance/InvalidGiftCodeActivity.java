/*
 * Shows a paged list of invalid gift codes fetched ten at a time, with load-more paging and
 * tap-to-open details. initView sets up the list, the empty view and the listeners. Each listener
 * adjusts the page counter start and calls initData. For page 1 the response replaces the adapter
 * data, and for later pages it is appended. The fields start and length are the paging state that
 * every request reads.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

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
import com.fenredor.junmeishejiao.adapter.InvalidGiftCodeAdapter;
import com.fenredor.junmeishejiao.bean.InvalidGiftCodeBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;

import java.util.List;

public class InvalidGiftCodeActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private InvalidGiftCodeAdapter adapter;
    private List<InvalidGiftCodeBean> list;
    private View mEmptyView;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * 1-based page number sent with each request. Load-more raises it, the reload paths reset it
     * to 1, and a failed later page lowers it again.
     */
    private int start = 1;
    /**
     * Page size passed to the API with every request.
     */
    private int length = 10;
    @Override
    public void initView() {
        setTitle("失效礼品码");
        setHeaderLeft(R.drawable.ic_back);
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view drops the old rows and restarts from page 1, so the
                // first-page response replaces rather than appends.
                adapter.clear();
                start=1;
                initData();
            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InvalidGiftCodeAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh is turned off here, which leaves load-more as the gesture that fetches
        // data.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        //设置列表颜色主题
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: once page 1 has loaded, reaching the end sets start to 2 and requests
                // the second page of ten.
                start++;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                start=1;
                initData();
            }
        });

        adapter.setOnItemListener(new InvalidGiftCodeAdapter.onSwipeListener() {
            @Override
            public void onSee(int pos) {
                // pos indexes the adapter's own data list, which holds every loaded page in order.
                InvalidGiftCodeBean bean= adapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                bundle.putString("giftcode", bean.getNo());
                startAct(GiftDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Sends start and length, ties the call to the activity lifecycle and shows a progress
        // dialog while it runs.
        ApiUtil.getApiService().getInvalidGiftcode(start, length)
                .compose(compose(this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, InvalidGiftCodeBean.class);
                        // An empty page marks the list as having no more data.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces whatever is shown, and any later page is appended after
                        // the rows already loaded.
                        if (start == 1) {
                            adapter.setDataList(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // Reports how many items arrived so the list can end its loading state.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Ends the loading state with zero items so the footer does not stay in
                        // loading.
                        rlList.refreshComplete(0);
                        // A failed page is asked for again on the next load-more.
                        if (start > 1) {
                            start--;
                        }
                    }
                });
    }

    @Override
    public void onViewClick(View v) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set and ButterKnife.bind run here, before initView touches rlList.
        setContentView(R.layout.act_giftcode);
        ButterKnife.bind(this);
    }
}
