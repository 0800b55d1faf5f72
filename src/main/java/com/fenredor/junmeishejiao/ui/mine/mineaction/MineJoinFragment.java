/*
 * Shows a paged, pull-to-refresh list of the member's activities of type 3, fetched with
 * getAccountActivity; tapping a row opens MineActionWebActivity. onInitView inflates the layout
 * and binds rlList, and initView wires the adapter and listeners. Refresh, load-more and
 * empty-view taps adjust start and then call initData, which replaces the rows for page 1 and
 * appends them for later pages. onDestroyView releases the bindings.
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

public class MineJoinFragment extends BaseFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    Unbinder unbinder;
    private View mEmptyView;
    private List<MineActionFragBean> list;
    private MineActionFragAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * This is the 1-based page number sent to the server. Refresh resets it to 1, load-more
     * increments it, and a failed later page rolls it back.
     */
    private int start = 1;
    private int length = 10;

    @Override
    public void initView() {
        // This uses mEmptyView and rlList set in onInitView, so it must run after that method.
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the adapter and setting start back to 1 makes the reply replace the
                // rows with the first page.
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
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // Footer texts for the loading, all-loaded and network-failure (tap to retry) states.
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pages 1 and 2 shown, start becomes 3 and the next ten rows are
                // requested; if that fails, start drops back to 2.
                start++;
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
                // The tapped row's bean goes to the web activity as a JSON string under the key
                // "json".
                MineActionFragBean mineActionFragBean = adapter.getDataList().get(position);
                Intent intent = new Intent(getActivity(), MineActionWebActivity.class);
                intent.putExtra("json", JSON.toJSONString(mineActionFragBean));
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Sends the stored member id and token with type 3, the current page and the page size.
        // The call is tied to the fragment's lifecycle and shows a progress dialog.
        ApiUtil.getApiService().getAccountActivity(myShare.getString("member_Id"), myShare.getString("TOKEN"), 3, start, length).compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String response, String msg) {
                        list = JSONArray.parseArray(response, MineActionFragBean.class);
                        // An empty page switches the footer to its all-loaded state.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces whatever the adapter holds; later pages are appended
                        // after the existing rows.
                        if (start == 1) {
                            adapter.setDataList(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // Ends the refresh or load-more state, passing how many rows arrived.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // A failed later page is asked for again on the next load-more.
                        if (start > 1) {
                            start--;
                        }
                        // Zero rows are reported so that the spinner stops even though nothing was
                        // added.
                        rlList.refreshComplete(0);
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
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rlList after the view is torn down; calling it a second time would throw.
        unbinder.unbind();
    }
}
