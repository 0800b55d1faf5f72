/*
 * Lists the member's activities of type 2 page by page, with pull-to-refresh and load-more, and
 * opens MineActionWebActivity for a tapped row. onInitView inflates the layout and binds the list,
 * initView sets up the adapter and listeners, and initData requests the page held in start. A
 * reply for page 1 replaces the rows and a reply for any later page is appended. onDestroyView
 * unbinds the views.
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

public class SingUpConfirmFragment extends BaseFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    Unbinder unbinder;
    private View mEmptyView;
    private List<MineActionFragBean> list;
    private MineActionFragAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * This is the page index, starting at 1. It moves up on load-more, resets on refresh or an
     * empty-view tap, and moves back after a failed later page.
     */
    private int start = 1;
    private int length = 10;

    @Override
    public void initView() {
        // mEmptyView and rlList come from onInitView, which therefore has to run before this
        // method.
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once start is 1, the success callback uses setDataList, so the list restarts
                // from the first page.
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
        // Footer hints for loading, all rows shown, and network failure with tap to retry.
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after page 1, start becomes 2 and rows 11 to 20 are asked for, since
                // the page size is 10.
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
                // Serialises the clicked bean to JSON and hands it to the web activity under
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
        // Requests type 2 for the stored member id and token, at page start with length rows. The
        // call is bound to the fragment's lifecycle and shows a progress dialog.
        ApiUtil.getApiService().getAccountActivity(myShare.getString("member_Id"), myShare.getString("TOKEN"), 2, start, length).compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String response, String msg) {
                        list = JSONArray.parseArray(response, MineActionFragBean.class);
                        // A page with no rows puts the list footer into its no-more state.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // The first page replaces the adapter's rows; any other page is appended.
                        if (start == 1) {
                            adapter.setDataList(list);
                        } else {
                            adapter.addAll(list);
                        }
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // A failed later page is undone, so the next load-more asks for the same
                        // page again.
                        if (start > 1) {
                            start--;
                        }
                        // Reports zero new rows so that the refresh or load-more state still ends.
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
        // Clears rlList once the view is destroyed; a repeated unbind throws.
        unbinder.unbind();
    }
}
