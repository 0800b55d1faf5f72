/*
 * Shows a vertical pull-to-refresh list of MineRecommendBean items, fetched for the account id
 * stored in myShare under ACCOUNTS_ID. onInitView inflates the root into the view field, initView
 * builds the list, its adapters and listeners on that root, and initData sends the request whose
 * success handler fills the adapter. Pull-to-refresh and a tap on the empty view both reset start
 * to 1 and call initData again. Tapping a row opens AccountDetails1Activity with that row's
 * forwarding id.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineRecommendAdapter;
import com.fenredor.junmeishejiao.bean.MineRecommendBean;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页
 */

public class Fragment_Forhelp extends BaseFragment {

    private PopupWindow mPopupWindow;
    private LRecyclerView rlList;
    private MineRecommendAdapter adapter;
    /**
     * Reassigned on every initData call, first to an empty list and then to the parsed response.
     */
    private List<MineRecommendBean> list;
    private View mEmptyView;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    // 当前加载页
    private int start = 1;
    private int length = 10;

    /**
     * Root inflated by onInitView; initView looks up every child through it, so it must be set
     * before initView runs.
     */
    private View view;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds ButterKnife to the view the base class returns so the btn_release click handler is
        // attached; the Unbinder is kept for onDestroyView.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_release)
    public void onViewClicked() {
    }

    @Override
    public void initView() {
        rlList = (LRecyclerView) view.findViewById(R.id.rl_list);
        mEmptyView = view.findViewById(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineRecommendAdapter(context);
        // The wrapper adds the refresh header and load-more footer around the data adapter, and it
        // is the one given to the list and the click listener.
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        // getAccountForwarding takes no page number and answers the whole list, so load-more is off.
        rlList.setLoadMoreEnabled(false);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        // 设置头部加载颜色
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // 设置底部加载颜色
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // 设置底部加载文字提示
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page so that initData's success handler appends with addAll instead
                // of replacing the data.
                start += 1;
                initData();
            }
        });

        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and resetting start to 1 sends initData's success handler down the
                // setDataList branch, so old rows are not kept.
                adapter.clear();
                start = 1;
                initData();
            }
        });

        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the data adapter's list, and the forwarding id is passed as a
                // string under accountId, so 42 becomes "42".
                MineRecommendBean bean = adapter.getDataList().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("accountId", bean.getForwardingId()+"");
                startAct(AccountDetails1Activity.class,bundle);
            }
        });
        // A tap on the empty view retries from page 1, the same way a pull-to-refresh does.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.clear();
                start = 1;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();

        // bindToLifecycle ties the request to the fragment's lifecycle so its callbacks stop once
        // the fragment is torn down.
        ApiUtil.getApiService().getAccountForwarding(myShare.getString("ACCOUNTS_ID"))
                .compose(this.compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)){
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        // The success body is a JSON array of MineRecommendBean; an empty array
                        // marks the list as having no more items.
                        list = JSONArray.parseArray(s, MineRecommendBean.class);
                        if (list.size() == 0){
                            rlList.setNoMore(true);
                        }
                        // start equal to 1 means a fresh load, so the data is replaced; any later
                        // page is appended.
                        if (start == 1){
                            adapter.setDataList(list);
                        }else {
                            adapter.addAll(list);
                        }
                        // Passing the count just loaded lets the list stop its header or footer
                        // indicator.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int errorCode, String errorMgs) {
                        super.onHandleError(errorCode, errorMgs);
                        // Reports zero items after the base observer has handled the error, so a
                        // pending refresh indicator still stops.
                        rlList.refreshComplete(0);
                    }
                });
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the result is kept in view for initView.
        view = inflater.inflate(R.layout.fragment_man, null);
        return view;
    }

}
