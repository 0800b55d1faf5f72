/*
 * Drives registration under Robolectric against one StubServer that is started before the class
 * and stopped after it, acting as the user through the TestUtil helpers. The first test goes from
 * the splash screen to the terms page, asks for an SMS code, reads that code back from the
 * server's state, registers, and checks the saved member id and the encoded password. The second
 * test runs a table of bad inputs through the form and checks each refusal, then asks for a code
 * for a phone already taken. Both tests share the one server, so their phone numbers must differ.
 */
package com.fenredor.junmeishejiao;

import android.webkit.WebView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.ui.web.RegisterClauseActivity;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Shared by both tests: any member or SMS code a test creates stays in its state for the rest
     * of the class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // TestUtil.startServer also sets the api.base.url system property to this server's base
        // URL.
        server = TestUtil.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the splash, read the terms, get an SMS code, register, and enter the main screen as the new member. */
    @Test
    public void registersFromSplashAndEntersMain() throws Exception {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        tap(enter.findViewById(R.id.btn_register));
        // next waits for the started intent and asserts its class; open then builds that activity
        // from the intent.
        RegisterActivity register = open(RegisterActivity.class, next(RegisterActivity.class));
        tap(register.findViewById(R.id.tv_agree));
        WebView terms = open(RegisterClauseActivity.class, next(RegisterClauseActivity.class)).findViewById(R.id.web);
        // The terms arrive from the server asynchronously, so waitFor keeps idling the main looper
        // until the WebView has been given data.
        waitFor(() -> shadowOf(terms).getLastLoadDataWithBaseURL() != null);
        // The page must show the content of the first protocol in the server's seed data,
        // unchanged.
        assertEquals(server.seed.getJSONArray("protocols").getJSONObject(0).getString("content"), shadowOf(terms).getLastLoadDataWithBaseURL().data);

        type(register, R.id.et_phone, "13912345678");
        tap(register.findViewById(R.id.tv_verify));
        // The server keys codes by the phone with the +86 prefix, while the field holds the bare
        // number.
        waitFor(() -> server.state.smsCodes.containsKey("+8613912345678"));
        type(register, R.id.et_verify, server.state.smsCodes.get("+8613912345678"));
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password_confirm, "abc123");
        tap(register.findViewById(R.id.cb_agree));
        tap(register.findViewById(R.id.btn_register));
        // next waits for MainActivity and asserts it, so a failed registration fails here, before
        // the assertions below.
        next(MainActivity.class);
        JSONObject member = server.state.memberByPhone("+8613912345678");
        assertEquals(member.getString("id"), pref("member_Id"));
        // The server stores the password in ComUtil.encode form, and the app keeps the same
        // encoded form in its preferences.
        assertEquals(ComUtil.encode("abc123"), member.getString("password"));
        assertEquals(ComUtil.encode("abc123"), pref("password_"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    /** The register form stops at each of its checks with its message; the stand-in refuses a wrong code and a taken phone. */
    @Test
    public void registerFormRefusesInvalidInput() throws Exception {
        // A member registered in advance, so the later code request for this phone is refused.
        member(server.state, "13800000001", "abc123");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row holds phone, code, password, confirmation, agreement box ("1" means checked)
        // and the expected toast. Each row passes every earlier check and fails only its own: the
        // second row's five characters fail the length check, and the last row passes every local
        // check but is refused by the server, because no code was ever sent.
        String[][] cases = {
                {"", "123456", "abc123", "abc123", "1", "请输入手机号！"},
                {"13912340000", "123456", "abc12", "abc12", "1", "请输入6-16位密码！"},
                {"13912340000", "123456", "123456", "123456", "1", "设置密码格式错误！"},
                {"13912340000", "123456", "abc123", "abc124", "1", "输入密码不一致！"},
                {"13912340000", "123456", "abc123", "abc123", "0", "请阅读并同意用户协议！"},
                {"13912340000", "123456", "abc123", "abc123", "1", "验证码错误"},
        };
        for (String[] c : cases) {
            type(register, R.id.et_phone, c[0]);
            type(register, R.id.et_verify, c[1]);
            type(register, R.id.et_password, c[2]);
            type(register, R.id.et_password_confirm, c[3]);
            ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(c[4].equals("1"));
            tap(register.findViewById(R.id.btn_register));
            waitFor(() -> c[5].equals(ShadowToast.getTextOfLatestToast()));
        }
        // No row created a member, not even the last one, which passed every local check.
        assertNull(server.state.memberByPhone("+8613912340000"));

        type(register, R.id.et_phone, "13800000001");
        tap(register.findViewById(R.id.tv_verify));
        waitFor(() -> "手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused request leaves no code recorded for that phone.
        assertNull(server.state.smsCodes.get("+8613800000001"));
        // After the refusal the code button still works for another phone.
        type(register, R.id.et_phone, "13912340000");
        tap(register.findViewById(R.id.tv_verify));
        waitFor(() -> server.state.smsCodes.get("+8613912340000") != null);
    }
}
