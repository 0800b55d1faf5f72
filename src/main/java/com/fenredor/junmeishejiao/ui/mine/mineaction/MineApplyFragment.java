/*
 * Lists the signed-in member's activities in a paged pull-to-refresh list, ten rows per request.
 * initView wires the list together with its refresh, load-more, empty-view and item-click
 * handlers. Each handler adjusts the page number start and calls initData, which requests that
 * page and either replaces or extends the adapter's rows. Tapping a row turns its bean into JSON
 * and opens MineActionWebActivity with it.
 */
package com.fenredor.junmeishejiao.ui.mine.mineaction;

import android.content.Intent;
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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineActionFragAdapter;
import com.fenredor.junmeishejiao.bean.MineActionFragBean;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.web.MineActionWebActivity;

import java.util.ArrayList;
import java.util.List;

public class MineApplyFragment extends BaseFragment {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private View mEmptyView;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    Unbinder unbinder;
    /**
     * One-based page index sent with each request. Refresh and the empty-view click reset it to 1,
     * load-more increments it, and a failed load rolls it back.
     */
    private int start = 1;
    /**
     * Page size sent with every request; a full page therefore holds 10 rows.
     */
    private int length = 10;
    private List<MineActionFragBean> list;
    private MineActionFragAdapter adapter;

    @Override
    public void initView() {
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the rows and restarts at page 1, so the reply replaces the list rather
                // than extending it.
                adapter.clear();
                start = 1;
                initData();
            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineActionFragAdapter(context);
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
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before the request: the second page is asked for with start 2, and if
                // that request fails, onHandleError sets start back to 1.
                start += 1;
                initData();
            }
        });

        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                start = 1;
                initData();
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole bean travels as a JSON string extra named "json", which the opened
                // activity has to parse back.
                MineActionFragBean bean = adapter.getDataList().get(position);
                Intent intent = new Intent(getActivity(), MineActionWebActivity.class);
                intent.putExtra("json", JSON.toJSONString(bean));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        ApiUtil.getApiService().getAccountActivity(myShare.getString("member_Id"), myShare.getString("TOKEN"), 1, start, length)
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MineActionFragBean.class);
                        // An empty page switches off further loading, so load-more stops at the
                        // first page that has no rows.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces the rows and later pages are appended: with length 10,
                        // page 2 adds rows 11 to 20.
                        if (start == 1) {
                            //将数据加入集合中
                            adapter.setDataList(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // refreshComplete gets this page's row count, which ends the refresh or
                        // load-more indicator.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // The indicator is ended on failure too, so pull-to-refresh and load-more
                        // can be triggered again.
                        rlList.refreshComplete(0);
                        // The failed page was not added, so the next load-more asks for it again.
                        if (start > 1) {
                            start -= 1;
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
        // The Unbinder is kept so that onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rlList after the view is destroyed; the binding cannot be used again after this.
        unbinder.unbind();
    }
}
