/*
 * Shows the account's answered questions as a paged list with pull-to-refresh, load-more, a fixed
 * header view and an empty view. Paging state is start, a page counter that begins at 1, sent with
 * a page size of length (10). Refresh and a tap on the empty view clear the adapter and reset
 * start to 1, load-more adds 1, and all three then call initData. initData's success callback
 * replaces the adapter's rows for page 1 and appends them for later pages; on error it steps start
 * back. Tapping a row opens IssueActivity with that row's fields, and the header's right text
 * opens MineIssueActivity.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineIssueSetAdapter;
import com.fenredor.junmeishejiao.bean.MineIssueSetBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.mine.minefollow.IssueActivity;
import com.fenredor.junmeishejiao.ui.mine.mineissue.MineIssueActivity;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class MineIssueSetActivity extends BaseActivity {

    /**
     * Wraps issueAdapter so the list can carry the header view added at the end of initView; rows
     * themselves are set and cleared through issueAdapter, not through this wrapper.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private MineIssueSetAdapter issueAdapter;
    private View mEmptyView;
    /**
     * Counts pages since the last reset, starting at 1 and rising by one per load-more; it is
     * passed with length as the two arguments of getAnswerByAccountId.
     */
    private int start = 1;
    private int length = 10;
    private List<MineIssueSetBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        setContentView(R.layout.act_mineissueset);
        // This fills rlList, so initView, which configures rlList, must run after it.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        setTitle("缘分感知");
        //设置返回按钮的图标
        setHeaderLeft(R.drawable.ic_back);
        //设置右侧的按钮
        setHeaderRightTxt(R.string.act_mineissueset_right);
        // The right header view is restyled in place: pink 14sp text, no padding, centred
        // vertically at the toolbar's right edge with an x21 right margin.
        TextView tv = (TextView) getHeaderRight();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.x21), 0);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        tv.setTextColor(Color.parseColor("#fca6c2"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);
        // The empty view shows while the list has no rows; tapping it reloads from page 1, the
        // same way a pull-to-refresh does.
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // issueAdapter is only read when the click happens, so the listener can be set
                // before the adapter is assigned a few lines below.
                issueAdapter.clear();
                start = 1;
                initData();

            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        issueAdapter = new MineIssueSetAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(issueAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent,R.color.dark,android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent,R.color.dark,android.R.color.white);
        // The hints are for loading, for having nothing more to load, and for a failed load, in
        // that order.
        rlList.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; onHandleError steps it back if
                // the request fails.
                start++;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means page 1's rows replace the old ones instead of joining them,
                // and the list is already empty while the request runs.
                issueAdapter.clear();
                start = 1;
                initData();
            }
        });
        issueAdapter.setOnItemListener(new MineIssueSetAdapter.onSwipeListener() {
            @Override
            public void onLongItem(final int pos) {
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定要删除吗?");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {


                    }
                });
                dialog.show();
            }

            @Override
            public void onItem(final int pos) {
                // pos is used directly as an index into issueAdapter's data list. Ids are turned
                // into strings with "" +, so a numeric id 42 is sent as "42".
                MineIssueSetBean bean = issueAdapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getNickName() + "回应了你的问题");
                bundle.putString("accountId", "" + bean.getAccountId());
                bundle.putString("id", "" + bean.getQuestionId());
                bundle.putString("headPic", bean.getHeadPic());
                startAct(IssueActivity.class, bundle);
            }
        });
        CommonHeader headerView = new CommonHeader(this, R.layout.act_mineissueset_head);
        recyclerViewAdapter.addHeaderView(headerView);

    }

    @Override
    public void initData() {
        // Reset here; the success callback replaces it with the parsed page.
        list = new ArrayList<>();
        ApiUtil.getApiService().getAnswerByAccountId(start, length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MineIssueSetBean.class);
                        // An empty page ends paging: the indicator stops with zero new rows and
                        // the list is marked as having no more pages.
                        if (list.size() == 0) {
                            rlList.refreshComplete(0);
                            rlList.setNoMore(true);
                        } else {
                            // Page 1 replaces the adapter's rows; later pages append, so page 3
                            // adds its rows (up to 10) after the 20 already shown.
                            if (start == 1) {
                                issueAdapter.setDataList(list);
                            } else {
                                issueAdapter.addAll(list);

                            }
                            // Reports how many rows arrived, which ends the refresh or load-more
                            // indicator.
                            rlList.refreshComplete(list.size());

                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Every error shows the same "no questions yet" toast, whatever the code.
                        MyToast.show(MineIssueSetActivity.this, "暂无问题");
                        rlList.refreshComplete(0);
                        // A failed page is asked for again on the next load-more.
                        if (start > 1) {
                            start--;
                        }
                    }
                });
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onRightClick(View v) {
        startAct(MineIssueActivity.class);
    }
}
