// Stand-in for the OpenInstall SDK (com.fm.openinstall): with no OpenInstall server, it hands back
// the install and wake-up data it was given through setInstallData/setWakeUpData (empty by default),
// on the main thread. A wake-up is an Intent that opened the app with a link (it has data).
// reportRegister() counts the registrations reported.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    private static AppData installData = new AppData("", "");
    private static AppData wakeUpData = new AppData("", "");
    private static int registerReports;

    public static void init(Context context) {
    }

    public static void setInstallData(String channel, String data) {
        installData = new AppData(channel, data);
    }

    public static void setWakeUpData(String channel, String data) {
        wakeUpData = new AppData(channel, data);
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        final AppData data = installData;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(data);
            }
        });
    }

    public static boolean getWakeUp(Intent intent, final AppWakeUpAdapter adapter) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        final AppData data = wakeUpData;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onWakeUp(data);
            }
        });
        return true;
    }

    public static void reportRegister() {
        registerReports++;
    }

    public static int getRegisterReports() {
        return registerReports;
    }
}
