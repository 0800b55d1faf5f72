/*
 * Shows the details of one gift's goods, fetched by the code number in the incoming bundle. The
 * buy button turns those details into an order and opens the payment screen with the order's
 * amounts. The `json` field is shared: `initData` fills it from the detail response, and
 * `onViewClick` reads the goods id, name and `allow` flag from it. For that reason a click does
 * nothing until the details have arrived.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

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

public class GiftDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    Bundle bundle;
    /**
     * Holds the `set` object of the detail response. It is null until the detail request succeeds,
     * which is why `onViewClick` checks it.
     */
    JSONObject json;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_giftdetails);
        ButterKnife.bind(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();
        // Sets the icon's height to 1.4 times its laid-out width each time focus changes. For
        // example, a width of 500 px gives a height of 700 px.
        int height = (int) (ivIcon.getWidth() * 1.4);
        lp.height = height;
        ivIcon.setLayoutParams(lp);
    }

    @Override
    public void initView() {
        setTitle("商品详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        bundle = getBundle();
        // `check` is true when the screen is opened from the gift code list, which hides the buy
        // button. A missing key counts as false.
        if (bundle.getBoolean("check", false)) {
            btnNext.setVisibility(View.GONE);
        }
        ApiUtil.getApiService().getGiftcodeDetail(bundle.getString("no"))
                .compose(GiftDetailsActivity.this.compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // All detail fields are read from the nested `set` object, not from the
                        // top-level response.
                        json = jsonObject.getJSONObject("set");
                        tvTitle.setText(json.getString("name"));
                        tvCode.setText("商品编号：" + json.getString("no"));
                        // The image file name is appended to a fixed files base URL, and
                        // `default_3` is shown both while loading and when loading fails.
                        Glide.with(GiftDetailsActivity.this.ivIcon.getContext()).load("https://www.api-host.example/files/" + json.getString("image")).placeholder(R.drawable.default_3).error(R.drawable.default_3).into(GiftDetailsActivity.this.ivIcon);
                        tvContent.setText(json.getString("remarks"));
                        if (json.getString("allow").equals("1")) {
                            tvMoney.setText("\u00A5" + json.getString("price"));
                        } else {
                            tvMoney.setText("\u00A5" + json.getString("price"));
                        }
                    }
                });
    }

    /**
     * ButterKnife binds `btn_next` taps to this method.
     */
    @OnClick(R.id.btn_next)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Ignores taps until the details have loaded, since `goodsId`, `name` and `allow`
                // all come from `json`.
                if (json == null) {
                    break;
                }
                Map<String, String> map = new HashMap<>();
                // Order request: `type` 1, `gift` 1, the goods id from the details, and the
                // account id from `myShare`.
                map.put("type", "1");
                map.put("gift", "1");
                map.put("goodsId", json.getString("id"));
                map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                ApiUtil.getApiService().orderByAccountId(map)
                        .compose(GiftDetailsActivity.this.compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                JSONObject orderJson = JSON.parseObject(s);
                                // A null body or an empty `totalFee` only shows a toast, and the
                                // payment screen is not opened.
                                if (orderJson == null || AppUtil.isEmpty(orderJson.getString("totalFee"))) {
                                    MyToast.show(context, "订单异常，金额为0");
                                } else {
                                    Bundle bundle = new Bundle();
                                    // `allow` is true only when the detail's `allow` is 1 and the
                                    // incoming bundle's `type` is not 3. `getInt` returns 0 for a
                                    // missing key, so `allow` 1 with no `type` gives true, while
                                    // `allow` 1 with `type` 3 gives false.
                                    if (json.getIntValue("allow") == 1 && getBundle().getInt("type") != 3) {
                                        bundle.putBoolean("allow", true);
                                    } else {
                                        bundle.putBoolean("allow", false);
                                    }
                                    // The payment screen gets `type` 1, a label built from the
                                    // goods name, and the gift code, total fee, wallet money and
                                    // trade number from the order response.
                                    bundle.putInt("type", 1);
                                    bundle.putString("project", "购买" + json.getString("name"));
                                    bundle.putString("gift", orderJson.getString("giftcode"));
                                    bundle.putString("money", orderJson.getString("totalFee"));
                                    bundle.putString("wallet", orderJson.getString("money"));
                                    bundle.putString("order", orderJson.getString("tradeNo"));
                                    startAct(ActionPayActivity.class, bundle);
                                }
                            }
                        });
                break;
        }
    }
}
