/*
 * Shows the signed-in account's visit history as a paged, pull-to-refresh list and opens a visited
 * account when a row is tapped. initView wires the list and its listeners, and every refresh,
 * load-more or empty-view tap funnels into initData, which asks the API for page start of size
 * length. The success callback replaces the data on page 1 and appends otherwise, so start must be
 * set before initData runs. The header's right button opens a popup whose single entry asks the
 * server to delete the footprint and then empties the list.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MineFootprintActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * One-based page number sent to the server; load-more raises it, refresh and empty-view taps
     * reset it to 1, and initData compares it with 1 to choose replace or append.
     */
    private int start = 1;
    /**
     * Page size per request; the end of the list is not derived from it, only from an empty page.
     */
    private int length = 10;
    private MineFootprintAdapter footprintAdapter;
    private View mEmptyView;
    private List<MineFootprintBean> list;


    @Override
    public void initView() {
        setTitle("我的足迹");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        getHeaderRight().setPadding(0,
                this.getResources().getDimensionPixelSize(R.dimen.y26), this.getResources()
                        .getDimensionPixelSize(R.dimen.x23), this.getResources()
                        .getDimensionPixelSize(R.dimen.y26));
        // The list shows this view while the adapter holds no rows, and tapping it reloads from
        // page 1 below.
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        rlList.setLayoutManager(new LinearLayoutManager(context));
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
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request so initData asks for the next page, for example from 1
                // to 2, and onHandleError steps it back if that request fails.
                start++;
                initData();
            }
        });

        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the rows at once clears stale entries while the page-1 request is still
                // pending.
                footprintAdapter.clear();
                start = 1;
                initData();
            }
        });

        //点击item进入其主页
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the footprint adapter's own data list, so it is the row's index
                // among the loaded beans.
                MineFootprintBean bean = footprintAdapter.getDataList().get(position);
                Bundle bundle = new Bundle();
                // The visited account's id is passed as text under "accountId" for the detail
                // screen.
                bundle.putString("accountId", bean.getVisitoredId() + "");
                startAct(AccountDetails1Activity.class, bundle);
            }
        });

        //空view重新加载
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
        ApiUtil.getApiService().getAccountFootprint(start, length)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The list field is replaced by the parsed page, so it always holds only
                        // the latest page, not the whole history.
                        list = JSONArray.parseArray(s, MineFootprintBean.class);
                        // The end is reached only on an empty page, so a final short page, such as
                        // 4 of 10, still allows one more request.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces everything shown; later pages are appended to the rows
                        // already there.
                        if (start == 1) {
                            footprintAdapter.setDataList(list);
                        } else {
                            footprintAdapter.addAll(list);
                        }
                        // Passing the page's row count ends the refresh or load-more indicator.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Ends the spinner with no new rows so the list can accept another pull or
                        // load-more.
                        rlList.refreshComplete(0);
                        // Steps the page back so the next load-more asks for the same page again.
                        if (start > 1) {
                            start--;
                        }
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

    private void setPopupWindow() {
        View view = getPopupWindowContentView();
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // A background is set so the outside-touch setting can dismiss the popup on older Android
        // versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // MeasureSpec 0 is UNSPECIFIED, which gives the popup's natural width before it has been
        // laid out.
        view.measure(0, 0);
        // Places the popup's right edge 8dp right of the button's centre: with a 60px button,
        // 200px popup and 8dp equal to 16px, offX is 30 - 200 + 16 = -154, so the right edge lands
        // at 46px, 16px past the centre at 30.
        int offX = getHeaderRight().getWidth()/2 - view.getMeasuredWidth() + AppUtil.dip2px(
                context, 8);
        mPopupWindow.showAsDropDown(getHeaderRight(), offX,
                AppUtil.dip2px(context, -5));
    }

    /**
     * 获取菜单
     */
    private View getPopupWindowContentView() {
        int layout = R.layout.popup_message_layout;
        View contentView = LayoutInflater.from(this).inflate(layout, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request starts, so the progress dialog is not
                // covered by the menu.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.menu_item1:
                        // The delete request is sent with the token stored in shared preferences.
                        ApiUtil.getApiService().deleteAccountFootprint(myShare.getString("TOKEN"))
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context,msg);
                                        // Only the local rows are cleared; start keeps its value
                                        // until the next refresh or empty-view tap resets it.
                                        footprintAdapter.clear();
                                    }
                                });
                        break;


                }
            }
        };
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The content view must be set before ButterKnife.bind, which looks up rlList in it; until
        // then rlList is null.
        setContentView(R.layout.act_minefootprint2);
        ButterKnife.bind(this);
    }
}
