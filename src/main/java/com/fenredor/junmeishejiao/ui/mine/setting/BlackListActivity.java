/*
 * Shows a paged list of blocked users with pull-to-refresh, load-more and swipe-to-delete. start
 * holds the 1-based page number: refresh and the empty view reset it to 1, and load-more
 * increments it before calling initData. initData replaces the adapter's rows on page 1 and
 * appends them otherwise, and on error it rolls start back so a failed page can be requested
 * again. A delete asks for confirmation, sends the row's id to the server and removes the row
 * locally only on success.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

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
import com.fenredor.junmeishejiao.adapter.BlackListAdapter;
import com.fenredor.junmeishejiao.bean.BlackListBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private BlackListAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Page number sent with length as the page size in each blacklist request; it is shared by
     * refresh, load-more, the empty view and the error rollback.
     */
    private int start = 1;
    private int length = 10;
    private List<BlackListBean> list;
    private View mEmptyView;

    @Override
    public void initView() {
        setTitle("黑名单");
        setHeaderLeft(R.drawable.ic_back);
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        // Tapping the empty view retries from scratch: it clears the rows and reloads page 1.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				adapter.clear();
				start = 1;
				initData();
			}
		});
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BlackListAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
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
                // start is advanced before the request, so a failure must undo it; the error
                // handler in initData does that.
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

        adapter.setOnDelListener(new BlackListAdapter.onSwipeListener() {
            @Override
            public void onDel(final int pos) {
                // The bean is taken when the swipe fires, so the id sent to the server belongs to
                // the row that was swiped, and pos is kept for the local removal after success.
                final BlackListBean bean = adapter.getDataList().get(pos);
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定要移除TA吗");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        ApiUtil.getApiService().deleteBlacklist(bean.getId())
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        adapter.remove(pos);


                                    }


                                });
                    }
                });
                dialog.show();

            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Captures the page this request is for, so the error handler can check whether start
        // still refers to it.
        final int page = start;
        ApiUtil.getApiService().blacklist(start, length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, BlackListBean.class);
                        // An empty page tells the list there is nothing more, which stops further
                        // load-more calls from firing.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);

                        }
                        // Page 1 replaces the adapter's rows and later pages append; for example,
                        // start 3 adds the parsed beans after the rows from pages 1 and 2.
                        if (start == 1) {
                            adapter.setDataList(list);

                        } else {
                            adapter.addAll(list);

                        }
                        // The list gets the count just loaded, ending its header or footer loading
                        // state.
                        rlList.refreshComplete(list.size());


                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Rolls back a failed load-more: if page 3 fails while start is still 3,
                        // start becomes 2, so the next load-more asks for page 3 again. A failed
                        // page 1, or a start that has already moved on, is left untouched.
                        if (page > 1 && start == page) {
                            start = page - 1;
                        }
                        // Passing 0 ends the loading state without adding rows.
                        rlList.refreshComplete(0);
                    }
                });
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_blacklist);
        ButterKnife.bind(this);
    }
}
