/*
 * Shows, in a pull-to-refresh list, the accounts that have applied to one activity, whose id
 * arrives in the fragment arguments under "id". onInitView inflates the layout and binds the
 * views, initView wires the list, adapter and listeners, and initData fetches the activity detail
 * and feeds its "applyAccount" array to the adapter. Refresh and the empty-view click both call
 * initData again, and tapping a row opens the account detail screen with that row's id.
 */
package com.fenredor.junmeishejiao.ui.mine.mineaction;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.EnrolledMemberAdapter;
import com.fenredor.junmeishejiao.bean.EnrolledMemberBean;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;

import java.util.ArrayList;
import java.util.List;

public class EnrolledMemberFragment extends BaseFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private View mEmptyView;
    /**
     * This page flag is checked in initData. Only refresh assigns it, and always to 1, and nothing
     * here raises it, so each successful response goes through setDataList and replaces the rows.
     */
    private int start = 1;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    Unbinder unbinder;
    private String id;

    private EnrolledMemberAdapter adapter;
    private List<EnrolledMemberBean> list;
    /**
     * Holds the last parsed detail response; it stays null until the first successful load.
     */
    private JSONObject json;


    @Override
    public void initView() {
        // Requires an arguments Bundle holding "id", as getInstance builds; with no arguments set,
        // getArguments() returns null and this line throws.
        id = getArguments().getString("id");
        rlList.setEmptyView(mEmptyView);
        // A tap on the empty view asks the adapter to redraw and repeats the request with the
        // current start value.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EnrolledMemberAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        // 下拉刷新
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // 加载更多
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // start is reset before initData runs, so the response is taken as the first page
                // and replaces the rows.
                adapter.notifyDataSetChanged();
                start = 1;
                initData();
            }
        });
        // Row taps come through the inner adapter's own listener, not through
        // LRecyclerViewAdapter, and pos indexes getDataList() directly.
        adapter.setOnItemListener(new EnrolledMemberAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("accountId", adapter.getDataList().get(pos).getId());
                startAct(AccountDetails1Activity.class, bundle);
            }
        });
    }

    /**
     * Builds and returns a separate fragment rather than configuring this one; its arguments carry
     * the activity id that initView reads back.
     */
    public EnrolledMemberFragment getInstance(String id) {
        EnrolledMemberFragment fragmentMan = new EnrolledMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragmentMan.setArguments(bundle);
        return fragmentMan;
    }

    @Override
    public void initData() {
        // The list is reset before each request, so a response without "applyAccount" leaves it
        // empty here while the adapter keeps its old rows.
        list = new ArrayList<>();
        ApiUtil.getApiService().activityDetail(myShare.getString("TOKEN"), id,myShare.getString("member_Id"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        json = JSON.parseObject(s);
                        // A response without "applyAccount" leaves the list untouched and only
                        // ends the loading state.
                        JSONArray jary = json.getJSONArray("applyAccount");
                        if (jary != null) {
                            list = JSONObject.parseArray(jary.toJSONString(), EnrolledMemberBean.class);
                            // An empty array marks the list as having nothing more to load, so the
                            // footer switches to its "all shown" hint.
                            if (list.size() == 0) {
                                rlList.setNoMore(true);
                            }
                            if (start == 1) {
                                //将数据加入集合中
                                adapter.setDataList(list);
                            } else {
                                adapter.addAll(list);
                            }
                            // refreshComplete gets this response's row count, which ends the
                            // refresh or loading indicator.
                            rlList.refreshComplete(list.size());
                        } else {
                            rlList.refreshComplete(0);
                        }
                    }
                });
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_action, container, false);
        mEmptyView = getView(view, R.id.empty_view);
        // ButterKnife fills rlList here; the returned Unbinder is kept so that onDestroyView can
        // release the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
