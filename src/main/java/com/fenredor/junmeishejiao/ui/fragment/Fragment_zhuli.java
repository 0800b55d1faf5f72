/*
 * Shows a two-column grid of MyQiuYouBean items that getQiuYou returns for an account id carried
 * in the fragment's arguments under "id". getInstance creates a fragment with that argument, and
 * initData reads it back on every load, so the arguments must be set before any load.
 * Pull-to-refresh and a tap on the empty view both clear the grid and reload. A tap on a tile
 * opens AccountDetails1Activity with that item's id.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.qiuyouquan.Adapter.CommMyQiuYouAdapter;
import com.fenredor.junmeishejiao.qiuyouquan.bean.MyQiuYouBean;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;

import java.util.ArrayList;
import java.util.List;

public class Fragment_zhuli extends BaseFragment {
    /**
     * Empty override, so the left action does nothing in this fragment.
     */
    @Override
    public void onLeftClick() {

    }

    private LRecyclerView rlList;
    private View mEmptyView;
    Unbinder unbinder;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private CommMyQiuYouAdapter adapter;
    private List<MyQiuYouBean> list;
    /**
     * Refreshed from the arguments at the start of every initData.
     */
    private String accoundId;
    /**
     * One-based page index; initData's success path replaces the grid data while it is 1 and
     * appends otherwise.
     */
    private int start = 1;
    private int length = 10;
    private View view;

    @Override
    public void initView() {
        rlList = view.findViewById(R.id.rl_list);
        mEmptyView = view.findViewById(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        // Two items per row.
        rlList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new CommMyQiuYouAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        // getQiuYou takes only the account id, so there are no further pages to request.
        rlList.setLoadMoreEnabled(false);
        //设置头部加载样式
        rlList.setRefreshProgressStyle(23);
        //设置头部箭头
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        rlList.setLoadingMoreProgressStyle(22);

        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");


        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raising start makes the next response append to the grid instead of replacing
                // it.
                start += 1;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clear and reset so the reload replaces the grid.
                adapter.clear();
                start = 1;
                initData();
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The tapped position indexes the inner adapter's data; the id is passed as a
                // string under accountId.
                MyQiuYouBean bean = adapter.getDataList().get(i);
                Bundle bundle = new Bundle();
                bundle.putString("accountId", bean.getId() + "");
                startAct(AccountDetails1Activity.class, bundle);
            }
        });
        // Tapping the empty view retries the load with the same steps as a pull-to-refresh.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                start = 1;
                initData();
            }
        });
    }

    /**
     * Returns a new fragment rather than configuring this one; the id is stored under the key "id"
     * that initData reads, so a fragment built here already has what initData needs.
     */
    public Fragment_zhuli getInstance(String accoundId) {
        Fragment_zhuli fragmentMan = new Fragment_zhuli();
        Bundle bundle = new Bundle();
        bundle.putString("id", accoundId);
        fragmentMan.setArguments(bundle);
        return fragmentMan;
    }

    @Override
    public void initData() {
        list = new ArrayList<MyQiuYouBean>();
        // getArguments is dereferenced directly, so the fragment must have been given arguments,
        // as getInstance does.
        Bundle bundle = getArguments();
        accoundId = bundle.getString("id");
        ApiUtil.getApiService().getQiuYou(accoundId).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String msg) {
                // The items sit in the response object's Ball array, which is serialized again and
                // parsed into beans.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(s);
                JSONArray inviter = jsonObject.getJSONArray("Ball");
                list = JSONObject.parseArray(inviter.toJSONString(), MyQiuYouBean.class);
                // An empty result marks the grid as having no more items.
                if (list.size() == 0) {
                    rlList.setNoMore(true);
                }
                // Example: after a refresh start is 1, so the parsed items become the whole grid.
                if (start == 1) {
                    adapter.setDataList(list);
                } else {
                    adapter.addAll(list);
                }
                // Ends the refresh with the number of items received; the error path below passes
                // 0.
                rlList.refreshComplete(list.size());
            }

            @Override
            public void onHandleError(int code, String message) {
                super.onHandleError(code, message);
                rlList.refreshComplete(0);
            }
        });


    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    protected View onInitView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and kept in view for initView's lookups.
        view = inflater.inflate(R.layout.fragment_man, null);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Empty handler bound to et_search.
     */
    @OnClick(R.id.et_search)
    public void onViewClicked() {
    }
}
