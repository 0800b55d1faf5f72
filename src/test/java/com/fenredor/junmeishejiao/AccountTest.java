/*
 * Robolectric tests of choosing and switching accounts, run against a stub HTTP server started
 * once for the class. Each test seeds its own member under a phone number no other test uses and
 * logs in through TestUtil helpers. It then checks which screen opens and what the app stored:
 * preference keys, the IM login user and the push aliases. Entry 1 of the list that member returns
 * is the account chosen as row 0, and entry 2 is row 1.
 */
package com.fenredor.junmeishejiao;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.ConvertDialog;
import com.fenredor.junmeishejiao.ui.login.Authentication2Activity;
import com.fenredor.junmeishejiao.ui.login.LoginLoadingActivity;
import com.fenredor.junmeishejiao.ui.login.ServiceItemActivity;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.PushAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by all tests in the class, which is why every test seeds a member with a different
     * phone number.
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

    /** A member whose first account has bought its service and has its ID photo, and whose second is new. */
    private static List<JSONObject> memberWithTwoAccounts(String phone) {
        List<JSONObject> made = member(server.state, phone, "abc123", "A", "B");
        // Marking the service bought and giving an ID photo lets this account go straight to
        // MainActivity, as choiceRoutesByPurchaseAndIdPhoto checks.
        made.get(1).put("boughtServe", "1");
        made.get(1).put("idPic", "id.jpg");
        return made;
    }

    private static Set<String> aliases() {
        // Reads the push aliases registered under the type alias_type.
        return PushAgent.getInstance(RuntimeEnvironment.getApplication()).getAliases("alias_type");
    }

    /** After login the member picks an account; the session, push alias and IM login are for it, and it enters the main screen. */
    @Test
    public void choosesAccountAfterLogin() throws Exception {
        JSONObject chosen = memberWithTwoAccounts("13500000001").get(1);
        // Row 0 is the bought account with an ID photo, so the expected next screen is
        // MainActivity.
        choose(logIn("13500000001", "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        assertEquals(chosen.getString("token"), pref("TOKEN"));
        assertEquals(chosen.getString("id"), pref("ACCOUNTS_ID"));
        assertEquals(chosen.getString("memberId"), pref("member_Id"));
        // The IM login uses the account's hxId, not its id.
        assertEquals(chosen.getString("hxId"), TIMManager.getInstance().getLoginUser());
        assertTrue(aliases().contains(chosen.getString("id")));
    }

    /** Routing after the choice: service not bought → service packages; no ID photo → identity photo; else the main screen. */
    @Test
    public void choiceRoutesByPurchaseAndIdPhoto() throws Exception {
        // A fresh account has neither flag set, so choosing it leads to the service packages
        // screen.
        member(server.state, "13500000002", "abc123", "A");
        choose(logIn("13500000002", "abc123", LoginLoadingActivity.class), 0, ServiceItemActivity.class);
        // This account is bought but has no ID photo, so choosing it leads to the identity photo
        // screen.
        member(server.state, "13500000003", "abc123", "A").get(1).put("boughtServe", "1");
        choose(logIn("13500000003", "abc123", LoginLoadingActivity.class), 0, Authentication2Activity.class);
        memberWithTwoAccounts("13500000004");
        choose(logIn("13500000004", "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
    }

    /** On the Mine tab the member switches to another account (not to the current one) and is routed as after login. */
    @Test
    public void switchesAccountFromMineTab() throws Exception {
        List<JSONObject> made = memberWithTwoAccounts("13500000005");
        JSONObject current = made.get(1), other = made.get(2);
        Intent main = choose(logIn("13500000005", "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        MainActivity mine = open(MainActivity.class, main);
        tap(mine.findViewById(R.id.main_nav4));
        // Read before the switch attempt, to prove later that choosing the current account changed
        // nothing.
        String token = current.getString("token");

        tap(mine.findViewById(R.id.iv_convert));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConvertDialog);
        // Row 0 is the current account: the dialog must close with no new screen started and the
        // same token.
        tapRow(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(token, current.getString("token"));

        tap(mine.findViewById(R.id.iv_convert));
        // The dismissed dialog from the first attempt is still the latest dialog until a new one
        // appears, so the wait also checks isShowing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConvertDialog && ShadowDialog.getLatestDialog().isShowing());
        tapRow(1);
        // The other account has not bought its service, so the switch leads to the service
        // packages screen.
        next(ServiceItemActivity.class);
        assertEquals(other.getString("id"), pref("ACCOUNTS_ID"));
        assertEquals(other.getString("token"), pref("TOKEN"));
        assertEquals(other.getString("hxId"), TIMManager.getInstance().getLoginUser());
        assertTrue(aliases().contains(other.getString("id")));
        // The alias of the account switched away from must be removed, not just a new alias added.
        assertFalse(aliases().contains(current.getString("id")));
    }

    /** A member who chose to browse first (随便逛逛) picks an account from Home's member icon; Home reloads as that account. */
    @Test
    public void browsingMemberPicksAccountOnHome() throws Exception {
        JSONObject account = memberWithTwoAccounts("13500000006").get(1);
        open(LoginLoadingActivity.class, logIn("13500000006", "abc123", LoginLoadingActivity.class));
        // Taps the browse option in the dialog LoginLoadingActivity shows, instead of picking an
        // account there.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_casually));
        MainActivity main = open(MainActivity.class, next(MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_members).getVisibility());
        tap(main.findViewById(R.id.iv_members));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConvertDialog);
        tapRow(0);
        // Home reloads asynchronously, so the test waits for the stored account id to change.
        waitFor(() -> account.getString("id").equals(pref("ACCOUNTS_ID")));
        assertEquals(account.getString("token"), pref("TOKEN"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_members).getVisibility());
    }
}
