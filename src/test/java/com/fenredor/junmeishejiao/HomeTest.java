/*
 * Robolectric tests of the home list and member profiles, with a new stub server started before
 * and stopped after each test. account seeds a paid member-and-account pair, with photos and
 * optional extra fields, straight into the server's state. The login helpers then log a phone's
 * member in, choose its first account, and open the main screen or a profile by account id. Each
 * test drives the views with taps and waitFor, then checks both what the screen shows and the
 * records in the server's state lists: cares, collects, praises, forwardings, answers, reports and
 * blacklist.
 */
package com.fenredor.junmeishejiao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.fenredor.junmeishejiao.adapter.ListBaseAdapter;
import com.fenredor.junmeishejiao.bean.AccountStateBean;
import com.fenredor.junmeishejiao.bean.HomeBean;
import com.fenredor.junmeishejiao.bean.MineCollectBean;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.AccountIssueDialog;
import com.fenredor.junmeishejiao.ui.dialog.FollowDialog;
import com.fenredor.junmeishejiao.ui.dialog.FollowLimitDialog;
import com.fenredor.junmeishejiao.ui.fragment.HomeFragment;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.home.ConditionSearchActivity;
import com.fenredor.junmeishejiao.ui.home.HerBAccountActivity;
import com.fenredor.junmeishejiao.ui.home.HerInfoActivity;
import com.fenredor.junmeishejiao.ui.home.HomeSearchResultActivity;
import com.fenredor.junmeishejiao.ui.home.ReportActivity;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.image.Image2Activity;
import com.fenredor.junmeishejiao.ui.login.LoginLoadingActivity;
import com.fenredor.junmeishejiao.ui.mine.MineCollectActivity;
import com.fenredor.junmeishejiao.ui.mine.setting.BlackListActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jzvd.JZVideoPlayer;
import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A fresh server for each test, so records added in one test are not read by the next.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestUtil.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An account (its member with real name and ID number) that has bought its service and has its photos. */
    private JSONObject account(String phone, String type, int sex, Object... fields) {
        // Index 0 is the member and index 1 its account; the real name goes on the member, and
        // profiles show it masked.
        List<JSONObject> made = member(server.state, phone, "abc123", type);
        made.get(0).put("realName", "林晓");
        made.get(0).put("idNumber", "110101199001011234");
        JSONObject account = made.get(1);
        account.put("boughtServe", "1");
        account.put("idPic", "id.jpg");
        account.put("headPic", "head" + phone + ".jpg");
        account.put("sex", sex);
        account.put("nickName", "会员" + phone.substring(7));
        // Steps by two and needs i+1 in range, so a trailing unpaired field is ignored.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            account.put((String) fields[i], fields[i + 1]);
        }
        return account;
    }

    /** Logs the account's member in, enters its (first) account and shows the main screen. */
    private static MainActivity enter(String phone) throws Exception {
        // Index 0 picks the member's first account; the MainActivity intent that choice produces
        // is opened as a running activity.
        return open(MainActivity.class, choose(logIn(phone, "abc123", LoginLoadingActivity.class), 0, MainActivity.class));
    }

    /** Logs the member in and opens the profile of an account, as a home card does. */
    private static AccountDetails1Activity profile(String phone, JSONObject account) throws Exception {
        // The MainActivity intent is dropped here; only the session the choice leaves behind is
        // needed.
        choose(logIn(phone, "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        return profile(account);
    }

    private static AccountDetails1Activity profile(JSONObject account) throws Exception {
        // Opens the profile with the accountId extra, as a card's tap does. It then waits until
        // the account line shows this id, so the profile data has arrived before callers assert on
        // it.
        AccountDetails1Activity profile = open(AccountDetails1Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                AccountDetails1Activity.class).putExtra("accountId", account.getString("id")));
        waitFor(() -> text(profile, R.id.tv_accounts).equals("账号:" + account.getString("id")));
        return profile;
    }

    /** Opens the profile's ⋯ menu and taps one of its items. */
    private static void menu(AccountDetails1Activity profile, int item) throws Exception {
        // item is a view id inside the popup, which is the latest one recorded by the application
        // shadow.
        tap(profile.findViewById(R.id.iv_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    private static void toast(String text) throws Exception {
        // Waits until the latest toast has exactly this text; an earlier toast with the same text
        // would already satisfy it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView homeList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return fragment.getView().findViewById(R.id.rl_list);
            }
        }
        throw new AssertionError("no home tab");
    }

    /**
     * The LRecyclerViewAdapter wraps the app's ListBaseAdapter. Its data list holds beans only,
     * while positions in the outer adapter count the header row too.
     */
    private static ListBaseAdapter<?> inner(RecyclerView list) {
        return (ListBaseAdapter<?>) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
    }

    /**
     * Nicknames in data order, so the result can be compared as an ordered list.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object bean : inner(list).getDataList()) {
            names.add(((HomeBean) bean).getNickName());
        }
        return names;
    }

    /** Waits until the home list shows exactly these members. */
    private static RecyclerView homeShows(MainActivity main, String... names) throws Exception {
        RecyclerView list = homeList(main);
        List<String> expected = Arrays.asList(names);
        // Compares whole lists, so order matters and any extra or missing card keeps the wait
        // going.
        waitFor(() -> names(list).equals(expected));
        // Idling lays out rows for the new data, so view holders exist for the taps that follow.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Taps a home card's view (the card itself for R.id.ll_main). */
    private static void tapCard(RecyclerView list, int card, int id) throws Exception {
        // card + 1 skips the header at adapter position 0, so card 0 is position 1.
        tap(list.findViewHolderForAdapterPosition(card + 1).itemView.findViewById(id));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A man's home shows the banner and the women who opened their accounts; a helper's shows those of the other sex than its member's. */
    @Test
    public void homeShowsOppositeSexCardsAndBanner() throws Exception {
        // The viewer is a man (sex 1). Only 0002 and 0003 are women with a bought service: 0004 is
        // a man, and 0005 has boughtServe reset to 0, so neither is listed.
        account("13600000001", "A", 1);
        account("13600000002", "A", 2, "age", 26, "province", "浙江省", "city", "杭州市");
        account("13600000003", "A", 2);
        account("13600000004", "A", 1);
        account("13600000005", "A", 2).put("boughtServe", "0");
        MainActivity main = enter("13600000001");
        RecyclerView list = homeShows(main, "会员0002", "会员0003");
        // The banner shows 2 items.
        assertEquals(2, ((BGABanner) main.findViewById(R.id.banner_main_rotate)).getItemCount());
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("浙江省", ((TextView) card.findViewById(R.id.tv_province)).getText().toString());
        // Only age 26 is seeded on this card, so each of the other four parts of the line shows
        // 未知.
        assertEquals("26岁|未知|未知|未知-未知", ((TextView) card.findViewById(R.id.tv_desc1)).getText().toString());

        // A helper account (type B, sex 1) is linked with relation 1 to the account at index 1 of
        // the server's list. The link is chosen by position, so seeding accounts in another order
        // changes which member the helper serves and which cards its home must show.
        JSONObject helper = account("13600000006", "B", 1);
        server.state.link(server.state.accounts.get(1), helper, 1);
        homeShows(enter("13600000006"), "会员0001", "会员0004");
    }

    /** A card opens the member's profile: data, album, labels, posts with comments; album and info open their screens. */
    @Test
    public void viewsMemberProfile() throws Exception {
        // education 4 is shown as 本科 below, the two album pictures give 相册(2), and the
        // comma-separated lable gives 2 labels.
        JSONObject her = account("13600000011", "A", 2, "age", 28, "stature", 165, "education", 4,
                "workProfession", "工程师", "province", "浙江省", "city", "杭州市", "photoAlbum", "a1.jpg,a2.jpg",
                "lable", "爱旅行,爱读书", "des", "喜欢安静");
        JSONObject me = account("13600000012", "A", 1);
        // add appends a record built from name/value pairs and returns it with an id, which the
        // comments below use.
        JSONObject post = server.state.add(server.state.posts, "accountId", her.getString("id"), "type", 1,
                "content", "周末去了西湖", "contentUrl", "p1.jpg");
        JSONObject comment = server.state.add(server.state.comments, "postId", post.getString("id"),
                "accountId", me.getString("id"), "content", "真好看");
        // A reply: commentRootId points at the root comment and replyAccountId at its writer. The
        // profile nests it under that comment, so the post's comment count stays 1.
        server.state.add(server.state.comments, "postId", post.getString("id"), "accountId", her.getString("id"),
                "content", "谢谢", "commentRootId", comment.getString("id"), "replyAccountId", me.getString("id"));

        tapCard(homeShows(enter("13600000012"), "会员0011"), 0, R.id.ll_main);
        AccountDetails1Activity profile = open(AccountDetails1Activity.class, next(AccountDetails1Activity.class));
        waitFor(() -> text(profile, R.id.tv_name).equals("会员0011"));
        assertEquals("账号:" + her.getString("id"), text(profile, R.id.tv_accounts));
        assertEquals("28岁|本科|工程师|未知-未知", text(profile, R.id.tv_year));
        assertEquals("浙江省 杭州市", text(profile, R.id.tv_city));
        // The member's real name is shown masked.
        assertEquals("林*", text(profile, R.id.tv_data1_1));
        assertEquals("相册(2)", text(profile, R.id.tv_album_num));
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.rl_label)).getAdapter().getItemCount());
        List<?> posts = inner(profile.findViewById(R.id.rl_state)).getDataList();
        // Posts can arrive before their comments, so the wait also needs commentBeenList to be
        // filled.
        waitFor(() -> posts.size() == 1 && ((AccountStateBean) posts.get(0)).commentBeenList != null);
        AccountStateBean shown = (AccountStateBean) posts.get(0);
        assertEquals("周末去了西湖", shown.getContent());
        assertEquals(1, shown.getCommentCount());
        assertEquals("真好看", shown.commentBeenList.get(0).getContent());
        assertEquals("谢谢", shown.commentBeenList.get(0).getJmComments().get(0).getContent());

        ((RecyclerView) profile.findViewById(R.id.rl_album)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_main).performClick();
        // The album item tapped is the first of two, so the viewer's title is 1/2.
        assertEquals("1/2", next(Image2Activity.class).getStringExtra("TAG_TITLE"));
        tap(profile.findViewById(R.id.ll_message_1));
        HerInfoActivity info = open(HerInfoActivity.class, next(HerInfoActivity.class));
        assertEquals("浙江省 杭州市", text(info, R.id.tv_life));
        assertEquals("女", text(info, R.id.tv_sex));
    }
    /** Starting a video on a profile counts a play for that video and hides that row's bar, whichever row was bound last. */
    @Test
    public void playingAProfileVideoCountsThatVideo() throws Exception {
        JSONObject her = account("13600000151", "A", 2);
        account("13600000152", "A", 1);
        // type 2 marks a video post; the newer post is added second and shows first, as row 1.
        JSONObject older = server.state.add(server.state.posts, "accountId", her.getString("id"), "type", 2, "contentUrl", "v1.mp4");
        JSONObject newer = server.state.add(server.state.posts, "accountId", her.getString("id"), "type", 2, "contentUrl", "v2.mp4");
        RecyclerView posts = profile("13600000152", her).findViewById(R.id.rl_state);
        waitFor(() -> inner(posts).getItemCount() == 2);
        // Row 0 is the profile header; the newer post is row 1. The older row is bound last, then the newer one shown again.
        View played = ForumTest.row(posts, 1), other = ForumTest.row(posts, 2);
        // ForumTest.row scrolls to a row and waits for its holder. Asking for row 1 again after
        // row 2 must return the same view, so played is on screen when it starts, and the older
        // row was the last one bound.
        assertEquals(played, ForumTest.row(posts, 1));
        // Marks the Wi-Fi tip as already shown, so the start tap plays at once instead of asking
        // first.
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        tap(((JZVideoPlayer) played.findViewById(R.id.video_JZ)).startButton);
        // The play is counted on the newer post's record in the server state.
        waitFor(() -> newer.getIntValue("playCount") == 1);
        // Releases the player so no playback outlives the test.
        JZVideoPlayer.releaseAllVideos();
        assertEquals(0, older.getIntValue("playCount"));
        assertEquals(View.GONE, played.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_bottom).getVisibility());
    }

    /** The condition filter needs the permission (rel id 5); an age range then narrows the home list. */
    @Test
    public void filtersMembersByConditions() throws Exception {
        JSONObject me = account("13600000021", "A", 1);
        account("13600000022", "A", 2, "age", 24);
        account("13600000023", "A", 2, "age", 28);
        account("13600000024", "A", 2, "age", 35);
        account("13600000025", "A", 2);
        MainActivity main = enter("13600000021");
        homeShows(main, "会员0022", "会员0023", "会员0024", "会员0025");
        tap(main.findViewById(R.id.ll_condition));
        // Without relation id 5 in rels, the tap only toasts; a null nextScreen shows that no
        // activity was started.
        waitFor(() -> "无条件搜索权限！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());

        // The permission comes from the account record's rels, edited in place, so the next tap
        // passes without logging in again.
        me.put("rels", JSONArray.parseArray("[{\"id\":5}]"));
        tap(main.findViewById(R.id.ll_condition));
        Intent request = next(ConditionSearchActivity.class);
        ConditionSearchActivity condition = open(ConditionSearchActivity.class, request);
        tap(condition.findViewById(R.id.fl_age));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.options1)).setValue(30 - 18);
        ((NumberPicker) picker.findViewById(R.id.options2)).setValue(25 - 18);
        // The wheels count from 18: value 12 on options1 is age 30, and value 7 on options2 is age
        // 25. The label puts the lower bound first, so it reads 25 to 30.
        tap(picker.findViewById(R.id.tv_finish));
        assertEquals("25岁 — 30岁", text(condition, R.id.tv_age));
        tap(condition.findViewById(R.id.tv_confirm));
        // The result is handed back to MainActivity by hand, together with the request intent that
        // started the condition screen.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(condition).getResultIntent());
        // Of ages 24, 28, 35 and unset, only 28 lies in 25 to 30; the member with no age is left
        // out as well.
        homeShows(main, "会员0023");
        // The condition bar becomes visible once a filter is applied.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_condition_1).getVisibility());
    }

    /** An account id typed in the search dialog shows that member's card; follow and collect change on it and in the stand-in. */
    @Test
    public void searchesMemberById() throws Exception {
        JSONObject me = account("13600000031", "A", 1);
        JSONObject her = account("13600000032", "A", 2, "age", 30);
        MainActivity main = enter("13600000031");
        tap(main.findViewById(R.id.search_edit));
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_account)).setText("99999");
        // 99999 matches no account, so the result screen still opens and only toasts.
        tap(search.findViewById(R.id.btn_confirm));
        HomeSearchResultActivity none = open(HomeSearchResultActivity.class, next(HomeSearchResultActivity.class));
        waitFor(() -> "未找到该账号".equals(ShadowToast.getTextOfLatestToast()));

        // The result screen has its own search box; searching again reuses this activity and fills
        // its list.
        tap(none.findViewById(R.id.search_edit));
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_account)).setText(her.getString("id"));
        tap(search.findViewById(R.id.btn_confirm));
        RecyclerView list = none.findViewById(R.id.rl_list);
        // The adapter is null until a result arrives. More than one row means the card is there
        // together with at least one other row, and the card sits at position 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会员0032", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        tap(card.findViewById(R.id.tv_follow));
        waitFor(() -> "已关注".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow)).getText().toString()));
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_collect));
        waitFor(() -> "已收藏".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_collect)).getText().toString()));
        // first returns the first record that matches all the name/value pairs, so non-null means
        // exactly such a care and such a collect were stored.
        assertNotNull(server.state.first(server.state.cares, "accountId", me.getString("id"), "caredId", her.getString("id")));
        assertNotNull(server.state.first(server.state.collects, "collectorId", me.getString("id"), "collectoredId", her.getString("id")));
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main));
        // The card passes the account id on as the accountId extra.
        assertEquals(her.getString("id"), next(AccountDetails1Activity.class).getStringExtra("accountId"));
    }
    /** A helper's search result opens its page (relation, recommendation); iv_next opens the member it helps. */
    @Test
    public void viewsHelperAccountAndItsMember() throws Exception {
        JSONObject her = account("13600000041", "A", 2);
        JSONObject helper = account("13600000042", "B", 2);
        account("13600000043", "A", 1);
        // Relation 2 is shown as 亲属. The link record that link returns carries the recommendation
        // text that the helper's page shows.
        server.state.link(her, helper, 2).put("recommendDes", "她温柔体贴");
        choose(logIn("13600000043", "abc123", LoginLoadingActivity.class), 0, MainActivity.class);
        // Opened directly with the helper's id, the way a search confirm would open it.
        HomeSearchResultActivity result = open(HomeSearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeSearchResultActivity.class).putExtra("id", helper.getString("id")));
        RecyclerView list = result.findViewById(R.id.rl_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main));
        HerBAccountActivity page = open(HerBAccountActivity.class, next(HerBAccountActivity.class));
        assertEquals("会员0042", text(page, R.id.tv_name));
        assertEquals("亲属", text(page, R.id.tv_relation));
        assertEquals("她温柔体贴", text(page, R.id.tv_recommend));
        assertEquals("林*", text(page, R.id.tv_data1_1));
        tap(page.findViewById(R.id.iv_next));
        assertEquals(her.getString("id"), next(AccountDetails1Activity.class).getStringExtra("accountId"));
    }

    /** Follow shows the follow popup, unfollow asks first; past the daily quota the quota popup shows and nothing is followed. */
    @Test
    public void followsAndUnfollowsWithinDailyQuota() throws Exception {
        JSONObject her = account("13600000051", "A", 2);
        JSONObject other = account("13600000052", "A", 2);
        JSONObject me = account("13600000053", "A", 1);
        AccountDetails1Activity profile = profile("13600000053", her);
        // A follow stores one care and shows FollowDialog.
        tap(profile.findViewById(R.id.ll_follow));
        waitFor(() -> dialog() instanceof FollowDialog);
        assertEquals("已关注", text(profile, R.id.tv_follow));
        assertEquals(1, server.state.cares.size());
        // The second tap unfollows only after the confirm dialog.
        tap(profile.findViewById(R.id.ll_follow));
        tap(dialog().findViewById(R.id.btn_confirm));
        waitFor(() -> text(profile, R.id.tv_follow).equals("加关注"));
        assertTrue(server.state.cares.isEmpty());

        // carePerDay 1 allows one follow a day. cares is empty here, yet the next follow is
        // refused, so the quota counts follows made today rather than current ones.
        server.seed.put("carePerDay", 1);
        // Opened without logging in again: the session from the first profile call is reused.
        AccountDetails1Activity next = profile(other);
        tap(next.findViewById(R.id.ll_follow));
        waitFor(() -> dialog() instanceof FollowLimitDialog);
        assertEquals("加关注", text(next, R.id.tv_follow));
        assertTrue(server.state.cares.isEmpty());
    }

    /** Chat with an A member opens only once both follow each other: following someone who follows back answers isCare 3. */
    @Test
    public void chatNeedsMutualFollow() throws Exception {
        JSONObject her = account("13600000131", "A", 2);
        JSONObject me = account("13600000132", "A", 1);
        // She already follows me, so my follow below makes it mutual.
        server.state.add(server.state.cares, "accountId", her.getString("id"), "caredId", me.getString("id"));
        AccountDetails1Activity profile = profile("13600000132", her);
        tap(profile.findViewById(R.id.ll_chat));
        toast("逐爱会员聊天需互相关注");
        tap(profile.findViewById(R.id.ll_follow));
        waitFor(() -> text(profile, R.id.tv_follow).equals("已关注"));
        tap(profile.findViewById(R.id.ll_chat));
        // Chat opens with her hxId as the userId extra.
        assertEquals(her.getString("hxId"), next(ChatActivityTX.class).getStringExtra("userId"));
    }

    /** Cards are collected from home; in 我的收藏 the member selects one and deletes it. */
    @Test
    public void collectsAndManagesCollection() throws Exception {
        account("13600000061", "A", 2);
        account("13600000062", "A", 2);
        account("13600000063", "A", 1);
        MainActivity main = enter("13600000063");
        RecyclerView home = homeShows(main, "会员0061", "会员0062");
        // The second argument is a card index, not a row. The scroll before card 1 makes sure its
        // row is bound before the tap.
        tapCard(home, 0, R.id.tv_collect);
        waitFor(() -> server.state.collects.size() == 1);
        scrollToEnd(home);
        tapCard(home, 1, R.id.tv_collect);
        waitFor(() -> server.state.collects.size() == 2);

        MineCollectActivity collects = open(MineCollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineCollectActivity.class));
        RecyclerView list = collects.findViewById(R.id.rl_list);
        waitFor(() -> inner(list).getItemCount() == 2);
        // The header's right button turns on selection, and idling lays out the rows with their
        // check boxes.
        tap(collects.getHeaderRight());
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_check));
        tap(collects.findViewById(R.id.tv_del));
        tap(dialog().findViewById(R.id.btn_confirm));
        waitFor(() -> inner(list).getItemCount() == 1);
        assertEquals(1, server.state.collects.size());
        // Row 0 was 会员0062, collected last, and 会员0061 is the one left, so the collection list
        // shows the newest first.
        assertEquals("会员0061", ((MineCollectBean) inner(list).getDataList().get(0)).getCollectoredName());
    }

    /** A like raises the profile's count, a second tap takes it back; a profile opened already liked counts from the same base. */
    @Test
    public void likesProfile() throws Exception {
        JSONObject her = account("13600000071", "A", 2);
        account("13600000072", "A", 1);
        AccountDetails1Activity profile = profile("13600000072", her);
        assertEquals("(0)", text(profile, R.id.tv_num));
        tap(profile.findViewById(R.id.ll_zan));
        waitFor(() -> text(profile, R.id.tv_num).equals("(1)"));
        assertEquals(1, server.state.accountPraises.size());
        tap(profile.findViewById(R.id.ll_zan));
        waitFor(() -> text(profile, R.id.tv_num).equals("(0)"));
        assertTrue(server.state.accountPraises.isEmpty());

        // After liking again, a freshly opened profile starts at (1) and goes down to (0) and
        // back. The count it shows is built from the server's total, not from a toggle local to
        // one screen.
        tap(profile.findViewById(R.id.ll_zan));
        waitFor(() -> text(profile, R.id.tv_num).equals("(1)"));
        AccountDetails1Activity liked = profile(her);
        assertEquals("(1)", text(liked, R.id.tv_num));
        tap(liked.findViewById(R.id.ll_zan));
        waitFor(() -> text(liked, R.id.tv_num).equals("(0)"));
        tap(liked.findViewById(R.id.ll_zan));
        waitFor(() -> text(liked, R.id.tv_num).equals("(1)"));
    }

    /** A member is forwarded, with a message, to the viewer's linked account; without a link it is refused. */
    @Test
    public void forwardsMemberToLinkedAccount() throws Exception {
        JSONObject her = account("13600000081", "A", 2);
        JSONObject me = account("13600000082", "A", 1);
        AccountDetails1Activity profile = profile("13600000082", her);
        // With no linked account, the confirm only toasts and no forwarding is stored.
        tap(profile.findViewById(R.id.tv_turn));
        tap(dialog().findViewById(R.id.btn_confirm));
        toast("您还没有关联的账户，不能转发");
        assertTrue(server.state.forwardings.isEmpty());

        // Linking a B account to me with relation 1 is what makes forwarding allowed.
        server.state.link(me, account("13600000083", "B", 2), 1);
        tap(profile.findViewById(R.id.tv_turn));
        ((EditText) dialog().findViewById(R.id.et_msg)).setText("帮我看看她");
        tap(dialog().findViewById(R.id.btn_confirm));
        toast("转发成功");
        JSONObject forwarding = server.state.forwardings.get(0);
        // forwardingId is the sender; forwardingedId is the member being forwarded.
        assertEquals(me.getString("id"), forwarding.getString("forwardingId"));
        assertEquals(her.getString("id"), forwarding.getString("forwardingedId"));
        assertEquals("帮我看看她", forwarding.getString("message"));
    }

    /** The member's questions are answered in the dialog and saved; a member without questions has none to answer. */
    @Test
    public void answersMembersQuestions() throws Exception {
        JSONObject her = account("13600000091", "A", 2);
        JSONObject me = account("13600000092", "A", 1);
        AccountDetails1Activity profile = profile("13600000092", her);
        // With no questions set, the tap only toasts and no dialog opens.
        tap(profile.findViewById(R.id.ll_issue));
        toast("还未设缘分问题");

        server.state.add(server.state.questions, "accountId", her.getString("id"), "question", "你喜欢旅行吗？");
        server.state.add(server.state.questions, "accountId", her.getString("id"), "question", "你会做饭吗？");
        tap(profile.findViewById(R.id.ll_issue));
        waitFor(() -> dialog() instanceof AccountIssueDialog);
        RecyclerView questions = dialog().findViewById(R.id.rl_list);
        shadowOf(Looper.getMainLooper()).idle();
        // Answers are typed row by row in question order, and the saved records keep that order,
        // so the second record holds 会一点.
        String[] answers = {"喜欢", "会一点"};
        for (int i = 0; i < 2; i++) {
            ((EditText) questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_issue)).setText(answers[i]);
        }
        tap(dialog().findViewById(R.id.btn_confirm));
        toast("答题成功，等待回复");
        assertEquals(2, server.state.answers.size());
        assertEquals(me.getString("id"), server.state.answers.get(0).getString("accountId"));
        assertEquals("会一点", server.state.answers.get(1).getString("content"));
    }

    /** A report with a reason, a description and a picture picked and uploaded is saved. */
    @Test
    public void reportsMember() throws Exception {
        JSONObject her = account("13600000101", "A", 2);
        account("13600000102", "A", 1);
        menu(profile("13600000102", her), R.id.menu_item1);
        ReportActivity report = open(ReportActivity.class, next(ReportActivity.class));
        assertEquals("ID:" + her.getString("id"), text(report, R.id.tv_accounts));

        File dir = Files.createTempDirectory("pictures").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "proof.jpg"))) {
            // A real 20x20 JPEG, because the picked picture goes through upload, and the server
            // records what it receives in uploads.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set only while the picker opens and cleared just after, so no later test sees this
        // folder.
        System.setProperty("boxing.dir", dir.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView photos = report.findViewById(R.id.rl_list);
        tap(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content));
        Intent pick = next(BoxingActivity.class);
        BoxingActivity picker = open(BoxingActivity.class, pick);
        System.clearProperty("boxing.dir");
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) pickerRoot.getChildAt(0)).performItemClick(null, 0, 0);
        // Child 0 is the file list, where the first file was selected; child 2 confirms the pick.
        // The picker's result intent is then delivered to the report screen by hand.
        tap(pickerRoot.getChildAt(2));
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Two rows: the picked photo and the add slot.
        waitFor(() -> inner(photos).getItemCount() == 2);

        tap(report.findViewById(R.id.ll_reason));
        // The reason is popup item 2; the saved reason must equal the text the screen then shows.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item2));
        type(report, R.id.et_desc, "发布虚假信息");
        tap(report.findViewById(R.id.tv_submit));
        toast("举报成功，我们会尽快处理");
        JSONObject saved = server.state.reports.get(0);
        assertEquals(her.getString("id"), saved.getString("targetId"));
        assertEquals(text(report, R.id.tv_reason), saved.getString("reason"));
        assertEquals("发布虚假信息", saved.getString("remarks"));
        // The stored picture name must be a key of uploads, so the report refers to an uploaded
        // file.
        assertTrue(server.state.uploads.containsKey(saved.getString("picture")));
    }

    /** A blacklisted member can't be chatted with; the member is listed in 黑名单 and removed from it. */
    @Test
    public void blacklistsAndManagesBlacklist() throws Exception {
        JSONObject her = account("13600000111", "A", 2);
        JSONObject me = account("13600000112", "A", 1);
        menu(profile("13600000112", her), R.id.menu_item2);
        tap(dialog().findViewById(R.id.btn_confirm));
        toast("已加入黑名单");
        assertNotNull(server.state.first(server.state.blacklist, "accountId", me.getString("id"), "blackedId", her.getString("id")));
        // A newly opened profile of her refuses chat because of the blacklist entry.
        tap(profile(her).findViewById(R.id.ll_chat));
        toast("对方已被拉入黑名单，没有聊天权限");

        BlackListActivity blacklist = open(BlackListActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class));
        RecyclerView list = blacklist.findViewById(R.id.rl_list);
        waitFor(() -> inner(list).getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会员0111", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_del));
        tap(dialog().findViewById(R.id.btn_confirm));
        toast("已移出黑名单");
        // The row leaves the list as soon as the removal toast shows, with no reload.
        assertEquals(0, inner(list).getItemCount());
        assertTrue(server.state.blacklist.isEmpty());
    }

    /** The profile menu shares the share page to WeChat through the share SDK. */
    @Test
    public void sharesFromProfile() throws Exception {
        JSONObject her = account("13600000121", "A", 2);
        account("13600000122", "A", 1);
        menu(profile("13600000122", her), R.id.menu_item5);
        tap(dialog().findViewById(R.id.ll_wechat));
        toast("分享成功了！");
        List<ShareAction> shares = UMShareAPI.get(RuntimeEnvironment.getApplication()).getShares();
        // The last recorded share action must target WeChat.
        assertEquals(SHARE_MEDIA.WEIXIN, shares.get(shares.size() - 1).getPlatform());
    }
}
