/*
 * Tests the settings, account and pay-security screens end to end against one StubServer per
 * class. Each test first creates and logs in a member with its own phone through loggedIn. It then
 * walks the screens with helpers for the shared steps: SMS code entry, real name and ID number,
 * the numeric keypad, and the two-step new-password screens. The tests read the server's state
 * objects and also change them directly, for example paycode or status, before opening a screen,
 * so that the screen loads the value just set. Screen changes are checked with next and
 * nextScreen, and both consume the started intents they read.
 */
package com.fenredor.junmeishejiao;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.LoginLoadingActivity;
import com.fenredor.junmeishejiao.ui.mine.SettingActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.ForgetPay2Activity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.ForgetPayActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.ModifyPayPasswordActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.PaySafeActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.SetPayPassword2Activity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.SetPayPassword3Activity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.SetPayPasswordActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.AboutActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.AccountSettingActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.AccountStateActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.MineForget2Activity;
import com.fenredor.junmeishejiao.ui.mine.setting.MineForgetActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.MineReset2PasswordActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.MineResetPasswordActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.ReplacePhone2Activity;
import com.fenredor.junmeishejiao.ui.mine.setting.ReplacePhoneActivity;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.PushAgent;
import com.xyzlf.custom.keyboardlib.KeyboardGirdView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * loggedIn writes these values onto each member and identity types them, so the identity check
     * passes unless a test types a different name.
     */
    private static final String NAME = "张三", ID = "11010119900307123X";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestUtil.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A member (real name and ID number on file) logged in to its A account, whose service is bought; [member, account]. */
    private static List<JSONObject> loggedIn(String phone) throws Exception {
        // member returns the member first and then its accounts in the order of the given types,
        // so index 0 is the member and 1 the A account.
        List<JSONObject> made = member(server.state, phone, "abc123", "A");
        made.get(0).put("realName", NAME);
        made.get(0).put("idNumber", ID);
        // These are written straight into the objects held in the server's state, and the login
        // below runs after them.
        made.get(1).put("boughtServe", "1");
        made.get(1).put("idPic", "id.jpg");
        // After login the app must start LoginLoadingActivity; choose taps row 0 of its account
        // list and requires MainActivity to follow.
        choose(logIn(phone, "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        return made;
    }

    /** The screen's request has been answered (its progress dialog is gone). */
    private static void loaded() throws Exception {
        // getLatestDialog returns the most recent dialog, so this assumes the screen opened a
        // progress dialog; the looper is idled until that dialog is gone.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Types digits on the shuffled pay-password keypad of a screen. */
    private static void keys(Activity screen, String digits) {
        // The digits sit at positions that can vary, so each digit's position is searched for
        // instead of assumed.
        KeyboardGirdView grid = screen.findViewById(R.id.dialog_grid);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // digit - '0' turns the char '7' into the int 7, which is boxed and compared with
                // the adapter item, so this matches only Integer items.
                if (grid.getAdapter().getItem(i).equals(digit - '0')) {
                    // With a null view, the click still reaches the grid's item listener with
                    // position and id i.
                    grid.performItemClick(null, i, i);
                }
            }
        }
    }

    /** Taps 获取验证码 and types the code the stand-in sent to phone; then taps 下一步. */
    private static void smsCode(Activity screen, String phone) throws Exception {
        // Removing any earlier code means the wait below can only be satisfied by the code this
        // tap requests.
        server.state.smsCodes.remove(phone);
        tap(screen.findViewById(R.id.tv_verify));
        waitFor(() -> server.state.smsCodes.containsKey(phone));
        type(screen, R.id.et_verify, server.state.smsCodes.get(phone));
        tap(screen.findViewById(R.id.btn_next));
    }

    /** Real name and ID number, then 下一步. */
    private static void identity(Activity screen, String name) throws Exception {
        type(screen, R.id.et_name, name);
        type(screen, R.id.et_id, ID);
        tap(screen.findViewById(R.id.btn_next));
    }

    /** The new pay password twice on the keypad screens; ends when the stand-in holds it. */
    private static void newPayPassword(JSONObject member, String password) throws Exception {
        // Each keypad screen is opened from the intent that the previous step started; six digits
        // on the first must start the second.
        keys(open(SetPayPassword2Activity.class, next(SetPayPassword2Activity.class)), password);
        keys(open(SetPayPassword3Activity.class, next(SetPayPassword3Activity.class)), password);
        waitFor(() -> "设置成功，请牢记密码".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the pay password as plain digits under paycode, while the login
        // password is stored encoded.
        assertEquals(password, member.getString("paycode"));
    }

    private static PaySafeActivity paySafe() throws Exception {
        // The screen is built directly, then loaded waits until its request has been answered
        // before any row is tapped.
        PaySafeActivity safe = Robolectric.buildActivity(PaySafeActivity.class).setup().get();
        loaded();
        return safe;
    }

    private static AccountSettingActivity accountSetting() throws Exception {
        // The account row of SettingActivity must start AccountSettingActivity, which is then
        // opened from that intent.
        tap(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.ll_account));
        return open(AccountSettingActivity.class, next(AccountSettingActivity.class));
    }

    /** With no pay password, 使用安全 leads to setting one: SMS code, then six digits twice. */
    @Test
    public void setsPayPassword() throws Exception {
        JSONObject member = loggedIn("13700000001").get(0);
        PaySafeActivity safe = paySafe();
        tap(safe.findViewById(R.id.ll_forget));
        // With no pay password, the forget row starts no screen.
        assertNull(nextScreen());
        tap(safe.findViewById(R.id.ll_set));
        smsCode(open(SetPayPasswordActivity.class, next(SetPayPasswordActivity.class)), "+8613700000001");
        newPayPassword(member, "135790");
    }

    /** With a pay password, 使用安全 asks for the old one before the new one twice. */
    @Test
    public void changesPayPassword() throws Exception {
        JSONObject member = loggedIn("13700000002").get(0);
        // Set on the server after login but before the security screen loads, so the set row leads
        // to the modify screen instead of the first-time flow.
        member.put("paycode", "123456");
        tap(paySafe().findViewById(R.id.ll_set));
        // The old password is checked first; the correct one moves on to the new-password keypad.
        keys(open(ModifyPayPasswordActivity.class, next(ModifyPayPasswordActivity.class)), "123456");
        newPayPassword(member, "777777");
    }

    /** A forgotten pay password is reset after the real name, the ID number and an SMS code. */
    @Test
    public void resetsForgottenPayPassword() throws Exception {
        JSONObject member = loggedIn("13700000003").get(0);
        member.put("paycode", "123456");
        tap(paySafe().findViewById(R.id.ll_forget));
        identity(open(ForgetPayActivity.class, next(ForgetPayActivity.class)), NAME);
        smsCode(open(ForgetPay2Activity.class, next(ForgetPay2Activity.class)), "+8613700000003");
        newPayPassword(member, "246802");
    }

    /** A wrong old pay password or a differing second entry keeps the pay password; so does a wrong name. */
    @Test
    public void payPasswordChecks() throws Exception {
        JSONObject member = loggedIn("13700000004").get(0);
        member.put("paycode", "123456");
        tap(paySafe().findViewById(R.id.ll_set));
        // A wrong old password gives the failure toast and starts nothing.
        keys(open(ModifyPayPasswordActivity.class, next(ModifyPayPasswordActivity.class)), "654321");
        waitFor(() -> "支付密码验证失败，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());

        // A null intent builds a fresh modify screen, because the failure started none.
        keys(open(ModifyPayPasswordActivity.class, null), "123456");
        keys(open(SetPayPassword2Activity.class, next(SetPayPassword2Activity.class)), "111111");
        keys(open(SetPayPassword3Activity.class, next(SetPayPassword3Activity.class)), "222222");
        // The second entry differs from the first, and the toast is read without waiting.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        // Built directly; the name differs from the stored one, so the identity check refuses it.
        ForgetPayActivity forget = Robolectric.buildActivity(ForgetPayActivity.class).setup().get();
        identity(forget, "李四");
        waitFor(() -> "姓名或身份证号不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());
        // After all three refusals the stored pay password is still the original.
        assertEquals("123456", member.getString("paycode"));
    }

    /** 修改密码 checks the old login password, takes a new one twice and sends the member to log in with it and enter the account. */
    @Test
    public void changesLoginPassword() throws Exception {
        JSONObject member = loggedIn("13700000005").get(0);
        tap(accountSetting().findViewById(R.id.ll_modify));
        MineResetPasswordActivity old = open(MineResetPasswordActivity.class, next(MineResetPasswordActivity.class));
        // One character off the real password abc123.
        type(old, R.id.et_password, "abc124");
        tap(old.findViewById(R.id.btn_next));
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());

        type(old, R.id.et_password, "abc123");
        tap(old.findViewById(R.id.btn_next));
        newLoginPassword(open(MineReset2PasswordActivity.class, next(MineReset2PasswordActivity.class)), "xyz789");
        assertEquals(ComUtil.encode("xyz789"), member.getString("password"));
        // Logging in with the new password must again reach the account choice and then
        // MainActivity.
        choose(logIn("13700000005", "xyz789", LoginLoadingActivity.class), 0, MainActivity.class);
    }

    private static void newLoginPassword(MineReset2PasswordActivity screen, String password) throws Exception {
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_password_confirm, password);
        tap(screen.findViewById(R.id.btn_next));
        // Both login-password flows end on LoginActivity instead of going back to settings.
        next(LoginActivity.class);
    }

    /** From 修改密码, 忘记密码 resets the login password with the real name, the ID number and an SMS code. */
    @Test
    public void resetsLoginPasswordFromSettings() throws Exception {
        JSONObject member = loggedIn("13700000006").get(0);
        tap(accountSetting().findViewById(R.id.ll_modify));
        tap(open(MineResetPasswordActivity.class, next(MineResetPasswordActivity.class)).findViewById(R.id.tv_forget));
        identity(open(MineForgetActivity.class, next(MineForgetActivity.class)), NAME);
        MineForget2Activity code = open(MineForget2Activity.class, next(MineForget2Activity.class));
        // Types a code that differs from any code already recorded for this phone: 000000, or
        // 111111 when 000000 is the recorded code.
        type(code, R.id.et_verify, "000000".equals(server.state.smsCodes.get("+8613700000006")) ? "111111" : "000000");
        tap(code.findViewById(R.id.btn_next));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());

        // Asks for a fresh code on the same screen, then submits it.
        smsCode(code, "+8613700000006");
        newLoginPassword(open(MineReset2PasswordActivity.class, next(MineReset2PasswordActivity.class)), "new456");
        assertEquals(ComUtil.encode("new456"), member.getString("password"));
    }

    /** The bound phone is changed after the real name and ID number, with an SMS code sent to the new phone; a wrong code changes nothing. */
    @Test
    public void changesBoundPhone() throws Exception {
        JSONObject member = loggedIn("13700000007").get(0);
        tap(accountSetting().findViewById(R.id.ll_phone));
        identity(open(ReplacePhoneActivity.class, next(ReplacePhoneActivity.class)), NAME);
        ReplacePhone2Activity phone = open(ReplacePhone2Activity.class, next(ReplacePhone2Activity.class));
        type(phone, R.id.et_phone, "13700000017");
        // No code has been requested for the new phone, so this one cannot match and the screen
        // must stay open.
        type(phone, R.id.et_verify, "000000");
        tap(phone.findViewById(R.id.btn_next));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());

        // The tap on btn_next inside smsCode submits the new phone together with the code it
        // received.
        smsCode(phone, "+8613700000017");
        waitFor(() -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(phone.isFinishing());
        assertEquals("+8613700000017", member.getString("phone"));
        // A code request from another code screen is now recorded under the new phone.
        tap(Robolectric.buildActivity(MineForget2Activity.class).setup().get().findViewById(R.id.tv_verify));
        waitFor(() -> server.state.smsCodes.containsKey("+8613700000017"));
        // Logging in by the new phone with the unchanged password must start LoginLoadingActivity.
        logIn("13700000017", "abc123", LoginLoadingActivity.class);
    }

    /** The account state screen shows the stored state; 正常 is saved in place, 恋爱中 (an A account) logs out. */
    @Test
    public void setsAccountState() throws Exception {
        JSONObject account = loggedIn("13700000008").get(1);
        // The status stored before a screen loads picks the checked option: 4 checks rb_2, and 2
        // checks rb_3 below.
        account.put("status", 4);
        // Built directly; the second instance is reached through account settings instead.
        AccountStateActivity inLove = Robolectric.buildActivity(AccountStateActivity.class).setup().get();
        loaded();
        assertTrue(((RadioButton) inLove.findViewById(R.id.rb_2)).isChecked());
        account.put("status", 2);
        tap(accountSetting().findViewById(R.id.ll_account));
        AccountStateActivity state = open(AccountStateActivity.class, next(AccountStateActivity.class));
        loaded();
        assertTrue(((RadioButton) state.findViewById(R.id.rb_3)).isChecked());

        // The first option plus confirmation saves status 0 and starts no screen.
        tap(state.findViewById(R.id.ll_1));
        tap(state.findViewById(R.id.btn_next));
        waitFor(() -> account.getIntValue("status") == 0);
        assertNull(nextScreen());

        assertEquals("恋爱中", ((TextView) state.findViewById(R.id.tv_stop)).getText().toString());
        tap(state.findViewById(R.id.ll_2));
        tap(state.findViewById(R.id.btn_next));
        // The second option asks for confirmation in a dialog; confirming it must save status 4,
        // clear TOKEN and go to EnterActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        next(EnterActivity.class);
        assertEquals(4, account.getIntValue("status"));
        assertNull(pref("TOKEN"));
    }

    /** 清除缓存 empties the image cache and shows its new size; 关于我们 shows the version and the contact number. */
    @Test
    public void clearsCacheAndReadsAbout() throws Exception {
        // Writes one 2048-byte file into the image cache directory; the size label shows it as
        // 2.00KB and, once cleared, as 0B.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "image.0"))) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_cache);
        assertEquals("2.00KB", size.getText().toString());
        tap(setting.findViewById(R.id.ll_clear));
        // The label and toast are read without waiting, so the clearing has finished by the time
        // the tap returns.
        assertEquals("0B", size.getText().toString());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

        tap(setting.findViewById(R.id.ll_about));
        AboutActivity about = open(AboutActivity.class, next(AboutActivity.class));
        // The expected version is the package's versionName, read the same way the screen is
        // compared.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("010-55501234", ((TextView) about.findViewById(R.id.tv_mobile)).getText().toString());
    }

    /** 退出登录, confirmed, ends the IM login and the push alias and returns to the entry screen; the device token stays. */
    @Test
    public void logsOut() throws Exception {
        JSONObject account = loggedIn("13700000009").get(1);
        // Read before logout to show that the device token survives it, while TOKEN and
        // ACCOUNTS_ID are cleared.
        String device = pref("deviceToken");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.tv_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        next(EnterActivity.class);
        assertNull(TIMManager.getInstance().getLoginUser());
        // The account id must no longer be among the push aliases of type alias_type.
        assertFalse(PushAgent.getInstance(setting).getAliases("alias_type").contains(account.getString("id")));
        assertNull(pref("TOKEN"));
        assertNull(pref("ACCOUNTS_ID"));
        assertEquals(device, pref("deviceToken"));
    }

    /** A member browsing without an account (随便逛逛) logs out through the stand-in, which stops pushes to the device. */
    @Test
    public void browsingMemberLogsOut() throws Exception {
        // Two accounts, so the login shows a choice; the tv_casually option in the dialog skips
        // picking one.
        List<JSONObject> made = member(server.state, "13700000010", "abc123", "A", "B");
        open(LoginLoadingActivity.class, logIn("13700000010", "abc123", LoginLoadingActivity.class));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_casually));
        next(MainActivity.class);
        // Copies the device token onto the A account on the server, so the final assertion can see
        // logout clear it there.
        made.get(1).put("deviceToken", pref("deviceToken"));
        tap(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.tv_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        next(EnterActivity.class);
        // member_Id is gone from preferences after this logout.
        assertNull(pref("member_Id"));
        assertNull(made.get(1).getString("deviceToken"));
    }
}
