/*
 * Robolectric tests of the splash screen, run against a stub server shared by the class. They
 * check what the screen shows with and without a stored token, when it moves on, and the update
 * offer. Time is passed with TestUtil.idle, and started screens are read with TestUtil.nextScreen.
 */
package com.fenredor.junmeishejiao;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestUtil.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Without a token the splash shows its buttons and, after its countdown, opens MainActivity once. */
    @Test
    public void splashShowsButtonsThenOpensMainOnceAfterCountdown() throws Exception {
        // setup() takes the activity through create, start and resume, so its startup requests
        // begin here.
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_main).getVisibility());
        // 6000 ms covers the countdown. The second nextScreen returning null shows that
        // MainActivity was started only once.
        TestUtil.idle(6000);
        assertEquals(MainActivity.class.getName(), TestUtil.nextScreen());
        assertNull(TestUtil.nextScreen());
    }

    /** A newer version from the stand-in offers the update. */
    @Test
    public void newerVersionOffersUpdate() throws Exception {
        JSONObject about = server.seed.getJSONArray("about").getJSONObject(0);
        String version = about.getString("version");
        // Raised above the app's own version. The finally block restores it because the seed is
        // shared with later tests.
        about.put("version", "9.0");
        try {
            Robolectric.buildActivity(EnterActivity.class).setup();
            TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            about.put("version", version);
        }
    }

    /** Stores a session whose account (known to the stand-in) bought its service. */
    private static void storeBoughtSession(String token) {
        // The token and the boughtServe flag are all the server needs to recognise this account as
        // bought.
        JSONObject account = new JSONObject();
        account.put("token", token);
        account.put("boughtServe", "1");
        server.state.accounts.add(account);
        MyApplication.myShare.putString("TOKEN", token);
    }

    /** A stored token whose account bought its service enters MainActivity; a token the stand-in no longer knows clears the session. */
    @Test
    public void storedTokenEntersOrIsCleared() throws Exception {
        storeBoughtSession("t-bought");
        EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // With a stored token, the bottom bar holding the login and register buttons stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        TestUtil.idle(2500);
        assertEquals(MainActivity.class.getName(), TestUtil.nextScreen());

        // This token was never added to the server state.
        MyApplication.myShare.putString("TOKEN", "t-unknown");
        MyApplication.myShare.putString("deviceToken", "device-1");
        EnterActivity second = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Waits for the rejected token to be removed before letting the countdown pass.
        TestUtil.waitFor(() -> MyApplication.myShare.getString("TOKEN") == null);
        TestUtil.idle(2500);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_bottom).getVisibility());
        // Once the token is cleared the bottom bar returns, and the device token is kept.
        assertEquals("device-1", MyApplication.myShare.getString("deviceToken"));
    }

    /** A stored session outlives a startup slower than the countdown, and then enters MainActivity. */
    @Test
    public void slowStartupKeepsStoredSession() throws Exception {
        storeBoughtSession("t-slow");
        // The 6000 ms countdown passes while the server object's lock is held, and the stored
        // token must survive it.
        synchronized (server) {
            Robolectric.buildActivity(EnterActivity.class).setup();
            TestUtil.idle(6000);
            assertEquals("t-slow", MyApplication.myShare.getString("TOKEN"));
        }
        // Idling inside the wait keeps time moving until MainActivity has been started.
        TestUtil.waitFor(() -> {
            TestUtil.idle(100);
            return MainActivity.class.getName().equals(TestUtil.nextScreen());
        });
        // The session is still intact after the delayed entry.
        assertEquals("t-slow", MyApplication.myShare.getString("TOKEN"));
    }
}
