/*
 * Shows one of two registration agreements in a web view. The title comes from the bundle, and
 * initData asks the API service for the protocol list. On success it parses the response as a JSON
 * array and chooses entry 0 or entry 1 based on the "RegisterProtocol" bundle value. That entry's
 * "content" HTML is then loaded straight into the web view.
 */
package com.fenredor.junmeishejiao.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;

public class RegisterClauseActivity extends BaseActivity {

    @BindView(R.id.web)
    MyWebView web;
    public static final String REGISTERPROTOCOL = "RegisterProtocol";
    /**
     * A bundle value under REGISTERPROTOCOL equal to this selects entry 0. Any other value,
     * REGISTERPROTOCOL_USERINFO included, selects entry 1, so the response needs at least two
     * entries for that case.
     */
    public static final String REGISTERPROTOCOL_BASE = "REGISTERPROTOCOL_BASE";
    public static final String REGISTERPROTOCOL_USERINFO = "REGISTERPROTOCOL_USERINFO";

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        setContentView(R.layout.act_registerclause);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle(getBundle().getString("title"));
        setHeaderLeft(R.drawable.ic_back);

    }

    @Override
    public void initData() {
        web.initWebView();
        ApiUtil.getApiService().getRegisterProtocol()
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, this.buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String data, String msg) {
                        // The "RegisterProtocol" bundle value must be present, because equals is
                        // called on it directly.
                        JSONArray jsonArray = JSONArray.parseArray(data);
                        String html;
                        // first entry is the base protocol, second one the other protocol
                        if (getBundle().getString(REGISTERPROTOCOL).equals(REGISTERPROTOCOL_BASE)) {
                            html = jsonArray.getJSONObject(0).getString("content");
                        } else {
                            html = jsonArray.getJSONObject(1).getString("content");
                        }

                        web.getSettings().setDefaultTextEncodingName("UTF-8");
                        // A null base URL means relative links inside the HTML have no page to
                        // resolve against.
                        web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    }
                });
    }
}
