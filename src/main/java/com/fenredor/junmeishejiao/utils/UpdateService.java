/*
 * Downloads an APK through the system DownloadManager and opens the package installer once that
 * download finishes. download enqueues the request, keeps its id in downloadId and registers a
 * receiver for download-complete broadcasts. install then looks up the finished file's Uri from
 * that same id and starts an ACTION_VIEW activity on it. The two methods share downloadId, so
 * install is meaningful only after enqueue has set it.
 */
package com.fenredor.junmeishejiao.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

/**
 * 下载新版本 APK（系统 DownloadManager），下载完成后打开安装界面
 */
public class UpdateService {
    private Context context;
    private long downloadId;

    public UpdateService(Context context) {
        // Holding the application context lets registerReceiver and startActivity run later
        // without a particular screen, which is why install adds FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    /**
     * Downloads url into the app's Download folder as name.apk, with progress in the notification
     * bar, and starts the installer when done.
     */
    public void download(String url, String name) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A missing download service or a null url ends here quietly, with no toast and no
        // receiver registered.
        if (manager == null || url == null) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setDescription("正在下载新版本");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the app-specific external Download folder, so a name of "app_v2" is
        // saved there as "app_v2.apk".
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        try {
            // If enqueue throws, a toast is shown and the method returns before any receiver is
            // registered.
            downloadId = manager.enqueue(request);
        } catch (Exception e) {
            MyToast.show(context, "下载失败");
            return;
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The broadcast is sent for every finished download, so only the id stored in
                // downloadId is acted on; -1 stands in when the extra is absent.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                // Unregistering first makes the receiver fire once, so a later broadcast does not
                // reopen the installer.
                ctx.unregisterReceiver(this);
                install();
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void install() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The lookup yields null when the download did not finish successfully, and that case is
        // reported as a failure.
        Uri uri = manager.getUriForDownloadedFile(downloadId);
        if (uri == null) {
            MyToast.show(context, "下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri that DownloadManager hands out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MyToast.show(context, "无法打开安装程序");
        }
    }
}
