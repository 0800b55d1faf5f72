/*
 * Runs the login screens under Robolectric against one StubServer, which is started before the
 * first test and stopped after the last. Each test seeds members into the server's state and taps
 * through real activities. It then checks the activity started next, the latest toast, the app's
 * saved preferences or the member record the server holds. State persists between tests, so each
 * test seeds its own phone number.
 */
package com.fenredor.junmeishejiao;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.ui.login.IDCardActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.LoginLoadingActivity;
import com.fenredor.junmeishejiao.ui.login.ResetPassword2Activity;
import com.fenredor.junmeishejiao.ui.login.ResetPasswordActivity;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Static because the JUnit class hooks that start and stop it are static; every test in the
     * class talks to this one instance.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestUtil.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the splash, a member with an account logs in with phone and password and goes on to choose the account. */
    @Test
    public void memberWithAccountLogsInWithPhone() throws Exception {
        // The test uses the second entry of the list that member returns as the account; its id is
        // what the login must save as the first entry of accounts_list.
        String account = member(server.state, "13600000001", "abc123", "A").get(1).getString("id");
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        tap(enter.findViewById(R.id.btn_login));
        // The intent the splash tap started is passed to open, so the login screen is built from
        // exactly what the app launched.
        logIn(open(LoginActivity.class, next(LoginActivity.class)), "13600000001", "abc123");
        next(LoginLoadingActivity.class);
        assertEquals(account, JSONObject.parseArray(pref("accounts_list")).getJSONObject(0).getString("id"));
    }

    /** A wrong password is refused with the stand-in's message; a member without accounts enters the main screen; an ID-card number logs in too. */
    @Test
    public void loginBranches() throws Exception {
        List<JSONObject> noAccounts = member(server.state, "13600000002", "abc123");
        // The password differs from the seeded one in its last character.
        LoginActivity login = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13600000002", "abc124");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave member_Id unset.
        assertNull(pref("member_Id"));

        // The same screen is reused with the right password; this member was seeded with no
        // account type, and the expected next screen is MainActivity rather than
        // LoginLoadingActivity.
        logIn(login, "13600000002", "abc123");
        next(MainActivity.class);
        assertEquals(noAccounts.get(0).getString("id"), pref("member_Id"));

        // The ID number is set on the member record after seeding, so the ID-card login can match
        // it.
        member(server.state, "13600000003", "abc123", "B").get(0).put("idNumber", "11010119900307123X");
        tap(login.findViewById(R.id.tv_IDCardLogin));
        logIn(open(IDCardActivity.class, next(IDCardActivity.class)), "11010119900307123X", "abc123");
        next(LoginLoadingActivity.class);
    }

    /** Reset a forgotten password with an SMS code; the app logs in with the new one, and the old one no longer works. */
    @Test
    public void resetsForgottenPasswordAndLogsIn() throws Exception {
        JSONObject member = member(server.state, "13600000004", "old123", "A").get(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_forget));
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next(ResetPasswordActivity.class));
        type(reset, R.id.et_phone, "13600000004");
        tap(reset.findViewById(R.id.tv_verify));
        // The code is keyed by the phone with +86 in front; waiting for the key makes sure the
        // send request reached the server before the code is typed.
        waitFor(() -> server.state.smsCodes.containsKey("+8613600000004"));
        type(reset, R.id.et_verify, server.state.smsCodes.get("+8613600000004"));
        tap(reset.findViewById(R.id.btn_next));
        Intent step2 = next(ResetPassword2Activity.class);
        // The second step receives the phone already carrying the +86 prefix.
        assertEquals("+8613600000004", step2.getExtras().getString("phone"));

        ResetPassword2Activity newPassword = open(ResetPassword2Activity.class, step2);
        type(newPassword, R.id.et_password, "new456");
        type(newPassword, R.id.et_password_confirm, "new456");
        tap(newPassword.findViewById(R.id.btn_next));
        waitFor(() -> "重置密码成功，正在登录......".equals(ShadowToast.getTextOfLatestToast()));
        // Moves the main looper's clock two seconds on, so work posted with a delay after the
        // toast runs before the next activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(LoginLoadingActivity.class);
        // The server keeps the password in the form ComUtil.encode gives, so the check encodes the
        // plain text the same way.
        assertEquals(ComUtil.encode("new456"), member.getString("password"));

        // The login screen from the start of the test is still alive, so the old password is tried
        // there.
        logIn(login, "13600000004", "old123");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
