/*
 * Shows either inline HTML or a URL in a web view under a blank title, taking both from the
 * bundle. initData reads "content" and "url", attaches a listener that only logs load errors, and
 * then loads whichever one is non-empty.
 */
package com.fenredor.junmeishejiao.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;

public class WebContentActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitle("");
        setHeaderLeft(R.drawable.ic_back);

    }

    @BindView(R.id.web)
    MyWebView web;

    @Override
    public void initData() {
        String html = "";
        String url = "";
        // With no bundle both strings stay "", and neither load branch runs, which leaves the view
        // blank.
        if (getBundle() != null) {
            html = getBundle().getString("content");
            url = getBundle().getString("url");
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

        // inline html content takes precedence over the url
        if (AppUtil.isNoEmpty(html)) {
            // The encoding is set so the HTML string passed to loadDataWithBaseURL is decoded as
            // UTF-8.
            web.getSettings().setDefaultTextEncodingName("UTF-8");
            web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else if (AppUtil.isNoEmpty(url)) {
            // This is reached only when "content" is empty. If "url" is empty as well, no page is
            // loaded.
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
    }
}
