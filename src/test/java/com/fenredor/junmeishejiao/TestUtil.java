package com.fenredor.junmeishejiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.LoginLoadingActivity;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.State;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test class, waits for answers to reach the main thread, and plays the user's part. */
public class TestUtil {

    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer().start();
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** The class name of the next screen started (permission requests skipped), or null. */
    public static String nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the main looper's clock forward, letting background answers arrive meanwhile. */
    public static void idle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Lets the screens' requests run until the stand-in has answered them all and no new one came for a while. */
    public static void settle(StubServer server) throws Exception {
        int seen = -2;
        for (int quiet = 0; quiet < 3; ) {
            int now = server.answered();
            quiet = now >= 0 && now == seen ? quiet + 1 : 0;
            seen = now;
            idle(100);
            Thread.sleep(80);
        }
    }

    /** Idles the main looper until the condition holds (RxJava io answers are posted to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the next screen the app starts (permission requests aside) and checks that it is the expected one. */
    public static Intent next(Class<? extends Activity> expected) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        do {
            waitFor(() -> app.peekNextStartedActivity() != null);
            next = app.getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen an intent names, as the system would. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * A user's tap: taps come apart in time (the app's double-tap filter AppUtil.isFastClick drops taps within 500 ms) and
     * the main looper runs between them (ButterKnife drops a click until its previous one was followed by a looper turn;
     * a test that ended right after a click leaves that guard shut in the next test's fresh looper, so it is opened here
     * as the passing time would have).
     */
    public static void tap(View view) throws Exception {
        Thread.sleep(510);
        Field clickGuard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clickGuard.setAccessible(true);
        clickGuard.setBoolean(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the account list in the dialog on top. */
    public static void tapRow(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rl_list);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The list has come to rest at its end: the point where it asks for the next page. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    public static String pref(String key) {
        return MyApplication.myShare.getString(key);
    }

    /** A member registered with phone +86 phone (the password as the app sends it), then its accounts of the given types. */
    public static List<JSONObject> member(State state, String phone, String password, String... types) {
        List<JSONObject> made = new ArrayList<>();
        made.add(state.addMember("+86" + phone, ComUtil.encode(password)));
        for (String type : types) {
            made.add(state.addAccount(made.get(0).getString("id"), type));
        }
        return made;
    }

    /** Logs in on a login screen (LoginActivity or IDCardActivity): types the id and password and taps 登录. */
    public static <T extends Activity> T logIn(T screen, String loginId, String password) throws Exception {
        type(screen, R.id.et_phone, loginId);
        type(screen, R.id.et_password, password);
        tap(screen.findViewById(R.id.button));
        return screen;
    }

    /** Logs in with phone and password from a new login screen; returns where the app goes. */
    public static Intent logIn(String phone, String password, Class<? extends Activity> expected) throws Exception {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
        return next(expected);
    }

    /** After a login, picks a row of the account choice and returns the screen the app routes to. */
    public static Intent choose(Intent loading, int row, Class<? extends Activity> expected) throws Exception {
        open(LoginLoadingActivity.class, loading);
        tapRow(row);
        return next(expected);
    }
}
