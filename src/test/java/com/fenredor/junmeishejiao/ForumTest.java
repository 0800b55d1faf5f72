package com.fenredor.junmeishejiao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.ConvertDialog;
import com.fenredor.junmeishejiao.ui.forum.PictureFragment;
import com.fenredor.junmeishejiao.ui.image.ImageActivity;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.ui.mine.MineForumActivity;
import com.fenredor.junmeishejiao.ui.mine.mineforum.MineCommentActivity;
import com.fenredor.junmeishejiao.ui.mine.mineforum.ReleasePictureActivity;
import com.fenredor.junmeishejiao.ui.web.WebContentActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    private static int phones;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestUtil.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An account of a new member that bought its service, with a nickname and sex. */
    static JSONObject account(StubServer server, String type, String nickName, int sex) {
        JSONObject account = member(server.state, "1390000" + (1000 + phones++), "abc123", type).get(1);
        account.put("boughtServe", "1");
        account.put("nickName", nickName);
        account.put("sex", sex);
        return account;
    }

    /** The app as this account after its choice (the session the choice leaves). */
    static void signIn(JSONObject account) {
        account.put("token", "token" + account.getString("id"));
        MyApplication.myShare.putString("TOKEN", account.getString("token"));
        MyApplication.myShare.putString("ACCOUNTS_ID", account.getString("id"));
        MyApplication.myShare.putString("member_Id", account.getString("memberId"));
        MyApplication.myShare.putString("LOGIN_TYPE_", account.getString("type"));
    }

    /** A post stored as the stand-in keeps a published one. */
    static JSONObject post(StubServer server, JSONObject author, String content, int forum, String... pictures) {
        for (String picture : pictures) {
            server.state.uploads.put(picture, "file:100");
        }
        JSONObject post = new JSONObject();
        post.put("id", Integer.parseInt(server.state.newId()));
        post.put("accountId", author.getString("id"));
        post.put("type", 1);
        post.put("content", content);
        post.put("contentUrl", String.join(",", pictures));
        post.put("isPublishForum", forum);
        post.put("createTime", System.currentTimeMillis());
        server.state.posts.add(post);
        return post;
    }

    private static RecyclerView forum(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PictureFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rl_list);
            }
        }
        throw new AssertionError("forum tab not shown");
    }

    /** The row at an adapter position (in the feeds the announcement header is row 0). */
    static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A comment stored as the stand-in keeps one written under the post. */
    static JSONObject comment(StubServer server, JSONObject post, JSONObject writer, String content) {
        JSONObject comment = new JSONObject();
        comment.put("id", Long.parseLong(server.state.newId()));
        comment.put("postId", post.getString("id"));
        comment.put("accountId", writer.getString("id"));
        comment.put("content", content);
        comment.put("createTime", System.currentTimeMillis());
        server.state.comments.add(comment);
        return comment;
    }

    /** The comments shown under the post at a list position. */
    static RecyclerView comments(RecyclerView list, int position) throws Exception {
        return row(list, position).findViewById(R.id.rl_comment);
    }

    /**
     * The text of the n-th comment under the post at a list position, as the comment list of the row now
     * shown binds it (a row of its own, so that no wait hangs on when the nested list lays its rows out).
     */
    static TextView comment(RecyclerView list, int position, int n) throws Exception {
        RecyclerView comments = comments(list, position);
        assertEquals(View.VISIBLE, comments.getVisibility());
        return bound(comments, n).findViewById(R.id.tv_name);
    }

    /** The row at an adapter position as the list's adapter binds it (a row of its own: no wait on the list's layout). */
    static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** How many replies the n-th comment under the post at a list position shows. */
    static int replies(RecyclerView list, int position, int n) throws Exception {
        View comment = (View) comment(list, position, n).getParent();
        RecyclerView replies = comment.findViewById(R.id.rl_list);
        return replies.getVisibility() != View.VISIBLE ? 0 : ((LRecyclerViewAdapter) replies.getAdapter()).getInnerAdapter().getItemCount();
    }

    static int posts(RecyclerView list) {
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Tab 1 lists the posts published to the forum with their comments; the announcement and a picture open; an author followed there stays followed. */
    @Test
    public void browsesForumPostsAndAnnouncement() throws Exception {
        JSONObject author = account(server, "A", "小雨", 2);
        JSONObject viewer = account(server, "A", "阿明", 1);
        JSONObject post = post(server, author, "周末去爬山", 1, "upload/a.jpg", "upload/b.jpg");
        post(server, author, "只给逑友看", 0);
        comment(server, post, author, "有人一起吗");
        signIn(viewer);

        MainActivity main = forumTab();
        RecyclerView list = forum(main);
        waitFor(() -> posts(list) == 1);
        assertEquals("周末去爬山", ((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("小雨", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        waitFor(() -> comments(list, 1).getAdapter().getItemCount() == 1);
        assertEquals("小雨：有人一起吗", comment(list, 1, 0).getText().toString());
        assertEquals("平台公告：线下活动报名开始", ((TextView) row(list, 0).findViewById(R.id.tv_broadcast)).getText().toString());

        tap(row(list, 0).findViewById(R.id.ll_head_main));
        Intent web = next(WebContentActivity.class);
        assertEquals("<p>本月线下活动已开放报名。</p>", web.getStringExtra("content"));

        ViewGroup pictures = row(list, 1).findViewById(R.id.rl_pic);
        assertEquals(2, pictures.getChildCount());
        tap(pictures.getChildAt(1));
        Intent image = next(ImageActivity.class);
        assertEquals("2/2", image.getBundleExtra("TAG_BUNDLE").getString("TAG_TITLE"));

        tap(follow(list, 1, "加关注"));
        follow(list, 1, "已关注");
        RecyclerView again = forum(forumTab());
        waitFor(() -> posts(again) == 1);
        tap(follow(again, 1, "已关注"));
        follow(again, 1, "加关注");
        assertTrue(server.state.cares.isEmpty());
    }

    /** The follow button of the post at a list position, once it shows the text. */
    static TextView follow(RecyclerView list, int position, String text) throws Exception {
        waitFor(() -> text.equals(((TextView) row(list, position).findViewById(R.id.tv_follow)).getText().toString()));
        return row(list, position).findViewById(R.id.tv_follow);
    }

    /** Opens tab 1 and lets its loads (the first page is asked for more than once as the tab starts) all arrive. */
    private MainActivity forumTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_nav1));
        settle(server);
        return main;
    }

    /** The member comments on a post, replies to another's comment, deletes the reply, and deletes the own comment with a long press. */
    @Test
    public void commentsRepliesAndDeletesOwnComment() throws Exception {
        JSONObject author = account(server, "A", "小雨", 2);
        JSONObject other = account(server, "A", "老李", 1);
        JSONObject viewer = account(server, "A", "阿明", 1);
        JSONObject post = post(server, author, "周末去爬山", 1);
        JSONObject first = comment(server, post, other, "风景真好");
        signIn(viewer);
        MainActivity main = forumTab();
        RecyclerView list = forum(main);
        waitFor(() -> comments(list, 1).getAdapter().getItemCount() == 1);

        tap(row(list, 1).findViewById(R.id.ll_comment));
        type(main, R.id.et_send, "我也想去");
        tap(main.findViewById(R.id.tv_send));
        waitFor(() -> comments(list, 1).getAdapter().getItemCount() == 2);
        assertEquals("我：我也想去", comment(list, 1, 1).getText().toString());
        assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.tv_comment_num)).getText().toString());

        tap(comment(list, 1, 0));
        type(main, R.id.et_send, "一起吧");
        tap(main.findViewById(R.id.tv_send));
        waitFor(() -> replies(list, 1, 0) == 1);
        JSONObject reply = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals(first.getString("id"), reply.getString("commentRootId"));
        assertEquals(other.getString("id"), reply.getString("replyAccountId"));

        // Tapping a comment whose last reply is mine offers to delete that reply; the comment itself stays.
        tap(comment(list, 1, 0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> replies(list, 1, 0) == 0);
        assertFalse(server.state.comments.contains(reply));
        assertTrue(server.state.comments.contains(first));

        comment(list, 1, 1).performLongClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> comments(list, 1).getAdapter().getItemCount() == 1);
        assertEquals(1, server.state.comments.stream().filter(c -> c.getString("postId").equals(post.getString("id"))).count());
    }

    /** The member likes a post in the list and takes the like back in the picture viewer. */
    @Test
    public void likesPostAndTakesLikeBack() throws Exception {
        JSONObject post = post(server, account(server, "A", "小雨", 2), "今天的晚霞", 1, "upload/c.jpg");
        signIn(account(server, "A", "阿明", 1));
        RecyclerView list = forum(forumTab());
        tap(row(list, 1).findViewById(R.id.iv_zan));
        waitFor(() -> "1".equals(((TextView) row(list, 1).findViewById(R.id.tv_zan)).getText().toString()));
        assertEquals(1, praises(post));

        tap(((ViewGroup) row(list, 1).findViewById(R.id.rl_pic)).getChildAt(0));
        ImageActivity viewer = open(ImageActivity.class, next(ImageActivity.class));
        TextView like = viewer.findViewById(R.id.tv_zan);
        assertEquals("(1)", like.getText().toString());
        tap(like);
        waitFor(() -> "(0)".equals(like.getText().toString()));
        assertEquals(0, praises(post));
    }

    private long praises(JSONObject post) {
        return server.state.postPraises.stream().filter(p -> p.getString("postId").equals(post.getString("id"))).count();
    }

    /**
     * A member who has not chosen an account sees the forum, but a like asks for the account first; a token the
     * stand-in no longer knows logs the app out.
     */
    @Test
    public void forumAsksForAccountAndDropsExpiredSession() throws Exception {
        JSONObject author = account(server, "A", "小雨", 2);
        post(server, author, "周末去爬山", 1);
        MyApplication.myShare.putString("member_Id", author.getString("memberId"));
        RecyclerView list = forum(forumTab());
        tap(row(list, 1).findViewById(R.id.iv_zan));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConvertDialog);
        assertTrue(server.state.postPraises.isEmpty());

        MyApplication.myShare.putString("TOKEN", "gone");
        MyApplication.myShare.putString("ACCOUNTS_ID", author.getString("id"));
        forumTab();
        next(EnterActivity.class);
    }

    /** From my posts the member writes a post with two pictures picked on the device and publishes it outside the forum. */
    @Test
    public void publishesPicturePost() throws Exception {
        JSONObject me = account(server, "A", "阿明", 1);
        signIn(me);
        File pictures = Files.createTempDirectory("pictures").toFile();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            Files.write(new File(pictures, name).toPath(), new byte[]{1, 2, 3});
        }
        System.setProperty("boxing.dir", pictures.getPath());
        ActivityController<MineForumActivity> mine = Robolectric.buildActivity(MineForumActivity.class).setup();
        tap(mine.get().findViewById(R.id.iv_add));
        ReleasePictureActivity release = open(ReleasePictureActivity.class, next(ReleasePictureActivity.class));
        shadowOf(release.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        RecyclerView slots = release.findViewById(R.id.rl_list);
        tap(slot(slots, 0));
        Intent pick = next(BoxingActivity.class);
        BoxingActivity picker = open(BoxingActivity.class, pick);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);
        root.getChildAt(2).performClick();
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> ((LRecyclerViewAdapter) slots.getAdapter()).getInnerAdapter().getItemCount() == 3);

        type(release, R.id.et_content, "新的动态");
        ((CheckBox) release.findViewById(R.id.cb_forum)).setChecked(false);
        System.clearProperty("boxing.dir");
        tap(release.getHeaderRight());
        waitFor(release::isFinishing);
        JSONObject post = server.state.posts.get(server.state.posts.size() - 1);
        assertEquals(me.getString("id"), post.getString("accountId"));
        assertEquals("新的动态", post.getString("content"));
        assertEquals(2, post.getString("contentUrl").split(",").length);
        assertEquals(0, post.getIntValue("isPublishForum"));

        mine.pause().resume();
        RecyclerView list = mine.get().findViewById(R.id.rl_list);
        waitFor(() -> posts(list) == 1);
    }

    private static View slot(RecyclerView slots, int n) throws Exception {
        waitFor(() -> slots.findViewHolderForAdapterPosition(n) != null);
        return slots.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.ll_content);
    }

    /** Composing: an empty text is refused, and leaving asks to discard. */
    @Test
    public void composeRefusesEmptyTextAndAsksBeforeDiscarding() throws Exception {
        signIn(account(server, "A", "阿明", 1));
        int stored = server.state.posts.size();
        ReleasePictureActivity release = Robolectric.buildActivity(ReleasePictureActivity.class).setup().get();
        tap(release.getHeaderRight());
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        release.onBackPressed();
        assertFalse(release.isFinishing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(release.isFinishing());
        assertEquals(stored, server.state.posts.size());
    }

    /** My posts list only mine; one is deleted with its comments; the header opens my comments. */
    @Test
    public void managesMyPostsAndSeesMyComments() throws Exception {
        JSONObject me = account(server, "A", "阿明", 1);
        JSONObject other = account(server, "A", "小雨", 2);
        JSONObject kept = post(server, me, "第一条", 0);
        JSONObject gone = post(server, me, "第二条", 1);
        post(server, other, "别人的", 1);
        comment(server, gone, other, "不错");
        comment(server, kept, me, "自己评论");
        signIn(me);

        MineForumActivity mine = Robolectric.buildActivity(MineForumActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rl_list);
        waitFor(() -> posts(list) == 2);
        assertEquals("第二条", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        tap(row(list, 0).findViewById(R.id.iv_delete));
        waitFor(() -> posts(list) == 1);
        assertFalse(server.state.posts.contains(gone));
        assertTrue(server.state.comments.stream().noneMatch(c -> c.getString("postId").equals(gone.getString("id"))));

        tap(mine.getHeaderRight());
        MineCommentActivity comments = open(MineCommentActivity.class, next(MineCommentActivity.class));
        RecyclerView mineComments = comments.findViewById(R.id.rl_list);
        waitFor(() -> posts(mineComments) == 1);
        assertEquals("自己评论", ((TextView) row(mineComments, 0).findViewById(R.id.tv_content)).getText().toString());
    }
}
