/*
 * Opens a URL in a web view. onCreate stores the launch Intent, initView reads the "title" extra
 * from it, and initData reads the "url" extra. initData then attaches a listener that only logs
 * load errors and loads the URL, or a fixed fallback page when the URL is empty.
 */
package com.fenredor.junmeishejiao.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;

public class WebActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitle(data.getStringExtra("title"));
        setHeaderLeft(R.drawable.ic_back);

    }

    @BindView(R.id.web)
    MyWebView web;
    /**
     * Assigned in onCreate, and both initView and initData read extras from it.
     */
    private Intent data;

    @Override
    public void initData() {
        String url = "";
        // Without a bundle the URL stays "", so the fallback page is loaded.
        if (getBundle() != null) {
            url = data.getStringExtra("url");
            Log.e("initData: ", String.valueOf(url));
        }
        web.initWebView();
        web.setLoadingListenter(new MyWebView.LoadingListenter() {
            @Override
            public void onReceivedTitle(String msg) {

            }

            @Override
            public void loadError(String msg) {
                MyLog.e(msg);
            }

            @Override
            public void loadSuccess() {

            }
        });
        // An empty or missing "url" extra sends the view to the fallback address instead of
        // loading nothing.
        if (AppUtil.isEmpty(url)) {
            web.loadUrl("https://baidu.com");
        } else {
            web.loadUrl(url);
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        setContentView(R.layout.act_web);
        ButterKnife.bind(this);
        // This must run before initView and initData, which dereference data.
        this.data = data;
    }
}
