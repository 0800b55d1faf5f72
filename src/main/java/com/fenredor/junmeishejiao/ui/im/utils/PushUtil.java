package com.fenredor.junmeishejiao.ui.im.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.fenredor.junmeishejiao.common.MyApplication;

/**
 * 消息通知：清除未读计数和通知栏消息
 */
public class PushUtil {
    /**
     * Id of the notification that new chat messages are shown under.
     */
    public static final int PUSH_ID = 1;
    private static PushUtil instance = new PushUtil();

    public static PushUtil getInstance() {
        return instance;
    }

    /**
     * Removes the message notification, so nothing unread stays in the notification bar.
     */
    public void reset() {
        NotificationManager manager = (NotificationManager) MyApplication.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(PUSH_ID);
    }
}
