/*
 * Lets the user pick one service item from a list loaded for the "type" extra, then either open
 * that item's detail screen or place an order for it and pass the order's figures to the payment
 * screen. initView sets up the list and a single-selection click handler that rewrites each item's
 * check flag, and initData fills the list from the server. onViewClick reads back whichever item
 * is checked. The selection lives only in the check fields of the adapter's data list, so both
 * buttons rely on the click handler having cleared the other items first.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ServiceItemAdapter;
import com.fenredor.junmeishejiao.bean.ServiceItemBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.ui.login.ServiceItemNewDetailsActivity;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发起打款*
 */
public class PaymentActivity extends BaseActivity {
    @BindView(R.id.tv_see)
    TextView tvSee;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.rl_item)
    LRecyclerView rlItem;

    private ServiceItemAdapter serviceItemAdapter;

    private LRecyclerViewAdapter recyclerViewAdapter = null;

    /**
     * Replaced wholesale by the parsed response, and that same list instance is handed to the
     * adapter.
     */
    private List<ServiceItemBean> list;

    @Override
    public void initView() {
        setTitle("选择服务项目");
        setHeaderLeft(R.drawable.ic_back);


        rlItem.setLayoutManager(new LinearLayoutManager(context));
        serviceItemAdapter = new ServiceItemAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(serviceItemAdapter);
        rlItem.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh and load-more are both off, so the rows shown are exactly the items from
        // the single response in initData.
        rlItem.setPullRefreshEnabled(false);
        rlItem.setLoadMoreEnabled(false);

        // Single selection: every item is unchecked before the clicked one is checked, so at most
        // one item is checked after any click. notifyDataSetChanged redraws every row so the
        // previous check mark disappears.
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (ServiceItemBean serviceItemBean : serviceItemAdapter.getDataList()) {
                    serviceItemBean.check = false;
                }

                serviceItemAdapter.getDataList().get(position).check = true;
                serviceItemAdapter.notifyDataSetChanged();
            }
        });

        // Underlines the link text. Anti-aliasing is set afterwards because setFlags replaces the
        // whole flag set, which would otherwise drop the anti-alias flag.
        tvSee.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSee.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();

        // The item type comes from the launch extras. The request is bound to the activity
        // lifecycle and shows a progress dialog while it runs.
        ApiUtil.getApiService()
                .getSetByType(getBundle().getString("type"))
                .compose(this.compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String data, String message) {
                        // The body is a JSON array of service items, and parsing it into beans
                        // replaces the empty list created above.
                        list = JSONArray.parseArray(data, ServiceItemBean.class);
                        serviceItemAdapter.setDataList(list);
                    }
                });

    }

    @Override
    @OnClick({R.id.btn_next, R.id.tv_see})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Scans the whole list and keeps the last checked item. With the single-select
                // handler at most one item is checked, so this ends as the selection or null.
                ServiceItemBean serviceItemBean1 = null;
                for (ServiceItemBean serviceItemBean : serviceItemAdapter.getDataList()) {
                    if (serviceItemBean.check) {
                        serviceItemBean1 = serviceItemBean;
                    }
                }

                // No checked item, which includes an empty or not yet loaded list, ends here with
                // a toast and sends no request.
                if (serviceItemBean1 == null) {
                    MyToast.show(context, "请选择购买服务项目");
                    return;
                }

                // serviceItemBean1 is reassigned in the loop, so it is copied into a final local
                // that the anonymous observer below can capture.
                final ServiceItemBean bean = serviceItemBean1;

                // type and gift are fixed at "0" for this screen. setId is the chosen item's id
                // turned into text, and accountId is read from myShare under ACCOUNTS_ID.
                Map<String, String> map = new HashMap<>();
                map.put("type", "0");
                map.put("gift", "0");
                map.put("setId", bean.getId() + "");
                map.put("accountId", myShare.getString("ACCOUNTS_ID"));


                ApiUtil.getApiService()
                        .orderByAccountId(map)
                        .compose(this.compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String data, String message) {

                                MyToast.show(context, message);

                                // Reads the order response as a JSON object. Its totalFee, money
                                // and tradeNo fields are forwarded to the payment screen as money,
                                // wallet and order.
                                JSONObject jsonObject = JSON.parseObject(data);

                                Bundle b = new Bundle();
                                b.putInt("type", 5);

                                // True only when the field is exactly 1. A missing field reads as
                                // 0 through getIntValue, which gives false.
                                boolean allow = jsonObject.getIntValue("allow") == 1;

                                b.putBoolean("allow", allow);

                                b.putString("project", bean.getName());
                                b.putString("money", jsonObject.getString("totalFee"));
                                b.putString("wallet", jsonObject.getString("money"));
                                b.putString("order", jsonObject.getString("tradeNo"));
                                // Forwards the page extra unchanged from this activity's own
                                // launch extras.
                                b.putString("page", getBundle().getString("page"));

                                startAct(ActionPayActivity.class, b);
                            }
                        });

                break;
            case R.id.tv_see:
                // Uses the same last-checked scan as the order button.
                ServiceItemBean serviceItemBean = null;
                for (ServiceItemBean bean1 : serviceItemAdapter.getDataList()) {
                    if (bean1.check) {
                        serviceItemBean = bean1;
                    }
                }

                if (serviceItemBean == null) {
                    MyToast.show(context, "请选择查看服务项目");
                    return;
                }


                Bundle bundle = new Bundle();
                // The whole selected bean is passed as a Serializable under "data".
                bundle.putSerializable("data", serviceItemBean);
                startAct(ServiceItemNewDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_payment);
        ButterKnife.bind(this);
        // Added to the app's activity list here and removed again in onDestroy. The two calls must
        // stay paired so a destroyed activity does not remain in the list.
        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getApp().removeThisAct(this);
    }

}
