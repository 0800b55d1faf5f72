/*
 * Lists the member's orders page by page and lets the user open, pay for or cancel an order.
 * initView builds the list, its listeners and a footer. Every reload path resets the page counter
 * start to 1 and calls initData, which replaces the adapter data for page 1 and appends later
 * pages. Paying first fetches the wallet balance, then opens the payment screen with a bundle
 * built from the order. Cancelling asks for confirmation before calling the API and refreshing.
 * onResume reloads page 1 when the app-wide "refresh" flag set by PaySuccActivity is true.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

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
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineOrderAdapter;
import com.fenredor.junmeishejiao.bean.MineOrderBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.order.OrderDetails1Activity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.order.OrderDetails2Activity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.order.OrderDetails3Activity;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private MineOrderAdapter adapter;
    private List<MineOrderBean> list;
    private View mEmptyView;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * 1-based page number shared by initData and every reload path; length is the page size.
     */
    private int start = 1;
    private int length = 10;
    @Override
    public void initView() {
        setTitle("我的订单");
        setHeaderLeft(R.drawable.ic_back);
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to page 1 and fetches again, so the first-page response replaces the
                // adapter data.
                adapter.notifyDataSetChanged();
                start=1;
                initData();
            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineOrderAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        //设置列表颜色主题
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page; onHandleError moves it back if that page fails.
                start++;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 so the response replaces the current rows rather than being
                // appended.
                start = 1;
                initData();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemListener(new MineOrderAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                MineOrderBean bean = adapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                // The whole order bean goes to the detail screen as a Serializable under the key
                // "bean".
                bundle.putSerializable("bean", bean);
                // Status 0 and status 1 each have their own detail screen, and any other status
                // value opens the third one.
                if (bean.getStatus() == 0) {
                    startAct(OrderDetails1Activity.class, bundle);
                } else if (bean.getStatus() == 1) {
                    startAct(OrderDetails2Activity.class, bundle);
                } else {
                    startAct(OrderDetails3Activity.class, bundle);
                }

            }

            @Override
            public void onPayment(int pos) {
                MineOrderBean bean = adapter.getDataList().get(pos);
                // Fetches the wallet balance first, keyed by the stored account id and member id.
                // Long.valueOf throws NumberFormatException if the stored member id is null or not
                // numeric.
                ApiUtil.getApiService().moneyByAccountId(myShare.getString("ACCOUNTS_ID"), Long.valueOf(myShare.getString("member_Id")))
                        .compose(MineOrderActivity.this.compose(MineOrderActivity.this.bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                Bundle bundle = new Bundle();
                                // allow is true only when the order's allow field equals 1.
                                bundle.putBoolean("allow", bean.getAllow() == 1);
                                // Maps the order type to the payment screen's type code. Types 0
                                // and 1 give 1 for a gift purchase, sent with its gift code, or 5
                                // otherwise; type 2 gives 0; any other type gives 4. Example: a
                                // type 1 order with isGift 1 sends type 1, its gift code and the
                                // name with the purchase prefix.
                                if (bean.getType() == 0 || bean.getType() == 1) {
                                    if (bean.getIsGift() == 1) {
                                        bundle.putInt("type", 1);
                                        bundle.putString("gift", bean.getGiftcode());
                                        bundle.putString("project", "购买" + bean.getName());
                                    } else {
                                        bundle.putInt("type", 5);
                                        bundle.putString("project", bean.getName());
                                    }
                                } else if (bean.getType() == 2) {
                                    bundle.putInt("type", 0);
                                    bundle.putString("project", bean.getName() );
                                } else {
                                    bundle.putInt("type", 4);
                                    bundle.putString("project", "购买" + bean.getTotalFeeOrigin());
                                }
                                // Formats the fee with two decimals, so a fee of 12.5 is sent as
                                // "12.50".
                                bundle.putString("money", String.format("%.2f",bean.getTotalFee()));
                                // The balance string from the response is passed on unchanged as
                                // the wallet value.
                                bundle.putString("wallet", s);
                                bundle.putString("order", bean.getTradeNo());
                                startAct(ActionPayActivity.class, bundle);
                            }
                        });

            }

            @Override
            public void onCancel(int pos) {
                // Nothing is cancelled until the user confirms this dialog.
                final ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定取消订单吗？");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // pos is read only when the user confirms, so it indexes the adapter data
                        // as it stands at that moment.
                        ApiUtil.getApiService().cancel(adapter.getDataList().get(pos).getTradeNo(), myShare.getString("member_Id"))
                                .compose(MineOrderActivity.this.compose(MineOrderActivity.this.bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(context, msg);
                                // After a successful cancel the list refreshes so the order's new
                                // state is shown.
                                rlList.refresh();
                            }
                        });
                    }
                });
                dialog.show();

            }
        });

        // Adds a fixed footer view, built from its own layout, to the wrapping adapter.
        CommonHeader footerView = new CommonHeader(this, R.layout.act_mineissue_footer);
        recyclerViewAdapter.addFooterView(footerView);
    }

    @Override
    public void onStartData() {
        super.onStartData();
        // Runs a fetch from page 1 every time the base class starts data loading.
        start = 1;
        initData();
    }

    @Override
    public void initData() {
        // Starts with an empty list, which the success callback replaces with the parsed page.
        list = new ArrayList<>();
        ApiUtil.getApiService().orderList(start, length, myShare.getString("member_Id"))
                .compose(compose(this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MineOrderBean.class);
                        // An empty page marks the list as having no more data.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces the adapter data, and any later page is appended.
                        if (start == 1) {
                            adapter.setDataList(list);
                        } else {
                            adapter.addAll(list);
                        }
                        // Tells the list how many items arrived so it can end its loading state.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        rlList.refreshComplete(0);
                        // A failed page is asked for again on the next load-more.
                        if (start > 1) {
                            start--;
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the app-wide "refresh" value, which PaySuccActivity sets to true when its finish
        // button is tapped. The cast needs a Boolean to be stored there.
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                // The flag is cleared before reloading so a later resume does not reload again.
                getApp().putValue("refresh", false);
                start = 1;
                initData();
            }
        }
    }

    @Override
    public void onViewClick(View v) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_mineorder);
        ButterKnife.bind(this);
    }
}
