package com.fenredor.junmeishejiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenredor.junmeishejiao.ui.login.EnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as its host does here, from the launcher
 * ui/login/EnterActivity under Robolectric against the backend stand-in, following the screens it
 * moves on to, and writes a screenshot of each to target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = TestUtil.startServer();
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(EnterActivity.class).setup();
            for (int n = 1; controller != null && n <= 5; n++) {
                Activity screen = controller.get();
                Thread.sleep(1000);
                TestUtil.idle(6000);
                screenshot(screen, n);
                Intent next;
                do {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                } while (next != null && next.getComponent() == null);
                if (next == null) {
                    break;
                }
                // The host pauses the screen it leaves, and destroys it when it finished.
                controller.pause().stop();
                if (screen.isFinishing()) {
                    controller.destroy();
                }
                controller = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
        } finally {
            server.stop();
        }
    }

    private static void screenshot(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + n + ": " + activity.getClass().getName() + " -> " + file);
    }
}
