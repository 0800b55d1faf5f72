package com.fenredor.junmeishejiao;

import android.content.Intent;
import android.view.View;

import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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

    /** J1: the splash shows its buttons and, without a token, moves on to MainActivity after its countdown. */
    @Test
    public void splashShowsButtonsThenOpensMainAfterCountdown() throws Exception {
        final EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_register).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_main).getVisibility());
        TestUtil.waitFor(() -> server.state.channelCodes.isEmpty() && activity.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
