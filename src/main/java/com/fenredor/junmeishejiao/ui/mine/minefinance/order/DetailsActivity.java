/*
 * Shows one goods or service-set item fetched by the order_type and Id extras, and lets the user
 * order it and go on to payment. initData loads the item into json and fills the title, code,
 * image, description and price. The buy button uses that same json to build the order request,
 * then builds the payment screen's extras from the order response. The check extra hides the buy
 * button, so the screen becomes view-only. The activity stays in the app's activity list from
 * create to destroy.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情*
 */
public class DetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * json stays null until the detail request succeeds with a non-empty body. bundle caches the
     * launch extras so the click handler can read them.
     */
    JSONObject json;
    Bundle bundle;

    @Override
    public void initView() {
        setTitle("商品详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();
        // The height is 1.4 times the measured width, so 300 px wide gives 420 px high, with the
        // cast dropping any fraction. This runs on focus change because the width is only known
        // after layout, and it runs again on every later focus change.
        int height = (int) (ivIcon.getWidth() * 1.4);
        lp.height = height;
        ivIcon.setLayoutParams(lp);
    }

    @Override
    public void initData() {
        bundle = getBundle();
        // Without a check extra the default false keeps the buy button visible.
        if (bundle.getBoolean("check", false)) {
            btnNext.setVisibility(View.GONE);
        }

        String order_type;
        order_type = bundle.getString("order_type");
        ApiUtil.getApiService()
                .getGoodsOrSetDetail(order_type, bundle.getString("Id"))
                .compose(this.compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String data, String message) {
                        // An empty body leaves json null, so the buy button later does nothing.
                        if (AppUtil.isEmpty(data)) {
                            MyToast.show(context, "获取失败");
                        } else {
                            json = JSON.parseObject(data);

                            tvTitle.setText(json.getString("name"));
                            // The code and description labels are set only when their fields are
                            // non-empty; otherwise they keep their layout defaults.
                            if (AppUtil.isNoEmpty(json.getString("no"))) {
                                tvCode.setText("商品编号：" + json.getString("no"));
                            }
                            // The image field is a file name appended to a fixed media host path.
                            // The default drawable shows while loading and on error, and
                            // dontAnimate skips the transition.
                            Glide.with(ivIcon.getContext())
                                    .load("https://www.media-host.example/files/" + json.getString("image"))
                                    .placeholder(R.drawable.default_3)
                                    .error(R.drawable.default_3)
                                    .dontAnimate()
                                    .into(ivIcon);

                            if(AppUtil.isNoEmpty(json.getString("remarks"))){
                                tvContent.setText(json.getString("remarks"));
                            }

                            if (getBundle().getInt("allow") != 0) {
                                tvMoney.setText("¥"+json.getString("price"));
                            } else {
                                tvMoney.setText("¥"+json.getString("price"));
                            }
                        }
                    }
                });
    }

    @Override
    @OnClick({R.id.btn_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Does nothing until the detail request has filled json with at least one field.
                if (json == null || json.size() == 0) return;

                Map<String, String> map = new HashMap<>();
                // order_type is sent as the order type. isGift is read as an int extra, which is 0
                // when absent.
                map.put("type", bundle.getString("order_type"));
                map.put("gift", bundle.getInt("isGift") + "");

                // Type "0" orders a service set by setId. Any other type, including a missing one,
                // orders goods by goodsId.
                if ("0".equals(bundle.getString("order_type"))) {
                    map.put("setId", json.getString("id"));
                } else {
                    map.put("goodsId", json.getString("id"));
                }

                map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                ApiUtil.getApiService()
                        .orderByAccountId(map)
                        .compose(this.compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String data, String message) {
                                // A null parse result or an empty totalFee stops here with a
                                // toast, and the user is not sent on to payment.
                                JSONObject jsonObject = JSON.parseObject(data);

                                /**订单异常*/
                                if (jsonObject == null || AppUtil.isEmpty(jsonObject.getString("totalFee"))) {
                                    MyToast.show(context, "订单异常，金额为0");
                                    return;
                                }

                                Bundle b = new Bundle();

                                // Paying is allowed only when the item's own allow is 1 and the
                                // launch extra allow is non-zero. A missing launch extra reads as
                                // 0, which disallows it.
                                if (json.getIntValue("allow") == 1 && getBundle().getInt("allow") != 0) {
                                    b.putBoolean("allow", true);
                                } else {
                                    b.putBoolean("allow", false);
                                }


                                // A gift order passes type 1 with its gift code and a project name
                                // prefixed by a purchase label. Any other order passes type 5 with
                                // the plain name.
                                if (jsonObject.getIntValue("isGift") == 1) {
                                    b.putInt("type", 1);
                                    b.putString("gift", jsonObject.getString("giftcode"));
                                    b.putString("project", "购买" + json.getString("name"));
                                } else {
                                    b.putInt("type", 5);
                                    b.putString("page", getBundle().getString("page"));
                                    b.putString("project", json.getString("name"));
                                }

                                // totalFee is the amount due and money is the wallet figure. Both
                                // are passed on as text.
                                b.putString("money", jsonObject.getString("totalFee"));
                                b.putString("wallet", jsonObject.getString("money"));

                                b.putString("order", jsonObject.getString("tradeNo"));
                                b.putString("page", getBundle().getString("page"));

                                startAct(ActionPayActivity.class, b);
                            }
                        });

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_giftdetails);
        ButterKnife.bind(this);
        // Added to the app's activity list here and removed in onDestroy, so the two calls must
        // stay paired.
        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getApp().removeThisAct(this);
    }
}
