package com.fenredor.junmeishejiao;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test class and waits for answers to reach the main thread. */
public class TestUtil {

    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer().start();
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** Idles the main looper until the condition holds (RxJava io answers are posted to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
