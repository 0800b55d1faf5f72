/*
 * Shows the user's collected accounts in a paged, pull-to-refresh list and lets the user select
 * and delete them. initView wires up the list, the empty view and the adapter callbacks. initData
 * fetches page `start` of `length` items, replacing the rows when start is 1 and appending
 * otherwise; refresh, load-more and empty-view taps all adjust start and then call initData. The
 * header's right-hand label switches between normal mode and edit mode, where the item checkboxes
 * (via dispatyCheck) and the select-all/delete footer are shown. Deleting sends the checked ids to
 * the server after a confirm dialog, then drops those rows locally.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineCollectAdapter;
import com.fenredor.junmeishejiao.bean.MineCollectBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class MineCollectActivity extends BaseActivity {
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_footer)
    LinearLayout llFooter;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private MineCollectAdapter collectAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * start is a 1-based page number and length is the page size; start only moves through
     * load-more, refresh, empty-view taps and the error rollback in initData.
     */
    private int start = 1, length = 10;
    private List<MineCollectBean> list;
    private View mEmptyView;
    /**
     * The text of this label doubles as the edit-mode flag that onRightClick tests.
     */
    TextView tvHeadRight;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_minecollect);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("我的收藏");
        setHeaderLeft(R.drawable.ic_back);

        setHeaderRightTxt(R.string.act_minecollect_right);
        // The cast assumes setHeaderRightTxt has made the header's right view a TextView.
        tvHeadRight = (TextView) getHeaderRight();

        // Wrap-content params, right-aligned and vertically centred, with a right margin of the
        // x21 dimension, replace the label's existing layout.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.x21), 0);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        tvHeadRight.setTextColor(Color.parseColor("#333333"));
        tvHeadRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        tvHeadRight.setGravity(Gravity.CENTER);
        tvHeadRight.setPadding(0, 0, 0, 0);
        tvHeadRight.setLayoutParams(lp);

        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        // Tapping the empty view reloads from page 1; clearing first means the setDataList branch
        // in initData starts from an empty adapter.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectAdapter.clear();
                start = 1;
                initData();
            }
        });

        rlList.setLayoutManager(new LinearLayoutManager(context));

        collectAdapter = new MineCollectAdapter(context);

        recyclerViewAdapter = new LRecyclerViewAdapter(collectAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // start is raised before the request, so the page asked for is the next one; onHandleError
        // lowers it again if that page fails.
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                start++;
                initData();
            }
        });
        // A pull refresh empties the list and resets to page 1, so the response replaces the data
        // rather than being appended.
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                collectAdapter.clear();
                start = 1;
                initData();
            }
        });
        collectAdapter.setOnItemListener(new MineCollectAdapter.onSwipeListener() {
            @Override
            public void onCheck(int pos, boolean ischecked) {
                MineCollectBean bean = collectAdapter.getDataList().get(pos);
                bean.check = ischecked;
                if (!ischecked)
                    cbAll.setChecked(ischecked);
                collectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItem(int pos) {
                // The detail screen gets the item's collectored id, not its own id, as a string
                // under "accountId".
                MineCollectBean bean = collectAdapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                bundle.putString("accountId", bean.getCollectoredId() + "");
                startAct(AccountDetails1Activity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        ApiUtil.getApiService().getAccountCollect(myShare.getString("TOKEN"), start, length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MineCollectBean.class);
                        // Only a page with no items at all marks the list as having no more pages;
                        // a short page does not.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces the rows and later pages append: after one load-more,
                        // start is 2 and its 10 rows follow the first 10.
                        if (start == 1)
                            collectAdapter.setDataList(list);
                        else
                            collectAdapter.addAll(list);
                        rlList.refreshComplete(list.size());
                        // Any successful load leaves edit mode: the footer is hidden, the header
                        // goes back to "编辑", and select-all and every item's checkbox and
                        // selection are cleared.
                        llFooter.setVisibility(View.GONE);
                        tvHeadRight.setText("编辑");
                        cbAll.setChecked(false);
                        for (MineCollectBean bean : collectAdapter.getDataList()) {
                            bean.dispatyCheck = false;
                            bean.check = false;
                        }
                        collectAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Rolls back the load-more increment so the failed page is asked for
                        // again: a failure at start 3 leaves start at 2, and the next load-more
                        // requests 3. Page 1 is never lowered below 1.
                        if (start > 1)
                            start--;
                        // Reports zero items so the list stops its refresh or load-more indicator
                        // even on failure.
                        rlList.refreshComplete(0);
                    }
                });
    }

    @OnClick({R.id.cb_all, R.id.tv_del})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all:
                // By the time the click handler runs, the checkbox has already toggled, so
                // isChecked is the new state.
                if (cbAll.isChecked()) {
                    for (MineCollectBean bean : collectAdapter.getDataList()) {
                        bean.check = true;
                    }
                } else {
                    for (MineCollectBean bean : collectAdapter.getDataList()) {
                        bean.check = false;
                    }
                }
                collectAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_del:
                boolean flag = false;
                // This pass only checks whether any item is selected; nothing is sent until the
                // dialog is confirmed.
                for (int i = collectAdapter.getDataList().size() - 1; i >= 0; i--) {
                    if (collectAdapter.getDataList().get(i).check) {
                        flag = true;
                    }
                }
                if (!flag) {
                    MyToast.show(context, "请选择要删除的内容");
                    return;
                }
                ServiceItemBackDialog delDialog = new ServiceItemBackDialog(context, "确定要删除吗?");
                delDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // Checked ids are joined in reverse list order with a trailing comma. For
                        // example, checked ids 5 and 9 at positions 0 and 2 give "9,5,".
                        String data = "";
                        for (int i = collectAdapter.getDataList().size() - 1; i >= 0; i--) {
                            if (collectAdapter.getDataList().get(i).check) {
                                data += collectAdapter.getDataList().get(i).getId() + ",";
                            }
                        }
                        // Drops the trailing comma. This relies on at least one checked item,
                        // which the check before the dialog established.
                        data = data.substring(0, data.length() - 1);
                        ApiUtil.getApiService().deleteAccountCollect(data)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        // Removing from the end backwards keeps the indices of
                                        // not-yet-visited items from shifting. Edit mode stays on
                                        // and no reload happens.
                                        for (int i = collectAdapter.getDataList().size() - 1; i >= 0; i--) {
                                            if (collectAdapter.getDataList().get(i).check) {
                                                collectAdapter.getDataList().remove(i);
                                            }
                                        }
                                        collectAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });
                delDialog.show();
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        // With no rows, edit mode cannot be entered and the label keeps its text.
        if (collectAdapter.getDataList().size() == 0) {
            MyToast.show(context, "当前没有可编辑的收藏");
            return;
        }
        // Compares against the literal "编辑", which initData and the else branch below both set.
        if (tvHeadRight.getText().toString().equals("编辑")) {
            for (MineCollectBean bean : collectAdapter.getDataList()) {
                bean.dispatyCheck = true;
            }
            llFooter.setVisibility(View.VISIBLE);
            tvHeadRight.setText("完成");
        } else {
            // Leaving edit mode also clears every selection and select-all, so stale checks do not
            // reappear the next time edit mode is entered.
            for (MineCollectBean bean : collectAdapter.getDataList()) {
                bean.dispatyCheck = false;
                bean.check = false;
            }
            llFooter.setVisibility(View.GONE);
            tvHeadRight.setText("编辑");
            cbAll.setChecked(false);
        }
        collectAdapter.notifyDataSetChanged();
    }
}
