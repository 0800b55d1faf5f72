/*
 * Robolectric tests drive the app's activity, messaging and customer-service screens against a
 * StubServer that is started fresh before each test and stopped after it. Each test acts through
 * real views, by tapping, typing and turning picker wheels. It then checks both what the screens
 * show and the records in server.state, which tests also seed or edit directly to set up a case.
 * Helpers log a member in, open the activities tab and wait for its list, and fetch list rows once
 * they are laid out. Another helper opens the sign-up form only after its background loading
 * thread has ended.
 */
package com.fenredor.junmeishejiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.ChooseWayDialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceDialog;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.ui.forum.ActivityFragment;
import com.fenredor.junmeishejiao.ui.forum.Activity_SearchResultActivity;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.im.ConversationFragment;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginLoadingActivity;
import com.fenredor.junmeishejiao.ui.login.RegistrationActivity;
import com.fenredor.junmeishejiao.ui.message.MessageDetailsActivity;
import com.fenredor.junmeishejiao.ui.message.MessageInfoActivity;
import com.fenredor.junmeishejiao.ui.mine.ContactKefuActivity;
import com.fenredor.junmeishejiao.ui.mine.KeFuListActivity;
import com.fenredor.junmeishejiao.ui.mine.MineActionActivity;
import com.fenredor.junmeishejiao.ui.mine.kefu.CommonproblemActivity;
import com.fenredor.junmeishejiao.ui.mine.kefu.ComplaintActivity;
import com.fenredor.junmeishejiao.ui.mine.kefu.ConsultActivity;
import com.fenredor.junmeishejiao.ui.mine.kefu.ProblemDetailsActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.MineOrderActivity;
import com.fenredor.junmeishejiao.ui.web.ForumActionActivity;
import com.fenredor.junmeishejiao.ui.web.MineActionWebActivity;
import com.fenredor.junmeishejiao.ui.web.WebContentActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Per-test server whose state lists (sign-ups, likes, orders, notices and others) the tests
     * seed and inspect directly.
     */
    private StubServer server;

    /**
     * Runs before every test, so each test starts from the server's initial data with no records
     * left by another test.
     */
    @Before
    public void startServer() throws Exception {
        server = TestUtil.startServer();
    }

    /**
     * JUnit runs this after each test even when the test fails, so every test's server is stopped.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** A member (real name 张三) whose A account has bought its service and has its ID photo, logged in through the app. */
    private JSONObject enter(String phone) throws Exception {
        // member gives back a list used here as the member record first and its account second.
        // Both are edited before logging in, so the login sees the finished account.
        List<JSONObject> made = member(server.state, phone, "abc123", "A");
        made.get(0).put("realName", "张三");
        JSONObject account = made.get(1);
        account.put("boughtServe", "1");
        account.put("idPic", "id.jpg");
        account.put("sex", 1);
        // The last digits of the phone name the account: for 13900000001, substring(7) gives 0001,
        // so the nickname becomes 会员0001.
        account.put("nickName", "会员" + phone.substring(7));
        // The IM id is the phone with an im prefix; the chat test delivers and reads messages by
        // this id.
        account.put("hxId", "im" + phone);
        // Logs in with the same password given to member and expects MainActivity next; screens
        // the test builds afterwards run as this account.
        choose(logIn(phone, "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        return account;
    }

    /** A sign-up as the stand-in keeps it. */
    private JSONObject apply(JSONObject account, String activityId, int status) {
        // Written straight into server.state with no request from the app, so the status is stored
        // exactly as given; a sign-up made through the form reads back as 1, or as 5 while its fee
        // is unpaid.
        JSONObject apply = new JSONObject();
        apply.put("activityId", activityId);
        apply.put("accountId", account.getString("id"));
        apply.put("memberId", account.getString("memberId"));
        apply.put("status", status);
        apply.put("createTime", System.currentTimeMillis());
        server.state.activityApplies.add(apply);
        return apply;
    }

    /**
     * Returns the view of the first attached fragment of the given class. It fails the test with
     * that class in the message when the tab is not there yet, which is why callers tap the
     * navigation button first.
     */
    private static View tab(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("tab not shown: " + tab);
    }

    /** The activities tab of a new main screen, once its list has loaded. */
    private RecyclerView activities() throws Exception {
        // setup takes the screen through its start-up, so it runs under whatever login the test
        // made before this call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second navigation button selects the activities tab; its fragment only exists after
        // this tap.
        tap(main.findViewById(R.id.main_nav2));
        RecyclerView list = tab(main, ActivityFragment.class).findViewById(R.id.rl_list);
        // One notice row plus the three seeded activities: row 0 is the notice and rows 1 to 3 are
        // activities, which is why the tests index activities from 1.
        waitFor(() -> list.getAdapter().getItemCount() >= 1 + 3);
        settle(server); // the tab asks for its first page more than once as it starts: let every answer land
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lets the RecyclerView lay the row out; without
        // it, findViewHolderForAdapterPosition can return null and the next call throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        // The id must belong to a TextView (an EditText is one) or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches the activity's own window only; dialogs have windows of their own and are not
        // reached from here.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Opens the sign-up form with its region data ready before the stand-in answers its member request. */
    private RegistrationActivity openForm(Intent intent) throws Exception {
        RegistrationActivity form;
        // Any server code that synchronizes on the same object waits until this block ends, which
        // gives the order the helper's comment names.
        synchronized (server) {
            form = open(RegistrationActivity.class, intent);
            // The form keeps its loader in a private field named thread. Reflection reads it, and
            // renaming that field makes getDeclaredField throw NoSuchFieldException.
            Field worker = RegistrationActivity.class.getDeclaredField("thread");
            worker.setAccessible(true);
            ((Thread) worker.get(form)).join();
            // After join, whatever the thread posted sits on the main looper; idling runs it so
            // the region data is in the form before the lock is released.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only now can the member request be answered; settle waits for that answer to reach the
        // form.
        settle(server);
        return form;
    }

    /** Fills the sign-up form's required fields once it has loaded: the name, then 男, 1990.5 and 本科 from the pickers. */
    private static void fill(RegistrationActivity form, String name) throws Exception {
        type(form, R.id.tv_name, name);
        // Pickers take indexes, not labels: sex index 0 is saved as sex 1 and degree index 3 as
        // education 4, as the sign-up test reads back.
        pick(form, R.id.ll_sex, 0);
        // The age row has two wheels, so two indexes are given; the sign-up test checks that they
        // show 1990.5.
        pick(form, R.id.ll_age, 70, 4);
        pick(form, R.id.ll_degree, 3);
    }

    /** Opens a picker by tapping its row, turns its wheels to the given indexes and taps 完成. */
    private static void pick(Activity screen, int row, int... indexes) throws Exception {
        // The picker is taken as the latest dialog, so no other dialog may open between the tap
        // and this read.
        tap(screen.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // Indexes go to the visible wheels in layout order. More indexes than visible wheels
        // throws IndexOutOfBoundsException; fewer leaves the remaining wheels as they were.
        for (int i = 0; i < indexes.length; i++) {
            wheels.get(i).setValue(indexes[i]);
        }
        // The test relies on tapping tv_finish to close the picker and carry the chosen values to
        // the form's row.
        tap(picker.findViewById(R.id.tv_finish));
    }

    private static void wheels(View view, List<NumberPicker> found) {
        // A depth-first search that collects visible NumberPickers only, so hidden wheels are not
        // counted and the indexes line up with what is shown. A hidden NumberPicker falls to the
        // ViewGroup branch and its children are walked, which adds nothing unless another picker
        // is nested inside it.
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static Intent detail(String id) {
        // The detail screen is opened by the id extra; the tests pass ids 1 to 3 of the seeded
        // activities, each with the same name extra.
        return new Intent(RuntimeEnvironment.getApplication(), ForumActionActivity.class).putExtra("id", id).putExtra("name", "活动");
    }

    /** On the activities tab an account likes an activity and takes the like back, the count following; the notice opens. */
    @Test
    public void likesAndUnlikesActivity() throws Exception {
        // Logs in first so the like carries an account; row 1 is the first activity, after the
        // notice row.
        JSONObject account = enter("13900000001");
        RecyclerView list = activities();
        assertEquals("春季户外徒步联谊", text(row(list, 1), R.id.tv_name));
        tap(row(list, 1).findViewById(R.id.ll_zan));
        waitFor(() -> "1".equals(text(row(list, 1), R.id.tv_zan)));
        // The like is stored under the member id, not the account id, which lets the next test
        // share one like across a member's ways of logging in.
        assertEquals(account.getString("memberId"), server.state.activityPraises.get(0).getString("memberId"));
        Thread.sleep(1000); // the like button takes one tap a second
        tap(row(list, 1).findViewById(R.id.ll_zan));
        waitFor(() -> "0".equals(text(row(list, 1), R.id.tv_zan)));
        // Unliking deletes the record instead of flagging it.
        assertTrue(server.state.activityPraises.isEmpty());
        // Row 0 is the notice header; its tap starts the web content screen with the notice's
        // title.
        tap(row(list, 0).findViewById(R.id.ll_head_main));
        assertEquals("平台公告：线下活动报名开始", next(WebContentActivity.class).getStringExtra("title"));
    }

    /** A member browsing without an account likes with its member id, and the like is its accounts' too; a guest is asked to register. */
    @Test
    public void memberLikesWithoutAccountAndGuestIsAsked() throws Exception {
        // No login yet, so the tab loads as a guest; a guest's like opens the registration dialog
        // and sends nothing.
        RecyclerView list = activities();
        tap(row(list, 2).findViewById(R.id.ll_zan));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegistereDialog);
        assertTrue(server.state.activityPraises.isEmpty());

        // Made after the guest step, so the earlier check ran with no member at all.
        JSONObject account = member(server.state, "13900000002", "abc123", "A").get(1);
        account.put("boughtServe", "1");
        account.put("idPic", "id.jpg");
        // Opened as a screen here, not through choose, so the test can tap tv_casually in the
        // dialog and browse as the member without an account.
        open(LoginLoadingActivity.class, logIn("13900000002", "abc123", LoginLoadingActivity.class));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_casually));
        next(MainActivity.class);
        // Each activities() call builds its own main screen, so this list loads under the browsing
        // login.
        RecyclerView browsing = activities();
        tap(row(browsing, 2).findViewById(R.id.ll_zan));
        waitFor(() -> "1".equals(text(row(browsing, 2), R.id.tv_zan)));
        // Row 2 is activity 2, so the like record carries that id.
        assertEquals("2", server.state.activityPraises.get(0).getString("activityId"));

        // Same phone and password, now choosing the account; the count of 1 shows the member's
        // like counts for the account too.
        choose(logIn("13900000002", "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        RecyclerView asAccount = activities();
        assertEquals("1", text(row(asAccount, 2), R.id.tv_zan));
        tap(row(asAccount, 2).findViewById(R.id.ll_zan));
        // Unliking as the account removes the like the member made, leaving no records.
        waitFor(() -> server.state.activityPraises.isEmpty());
    }

    /** 找活动 checks the number typed, then the search screen shows the activity found, or says there is none. */
    @Test
    public void findsActivityByNumber() throws Exception {
        RecyclerView list = activities();
        // The 找活动 button sits outside the list, so it is found from the root view of the list's
        // parent.
        tap(((View) list.getParent()).getRootView().findViewById(R.id.tv_find_activitys));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_account)).setText("3号");
        // 3号 holds a non-digit character, so a toast stops it and the dialog stays open.
        tap(search.findViewById(R.id.btn_confirm));
        assertEquals("请输入正确的活动编号", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isShowing());
        ((EditText) search.findViewById(R.id.et_account)).setText("3");
        // A plain number passes the check and starts the search result screen.
        tap(search.findViewById(R.id.btn_confirm));

        Activity_SearchResultActivity result = open(Activity_SearchResultActivity.class, next(Activity_SearchResultActivity.class));
        RecyclerView found = result.findViewById(R.id.rl_list);
        // The adapter can still be unset when the screen opens, so the wait checks for null first.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        // Activity 3 is 烘焙体验课, the same one the sign-up test pays for.
        assertEquals("烘焙体验课", text(row(found, 0), R.id.tv_name));

        // The result screen's own search box opens the same number dialog again.
        tap(result.findViewById(R.id.search_edit));
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_account)).setText("99");
        tap(search.findViewById(R.id.btn_confirm));
        // 99 passes the number check but matches no seeded activity; the toast comes after the
        // server's answer, so it is awaited.
        waitFor(() -> "暂无此活动".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A row opens the details (state, fee, apply table) and 已报名会员 lists who signed up; a member opens its profile. */
    @Test
    public void viewsDetailsAndEnrolledMembers() throws Exception {
        enter("13900000003");
        // A second member's account signs up for activity 2 with status 2, so the enrolled list
        // has one row while the logged-in account stays unsigned.
        JSONObject other = member(server.state, "13900000004", "abc123", "A").get(1);
        other.put("nickName", "小红");
        apply(other, "2", 2);
        RecyclerView list = activities();
        // ll_1 is the row body; tapping it starts the detail screen with the activity id as an
        // extra.
        tap(row(list, 2).findViewById(R.id.ll_1));
        Intent opened = next(ForumActionActivity.class);
        assertEquals("2", opened.getStringExtra("id"));

        ForumActionActivity detail = open(ForumActionActivity.class, opened);
        // Both texts fill in after the server replies, so the test waits until both show the
        // unsigned state.
        waitFor(() -> "状态：未报名".equals(text(detail, R.id.tv_state)) && "我要报名".equals(text(detail, R.id.tv_btn)));
        assertEquals("活动名称：读书分享会", text(detail, R.id.tv_name));
        // Activity 2 is free, so its fee shows as 0.0 with the currency sign.
        assertEquals("报名费用：￥0.0", text(detail, R.id.tv_money));
        tap(detail.findViewById(R.id.tv_download));
        // The download tap starts a view of the apply table's address, so it is read from the
        // application shadow as the next started activity.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.eventsite.example/jmsj/apply/event2.doc", download.getDataString());

        // The second checkbox switches the detail to the list of enrolled members.
        tap(detail.findViewById(R.id.checkbox_2));
        RecyclerView members = detail.findViewById(R.id.rl_list);
        waitFor(() -> members.getAdapter().getItemCount() > 0);
        assertEquals("小红", text(row(members, 0), R.id.tv_name));
        tap(row(members, 0).findViewById(R.id.ll_main));
        // The profile screen is opened by account id, not by member id.
        assertEquals(other.getString("id"), next(AccountDetails1Activity.class).getStringExtra("accountId"));
    }

    /**
     * 我要报名 on a free activity opens the form; filled with the pickers it signs the account up, waiting for review, and
     * home comes back. The form of a paid activity comes filled from the last sign-up; its sign-up waits for the fee, whose
     * order opens the cashier; the detail then leads to the orders, which pay it again, and once paid the sign-up waits for
     * review, with a notice.
     */
    @Test
    public void signsUpForActivities() throws Exception {
        JSONObject account = enter("13900000005");
        // Activity 2 is free, and amount carries 0.0 into the form.
        ForumActionActivity detail = open(ForumActionActivity.class, detail("2"));
        waitFor(() -> "我要报名".equals(text(detail, R.id.tv_btn)));
        tap(detail.findViewById(R.id.tv_btn));
        Intent form = next(RegistrationActivity.class);
        assertEquals("0.0", form.getStringExtra("amount"));

        RegistrationActivity registration = openForm(form);
        fill(registration, "张三");
        // The phone row shows the login phone masked after its first digits, and the age row shows
        // the two wheels chosen in fill.
        assertEquals("+86139000*******|1990.5", text(registration, R.id.tv_loginPhoto) + "|" + text(registration, R.id.tv_age));
        // For a free activity, Next signs up at once and returns to the main screen with no
        // cashier.
        tap(registration.findViewById(R.id.tv_Next));
        next(MainActivity.class);
        JSONObject signUp = server.state.activityApplies.get(0);
        assertEquals(account.getString("id"), signUp.getString("accountId"));
        // Status 1 is the waiting state the detail later shows as 等待审核.
        assertEquals(1, signUp.getIntValue("status"));
        // Sex and education are stored as codes, and 1990.5 is split into a year and a month.
        assertEquals("张三|1|1990|5|4", String.join("|", signUp.getString("respectName"), signUp.getString("sex"),
                signUp.getString("birthYear"), signUp.getString("birthMonth"), signUp.getString("education")));
        // The sign-up also creates one notice, of type 9.
        assertEquals(9, server.state.messages.get(0).getIntValue("type"));
        ForumActionActivity again = open(ForumActionActivity.class, detail("2"));
        waitFor(() -> "等待审核".equals(text(again, R.id.tv_btn)));

        // Activity 3 has a fee, so the same button leads to the form and then to payment.
        ForumActionActivity paid = open(ForumActionActivity.class, detail("3"));
        waitFor(() -> "我要报名".equals(text(paid, R.id.tv_btn)));
        tap(paid.findViewById(R.id.tv_btn));
        RegistrationActivity prefilled = openForm(next(RegistrationActivity.class));
        // Waits for the degree, copied from the earlier sign-up, before reading the name.
        waitFor(() -> "本科".equals(text(prefilled, R.id.tv_degree)));
        assertEquals("张三", text(prefilled, R.id.tv_name));
        // Nothing is filled by hand: Next relies on the copied fields.
        tap(prefilled.findViewById(R.id.tv_Next));
        Intent cashier = next(ActionPayActivity.class);
        JSONObject order = server.state.orders.get(0);
        // The cashier gets the fee text and the order's trade number; Next made the only order, so
        // index 0 is that order.
        assertEquals("99.00|" + order.getString("tradeNo"), cashier.getStringExtra("money") + "|" + cashier.getStringExtra("order"));
        // The order is created with type 2 and status 0, before any payment.
        assertEquals("烘焙体验课|2|0", order.getString("name") + "|" + order.getString("type") + "|" + order.getString("status"));
        // The fee sign-up is the second record and waits for payment with status 5; no new notice
        // is made yet, so messages still holds one.
        assertEquals(5, server.state.activityApplies.get(1).getIntValue("status"));
        assertEquals(1, server.state.messages.size());
        ForumActionActivity unpaid = open(ForumActionActivity.class, detail("3"));
        // An unpaid sign-up changes the button to the pay text, which opens the order list instead
        // of the form.
        waitFor(() -> "已申请,去支付".equals(text(unpaid, R.id.tv_btn)));
        tap(unpaid.findViewById(R.id.tv_btn));
        MineOrderActivity orders = open(MineOrderActivity.class, next(MineOrderActivity.class));
        RecyclerView list = orders.findViewById(R.id.rl_list);
        // Waits for more than one adapter row before reading row 0 as the order.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("订单号：" + order.getString("tradeNo"), text(row(list, 0), R.id.tv_order));
        tap(row(list, 0).findViewById(R.id.tv_payment));
        assertEquals(order.getString("tradeNo"), next(ActionPayActivity.class).getStringExtra("order"));
        // Marks the order paid directly in server.state. The assertion that follows finds the new
        // notice at index 0 of messages, ahead of the free sign-up's notice.
        server.state.paid(order, 0);
        assertEquals("您已报名活动「烘焙体验课」，请等待审核|" + account.getString("id"), server.state.messages.get(0).getString("content")
                + "|" + server.state.messages.get(0).getString("accountId"));
        ForumActionActivity review = open(ForumActionActivity.class, detail("3"));
        waitFor(() -> "等待审核".equals(text(review, R.id.tv_btn)));
    }

    /**
     * Sign-up branches: a guest is asked to register; an activity of another type asks for the way and goes to the identity
     * step; a closed activity's button does nothing and the stand-in refuses its sign-up; a second sign-up is refused; past
     * the identity step the form comes filled from the ID number.
     */
    @Test
    public void signUpBranches() throws Exception {
        // Before any login, activity 1 shows the sign-up button, but a tap only asks the guest to
        // register.
        ForumActionActivity asGuest = open(ForumActionActivity.class, detail("1"));
        waitFor(() -> "我要报名".equals(text(asGuest, R.id.tv_btn)));
        tap(asGuest.findViewById(R.id.tv_btn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegistereDialog);

        JSONObject account = enter("13900000006");
        ForumActionActivity other = open(ForumActionActivity.class, detail("1"));
        waitFor(() -> "我要报名".equals(text(other, R.id.tv_btn)));
        // Activity 1 is of another type, so the logged-in account is asked how to sign up instead
        // of getting the form.
        tap(other.findViewById(R.id.tv_btn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseWayDialog);
        // ll_B starts the identity step with tag 1, the activity marker and the activity id.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_B));
        Intent identity = next(AuthenticationActivity.class);
        assertEquals("1|activity|1", identity.getStringExtra("tag") + "|" + identity.getStringExtra("activity") + "|"
                + identity.getStringExtra("id"));

        // Edits the seed the server answers from: the second seeded event, activity 2, now ended a
        // second ago, so its detail shows the closed text.
        server.seed.getJSONArray("events").getJSONObject(1).put("endDate", System.currentTimeMillis() - 1000);
        ForumActionActivity closed = open(ForumActionActivity.class, detail("2"));
        waitFor(() -> "报名已截止".equals(text(closed, R.id.tv_btn)));
        tap(closed.findViewById(R.id.tv_btn));
        // The closed button starts no screen.
        assertNull(nextScreen());
        // The form is opened directly, since the button will not open it, to show that the server
        // refuses the late sign-up by itself.
        Intent form = new Intent(closed, RegistrationActivity.class).putExtra("id", "2").putExtra("amount", "0.0");
        RegistrationActivity late = openForm(form);
        fill(late, "李四");
        tap(late.findViewById(R.id.tv_Next));
        waitFor(() -> "报名已截止".equals(ShadowToast.getTextOfLatestToast()));

        // A record for activity 3 already exists for this account, so the next sign-up is refused;
        // the count of 1 shows no second record was made.
        apply(account, "3", 4);
        // putExtra changes the same intent, so amount stays 0.0 and only the id moves to 3.
        RegistrationActivity twice = openForm(form.putExtra("id", "3"));
        fill(twice, "李四");
        tap(twice.findViewById(R.id.tv_Next));
        waitFor(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state.activityApplies.size());

        // The form way of the other type: the identity step fills and locks name, sex and birth month from the ID number.
        tap(other.findViewById(R.id.tv_btn));
        // Back on activity 1's detail, ll_A is the form way, which also goes through the identity
        // step.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_A));
        AuthenticationActivity proof = open(AuthenticationActivity.class, next(AuthenticationActivity.class));
        type(proof, R.id.et_name, "张三");
        type(proof, R.id.et_id, "110105199003070017");
        tap(proof.findViewById(R.id.btn_next));
        RegistrationActivity verified = openForm(next(RegistrationActivity.class));
        assertEquals("张三|男|1990.3", text(verified, R.id.tv_name) + "|" + text(verified, R.id.tv_sex) + "|" + text(verified, R.id.tv_age));
        // Tapping a locked row shows a toast instead of a picker, so pick cannot be used for sex
        // here.
        tap(verified.findViewById(R.id.ll_sex));
        assertEquals("已认证的信息不能修改", ShadowToast.getTextOfLatestToast());
        // Degree is not taken from the ID number, so it is still picked by hand.
        pick(verified, R.id.ll_degree, 3);
        tap(verified.findViewById(R.id.tv_Next));
        next(MainActivity.class);
        // Index 1 follows the refused case's seeded record at index 0; the year and month come
        // from the identity step, not from pickers.
        JSONObject signUp = server.state.activityApplies.get(1);
        assertEquals("张三|1|1990|3", String.join("|", signUp.getString("respectName"), signUp.getString("sex"),
                signUp.getString("birthYear"), signUp.getString("birthMonth")));
    }

    /** 我的活动 shows the sign-ups waiting, confirmed and attended, each opening its detail. */
    @Test
    public void reviewsMyActivities() throws Exception {
        JSONObject account = enter("13900000007");
        // One sign-up per activity with statuses 1, 2 and 3, matching the three tabs in order.
        apply(account, "1", 1);
        apply(account, "2", 2);
        apply(account, "3", 3);
        MineActionActivity mine = Robolectric.buildActivity(MineActionActivity.class).setup().get();
        int[] tabs = {R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3};
        String[] names = {"春季户外徒步联谊", "读书分享会", "烘焙体验课"};
        // name is copied to a local because the lambda cannot capture the changing loop index.
        for (int i = 0; i < 3; i++) {
            tap(mine.findViewById(tabs[i]));
            RecyclerView list = mine.findViewById(R.id.rl_list);
            String name = names[i];
            waitFor(() -> list.getAdapter().getItemCount() > 0 && name.equals(text(row(list, 0), R.id.tv_title)));
            // The inner adapter count shows each tab holds exactly its own sign-up; the outer
            // LRecyclerViewAdapter wraps it.
            assertEquals(1, ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
        }
        // The loop ends on the third tab, so row 0 is the attended 烘焙体验课.
        tap(row(mine.findViewById(R.id.rl_list), 0));
        MineActionWebActivity detail = open(MineActionWebActivity.class, next(MineActionWebActivity.class));
        assertEquals("状态：已参加", text(detail, R.id.tv_state));
        assertEquals("活动名称：烘焙体验课", text(detail, R.id.tv_name));
    }

    /** The messages tab names a conversation by the account behind its IM id; a tap opens the chat, and a message sent reaches the other. */
    @Test
    public void chatsFromConversationTab() throws Exception {
        JSONObject me = enter("13900000008");
        // The other side only needs an account with a nickname and an IM id for the tab to name
        // the conversation by it.
        JSONObject other = member(server.state, "13900000009", "abc123", "A").get(1);
        other.put("nickName", "小美");
        other.put("hxId", "im13900000009");
        TIMTextElem hello = new TIMTextElem();
        hello.setText("你好");
        TIMMessage message = new TIMMessage();
        message.addElement(hello);
        // A message from the other IM id to this account's IM id is put in before the main screen
        // exists, so the tab finds one conversation when it loads.
        TIMManager.getInstance().deliver("im13900000009", me.getString("hxId"), message);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third navigation button selects the messages tab.
        tap(main.findViewById(R.id.main_nav3));
        ListView conversations = tab(main, ConversationFragment.class).findViewById(R.id.list);
        // Waits for both the adapter count and the laid-out child, since the name is read from the
        // child view.
        waitFor(() -> conversations.getCount() == 1 && conversations.getChildCount() == 1
                && "小美".equals(text(conversations.getChildAt(0), R.id.tv_name)));
        // performItemClick at position 0 fires the list's item listener as a real tap would.
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Intent chat = next(ChatActivityTX.class);
        assertEquals("im13900000009", chat.getStringExtra("userId"));
        // The chat is opened with the other account's id as well as its IM id.
        assertEquals(other.getString("id"), chat.getStringExtra("accountId"));

        ChatActivityTX screen = open(ChatActivityTX.class, chat);
        type(screen, R.id.et_content, "你好呀");
        tap(screen.findViewById(R.id.btn_send));
        // Two entries: the received greeting and the one just sent.
        waitFor(() -> ((ListView) screen.findViewById(R.id.lv_chat)).getCount() == 2);
        // Logging in as the other IM id lets the conversation with this account be read from that
        // side; both callbacks are left empty and the check follows directly.
        TIMManager.getInstance().login("im13900000009", "", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        assertEquals("你好呀", ((TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                me.getString("hxId")).getLastMsgs(1).get(0).getElement(0)).getText());
    }

    /**
     * With an unread notice the messages tab shows its dot; 消息通知 lists the notices, a tap marks one read and opens
     * where it points (a sign-up: my activities; a reply: its details, a report's with the report), and the menu clears them all.
     */
    @Test
    public void readsAndClearsNotifications() throws Exception {
        JSONObject me = enter("13900000010");
        JSONObject left = new JSONObject();
        // The left message that the type 17 notice points at. Title 4 is the topic the
        // consultation test gets from the fourth menu item, shown here as 线下活动.
        left.put("id", server.state.newId());
        left.put("title", "4");
        left.put("content", "活动可以带朋友吗？");
        left.put("createTime", System.currentTimeMillis());
        server.state.leaveMessages.add(left);
        // add builds a record in the reports list from key-value pairs; its id links the type 15
        // notice to it.
        JSONObject report = server.state.add(server.state.reports, "accountId", me.getString("id"), "targetId", "1",
                "reason", "资料虚假", "remarks", "照片不是本人");
        // The notices are added in the order report reply, message reply, sign-up. The list shows
        // them newest first: the sign-up at row 0, the message reply at 1 and the report reply at
        // 2.
        server.state.addMessage(me.getString("id"), 15, "举报回复", "已核实并处理").put("refId", report.getString("id"));
        server.state.addMessage(me.getString("id"), 17, "留言回复", "可以，请为朋友单独报名").put("refId", left.getString("id"));
        JSONObject signUp = server.state.addMessage(me.getString("id"), 9, "活动报名成功", "您已报名活动「读书分享会」");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_nav3));
        View tab = tab(main, ConversationFragment.class);
        // The dot shows once an unread notice has been counted.
        waitFor(() -> tab.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);
        // ll_message opens the notice list.
        tap(tab.findViewById(R.id.ll_message));
        MessageInfoActivity info = open(MessageInfoActivity.class, next(MessageInfoActivity.class));
        RecyclerView list = info.findViewById(R.id.rl_list);
        // Checks the inner adapter, which holds only the three notices.
        waitFor(() -> ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 3);
        assertEquals("活动报名成功", text(row(list, 0), R.id.tv_title));
        tap(row(list, 0));
        next(MineActionActivity.class);
        // The read mark lands on the server's own record, so the wait watches that record.
        waitFor(() -> signUp.getIntValue("read") == 1);
        // The row's own unread dot is hidden after the tap.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_dot).getVisibility());

        tap(row(list, 1));
        MessageDetailsActivity reply = open(MessageDetailsActivity.class, next(MessageDetailsActivity.class));
        waitFor(() -> "可以，请为朋友单独报名".equals(text(reply, R.id.tv_answer)));
        // The question topic and text come from the left message that refId names.
        assertEquals("您的问题主题是：线下活动", text(reply, R.id.tv_issue));
        assertEquals("问题描述：活动可以带朋友吗？", text(reply, R.id.tv_desc));
        tap(row(list, 2));
        MessageDetailsActivity reported = open(MessageDetailsActivity.class, next(MessageDetailsActivity.class));
        waitFor(() -> "已核实并处理".equals(text(reported, R.id.tv_answer)));
        // For a report reply, the same screen shows the report's reason and remarks instead.
        assertEquals("您的举报原因是：资料虚假|问题描述：照片不是本人", text(reported, R.id.tv_issue) + "|" + text(reported, R.id.tv_desc));

        // The header's right button opens a popup whose first item clears every notice.
        tap(info.getHeaderRight());
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item1));
        // The list counts as cleared with at most one row left in its outer adapter.
        waitFor(() -> server.state.messages.isEmpty() && list.getAdapter().getItemCount() <= 1);
    }

    /**
     * In-app service chat needs an account; with one the service contact's chat opens; the WeChat contact copies its id;
     * QQ needs the QQ app.
     */
    @Test
    public void contactsCustomerService() throws Exception {
        // No login: the contact list loads as a guest with three contacts.
        KeFuListActivity asGuest = Robolectric.buildActivity(KeFuListActivity.class).setup().get();
        RecyclerView guestList = asGuest.findViewById(R.id.lr_list);
        waitFor(() -> guestList.getAdapter().getItemCount() == 3);
        tap(row(guestList, 0).findViewById(R.id.ll_main));
        // The in-app chat row refuses a guest with a toast pointing to QQ.
        assertEquals("开通账户前只能向QQ客服咨询！", ShadowToast.getTextOfLatestToast());

        enter("13900000011");
        ContactKefuActivity help = Robolectric.buildActivity(ContactKefuActivity.class).setup().get();
        // The help screen's online entry opens the same contact list, now as the logged-in
        // account.
        tap(help.findViewById(R.id.ll_online));
        KeFuListActivity service = open(KeFuListActivity.class, next(KeFuListActivity.class));
        RecyclerView list = service.findViewById(R.id.lr_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("在线客服", text(row(list, 0), R.id.tv_name));
        tap(row(list, 0).findViewById(R.id.ll_main));
        Intent chat = next(ChatActivityTX.class);
        // The chat opens with the service contact's IM id and its display name.
        assertEquals("service_kefu1|在线客服", chat.getStringExtra("userId") + "|" + chat.getStringExtra("userName"));

        tap(row(list, 1).findViewById(R.id.ll_main));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceDialog);
        // Confirming the dialog copies the WeChat id to the system clipboard.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_wechat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(row(list, 2).findViewById(R.id.ll_main));
        // Robolectric has no QQ app installed, so the QQ row only shows a toast.
        assertEquals("未安装QQ，不能与我们的QQ客服聊天", ShadowToast.getTextOfLatestToast());
    }

    /** 常见问题 lists the operator's questions; a tap shows the answer. */
    @Test
    public void readsCommonProblems() throws Exception {
        ContactKefuActivity help = Robolectric.buildActivity(ContactKefuActivity.class).setup().get();
        // Works without an account; this test never logs in.
        tap(help.findViewById(R.id.ll_problem));
        CommonproblemActivity problems = open(CommonproblemActivity.class, next(CommonproblemActivity.class));
        RecyclerView list = problems.findViewById(R.id.rl_list);
        // At least three questions load; row 1 is the one read and opened.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals("活动报名后多久审核？", text(row(list, 1), R.id.tv_content));
        tap(row(list, 1).findViewById(R.id.ll_main));
        ProblemDetailsActivity answer = open(ProblemDetailsActivity.class, next(ProblemDetailsActivity.class));
        // The expected answer keeps its leading full-width spaces.
        assertEquals("　　工作人员会在两个工作日内审核，结果以系统消息通知。", text(answer, R.id.tv_problemAnswer));
    }

    /** 咨询留言 fills the caller's name and phone; a question is needed; the message is kept with its topic and the account. */
    @Test
    public void leavesConsultationMessage() throws Exception {
        JSONObject me = enter("13900000012");
        ContactKefuActivity help = Robolectric.buildActivity(ContactKefuActivity.class).setup().get();
        tap(help.findViewById(R.id.ll_consult));
        ConsultActivity consult = open(ConsultActivity.class, next(ConsultActivity.class));
        // The nickname and phone fill in after the account loads; the empty-question check is
        // tried only once they have.
        waitFor(() -> "张先生".equals(text(consult, R.id.et_nickname)));
        // The phone carries the +86 prefix.
        assertEquals("+8613900000012", text(consult, R.id.et_phone));
        tap(consult.findViewById(R.id.tv_submit));
        assertEquals("请输入你的问题", ShadowToast.getTextOfLatestToast());

        tap(consult.findViewById(R.id.ll_consult));
        // The fourth topic in the popup sets 线下活动, which is stored as title 4.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item4));
        assertEquals("线下活动", text(consult, R.id.tv_consult));
        type(consult, R.id.et_content, "活动可以带朋友吗？");
        tap(consult.findViewById(R.id.tv_submit));
        // The screen finishes after a successful submit, so finishing shows that the message was
        // stored.
        waitFor(consult::isFinishing);
        JSONObject left = server.state.leaveMessages.get(0);
        // posterType 1 and posterId identify the logged-in account, next to the topic code, the
        // question and the nickname.
        assertEquals("4|活动可以带朋友吗？|张先生|1|" + me.getString("id"), String.join("|", left.getString("title"),
                left.getString("content"), left.getString("poster"), left.getString("posterType"), left.getString("posterId")));
    }

    /** 投诉建议 needs a title; with one the complaint is kept for the operator with the account. */
    @Test
    public void submitsComplaint() throws Exception {
        JSONObject me = enter("13900000013");
        ContactKefuActivity help = Robolectric.buildActivity(ContactKefuActivity.class).setup().get();
        tap(help.findViewById(R.id.ll_complaint));
        ComplaintActivity complaint = open(ComplaintActivity.class, next(ComplaintActivity.class));
        // Waits for the account details to fill before submitting.
        waitFor(() -> "张先生".equals(text(complaint, R.id.et_nickname)));
        type(complaint, R.id.et_content, "活动现场太吵");
        tap(complaint.findViewById(R.id.tv_submit));
        // Content without a title is refused before anything reaches the server.
        assertEquals("请输入你的标题", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.suggests.isEmpty());
        type(complaint, R.id.et_title, "建议换个场地");
        tap(complaint.findViewById(R.id.tv_submit));
        waitFor(complaint::isFinishing);
        assertEquals("建议换个场地", server.state.suggests.get(0).getString("title"));
        assertEquals(me.getString("id"), server.state.suggests.get(0).getString("posterId"));
        // The phone filled in from the account is sent with the complaint.
        assertFalse(server.state.suggests.get(0).getString("posterTel").isEmpty());
    }
}
