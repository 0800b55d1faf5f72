/*
 * Shows the server's list of common questions in a pull-to-refresh list and opens a detail screen
 * for the one tapped. The layout and empty view are set up in onCreate, and initView then wires
 * the list, item taps and refresh, so initView must run after ButterKnife.bind has filled rlList.
 * initData fetches the whole list in one request, parses the JSON array into CommonProblemBean
 * items and appends them to the adapter. Pulling to refresh clears the adapter before reloading. A
 * tap passes the question's fields to ProblemDetailsActivity in a Bundle.
 */
package com.fenredor.junmeishejiao.ui.mine.kefu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.CommonProblemAdapter;
import com.fenredor.junmeishejiao.bean.CommonProblemBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;

import java.util.ArrayList;
import java.util.List;

/**
 *  功 能：常见问题
 */

public class CommonproblemActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private CommonProblemAdapter adapter;
    private List<CommonProblemBean> list;
    /**
     * Wrapper around the plain adapter; rlList is given this wrapper, while data changes go
     * through adapter.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private int start = 1;
    /**
     * Looked up by id in onCreate instead of through the bindings, then handed to rlList in
     * initView.
     */
    private View mEmptyView;

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.activity_commonproblem);
        mEmptyView = findViewById(R.id.empty_view);

        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // When the list holds no items, this view is shown instead, and tapping it calls initData
        // again.
        rlList.setEmptyView(mEmptyView);
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("常见问题");
        setHeaderLeft(R.drawable.ic_back);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rlList.setLayoutManager(linearLayoutManager);
        adapter = new CommonProblemAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        // Only refresh is enabled, because initData loads every question in one call and has no
        // paging.
        rlList.setLoadMoreEnabled(false);
        mEmptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initData();
            }
        });

        adapter.setOnItemListener(new CommonProblemAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos, CommonProblemBean bean) {
                // The keys "tvProblemName" and "tvProblemAnswer" must match the keys
                // ProblemDetailsActivity reads; that screen never reads "id".
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                bundle.putString("tvProblemName",bean.getProblemName());
                bundle.putString("tvProblemAnswer",bean.getProblemAnswer());
                startAct(ProblemDetailsActivity.class, bundle);
            }
        });

        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because initData appends with addAll; without it each
                // refresh would repeat the list.
                adapter.clear();
                initData();
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        ApiUtil.getApiService().getCommonQuestion()
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        // The new list replaces the empty one made above; the adapter keeps its
                        // own copy of the items through addAll.
                        list = JSONArray.parseArray(s, CommonProblemBean.class);
                        // An empty response marks the list as having no more data.
                        if(list.size() ==0){
                            rlList.setNoMore(true);
                        }
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Passing the number of loaded items ends the refresh indicator.
                        rlList.refreshComplete(list.size());
                    }
                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Errors also end the refresh with zero items, so the pull indicator does
                        // not stay spinning.
                        rlList.refreshComplete(0);
                    }
                });
    }
    @OnClick(R.id.iv_doubt)
    public void onViewClicked() {
    }
}
