/*
 * A WebView subclass that fixes a set of settings, consumes long presses and reports page loads to
 * one optional LoadingListenter. The inner client tracks isLoadError for each page: onPageStarted
 * clears it, onReceivedError sets it, and onPageFinished reports success only if no error was
 * seen. The listener field is read when each callback fires, so it can be set before or after
 * initWebView.
 */
package com.fenredor.junmeishejiao.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义WebView
 */

@SuppressWarnings("deprecation")
public class MyWebView extends WebView {
    private LoadingListenter loadingListenter;
    private boolean isLoadError;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWebView() {
        WebSettings wbs = getSettings();
        wbs.setBlockNetworkImage(false);//不阻塞网络图片加载
        wbs.setDatabaseEnabled(false);//不使用数据库存储
        wbs.setSaveFormData(false);//不保存表单数据
        wbs.setAllowFileAccess(true);//允许访问文件
        wbs.setDomStorageEnabled(true);//开启DOM storage API 功能
        wbs.setAppCacheEnabled(true);//开启 application Caches功能
        wbs.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置 Web资源缓存模式 (LOAD_NO_CACHE-不使用缓存)

        String cacheDirPath = AppUtil.getCachePathWeb(this.getContext());
        wbs.setAppCachePath(cacheDirPath);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        setOnLongClickListener(new OnLongClickListener() {// 设置WebView失去长按监听


            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (loadingListenter != null) {
                    loadingListenter.onReceivedTitle(title);
                }
            }
        });
    }


    /**
     * Returns null when the string is not valid JSON, after printing the stack trace.
     */
    public static JSONObject getJson(String data) {
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setLoadingListenter(LoadingListenter loadingListenter) {
        this.loadingListenter = loadingListenter;
    }

    /**
     * 网页加载监听
     */

    public interface LoadingListenter {
        void loadSuccess();

        void loadError(String msg);

        void onReceivedTitle(String title);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            MyLog.d("onReceivedError : " + errorCode);
            // Marks the current page as failed, so the onPageFinished that follows skips
            // loadSuccess.
            isLoadError = true;
            if (loadingListenter != null) {
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isLoadError && loadingListenter != null) {
                loadingListenter.loadSuccess();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clearing the flag here means an error on one page does not block loadSuccess for the
            // next one.
            isLoadError = false;
        }
    }
}
