/*
 * Shows the user's question list, loaded page by page from getAccountQuestion using the token, a
 * 1-based page number in start and a page size of 10. start is the shared page cursor. initData
 * requests page start and replaces the adapter's data when start is 1, or appends when it is
 * higher. Load-more raises start before the request, and the error handler lowers it again. A tap
 * on the empty view, the refresh listener and onResume (when the app-wide refresh value is true)
 * all clear the list and reload page 1. The right header button passes the latest raw JSON to
 * MineIssueEditActivity.
 */
package com.fenredor.junmeishejiao.ui.mine.mineissue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.fenredor.junmeishejiao.adapter.MineIssueAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.MineIssueBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineIssueActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private MineIssueAdapter issueAdapter;
    private List<MineIssueBean> list;
    private int start = 1, length = 10;
    private View mEmptyView;
    /**
     * Holds the raw JSON of the latest successful response. After a load-more it holds only that
     * page's JSON. It stays null until a request succeeds.
     */
    private String data;

    @Override
    public void initView() {
        setTitle("我的问题");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_mineissue_right);
        // The header's right text view is restyled: #333333, 14sp, vertically centred at the
        // right, with an x21 right margin.
        TextView tv = (TextView) getHeaderRight();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.x21), 0);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tv.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);

        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        // Tapping the empty view clears the list, turns off the no-more state and reloads from
        // page 1.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issueAdapter.clear();
                start = 1;
                rlList.setNoMore(false);
                initData();
            }
        });

        rlList.setLayoutManager(new LinearLayoutManager(context));
        issueAdapter = new MineIssueAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(issueAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh is turned off and load-more is turned on, so the list grows by paging.
        rlList.setPullRefreshEnabled(false);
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
                // The page number goes up before the request is sent. It is rolled back if the
                // request fails.
                start++;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                issueAdapter.clear();
                start = 1;
                initData();
            }
        });

        // Fixed header and footer layouts are added around the item rows.
        CommonHeader headerView = new CommonHeader(this, R.layout.act_mineissue_head);
        recyclerViewAdapter.addHeaderView(headerView);
        CommonHeader footerView = new CommonHeader(this, R.layout.act_mineissue_footer);
        recyclerViewAdapter.addFooterView(footerView);

    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("token", myShare.getString("TOKEN"));
        map.put("start", start + "");
        map.put("length", length + "");

        ApiUtil.getApiService().getAccountQuestion(map).compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String json, String strMsg) {
                data = json;
                list = JSONArray.parseArray(json, MineIssueBean.class);
                String s = JSONArray.toJSONString(list);
                // An empty page marks the list as having no more data, which stops further
                // load-more calls.
                if (list.size() == 0) {
                    rlList.setNoMore(true);
                }
                // Page 1 replaces the adapter data, and any later page is appended. For example,
                // start 3 adds its items after pages 1 and 2.
                if (start == 1) {
                    issueAdapter.setDataList(list);
                } else {
                    issueAdapter.addAll(list);
                }
                rlList.refreshComplete(list.size());
            }

            @Override
            public void onHandleError(int code, String message) {
                MyToast.show(context, "暂无设置问题");
                // When page 3 fails, start drops back to 2, so the next load-more asks for page 3
                // again. Page 1 is never lowered below 1.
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
    public void onRightClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("json", data);
        startAct(MineIssueEditActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset to false before reloading, so one set value triggers one reload.
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh == true) {
                getApp().putValue("refresh", false);
                rlList.setNoMore(false);
                issueAdapter.clear();
                start = 1;
                initData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind.
        setContentView(R.layout.act_mineissue);
        ButterKnife.bind(this);
    }
}
