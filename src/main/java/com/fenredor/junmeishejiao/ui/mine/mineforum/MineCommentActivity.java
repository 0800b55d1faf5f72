/*
 * Shows the signed-in user's comments as a paged list with pull-to-refresh and load-more. initView
 * sets up the list, and each of its listeners changes the shared page counter start before calling
 * initData. initData fetches one page with the stored token, then replaces or appends rows
 * depending on whether start is 1. A failed load-more rolls the counter back so the same page is
 * fetched again, and tapping the empty view reloads from page one.
 */
package com.fenredor.junmeishejiao.ui.mine.mineforum;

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
import com.fenredor.junmeishejiao.adapter.MineCommentAdapter;
import com.fenredor.junmeishejiao.bean.MineCommentBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.List;

public class MineCommentActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private List<MineCommentBean> list;
    private MineCommentAdapter commentAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * 1-based page index shared by the listeners and initData; after two load-mores it is 3, and a
     * failed request for page 3 moves it back to 2.
     */
    private int start = 1;
    /**
     * Page size sent with every request.
     */
    private int length = 10;

    private View mEmptyView;

    @Override
    public void initView() {
        setTitle("我的评论");
        setHeaderLeft(R.drawable.ic_back);

        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);


        rlList.setLayoutManager(new LinearLayoutManager(context));

        commentAdapter = new MineCommentAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(commentAdapter);

        rlList.setAdapter(recyclerViewAdapter);

        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);

        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);

        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Incremented before fetching so initData asks for the next page; onHandleError
                // undoes this if the request fails.
                start++;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Old rows are cleared and the counter reset so initData treats the response as
                // page one and replaces the data.
                commentAdapter.clear();
                start = 1;
                initData();
            }
        });

        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty view doubles as a retry button and reloads exactly as pull-to-refresh
                // does.
                commentAdapter.clear();
                start = 1;
                initData();
            }
        });

    }

    @Override
    public void initData() {
        ApiUtil.getApiService().getAccountComment(myShare.getString("TOKEN"), start, length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        MyToast.show(MineCommentActivity.this.context, msg);
                        // An empty page means the server has nothing more, so the footer switches
                        // to its "all shown" state.
                        list = JSONArray.parseArray(s, MineCommentBean.class);
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page one replaces the adapter contents; later pages are appended after
                        // the existing rows.
                        if (start == 1) {
                            commentAdapter.setDataList(list);
                        } else {
                            commentAdapter.addAll(list);
                        }
                        // Ends the running refresh or load-more animation, passing the number of
                        // rows this page returned.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Only load-more raises start above 1, so only then is it rolled back;
                        // page one stays at 1.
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
        setContentView(R.layout.act_minecomment);
        ButterKnife.bind(this);
    }
}
