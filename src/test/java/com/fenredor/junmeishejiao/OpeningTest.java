/*
 * Drives the app end to end under Robolectric against a StubServer that starts once for the class
 * and whose in-memory state (members, accounts, orders, gift codes, codes, rewards) every test
 * seeds and later checks. A typical test seeds that state, logs in through LoginLoadingActivity,
 * taps through screens, and asserts on both the views and the server-side JSON objects those
 * screens changed. Helpers chain the steps: identityScreen feeds openedAccount, entered prepares
 * an audited member for the finance tests, and payByWeChat and weChatAnswers play the payment
 * app's reply. The state is never reset between tests, so each test uses a different phone number
 * to keep its members apart.
 */
package com.fenredor.junmeishejiao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.adapter.ListBaseAdapter;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.ui.login.Authentication2Activity;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.GroupChannelActivity;
import com.fenredor.junmeishejiao.ui.login.LoginLoadingActivity;
import com.fenredor.junmeishejiao.ui.login.ServiceItemActivity;
import com.fenredor.junmeishejiao.ui.login.ServiceItemNewDetailsActivity;
import com.fenredor.junmeishejiao.ui.login.ServicePaySuccActivity;
import com.fenredor.junmeishejiao.ui.mine.FinanceActivity;
import com.fenredor.junmeishejiao.ui.mine.SeeVerifyActiviy;
import com.fenredor.junmeishejiao.ui.mine.minefinance.GiftCodeActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.GiftDetailsActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.InvalidGiftCodeActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.MineOrderActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.PaySuccActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.PaymentActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.WalletActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.order.DetailsActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.order.OrderDetails1Activity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RechargeActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RechargeSuccActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RecordActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RecordDetailsActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RewardActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.wallet.RewardDetailsActivity;
import com.fenredor.junmeishejiao.wxapi.WXPayEntryActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric simulates Activities, dialogs, toasts and the main Looper in the JVM; row and
 * waitFor rely on idling that Looper so posted work runs between polls.
 */
@RunWith(RobolectricTestRunner.class)
public class OpeningTest {
    /**
     * Static and shared by every test: startServer sets it once and stopServer stops it once, so
     * anything a test adds to server.state stays there for the tests that run after it.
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

    /** Up to the identity screen: a member with a finished B account logs in and taps 开通 and the account type. */
    private static AuthenticationActivity identityScreen(String phone, int typeButton) throws Exception {
        // Index 1 of the list member returns is the account edited here; setting boughtServe to
        // "1" and both photo fields is what makes this B account count as finished before login.
        JSONObject helper = member(server.state, phone, "abc123", "B").get(1);
        helper.put("boughtServe", "1");
        helper.put("idPic", "id.jpg");
        helper.put("headPic", "head.jpg");
        // Logs in with the password the member was seeded with. The latest dialog is read right
        // after each tap, so tv_open must come first and the type button is then found in the
        // dialog that tap opened.
        open(LoginLoadingActivity.class, logIn(phone, "abc123", LoginLoadingActivity.class));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_open));
        tap(ShadowDialog.getLatestDialog().findViewById(typeButton));
        // typeButton, R.id.tv_A or R.id.tv_B, picks the type of account being opened; next is
        // given the screen class expected to start, and open builds that screen from the intent
        // next returns.
        return open(AuthenticationActivity.class, next(AuthenticationActivity.class));
    }

    /** The new A account is opened and the app asks for its service package. */
    private static ServiceItemActivity openedAccount(String phone, String idNumber) throws Exception {
        // Always opens an A account. The service screen appears only if the server accepted the ID
        // number, so each caller here passes a number that no other member holds.
        AuthenticationActivity identity = identityScreen(phone, R.id.tv_A);
        type(identity, R.id.et_name, "张三");
        type(identity, R.id.et_id, idNumber);
        tap(identity.findViewById(R.id.btn_next));
        return open(ServiceItemActivity.class, next(ServiceItemActivity.class));
    }

    /** A member whose A account bought its service (a year) and passed its audit, logged in on it. */
    private static JSONObject entered(String phone) throws Exception {
        JSONObject account = member(server.state, phone, "abc123", "A").get(1);
        // Gives the account 365 days of set "1". renewsServiceFromFinance and
        // managesGiftCodesInCabinet later expect about 730 days, that is one more year on top of
        // these 365.
        server.state.serve(account, "1", 365);
        account.put("idPic", "id.jpg");
        account.put("headPic", "head.jpg");
        // "2" marks the passed audit. Elsewhere "1" is asserted after photos are submitted, and
        // "3" is seeded for a rejected audit.
        account.put("auditStatus", "2");
        // Picks entry 0 of what login offers and expects the main screen. The screen is not kept;
        // only the server account is returned for the caller to check.
        choose(logIn(phone, "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        return account;
    }

    /** The row at the list's adapter position, once the list has laid it out. */
    private static View row(View root, int listId, int position) throws Exception {
        RecyclerView list = root.findViewById(listId);
        // Polls until the RecyclerView has bound a view holder at the position. A position that is
        // never laid out keeps the condition false on every round, and the lookup after the wait
        // is the one returned.
        waitFor(() -> {
            // Runs the main-Looper tasks due within the next 20 ms, so layout posted by the list
            // can happen between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Activity screen, int listId, int position) throws Exception {
        // The same lookup, starting from the screen's decor view so listId is searched through the
        // whole window.
        return row(screen.getWindow().getDecorView(), listId, position);
    }

    private static String text(View view) {
        // The cast is unchecked: the view must be a TextView (an EditText or a Button also
        // qualifies), or a ClassCastException is thrown.
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** Types a code into the one-field dialog on top and confirms it. */
    private static void enter(String code) throws Exception {
        // Reads the most recently shown dialog, so this must run right after the tap that opens
        // the code dialog; a dialog shown later would be the one searched for et_1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_1)).setText(code);
        tap(dialog.findViewById(R.id.btn_confirm));
    }

    private static void waitForToast(String text) throws Exception {
        // Only the latest toast is compared. If the expected text were already the latest toast,
        // this would return at once, so within one test consecutive waits use different texts.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject lastOrder() {
        // Takes the last element of orders and is read right after a checkout opens the cashier.
        // With no orders it throws IndexOutOfBoundsException.
        return server.state.orders.get(server.state.orders.size() - 1);
    }

    /** WeChat's part once the cashier handed it the order: it reports the order paid to the stand-in and success to the app. */
    private static void payByWeChat(JSONObject order) throws Exception {
        // Waits for the app to register its receiver for action_wx_pay_result before doing
        // anything else.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("action_wx_pay_result")));
        // Marks the order paid in server state before ERR_OK is sent, so whatever the app loads
        // after the reply already finds the order paid.
        server.state.paid(order, 0);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
    }

    /** WeChat hands the app's pay entry screen a pay response through its SDK's message channel. */
    private static void weChatAnswers(int errCode) throws Exception {
        // Repeats the receiver wait so this can also be called on its own, as
        // buysServicePackageAtCashier does with ERR_USER_CANCEL.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("action_wx_pay_result")));
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode and the other response fields under the SDK's own keys, which
        // WXPayEntryActivity reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addresses the message to this app's package and to WXPayEntryActivity by class name, so
        // the intent the SDK builds targets that screen.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 1; // started at once, not through a pending intent
        Intent[] sent = new Intent[1];
        // send hands its Intent to the context's startActivity. The override captures it in
        // sent[0] instead of launching it, so the test can open the entry screen itself. A
        // one-element array is used because the anonymous class cannot assign a local variable.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        // The entry screen is expected to handle the response while it is created and to finish at
        // once; the assertion fails if it stays open. If send never called startActivity, sent[0]
        // is still null here.
        assertTrue(open(WXPayEntryActivity.class, sent[0]).isFinishing());
    }

    /** Picks a photo from the album for the tile at the grid position, and waits for its upload. */
    private static void pickPhoto(Activity screen, int grid, int position) throws Exception {
        // The tile opens a dialog, and its album button requests a result from another screen;
        // under Robolectric the shadow records that request instead of launching it.
        tap(row(screen, grid, position).findViewById(R.id.ll_content));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_btnAlbum));
        // The recorded request carries the intent that receiveResult needs to route the answer
        // back to this screen.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The file only has to exist for its file URI; its three bytes are not a real image.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Upload is judged done when the tile's url field turns non-null, not by anything on
        // screen.
        waitFor(() -> url(screen, grid, position) != null);
    }

    /** The uploaded path a photo tile of the grid holds. */
    private static Object url(Activity screen, int grid, int position) throws Exception {
        RecyclerView list = screen.findViewById(grid);
        // Unwraps LRecyclerViewAdapter to its inner ListBaseAdapter and takes the bean at that
        // position. An index past the data throws IndexOutOfBoundsException.
        Object bean = ((ListBaseAdapter<?>) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList().get(position);
        // getField finds only public fields, so any bean type works if it has a public field named
        // url; otherwise NoSuchFieldException is thrown.
        return bean.getClass().getField("url").get(bean);
    }

    /** A member opens a new A account: identity checked and kept on the member, the account opened unpaid, then its service packages. */
    @Test
    public void opensNewAccountAfterIdentityCheck() throws Exception {
        openedAccount("13600000001", "110105199003070017");
        // Lookups use the phone with a +86 prefix, the form in which these tests key members in
        // server state.
        JSONObject member = server.state.memberByPhone("+8613600000001");
        List<JSONObject> accounts = server.state.accountsOf(member.getString("id"));
        JSONObject opened = accounts.get(accounts.size() - 1);
        // member seeded one account (the B one), so after opening there are 2, and the last in the
        // list is the new A account.
        assertEquals(2, accounts.size());
        assertEquals("A", opened.getString("type"));
        assertEquals("0", opened.getString("boughtServe"));
        // The app must have switched its stored account id and token to the new account; pref
        // reads them back.
        assertEquals(opened.getString("id"), pref("ACCOUNTS_ID"));
        assertEquals(opened.getString("token"), pref("TOKEN"));
        assertEquals("110105199003070017", member.getString("idNumber"));
        assertEquals("张三", member.getString("realName"));
    }

    /** The identity check: a number another member holds or a wrong check digit is refused; a verified identity is filled in and kept. */
    @Test
    public void identityCheckRefusesOthersAndWrongNumbers() throws Exception {
        // Seeds a different member who already holds the ID number typed next, which produces the
        // first refusal.
        server.state.addMember("+8613600000099", "x").put("idNumber", "110105199003070084");
        AuthenticationActivity identity = identityScreen("13600000002", R.id.tv_B);
        type(identity, R.id.et_name, "李四");
        type(identity, R.id.et_id, "110105199003070084");
        tap(identity.findViewById(R.id.btn_next));
        waitForToast("该身份证号已被其他会员使用");
        // Same name, and a number differing only in its last digit; the expected toast is the one
        // for a wrong name or number, not the one for a number held by someone else.
        type(identity, R.id.et_id, "110105199003070085");
        tap(identity.findViewById(R.id.btn_next));
        waitForToast("姓名或身份证号码有误");
        // Neither refusal created an account: the member still has only the one account member
        // seeded.
        assertEquals(1, server.state.accountsOf(server.state.memberByPhone("+8613600000002").getString("id")).size());

        JSONObject member = server.state.memberByPhone("+8613600000002");
        // Writes a verified identity straight into server state. The fresh identity screen opened
        // next must load these values into its fields.
        member.put("idNumber", "110105199003070068");
        member.put("realName", "李四");
        AuthenticationActivity again = open(AuthenticationActivity.class, new Intent());
        waitFor(() -> "110105199003070068".equals(text(again, R.id.et_id)));
        assertEquals("李四", text(again, R.id.et_name));
        // Once an identity is verified, a different number is refused as not matching it.
        type(again, R.id.et_id, "110105199003070076");
        tap(again.findViewById(R.id.btn_next));
        waitForToast("与您已验证的身份信息不一致");
    }

    /** The cashier's channels leave the order unpaid until one reports the payment; then the service is bought and the audit photos follow. */
    @Test
    public void buysServicePackageAtCashier() throws Exception {
        // Only boughtServe is asserted as "0" later; with no photos or service set up, entry 0 at
        // login leads to the package list.
        JSONObject account = member(server.state, "13600000010", "abc123", "A").get(1);
        ServiceItemActivity items = open(ServiceItemActivity.class,
                choose(logIn("13600000010", "abc123", LoginLoadingActivity.class), 0, ServiceItemActivity.class));
        // The first package row is selected before tv_see, so the details screen shows that
        // package's code.
        tap(row(items, R.id.rl_item, 0));
        tap(items.findViewById(R.id.tv_see));
        ServiceItemNewDetailsActivity details = open(ServiceItemNewDetailsActivity.class, next(ServiceItemNewDetailsActivity.class));
        assertEquals("商品编号：S1001", text(details, R.id.tv_code));
        // btn_next is tapped on the package list, not on the details screen; lastOrder is then
        // read once the cashier is open.
        tap(items.findViewById(R.id.btn_next));
        ActionPayActivity cashier = open(ActionPayActivity.class, next(ActionPayActivity.class));
        JSONObject order = lastOrder();
        assertEquals("可用积分：0.00积分", text(cashier, R.id.tv_wallet));
        assertEquals("订单号：" + order.getString("tradeNo"), text(cashier, R.id.tv_order));

        // Paying through the cb_alipay channel ends in the failure toast; status 0 and boughtServe
        // "0" show that nothing was bought.
        tap(cashier.findViewById(R.id.cb_alipay));
        tap(cashier.findViewById(R.id.tv_btn));
        waitForToast("支付失败");
        assertEquals(0, order.getIntValue("status"));
        assertEquals("0", account.getString("boughtServe"));

        tap(cashier.findViewById(R.id.cb_wechat));
        tap(cashier.findViewById(R.id.tv_btn));
        // A cancelled reply must drop the pay receiver and start no screen; a null nextScreen()
        // shows the cashier stayed on top.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("action_wx_pay_result")));
        assertNull(nextScreen());
        // Paying again goes through the same order object, whose tradeNo the result screen then
        // shows; payByWeChat waits for the receiver to be registered again.
        tap(cashier.findViewById(R.id.tv_btn));
        payByWeChat(order);
        ServicePaySuccActivity done = open(ServicePaySuccActivity.class, next(ServicePaySuccActivity.class));
        assertEquals("订单号：" + order.getString("tradeNo"), text(done, R.id.tv_number));
        // After a first purchase, finishing leads on to the audit photo screen rather than the
        // main screen.
        tap(done.findViewById(R.id.tv_finish));
        next(Authentication2Activity.class);
        assertEquals("1", account.getString("boughtServe"));
        assertEquals(1, order.getIntValue("status"));
    }

    /** A gift code opens the service only once it exists, is valid and fits the account's type. */
    @Test
    public void giftCodeInsteadOfPaying() throws Exception {
        ServiceItemActivity items = openedAccount("13600000020", "110105199003070025");
        // pref("ACCOUNTS_ID") now names the A account just opened, so its server object is the one
        // checked afterwards.
        JSONObject account = server.state.accountById(pref("ACCOUNTS_ID"));
        tap(items.findViewById(R.id.tv_gift));
        // No code named NOSUCH01 is ever added, so it is refused.
        enter("NOSUCH01");
        waitForToast("礼品码无效");
        // Adds two unused codes (giftStatus 0), each valid for one day (86400000 ms), differing
        // only in setId: "3" and "1". The code with setId "1" is the one accepted for this A
        // account.
        for (String[] code : new String[][]{{"LPB00001", "3"}, {"LPA00001", "1"}}) {
            JSONObject gift = new JSONObject();
            gift.put("no", code[0]);
            gift.put("setId", code[1]);
            gift.put("giftStatus", 0);
            gift.put("expireTime", System.currentTimeMillis() + 86400000L);
            server.state.giftcodes.add(gift);
        }
        tap(items.findViewById(R.id.tv_gift));
        enter("LPB00001");
        waitForToast("该礼品码不适用于当前账号");
        assertEquals("0", account.getString("boughtServe"));
        tap(items.findViewById(R.id.tv_gift));
        enter("LPA00001");
        next(Authentication2Activity.class);
        assertEquals("1", account.getString("boughtServe"));
        // The last added code is LPA00002's sibling LPA00001; using it moves giftStatus from 0 to
        // 2.
        assertEquals(2, server.state.giftcodes.get(server.state.giftcodes.size() - 1).getIntValue("giftStatus"));
    }

    /** Invite and team codes (test-made) open the service through the two channels; a used-up invite code is refused; a team code marks the member a team. */
    @Test
    public void inviteAndTeamCodesInsteadOfPaying() throws Exception {
        // The invite code has 1 use left and the team code 5.
        JSONObject invite = JSONObject.parseObject("{\"no\":\"YQ000001\",\"kind\":\"invite\",\"left\":1}");
        server.state.codes.add(invite);
        server.state.codes.add(JSONObject.parseObject("{\"no\":\"TT000001\",\"kind\":\"team\",\"left\":5}"));
        ServiceItemActivity items = openedAccount("13600000030", "110105199003070033");
        tap(items.findViewById(R.id.iv_invite));
        GroupChannelActivity channel = open(GroupChannelActivity.class, next(GroupChannelActivity.class));
        tap(channel.findViewById(R.id.tv_Next));
        enter("YQ000001");
        next(Authentication2Activity.class);
        assertEquals("1", server.state.accountById(pref("ACCOUNTS_ID")).getString("boughtServe"));
        // Using the invite code drops left from 1 to 0.
        assertEquals(0, invite.getIntValue("left"));

        // A second member tries the same invite code, now with 0 uses left, and is refused.
        items = openedAccount("13600000031", "110105199003070041");
        JSONObject account = server.state.accountById(pref("ACCOUNTS_ID"));
        tap(items.findViewById(R.id.iv_invite));
        channel = open(GroupChannelActivity.class, next(GroupChannelActivity.class));
        tap(channel.findViewById(R.id.tv_Next));
        enter("YQ000001");
        waitForToast("邀请码无效");
        assertEquals("0", account.getString("boughtServe"));
        // The same channel screen also opens from iv_group, with its button labelled for team
        // codes.
        tap(items.findViewById(R.id.iv_group));
        channel = open(GroupChannelActivity.class, next(GroupChannelActivity.class));
        assertEquals("使用团体码", text(channel, R.id.tv_Next));
        tap(channel.findViewById(R.id.tv_Next));
        enter("TT000001");
        next(Authentication2Activity.class);
        assertEquals("1", account.getString("boughtServe"));
        // The team code sets isTeam to "1" in the app's prefs and on the member in server state.
        assertEquals("1", pref("isTeam"));
        assertEquals("1", server.state.memberById(account.getString("memberId")).getString("isTeam"));
    }

    /** Three ID photos and a head photo from the album are uploaded and submitted; the account enters, its audit in review. */
    @Test
    public void submitsIdentityPhotosForAudit() throws Exception {
        JSONObject account = member(server.state, "13600000040", "abc123", "A").get(1);
        // A bought service and no photos, so entry 0 at login leads to the photo screen.
        account.put("boughtServe", "1");
        Authentication2Activity photos = open(Authentication2Activity.class,
                choose(logIn("13600000040", "abc123", LoginLoadingActivity.class), 0, Authentication2Activity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Three tiles in the rl_id grid and one in rl_icon; each pickPhoto waits for its tile's
        // upload before the next tile is tapped.
        for (int i = 0; i < 3; i++) {
            pickPhoto(photos, R.id.rl_id, i);
        }
        pickPhoto(photos, R.id.rl_icon, 0);
        tap(photos.findViewById(R.id.btn_next));
        next(MainActivity.class);
        // idPic holds the three uploaded paths joined by commas; submitting sets auditStatus and
        // headPicStatus to "1".
        assertEquals(3, account.getString("idPic").split(",").length);
        assertEquals(url(photos, R.id.rl_icon, 0), account.getString("headPic"));
        assertEquals("1", account.getString("auditStatus"));
        assertEquals("1", account.getString("headPicStatus"));
    }

    /** After a rejection the ID photos start afresh, the approved head photo is kept as it stands. */
    @Test
    public void resubmitsPhotosAfterRejection() throws Exception {
        JSONObject account = member(server.state, "13600000041", "abc123", "A").get(1);
        account.put("boughtServe", "1");
        // Seeds a rejected audit (auditStatus "3") with three old ID photos and a head photo whose
        // status is "2".
        account.put("idPic", "a.jpg,b.jpg,c.jpg");
        account.put("auditStatus", "3");
        account.put("headPic", "h.jpg");
        account.put("headPicStatus", "2");
        choose(logIn("13600000041", "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        // The rejection screen is opened directly, with the remark passed as the extra it shows
        // after its label.
        SeeVerifyActiviy rejected = open(SeeVerifyActiviy.class, new Intent().putExtra("remarks", "照片模糊"));
        assertEquals("驳回原因：照片模糊", text(rejected, R.id.tv_remarks));
        tap(rejected.findViewById(R.id.tv_upload));
        Authentication2Activity photos = open(Authentication2Activity.class, next(Authentication2Activity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The head tile is filled from the account's headPic, while the first ID tile starts empty
        // (url null).
        waitFor(() -> "h.jpg".equals(url(photos, R.id.rl_icon, 0)));
        assertNull(url(photos, R.id.rl_id, 0));
        for (int i = 0; i < 3; i++) {
            pickPhoto(photos, R.id.rl_id, i);
        }
        tap(photos.findViewById(R.id.btn_next));
        next(MainActivity.class);
        assertEquals("1", account.getString("auditStatus"));
        // headPicStatus stays "2" while the head photo is not picked again, and none of the old ID
        // paths remain in idPic.
        assertEquals("2", account.getString("headPicStatus"));
        assertFalse(account.getString("idPic").contains("a.jpg"));
    }

    /** From the finance centre a member buys a gift card; once paid its gift code is valid in the member's gift cabinet. */
    @Test
    public void buysGiftCardInFinanceMall() throws Exception {
        JSONObject account = entered("13600000050");
        FinanceActivity finance = open(FinanceActivity.class, new Intent());
        View header = row(finance, R.id.rl_list, 0);
        // entered served 365 days, so the current-service row inside the header shows 365 days
        // remaining.
        assertEquals("剩余365天", text(row(header, R.id.rl_current, 0).findViewById(R.id.tv_day)));
        // Row 0 of rl_list is the header holding the current service, and row 1 is the first item
        // offered for sale.
        tap(row(finance, R.id.rl_list, 1).findViewById(R.id.ll_main));
        DetailsActivity details = open(DetailsActivity.class, next(DetailsActivity.class));
        waitFor(() -> "逐爱基础服务礼品卡".equals(text(details, R.id.tv_title)));
        tap(details.findViewById(R.id.btn_next));
        ActionPayActivity cashier = open(ActionPayActivity.class, next(ActionPayActivity.class));
        JSONObject order = lastOrder();
        assertEquals("购买逐爱基础服务礼品卡", text(cashier, R.id.tv_project));
        // The gift code is created with the order at giftStatus -1; it becomes 0 (usable), owned
        // by the buyer's account, only after payment.
        JSONObject code = server.state.giftcodes.get(server.state.giftcodes.size() - 1);
        assertEquals(-1, code.getIntValue("giftStatus"));
        tap(cashier.findViewById(R.id.cb_wechat));
        tap(cashier.findViewById(R.id.tv_btn));
        payByWeChat(order);
        PaySuccActivity done = open(PaySuccActivity.class, next(PaySuccActivity.class));
        assertEquals("礼品码：" + code.getString("no"), text(done, R.id.tv_no));
        assertEquals(0, code.getIntValue("giftStatus"));
        assertEquals(account.getString("id"), code.getString("owner"));
    }

    /** Renewing the service from finance adds a year to the one held, then the app returns to the main screen. */
    @Test
    public void renewsServiceFromFinance() throws Exception {
        JSONObject account = entered("13600000051");
        FinanceActivity finance = open(FinanceActivity.class, new Intent());
        // tv_payment in the header row starts the renewal.
        tap(row(finance, R.id.rl_list, 0).findViewById(R.id.tv_payment));
        PaymentActivity payment = open(PaymentActivity.class, next(PaymentActivity.class));
        tap(row(payment, R.id.rl_item, 0));
        tap(payment.findViewById(R.id.btn_next));
        ActionPayActivity cashier = open(ActionPayActivity.class, next(ActionPayActivity.class));
        tap(cashier.findViewById(R.id.cb_wechat));
        tap(cashier.findViewById(R.id.tv_btn));
        payByWeChat(lastOrder());
        ServicePaySuccActivity done = open(ServicePaySuccActivity.class, next(ServicePaySuccActivity.class));
        tap(done.findViewById(R.id.tv_finish));
        next(MainActivity.class);
        long end = account.getJSONArray("services").getJSONObject(0).getLongValue("endTime");
        // Worked numbers: the 365 days from entered plus one bought year leave about 730 days;
        // dividing the milliseconds by 86400000 and rounding absorbs the time the test itself
        // took.
        assertEquals(730, Math.round((end - System.currentTimeMillis()) / 86400000.0));
    }

    /** Unpaid orders are listed with pay and cancel; UnionPay leaves an order unpaid; a cancelled order shows as cancelled. */
    @Test
    public void managesOrders() throws Exception {
        entered("13600000052");
        // PaymentActivity is opened directly with these extras rather than through the finance
        // screen.
        Intent toPayment = new Intent().putExtra("type", "A").putExtra("page", "FinanceActivity");
        PaymentActivity payment = open(PaymentActivity.class, toPayment);
        // Two checkouts of different packages, rows 0 and 1, leave two unpaid orders: first and
        // second.
        tap(row(payment, R.id.rl_item, 0));
        tap(payment.findViewById(R.id.btn_next));
        next(ActionPayActivity.class);
        JSONObject first = lastOrder();
        tap(row(payment, R.id.rl_item, 1));
        tap(payment.findViewById(R.id.btn_next));
        next(ActionPayActivity.class);
        JSONObject second = lastOrder();

        // Built through a controller rather than open, so the screen can be paused and resumed
        // later on.
        ActivityController<MineOrderActivity> shown = Robolectric.buildActivity(MineOrderActivity.class, new Intent()).setup();
        MineOrderActivity orders = shown.get();
        // The newest order is listed first: second at row 0 and first at row 1.
        waitFor(() -> text(row(orders, R.id.rl_list, 1).findViewById(R.id.tv_order)).equals("订单号：" + first.getString("tradeNo")));
        assertEquals("订单号：" + second.getString("tradeNo"), text(row(orders, R.id.rl_list, 0).findViewById(R.id.tv_order)));
        tap(row(orders, R.id.rl_list, 0).findViewById(R.id.tv_payment));
        ActionPayActivity cashier = open(ActionPayActivity.class, next(ActionPayActivity.class));
        // The cb_up channel ends at a dialog asking to install a payment plugin, and the order
        // stays at status 0.
        tap(cashier.findViewById(R.id.cb_up));
        tap(cashier.findViewById(R.id.tv_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("完成购买需要安装银联支付控件，是否安装？",
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        assertEquals(0, second.getIntValue("status"));

        tap(row(orders, R.id.rl_list, 1).findViewById(R.id.ll_main));
        OrderDetails1Activity details = open(OrderDetails1Activity.class, next(OrderDetails1Activity.class));
        // Cancelling needs the confirm button in the dialog; the server then sets the order to
        // status 2.
        tap(details.findViewById(R.id.tv_payment_cancel));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitForToast("订单已取消");
        assertEquals(2, first.getIntValue("status"));
        // Pausing and resuming the list screen is what makes row 1 show tv_cancel for the
        // cancelled order.
        shown.pause().resume();
        waitFor(() -> row(orders, R.id.rl_list, 1).findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);
    }

    /** A given code is added to the gift cabinet (unknown ones refused), viewed, used for the account, then listed as used. */
    @Test
    public void managesGiftCodesInCabinet() throws Exception {
        JSONObject account = entered("13600000053");
        // An unused code, valid for one day, whose owner is another holder ("giver"), so the
        // cabinet starts without it.
        JSONObject code = JSONObject.parseObject("{\"no\":\"LPA00002\",\"goodsId\":\"102\",\"setId\":\"1\",\"serveName\":\"逐爱基础服务礼品卡\","
                + "\"owner\":\"giver\",\"giftStatus\":0,\"expireTime\":" + (System.currentTimeMillis() + 86400000L) + "}");
        server.state.giftcodes.add(code);
        GiftCodeActivity cabinet = open(GiftCodeActivity.class, new Intent());
        tap(cabinet.getHeaderRight());
        enter("NOSUCH02");
        waitForToast("礼品码无效");
        tap(cabinet.getHeaderRight());
        enter("LPA00002");
        waitForToast("添加成功");
        assertEquals("礼品码：LPA00002", text(row(cabinet, R.id.rl_list, 0).findViewById(R.id.tv_code)));
        tap(row(cabinet, R.id.rl_list, 0).findViewById(R.id.tv_see));
        GiftDetailsActivity details = open(GiftDetailsActivity.class, next(GiftDetailsActivity.class));
        waitFor(() -> "逐爱基础服务礼品卡".equals(text(details, R.id.tv_title)));
        // btn_next is hidden when a code is viewed from the cabinet.
        assertEquals(View.GONE, details.findViewById(R.id.btn_next).getVisibility());

        tap(row(cabinet, R.id.rl_list, 0).findViewById(R.id.tv_use));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitForToast("礼品码使用成功");
        assertEquals(2, code.getIntValue("giftStatus"));
        long end = account.getJSONArray("services").getJSONObject(0).getLongValue("endTime");
        // As in renewal: 365 days from entered plus the year from the code gives about 730.
        assertEquals(730, Math.round((end - System.currentTimeMillis()) / 86400000.0));
        // The footer opens the list of used or invalid codes, where LPA00002 now shows as used.
        tap(cabinet.findViewById(R.id.tv_footer));
        InvalidGiftCodeActivity invalid = open(InvalidGiftCodeActivity.class, next(InvalidGiftCodeActivity.class));
        assertEquals("（已使用）", text(row(invalid, R.id.rl_list, 0).findViewById(R.id.tv_use1)));
    }

    /** Points the operator credited show as the balance and as a reward with its details. */
    @Test
    public void showsWalletAndRewards() throws Exception {
        JSONObject account = entered("13600000060");
        // Sets the balance and a reward record directly in server state; rewardType "1" is
        // expected to show with the platform-gift label.
        account.put("money", 20.0);
        server.state.rewards.add(JSONObject.parseObject("{\"accountId\":\"" + account.getString("id") + "\",\"addMoney\":\"20\","
                + "\"rewardType\":\"1\",\"money\":\"20.00\",\"createTime\":\"" + System.currentTimeMillis() + "\"}"));
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        waitFor(() -> "可用积分：20.00积分".equals(text(wallet, R.id.tv_balance)));
        tap(wallet.findViewById(R.id.ll_reward));
        RewardActivity rewards = open(RewardActivity.class, next(RewardActivity.class));
        View reward = row(rewards, R.id.rl_list, 0);
        assertEquals("+20积分", text(reward.findViewById(R.id.tv_name)));
        assertEquals("平台赠送", text(reward.findViewById(R.id.tv_project)));
        tap(reward.findViewById(R.id.ll_main));
        RewardDetailsActivity details = open(RewardDetailsActivity.class, next(RewardDetailsActivity.class));
        assertEquals("20.00", text(details, R.id.tv_balance));
    }

    /** The recharge screen is an orphan: a recharge paid through WeChat credits the wallet, reaches the recharge result and shows in the bill. */
    @Test
    public void rechargesWalletAtCashier() throws Exception {
        JSONObject account = entered("13600000061");
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        waitFor(() -> "当前余额：0.00钱币".equals(text(recharge, R.id.tv_balance)));
        // Row 1 of the recharge list costs ￥450.00 and credits 500, starting from a balance of
        // 0.00.
        tap(row(recharge, R.id.rl_list, 1).findViewById(R.id.tv_price));
        ActionPayActivity cashier = open(ActionPayActivity.class, next(ActionPayActivity.class));
        assertEquals("￥450.00", text(cashier, R.id.tv_money));
        // No channel is checked before tv_btn here, yet payByWeChat's receiver wait must succeed,
        // so the cashier's default channel is expected to reach WeChat.
        tap(cashier.findViewById(R.id.tv_btn));
        payByWeChat(lastOrder());
        next(RechargeSuccActivity.class);
        assertEquals(500.0, account.getDoubleValue("money"), 0);

        RecordActivity bill = open(RecordActivity.class, new Intent());
        View entry = row(bill, R.id.rl_list, 0);
        // The bill entry shows +500; its details show the 450.00 paid and the resulting balance of
        // 500.00.
        assertEquals("+500积分", text(entry.findViewById(R.id.tv_name)));
        tap(entry.findViewById(R.id.ll_main));
        RecordDetailsActivity details = open(RecordDetailsActivity.class, next(RecordDetailsActivity.class));
        waitFor(() -> "+500.00".equals(text(details, R.id.tv_money)));
        assertEquals("450.00", text(details, R.id.tv_money_2));
        assertEquals("500.00", text(details, R.id.tv_balance));
    }
}
