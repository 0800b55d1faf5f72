/*
 * Shows a paged list of news items from the getBanner service, appending each page of up to 10
 * items to the adapter. Load-more bumps start and fetches again, pull-to-refresh clears the
 * adapter and goes back to page 1, and an empty page marks the end of the list. Tapping an item
 * opens a web screen with its url and content.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.NewsListAdapter;
import com.fenredor.junmeishejiao.bean.NewsListBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.web.WebContentActivity;

import java.util.List;

public class NewsListActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;


    private NewsListAdapter newsListAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private List<NewsListBean> list;
    /**
     * Page number sent with each request, starting at 1: after two load-mores it is 3, and a
     * failure on that page steps it back to 2.
     */
    private int start = 1;
    /**
     * Page size sent as length, so each request asks for 10 items.
     */
    private int length = 10;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_newslist);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("");
        setHeaderLeft(R.drawable.ic_back);

        rlList.setLayoutManager(new LinearLayoutManager(context));
        newsListAdapter = new NewsListAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(newsListAdapter);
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
                start++;
                initData();
            }
        });

        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the reset makes a refresh replace the list rather than append to
                // it.
                newsListAdapter.clear();
                start = 1;
                initData();
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's data, which holds every loaded page in order.
                NewsListBean bean = newsListAdapter.getDataList().get(position);

                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getUrl());
                bundle.putString("content", bean.getContent());
                startAct(WebContentActivity.class, bundle);
            }
        });

    }

    @Override
    public void initData() {
        ApiUtil.getApiService().getBanner("" + start, "" + length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Each reply replaces list with just that page; the adapter accumulates
                        // pages through addAll.
                        list = JSONArray.parseArray(s, NewsListBean.class);
                        // An empty page tells the view there is nothing more to load, so load-more
                        // stops asking.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        newsListAdapter.addAll(list);
                        // The page's item count is reported so the view can end its refresh or
                        // load-more state.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // A failed page is asked for again on the next load-more.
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
}
