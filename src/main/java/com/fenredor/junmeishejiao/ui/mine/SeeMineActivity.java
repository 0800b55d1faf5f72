/*
 * Shows a paged, pull-to-refresh list of footprint records fetched from the API, with a header
 * menu that deletes them. Paging is driven by start (1-based page number) and length (page size):
 * refresh and a tap on the empty view reset start to 1, load-more increments it, and initData
 * fetches that page. The success callback replaces the adapter data on page 1 and appends on later
 * pages; the error callback rolls the page number back. Tapping an item opens the account details
 * screen for that record's visitored id.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineFootprintAdapter;
import com.fenredor.junmeishejiao.bean.MineFootprintBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁看过我
 */
public class SeeMineActivity extends BaseActivity {
    private MineFootprintAdapter footprintAdapter;

    private List<MineFootprintBean> list;

    private View mEmptyView;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Page number sent to the API, starting at 1; length is the number of records requested per
     * page.
     */
    private int start = 1;
    private int length = 10;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_minefootprint1);
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        setTitle("谁看过我");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26),
                getResources().getDimensionPixelSize(R.dimen.x23), getResources().getDimensionPixelSize(R.dimen.y26));
        mEmptyView = getView(R.id.empty_view);

        rlList.setEmptyView(mEmptyView);
        //设置布局管理器
        rlList.setLayoutManager(new LinearLayoutManager(context));

        //设置适配器显示
        footprintAdapter = new MineFootprintAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(footprintAdapter);
        rlList.setAdapter(recyclerViewAdapter);

        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);

        rlList.setRefreshProgressStyle(23);

        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);

        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        // start is advanced before the fetch; if the fetch fails, onHandleError steps it back so
        // the same page is requested again on the next load-more.
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                start++;
                //加载更多信息
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and resetting to page 1 before the fetch means the reply replaces the
                // list instead of being appended to it.
                footprintAdapter.clear();
                start = 1;
                initData();
            }
        });

        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position from the wrapper adapter's click listener is used directly as the
                // index into the inner adapter's data list.
                MineFootprintBean bean = footprintAdapter.getDataList().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("accountId", "" + bean.getVisitoredId());
                startAct(AccountDetails1Activity.class, bundle);
            }
        });

        // Tapping the empty view does the same reset and reload as pull-to-refresh.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                footprintAdapter.clear();
                start = 1;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        ApiUtil.getApiService().getAccountFootprintRev(start, length).
                compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MineFootprintBean.class);
                        // An empty page marks the list as having no more data, e.g. page 3
                        // returning no records ends further loading.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces the adapter contents and later pages are appended;
                        // refreshComplete then receives the number of records just loaded.
                        if (start == 1) {
                            footprintAdapter.setDataList(list);
                        } else {
                            footprintAdapter.addAll(list);
                        }
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Only pages after the first are rolled back, so start never drops below
                        // 1; refreshComplete(0) still ends the refresh or load-more indicator.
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
        setPopupWindow();
    }

    private PopupWindow mPopupWindow;

    /**
     * 设置弹窗
     */
    private void setPopupWindow() {
        // A new popup is built on each header-right click and kept in mPopupWindow so the menu
        // listener can dismiss it.
        View contentView = getPopupWindowContentView();

        mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // The popup is focusable and outside-touchable, and a background drawable is set alongside
        // so touches outside it can close it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Measuring with unspecified specs (0, 0) gives the content's natural width before it is
        // shown, which the offset below needs.
        contentView.measure(0, 0);

        int measuredWidth = contentView.getMeasuredWidth();
        // The offset puts the popup's right edge 8dp right of the header icon's centre: with an
        // icon 60px wide, a popup 200px wide and 8dp = 24px, xOffset = 30 - 200 + 24 = -146. The
        // -5dp y offset lifts it slightly over the header.
        int xOffset = getHeaderRight().getWidth() / 2 - measuredWidth + AppUtil.dip2px(context, 8);

        mPopupWindow.showAsDropDown(getHeaderRight(), xOffset, AppUtil.dip2px(context, -5));
    }

    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        int layoutId = R.layout.popup_message_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first, whichever menu item was tapped.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

                switch (v.getId()) {
                    case R.id.menu_item1:
                        // The delete request carries the stored token; on success the visible list
                        // is emptied locally without refetching, and any error is reported as
                        // there being nothing to delete.
                        ApiUtil.getApiService().
                                deleteAccountFootprintRev(myShare.getString("TOKEN"))
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        footprintAdapter.clear();
                                    }

                                    @Override
                                    public void onHandleError(int code, String message) {
                                        super.onHandleError(code, message);
                                        MyToast.show(context, "没有可删除的数据");
                                    }
                                });
                        break;
                }
            }
        };

        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }


}
