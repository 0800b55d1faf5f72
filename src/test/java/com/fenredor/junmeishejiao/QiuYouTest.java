/*
 * Robolectric tests for the 逑友 circle screens, run against a stub server that starts fresh for
 * each test. Each test seeds accounts, invite relations and posts straight into the server's
 * state, signs in as the shared account, builds an activity and taps through its views. It then
 * waits for lists to fill and checks both what the screen shows and what the server stored. The
 * fragment and list helpers find a screen's RecyclerView.
 */
package com.fenredor.junmeishejiao;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.qiuyouquan.QiuYouQuanActivity;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.InviteMeFragment;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.MyQiuYouFragment;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.QiuAiGirlsFragment;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.QiuAiManFragment;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.QiuYouStateFragment;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.ZhuLiMemberFragment;
import com.fenredor.junmeishejiao.ui.fragment.Fragment_girls;
import com.fenredor.junmeishejiao.ui.fragment.Fragment_man;
import com.fenredor.junmeishejiao.ui.fragment.Fragment_zhuli;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.ui.mine.QiufriendActivity;
import com.fm.openinstall.OpenInstall;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StubServer;

import static com.fenredor.junmeishejiao.ForumTest.*;
import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QiuYouTest {
    /**
     * Replaced in every startServer, so no server state carries over from one test to the next.
     */
    private StubServer server;
    /**
     * The signed-in account in every test; it is created before any account that a test adds.
     */
    private JSONObject me;

    @Before
    public void startServer() throws Exception {
        server = TestUtil.startServer();
        me = account(server, "A", "阿明", 1);
    }

    @After
    public void stopServer() {
        // Stopping the server here lets the next test's startServer begin with empty state.
        server.stop();
    }

    /** An invite that linked beInviter to inviter, as addQiuYouRelation stores it. */
    private void invited(JSONObject inviter, JSONObject beInviter) {
        JSONObject relation = new JSONObject();
        relation.put("inviter", inviter.getString("id"));
        relation.put("beInviter", beInviter.getString("id"));
        relation.put("addMoney", 0);
        // The row goes straight into server state, so it exists before any screen loads. Nothing
        // checks for duplicates, so calling this twice for the same pair stores two rows.
        server.state.qiuYouRelations.add(relation);
    }

    /**
     * Returns the first attached fragment that is an instance of the type, subclasses included. If
     * none matches it throws AssertionError naming the class, so the test fails with a clear
     * message instead of a NullPointerException.
     */
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("not shown: " + type);
    }

    private static RecyclerView list(Fragment fragment) {
        // The fragment's view must already exist; getView() is null before the fragment has
        // created its view.
        return fragment.getView().findViewById(R.id.rl_list);
    }

    /** The circle feed shows my posts and those of my 逑友 either way of the invite, not a stranger's; a comment there is kept; an author followed there stays followed. */
    @Test
    public void browsesCircleFeedAndComments() throws Exception {
        JSONObject friend = account(server, "A", "小雨", 2);
        JSONObject inviter = account(server, "A", "老王", 1);
        // The two relations cover both directions: me invited friend, and inviter invited me. Both
        // authors should then appear in my feed.
        invited(me, friend);
        invited(inviter, me);
        post(server, me, "我的动态", 1);
        JSONObject friendPost = post(server, friend, "只给逑友看", 0);
        post(server, account(server, "A", "路人", 1), "陌生人的动态", 1);
        post(server, inviter, "老王的动态", 1);
        signIn(me);

        QiuYouQuanActivity circle = Robolectric.buildActivity(QiuYouQuanActivity.class).setup().get();
        RecyclerView feed = list(fragment(circle.getSupportFragmentManager().getFragments(), QiuYouStateFragment.class));
        // Four posts are seeded, so a count of 3 means the stranger's post is left out.
        waitFor(() -> posts(feed) == 3);
        // Rows 1 and 2 hold the inviter's post and then the friend's post; the rest of the test
        // acts on row 2, the friend's post.
        assertEquals("老王的动态", ((TextView) row(feed, 1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("只给逑友看", ((TextView) row(feed, 2).findViewById(R.id.tv_content)).getText().toString());

        tap(row(feed, 2).findViewById(R.id.ll_comment));
        type(circle, R.id.et_send, "真好看");
        tap(circle.findViewById(R.id.tv_send));
        waitFor(() -> comments(feed, 2).getAdapter().getItemCount() == 1);
        assertEquals("我：真好看", comment(feed, 2, 0).getText().toString());
        // Index 0 is the only stored comment, because the server began this test with none.
        JSONObject stored = server.state.comments.get(0);
        assertEquals(friendPost.getString("id"), stored.getString("postId"));
        assertEquals(me.getString("id"), stored.getString("accountId"));

        // Tapping the follow control changes its label from 加关注 to 已关注. The next call finds the
        // control by its new label.
        tap(follow(feed, 2, "加关注"));
        follow(feed, 2, "已关注");
        // A second activity loads the feed from the server again, so seeing 已关注 there shows that
        // the follow was stored, not just shown.
        QiuYouQuanActivity again = Robolectric.buildActivity(QiuYouQuanActivity.class).setup().get();
        RecyclerView shown = list(fragment(again.getSupportFragmentManager().getFragments(), QiuYouStateFragment.class));
        waitFor(() -> posts(shown) == 3);
        tap(follow(shown, 2, "已关注"));
        follow(shown, 2, "加关注");
        // Unfollowing from the reloaded feed must remove the stored care record, leaving none.
        assertTrue(server.state.cares.isEmpty());
    }

    /** 我的逑友 lists whom I invited by kind and who invited me; a card opens the profile. */
    @Test
    public void seesMyQiuYouLists() throws Exception {
        JSONObject girl = account(server, "A", "小雨", 2);
        invited(me, account(server, "A", "大伟", 1));
        invited(me, girl);
        invited(me, account(server, "B", "助力姐", 2));
        invited(account(server, "A", "老王", 1), me);
        signIn(me);

        QiuYouQuanActivity circle = Robolectric.buildActivity(QiuYouQuanActivity.class).setup().get();
        tap(circle.findViewById(R.id.ll_myqiuyou));
        List<Fragment> sections = fragment(circle.getSupportFragmentManager().getFragments(), MyQiuYouFragment.class)
                .getChildFragmentManager().getFragments();
        // Each entry pairs a tab button, the child fragment it shows, and the one nickname that
        // fragment should list. The three invitees are split by the two account arguments: A with
        // 1, A with 2, and B.
        Object[][] expected = {{R.id.ll_qiuaiman, QiuAiManFragment.class, "大伟"}, {R.id.ll_zhulimember, ZhuLiMemberFragment.class, "助力姐"},
                {R.id.ll_inviteme, InviteMeFragment.class, "老王"}, {R.id.ll_qiuaigirls, QiuAiGirlsFragment.class, "小雨"}};
        RecyclerView grid = null;
        for (Object[] section : expected) {
            tap(circle.findViewById((Integer) section[0]));
            RecyclerView shown = list(fragment(sections, (Class<? extends Fragment>) section[1]));
            waitFor(() -> posts(shown) == 1);
            assertEquals(section[2], name(shown));
            // After the loop, grid is the last section tapped, the 小雨 list, so the card tap below
            // opens her profile.
            grid = shown;
        }
        // The first section's frame is hidden once another tab has been selected.
        assertEquals(View.GONE, circle.findViewById(R.id.frame_qiuaiman).getVisibility());

        tap(row(grid, 0).findViewById(R.id.ll_main));
        // The profile is opened for the tapped card's account, passed as the accountId extra.
        assertEquals(girl.getString("id"), next(AccountDetails1Activity.class).getStringExtra("accountId"));
    }

    /** The nickname on a grid's first card, as the grid's adapter binds it. */
    private static String name(RecyclerView grid) {
        return ((TextView) bound(grid, 0).findViewById(R.id.tv_nickname)).getText().toString();
    }

    /** A member's 逑友 in the three tabs men, women and helpers. */
    @Test
    public void seesMembersQiuYou() throws Exception {
        JSONObject member = account(server, "A", "小雨", 2);
        invited(member, account(server, "A", "大伟", 1));
        invited(member, account(server, "A", "小芳", 2));
        invited(member, account(server, "B", "助力姐", 2));
        signIn(me);

        // The id extra is another member's id, so the screen lists that member's 逑友 rather than
        // mine.
        Intent intent = new Intent(MyApplication.getApp(), QiufriendActivity.class).putExtra("id", member.getString("id"));
        QiufriendActivity friends = open(QiufriendActivity.class, intent);
        // Tapping the other two tabs brings their fragments into the fragment manager before the
        // lookup; fragment() throws for any class it cannot find.
        tap(friends.findViewById(R.id.remend_nav1));
        tap(friends.findViewById(R.id.remend_nav2));
        List<Fragment> tabs = friends.getSupportFragmentManager().getFragments();
        for (Object[] tab : new Object[][]{{Fragment_man.class, "大伟"}, {Fragment_girls.class, "小芳"}, {Fragment_zhuli.class, "助力姐"}}) {
            RecyclerView grid = list(fragment(tabs, (Class<? extends Fragment>) tab[0]));
            waitFor(() -> posts(grid) == 1);
            assertEquals(tab[1], name(grid));
        }
    }

    /**
     * 邀请更多 shows my link and how many it brought, and shares it; an install through the link keeps the inviter
     * for the new account (linked by addQiuYouRelation when Mine next loads, which needs Mine's own endpoints).
     */
    @Test
    public void sharesInviteLinkThatInstallsRemember() throws Exception {
        // A single invite relation, so the count text below must read 1人.
        invited(me, account(server, "A", "小雨", 2));
        signIn(me);
        QiuYouQuanActivity circle = Robolectric.buildActivity(QiuYouQuanActivity.class).setup().get();
        tap(circle.findViewById(R.id.ll_invitemore));
        waitFor(() -> "已邀请逑友：1人".equals(((TextView) circle.findViewById(R.id.tv_count)).getText().toString()));

        tap(circle.findViewById(R.id.btn_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        List<ShareAction> shares = UMShareAPI.get(circle).getShares();
        // The most recent recorded share is the one just made through the WeChat option of the
        // dialog.
        ShareAction share = shares.get(shares.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        String link = share.getMedia().getUrl();
        // The shared URL must match the link shown on screen.
        assertEquals(((TextView) circle.findViewById(R.id.tv_link)).getText().toString(), link);

        // Clearing stored preferences removes any inviter saved earlier, so the wait below only
        // passes on a fresh write.
        MyApplication.myShare.clear();
        // The install data carries the accountId query parameter taken from the shared link, as an
        // install through that link would.
        OpenInstall.setInstallData("", "{\"accountId\":\"" + Uri.parse(link).getQueryParameter("accountId") + "\"}");
        Robolectric.buildActivity(EnterActivity.class).setup();
        // Entering the app reads the install data and stores the inviter's id under InviterID,
        // which must equal my id.
        waitFor(() -> me.getString("id").equals(pref("InviterID")));
        // Resetting the install data keeps later tests from seeing this inviter.
        OpenInstall.setInstallData("", "");
    }
}
