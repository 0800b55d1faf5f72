package com.fenredor.junmeishejiao.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenredor.junmeishejiao.utils.baseutils.MyShare;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Global state: the preferences, the push agent, the live activities (the last one is the top),
 * two lists that flows fill by hand so they can close their screens together, and in-memory
 * values that screens hand to each other.
 */
public class MyApplication extends Application {

    private static MyApplication app;

    public static MyShare myShare;

    private PushAgent pushAgent;

    private final List<Activity> live = new ArrayList<>();

    private final List<Activity> act = new ArrayList<>();

    private List<Activity> act_1;

    private final Map<String, Object> values = new HashMap<>();

    public static MyApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        myShare = MyShare.get(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                live.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed screen becomes the top one.
                live.remove(activity);
                live.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                live.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        pushAgent = PushAgent.getInstance(this);
        // The device token is kept under "deviceToken"; logout paths keep it when they clear the
        // rest.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                myShare.putString("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public PushAgent getPushAgent() {
        return pushAgent;
    }

    /** The screen shown last, or null when none is alive. */
    public Activity getTopActivity() {
        return live.isEmpty() ? null : live.get(live.size() - 1);
    }

    /** Finishes every live screen and forgets the in-memory values. */
    public void clear() {
        for (Activity activity : new ArrayList<>(live)) {
            activity.finish();
        }
        values.clear();
    }

    /** Finishes every live screen except the given one. */
    public void saveOneActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(live)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    public List<Activity> getAct() {
        return act;
    }

    /** Finishes the screens registered in getAct and empties it. */
    public void removeAct() {
        finishAll(act);
    }

    public void removeThisAct(Activity activity) {
        act.remove(activity);
    }

    public List<Activity> getAct_1() {
        return act_1;
    }

    public void setAct_1(List<Activity> list) {
        act_1 = list;
    }

    public void removeAct_1() {
        if (act_1 != null) {
            finishAll(act_1);
        }
    }

    public void removeThisAct_1(Activity activity) {
        if (act_1 != null) {
            act_1.remove(activity);
        }
    }

    private static void finishAll(List<Activity> list) {
        for (Activity activity : new ArrayList<>(list)) {
            activity.finish();
        }
        list.clear();
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void removeValue(String key) {
        values.remove(key);
    }
}
