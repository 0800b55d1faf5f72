/*
 * Runs the Mine tab and the screens it opens under Robolectric against one StubServer shared by
 * the class. The helpers seed accounts, follows, questions and footprints straight into the
 * server's state. They write a session into the app's preferences, skipping the login screens, and
 * drive lists by idling the main looper and laying them out. Each test taps through real
 * activities, then checks what the server recorded or what a list shows. Server state and the
 * phone counter persist across tests, so each call to account makes a new, distinct account.
 */
package com.fenredor.junmeishejiao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.fenredor.junmeishejiao.adapter.DataVerifyCarAdapter;
import com.fenredor.junmeishejiao.adapter.DataVerifyHouseAdapter;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.mine.MineDataActivity;
import com.fenredor.junmeishejiao.ui.mine.MineDataBActivity;
import com.fenredor.junmeishejiao.ui.mine.MineFollowActivity;
import com.fenredor.junmeishejiao.ui.mine.MineFootprintActivity;
import com.fenredor.junmeishejiao.ui.mine.MineIssueSetActivity;
import com.fenredor.junmeishejiao.ui.mine.MineRecommendActivity;
import com.fenredor.junmeishejiao.ui.mine.MineRelationBActivity;
import com.fenredor.junmeishejiao.ui.mine.SeeMineActivity;
import com.fenredor.junmeishejiao.ui.mine.dataverify.DataVerify2Activity;
import com.fenredor.junmeishejiao.ui.mine.dataverify.EducationVerifyActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.DataVerifyActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineAlbumActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineFamilyActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineInfoActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineLabel2Activity;
import com.fenredor.junmeishejiao.ui.mine.minedata.PersonalIntroductionActivity;
import com.fenredor.junmeishejiao.ui.mine.minefollow.IssueActivity;
import com.fenredor.junmeishejiao.ui.mine.mineissue.MineIssueActivity;
import com.fenredor.junmeishejiao.ui.mine.mineissue.MineIssueEditActivity;
import com.fenredor.junmeishejiao.ui.mine.minerelation.MineRelationAActivity;
import com.fenredor.junmeishejiao.ui.mine.minerelation.MineRelationB_3Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyShare;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Shared by all tests; records added by one test stay for the later ones.
     */
    private static StubServer server;
    /**
     * Bumped before use by account, so the first account gets phone suffix 1 and ID suffix 1001,
     * the next 2 and 1002, and so on.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestUtil.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** An account of a member who proved its identity; its service is bought and its identity audit passed (the operator's part). */
    private static JSONObject account(String type, String nickName) {
        // The test uses the list's first entry as the member record and its second as the account,
        // as the puts below show.
        List<JSONObject> made = member(server.state, String.valueOf(13900000000L + ++phones), "abc123", type);
        made.get(0).put("realName", "林" + nickName);
        made.get(0).put("idNumber", "11010519900101" + (1000 + phones));
        JSONObject account = made.get(1);
        account.put("boughtServe", "1");
        account.put("idPic", "id.jpg");
        account.put("headPic", "head.jpg");
        // The tests treat 2 as passed; entriesWaitForTheIdentityAudit removes the key for in
        // review and sets 3 for refused.
        account.put("auditStatus", 2);
        account.put("nickName", nickName);
        // Gives each account its own token, built from its id, so sessions of different accounts
        // differ.
        account.put("token", "token" + account.getString("id"));
        return account;
    }

    /** The app's session for an account, as choosing it after login stores it (the camera permission granted). */
    private static JSONObject logIn(JSONObject account) {
        // Writes the session keys into the app's shared preferences, replacing any earlier
        // session; tests call it again to switch the acting account mid-test.
        MyShare share = MyApplication.myShare;
        share.putString("TOKEN", account.getString("token"));
        share.putString("ACCOUNTS_ID", account.getString("id"));
        share.putString("member_Id", account.getString("memberId"));
        share.putString("LOGIN_TYPE_", account.getString("type"));
        share.putString("PERMISSIONS", "[]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return account;
    }

    /**
     * Builds a fresh MainActivity on every call and taps the fourth nav item, so the Mine data is
     * loaded anew.
     */
    private static MainActivity mineTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.main_nav4));
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps 确定 on the dialog on top. */
    private static void confirm() throws Exception {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    /** A list, laid out as it now stands. */
    private static RecyclerView list(Activity screen, int id) {
        // Idles the main looper first so posted adapter updates land, then lays the list out in
        // its own bounds so its children exist.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(id);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    /** The view at a position of a list (headers count), scrolled to. */
    private static View row(Activity screen, int list, int position) {
        // The second call to list idles and lays out again after the scroll, so the holder for the
        // scrolled-to position has been created.
        list(screen, list).scrollToPosition(position);
        return list(screen, list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the rows of a list show (tv_name of each laid-out row). */
    private static List<String> names(Activity screen, int list) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = list(screen, list);
        // Only laid-out children are read, not the whole adapter; a list that is not VISIBLE
        // yields an empty list.
        for (int i = 0; rows.getVisibility() == View.VISIBLE && i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            // Header and footer rows have no tv_name and are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Opens a Mine entry from the Mine tab. */
    private static <T extends Activity> T entry(int id, Class<T> screen) throws Exception {
        MainActivity main = mineTab();
        // Waits until the audit banner is gone and the nickname has loaded, so the tap hits an
        // approved account and not the audit toast.
        waitFor(() -> main.findViewById(R.id.ll_audit_2).getVisibility() == View.GONE && !text(main, R.id.tv_name).equals("未设昵称"));
        tap(main.findViewById(id));
        return open(screen, next(screen));
    }

    /** Taps an item of the header menu (a popup) of a screen. */
    private static void menu(Activity screen, int item) throws Exception {
        // The header's right view opens a popup; the item is looked up in the latest popup's
        // content view.
        tap(((BaseActivity) screen).getHeaderRight());
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** Types into the dialog on top and taps 确定. */
    private static void answer(int id, String text) throws Exception {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
        // The text is set straight on the dialog's field before 确定 is tapped.
        confirm();
    }

    /** The user picks photos in the picker the screen started (Boxing), which hands their paths back. */
    private static void pickPhotos(Activity screen, String... names) throws Exception {
        // The picker intent must have been started by the screen; it is taken so the result can be
        // addressed to that request.
        Intent picker = next(BoxingActivity.class);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Real 8×8 PNG files are written into the cache directory, so the app reads actual
            // image files from the returned paths.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
            paths.add(photo.getPath());
        }
        // Delivers RESULT_OK with the paths under Boxing.EXTRA_RESULT to the screen, as the picker
        // would on finishing.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Boxing.EXTRA_RESULT, paths));
    }

    /** 我的资料 of an A account, opened from the Mine tab. */
    private static MineDataActivity myData(JSONObject me) throws Exception {
        MainActivity main = mineTab();
        waitFor(() -> text(main, R.id.tv_name).equals(me.getString("nickName")));
        tap(main.findViewById(R.id.ll_head));
        MineDataActivity data = open(MineDataActivity.class, next(MineDataActivity.class));
        waitFor(() -> text(data, R.id.tv_name).equals(me.getString("nickName")));
        return data;
    }

    /** Links an A and a B account, as agreeing to a link request does. */
    private static JSONObject link(JSONObject a, JSONObject b) {
        JSONObject relation = new JSONObject();
        // The relation is written straight into server state with type 2, A as relId and B as
        // reledId.
        relation.put("id", server.state.newId());
        relation.put("relId", a.getString("id"));
        relation.put("reledId", b.getString("id"));
        relation.put("type", 2);
        server.state.relations.add(relation);
        // Both accounts get relStatus 3; unlinksTheHelper expects the key removed from both again
        // after unlinking.
        a.put("relStatus", "3");
        b.put("relStatus", "3");
        return relation;
    }

    /** Ticks the first label of the first group on the label screen; returns its text. */
    private static String tickLabel(MineLabel2Activity labels) throws Exception {
        // The tests use five adapter rows: position 1 is read here as the first group, and
        // editsMyLabels takes position 4 as the footer with the own-label input.
        waitFor(() -> list(labels, R.id.rl_list).getAdapter().getItemCount() == 5);
        ViewGroup group = row(labels, R.id.rl_list, 1).findViewById(R.id.tfl_label_1);
        TextView tag = group.getChildAt(0).findViewById(R.id.tv_title);
        tap(tag);
        return tag.getText().toString();
    }

    /** A record of the stand-in's state, as the app's use of it would have stored it. */
    private static JSONObject record(List<JSONObject> list, String... keysAndValues) {
        JSONObject row = new JSONObject();
        row.put("id", server.state.newId());
        // Keys and values come in pairs; an odd count throws at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Both date keys get the same millisecond time.
        row.put("createDate", System.currentTimeMillis());
        row.put("createTime", System.currentTimeMillis());
        list.add(row);
        return row;
    }

    private static JSONObject follow(JSONObject from, JSONObject to) {
        // In a cares record, accountId is the follower and caredId the followed account.
        return record(server.state.cares, "accountId", from.getString("id"), "caredId", to.getString("id"));
    }

    private static JSONObject question(JSONObject owner, String text) {
        return record(server.state.questions, "accountId", owner.getString("id"), "question", text);
    }

    /** The Mine tab shows the account's name, id, level stars and how many follow it; an approved account opens its entries. */
    @Test
    public void mineTabShowsTheAccountAndOpensEntries() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        // With level 2 the star row below is expected to hold two children.
        me.put("level", 2);
        // One other account follows me, so the follow count reads 1.
        follow(account("A", "小雨"), me);
        MainActivity main = mineTab();
        waitFor(() -> text(main, R.id.tv_name).equals("小云"));
        assertEquals("账号：" + me.getString("id"), text(main, R.id.tv_member));
        assertEquals("1", text(main, R.id.tv_followCount));
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.ll_addDiamond)).getChildCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.fl_audit_1).getVisibility());
        tap(main.findViewById(R.id.ll_footprint));
        next(MineFootprintActivity.class);
    }

    /** The Mine entries open only once the identity audit passed: in review, or refused (then 查看 shows why). */
    @Test
    public void entriesWaitForTheIdentityAudit() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        // With no audit status the account counts as in review and the ll_audit_2 banner shows.
        me.remove("auditStatus");
        MainActivity main = mineTab();
        waitFor(() -> main.findViewById(R.id.ll_audit_2).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.ll_footprint));
        waitForToast("您的账户还在审核中，审核通过后就可以操作了");
        // The status is changed on the server record only; the refusal toast for the next tap
        // shows the screen reads it anew.
        me.put("auditStatus", 3);
        tap(main.findViewById(R.id.ll_seemine));
        waitForToast("您的账户未通过审核，请重新提交信息");
        // Neither refused tap may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** In 我的资料 the member renames the account, and a new head picture waits for the audit (Mine marks it). */
    @Test
    public void changesNicknameAndHeadPicture() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        // The controller is kept so the screen can be paused and resumed later, which makes it
        // read the head-picture state again.
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        tap(main.get().findViewById(R.id.main_nav4));
        waitFor(() -> text(main.get(), R.id.tv_name).equals("小云"));
        tap(main.get().findViewById(R.id.ll_head));
        MineDataActivity data = open(MineDataActivity.class, next(MineDataActivity.class));
        tap(data.findViewById(R.id.tv_name_btn));
        answer(R.id.et_1, "云朵");
        waitFor(() -> text(data, R.id.tv_name).equals("云朵"));
        assertEquals("云朵", me.getString("nickName"));

        tap(data.findViewById(R.id.tv_icon_btn));
        pickPhotos(data, "head.png");
        waitForToast("头像已提交，请等待审核");
        // The visible head picture stays as it was; the new upload is referenced by headPicCopy
        // until the audit.
        assertEquals("head.jpg", me.getString("headPic"));
        assertTrue(server.state.uploads.containsKey(me.getString("headPicCopy")));
        // Cycling pause and resume refreshes the Mine tab, so it shows the head picture as in
        // review.
        main.pause().resume();
        waitFor(() -> text(main.get(), R.id.tv_states).equals("头像审核中"));
    }

    /** 个人信息 saves the picked weight, the chosen profession and the school, which is still editable when stored empty. */
    @Test
    public void editsPersonalInformation() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        // An empty school is stored to check the school field still shows and can be edited.
        me.put("graduationSchool", "");
        me.put("isExistChild", 0);
        MineDataActivity data = myData(me);
        tap(data.findViewById(R.id.tv_info_btn));
        MineInfoActivity info = open(MineInfoActivity.class, next(MineInfoActivity.class));
        waitFor(() -> info.findViewById(R.id.et_school).isShown());
        type(info, R.id.et_school, "北京大学");
        tap(info.findViewById(R.id.ll_weight));
        // tv_finish accepts the picker's preset value, which the test expects to be 50.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        tap(info.findViewById(R.id.ll_job));
        // The third option is picked and confirmed; the test expects it to save 工程师.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_3));
        confirm();
        tap(info.getHeaderRight());
        waitFor(() -> "工程师".equals(me.getString("workProfession")));
        assertEquals("50", me.getString("weight"));
        assertEquals("北京大学", me.getString("graduationSchool"));
    }

    /** The member adds album photos, writes the introduction (婚恋寄语) and the family description. */
    @Test
    public void editsAlbumIntroductionAndFamily() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        MineDataActivity data = myData(me);
        tap(data.findViewById(R.id.tv_introduce_btn));
        PersonalIntroductionActivity intro = open(PersonalIntroductionActivity.class, next(PersonalIntroductionActivity.class));
        type(intro, R.id.et_content, "希望遇到真诚的你");
        tap(intro.getHeaderRight());
        waitFor(() -> "希望遇到真诚的你".equals(me.getString("des")));

        tap(data.findViewById(R.id.tv_family_btn));
        MineFamilyActivity family = open(MineFamilyActivity.class, next(MineFamilyActivity.class));
        type(family, R.id.et_content, "父母退休，有一个姐姐");
        tap(family.getHeaderRight());
        waitFor(() -> "父母退休，有一个姐姐".equals(me.getString("familyDes")));

        tap(data.findViewById(R.id.tv_album_btn));
        MineAlbumActivity album = open(MineAlbumActivity.class, next(MineAlbumActivity.class));
        tap(row(album, R.id.rl_list, 0).findViewById(R.id.ll_content));
        pickPhotos(album, "a.png", "b.png");
        // Three rows after picking two photos; the failed upload below must leave that count
        // unchanged.
        waitFor(() -> list(album, R.id.rl_list).getAdapter().getItemCount() == 3);
        // server.on returns the endpoint it replaces, which is put back after the failure so later
        // uploads work.
        StubServer.Endpoint upload = server.on("api/upload/uploadImage", form -> StubServer.fail(-1, "上传失败"));
        tap(row(album, R.id.rl_list, 2).findViewById(R.id.ll_content));
        pickPhotos(album, "c.png");
        waitForToast("上传失败");
        server.on("api/upload/uploadImage", upload);
        assertEquals(3, list(album, R.id.rl_list).getAdapter().getItemCount());
        tap(album.getHeaderRight());
        waitFor(() -> me.getString("photoAlbum") != null);
        // photoAlbum holds the uploaded file keys joined by commas; the failed photo must not be
        // among them.
        String[] photos = me.getString("photoAlbum").split(",");
        assertEquals(2, photos.length);
        assertTrue(server.state.uploads.keySet().containsAll(Arrays.asList(photos)));
    }

    /** 我的标签 saves the ticked preset labels and the member's own ones. */
    @Test
    public void editsMyLabels() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        MineDataActivity data = myData(me);
        tap(data.findViewById(R.id.tv_label_btn));
        MineLabel2Activity labels = open(MineLabel2Activity.class, next(MineLabel2Activity.class));
        String ticked = tickLabel(labels);
        // Position 4 is the footer row that holds the own-label input.
        View footer = row(labels, R.id.rl_list, 4);
        ((EditText) footer.findViewById(R.id.et_label)).setText("爱猫");
        tap(footer.findViewById(R.id.ll_add_label));
        tap(labels.getHeaderRight());
        // The server key is spelled lable; the ticked preset comes first, then the own label,
        // joined by a comma.
        waitFor(() -> (ticked + ",爱猫").equals(me.getString("lable")));
    }

    /** For a helper (B), the recommendation letter belongs to the link, so it is written once the account is linked. */
    @Test
    public void helperWritesRecommendationLetter() throws Exception {
        JSONObject me = logIn(account("B", "阿姨"));
        // The link must exist before the screen opens, because the letter is stored on the
        // relation record, not the account.
        JSONObject relation = link(account("A", "小云"), me);
        MainActivity main = mineTab();
        waitFor(() -> main.findViewById(R.id.tv_name) != null);
        tap(main.findViewById(R.id.ll_head));
        MineDataBActivity data = open(MineDataBActivity.class, next(MineDataBActivity.class));
        waitFor(() -> text(data, R.id.tv_name).equals("阿姨"));
        tap(data.findViewById(R.id.tv_recommend_btn));
        MineLabel2Activity letter = open(MineLabel2Activity.class, next(MineLabel2Activity.class));
        String ticked = tickLabel(letter);
        type(letter, R.id.et_recommend, "我看着她长大，善良懂事");
        tap(letter.getHeaderRight());
        waitFor(() -> "我看着她长大，善良懂事".equals(relation.getString("recommendDes")));
        assertEquals(ticked, relation.getString("recommendLable"));
    }

    /** The education proof (degree, school, certificate photo) is sent and waits for the operator's check. */
    @Test
    public void sendsEducationForVerification() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        MineDataActivity data = myData(me);
        tap(data.findViewById(R.id.tv_Verification_btn));
        DataVerifyActivity verify = open(DataVerifyActivity.class, next(DataVerifyActivity.class));
        tap(verify.findViewById(R.id.tv_education_btn));
        EducationVerifyActivity education = open(EducationVerifyActivity.class, next(EducationVerifyActivity.class));
        tap(education.findViewById(R.id.tv_education_2));
        // tv_finish takes the degree the picker preset, and the shown label is read back for the
        // check below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        String degree = text(education, R.id.tv_education_2);
        type(education, R.id.et_education, "北京大学");
        tap(row(education, R.id.rl_education, 0).findViewById(R.id.ll_content));
        pickPhotos(education, "diploma.png");
        // Two rows mean the certificate photo was added next to the add slot.
        waitFor(() -> list(education, R.id.rl_education).getAdapter().getItemCount() == 2);
        tap(education.getHeaderRight());
        // An educationStatus of 1 means sent and waiting for the operator.
        waitFor(() -> me.getIntValue("educationStatus") == 1);
        assertEquals("北京大学", me.getString("graduationSchool"));
        // The stored degree is an int; AppUtil.getEducation turns it back into the label shown on
        // screen.
        assertEquals(degree, AppUtil.getEducation(me.getIntValue("education")));
        assertTrue(server.state.uploads.containsKey(me.getString("educationPic")));
    }

    /** A house or car row view shown again for another house or car leaves the first one's area, brand and model as they were. */
    @Test
    public void reusedAssetRowsKeepEachRowsText() throws Exception {
        logIn(account("A", "小云"));
        // House and car fields are comma-separated lists read in parallel, two of each; picture
        // lists are joined by '+'.
        JSONObject member = JSONObject.parseObject("{\"houseStatus\":3,\"houseCount\":\"2\",\"houseArea\":\"90,120\",\"houseAddress\":\"北京,上海\","
                + "\"houseType\":\"1,2\",\"housePic\":\"h1.jpg+h2.jpg\",\"carStatus\":3,\"carCount\":\"2\",\"carBrand\":\"宝马,奔驰\",\"carType\":\"X5,C200\",\"carPic\":\"c1.jpg+c2.jpg\"}");
        JSONObject data = new JSONObject();
        data.put("member", member);
        DataVerify2Activity assets = open(DataVerify2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), DataVerify2Activity.class).putExtra("data", data.toJSONString()));
        RecyclerView houseList = list(assets, R.id.rl_assets_1), carList = list(assets, R.id.rl_assets_2);
        DataVerifyHouseAdapter houses = (DataVerifyHouseAdapter) ((LRecyclerViewAdapter) houseList.getAdapter()).getInnerAdapter();
        DataVerifyCarAdapter cars = (DataVerifyCarAdapter) ((LRecyclerViewAdapter) carList.getAdapter()).getInnerAdapter();
        // One holder per adapter is bound first to item 0 and then to item 1, as a recycled row
        // would be.
        SuperViewHolder houseRow = houses.onCreateViewHolder(houseList, 0), carRow = cars.onCreateViewHolder(carList, 0);
        houses.onBindViewHolder(houseRow, 0);
        houses.onBindViewHolder(houseRow, 1);
        cars.onBindViewHolder(carRow, 0);
        cars.onBindViewHolder(carRow, 1);
        // After the second binding, item 0 must still hold its own values, so binding a reused row
        // did not write another item's text into it.
        assertEquals("90", houses.getDataList().get(0).houseArea);
        assertEquals("宝马", cars.getDataList().get(0).carBrand);
        assertEquals("X5", cars.getDataList().get(0).carType);
    }

    /** A verified item is not sent again. */
    @Test
    public void verifiedItemIsNotSentAgain() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        me.put("education", 4);
        me.put("graduationSchool", "北京大学");
        // An educationStatus of 2 marks the education as verified, so the entry refuses to open
        // its form.
        me.put("educationStatus", 2);
        MineDataActivity data = myData(me);
        tap(data.findViewById(R.id.tv_Verification_btn));
        DataVerifyActivity verify = open(DataVerifyActivity.class, next(DataVerifyActivity.class));
        tap(verify.findViewById(R.id.tv_education_btn));
        waitForToast("该资料已核验，勿重新提交");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 我的关注 lists the mutual follows, whom I follow (with my quota) and who follows me. */
    @Test
    public void listsFollows() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        // The titles below expect privilege 1 to give the follow quota of 30 and privilege 2 the
        // mutual quota of 10.
        me.put("rels", JSONObject.parseArray("[{\"privilege\":1,\"privilegeVal\":30},{\"privilege\":2,\"privilegeVal\":10}]"));
        JSONObject rain = account("A", "小雨"), sun = account("A", "小晴"), snow = account("A", "小雪");
        follow(me, rain);
        follow(me, sun);
        // Only 小晴 follows me and is followed back, so the first tab lists just that account.
        follow(sun, me);
        follow(snow, me);
        MineFollowActivity follows = entry(R.id.ll_follow, MineFollowActivity.class);
        waitFor(() -> names(follows, R.id.rl_list).equals(Arrays.asList("小晴")));
        assertEquals("共可以互相关注10人，已关注1", text(follows, R.id.tv_title));
        tap(follows.findViewById(R.id.checkbox_2));
        waitFor(() -> names(follows, R.id.rl_list).equals(Arrays.asList("小晴", "小雨")));
        assertEquals("共可以关注30人，已关注2", text(follows, R.id.tv_title));
        tap(follows.findViewById(R.id.checkbox_3));
        waitFor(() -> names(follows, R.id.rl_list).equals(Arrays.asList("小雪", "小晴")));
    }

    /** 我的问题 lists my 缘分 questions; 编辑 gets them, deletes one, edits one in place and adds a new one. */
    @Test
    public void editsMyQuestions() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        JSONObject old = question(me, "你喜欢旅行吗？");
        JSONObject kept = question(me, "你喜欢看电影吗？");
        // A question of another account is seeded so the list is shown to hold only mine.
        question(account("A", "小雨"), "你养猫吗？");
        tap(entry(R.id.ll_issue, MineIssueSetActivity.class).getHeaderRight());
        MineIssueActivity mine = open(MineIssueActivity.class, next(MineIssueActivity.class));
        waitFor(() -> items(mine, R.id.rl_list) == 2);
        // Position 0 is a header row, so the first question sits at position 1 and is shown
        // numbered from 1.
        assertEquals("1.你喜欢旅行吗？", ((TextView) row(mine, R.id.rl_list, 1).findViewById(R.id.tv_issue)).getText().toString());
        tap(mine.getHeaderRight());
        MineIssueEditActivity edit = open(MineIssueEditActivity.class, next(MineIssueEditActivity.class));
        tap(row(edit, R.id.rl_list, 0).findViewById(R.id.iv_delete));
        confirm();
        // Deleting the first row leaves the adapter with two rows, and the question is removed
        // from the server too.
        waitFor(() -> list(edit, R.id.rl_list).getAdapter().getItemCount() == 2);
        assertFalse(server.state.questions.contains(old));
        // The count is kept so the added question can be found at the end of the list by index.
        int questions = server.state.questions.size();
        ((EditText) row(edit, R.id.rl_list, 0).findViewById(R.id.et_issue)).setText("你喜欢看什么电影？");
        tap(row(edit, R.id.rl_list, 1).findViewById(R.id.iv_add));
        ((EditText) row(edit, R.id.rl_list, 1).findViewById(R.id.et_issue)).setText("周末一般做什么？");
        tap(edit.findViewById(R.id.tv_submit));
        // Only one record is added: the edited question is changed in place, and the new one is
        // appended.
        waitFor(() -> server.state.questions.size() == questions + 1);
        assertEquals("你喜欢看什么电影？", kept.getString("question"));
        assertEquals("周末一般做什么？", server.state.questions.get(questions).getString("question"));
        assertEquals(me.getString("id"), server.state.questions.get(questions).getString("accountId"));
    }

    /** 缘分感知 lists who answered my questions; the member reads the answers and ignores them. */
    @Test
    public void readsAndIgnoresAnswers() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        JSONObject rain = account("A", "小雨");
        // The answer starts with status 1; ignoring it is expected to set it to 2.
        JSONObject answer = record(server.state.answers, "accountId", rain.getString("id"),
                "questionId", question(me, "你喜欢旅行吗？").getString("id"), "content", "喜欢，去过很多地方", "status", "1");
        MineIssueSetActivity answers = entry(R.id.ll_issue, MineIssueSetActivity.class);
        waitFor(() -> names(answers, R.id.rl_list).equals(Arrays.asList("小雨")));
        // Position 1 because the list has a header row at 0.
        tap(row(answers, R.id.rl_list, 1).findViewById(R.id.ll_main));
        IssueActivity issue = open(IssueActivity.class, next(IssueActivity.class));
        waitFor(() -> issue.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE);
        assertEquals(1, list(issue, R.id.rl_list).getAdapter().getItemCount());
        tap(issue.findViewById(R.id.btn_cancel));
        confirm();
        waitFor(() -> answer.getIntValue("status") == 2);
    }

    /** 足迹 lists the profiles I viewed and clears them; 谁看过我 lists who viewed mine. */
    @Test
    public void listsAndClearsFootprints() throws Exception {
        // me is not logged in yet; snow's session comes first, so the visit to me is recorded with
        // snow as visitor.
        JSONObject me = account("A", "小云");
        JSONObject rain = account("A", "小雨"), snow = account("A", "小雪");
        // viewProfile relies on the current session, so logIn must run before each view.
        viewProfile(logIn(snow), me);
        JSONObject viewed = viewProfile(logIn(me), rain);
        MineFootprintActivity footprints = entry(R.id.ll_footprint, MineFootprintActivity.class);
        waitFor(() -> names(footprints, R.id.rl_list).equals(Arrays.asList("小雨")));
        menu(footprints, R.id.menu_item1);
        waitFor(() -> names(footprints, R.id.rl_list).isEmpty());
        // Clearing sets visitorCleared on the footprint and keeps the record, so 谁看过我 still lists
        // 小雪.
        assertTrue(viewed.getBooleanValue("visitorCleared"));

        SeeMineActivity seeMine = entry(R.id.ll_seemine, SeeMineActivity.class);
        waitFor(() -> names(seeMine, R.id.rl_list).equals(Arrays.asList("小雪")));
    }

    /** The viewer opens the account's profile, as a card does; the footprint the stand-in records for it. */
    private static JSONObject viewProfile(JSONObject viewer, JSONObject account) throws Exception {
        open(AccountDetails1Activity.class, new Intent(RuntimeEnvironment.getApplication(), AccountDetails1Activity.class)
                .putExtra("accountId", account.getString("id")));
        // The visit is recorded by an asynchronous request, so the lookup is repeated until the
        // record appears, then read once more to return it.
        waitFor(() -> server.state.first(server.state.footprints, "visitorId", viewer.getString("id"), "visitoredId", account.getString("id")) != null);
        return server.state.first(server.state.footprints, "visitorId", viewer.getString("id"), "visitoredId", account.getString("id"));
    }

    /** A helper's 我的推荐 lists the member cards it forwarded, all at once (nothing more comes at the end), and clears them. */
    @Test
    public void listsAndClearsForwardings() throws Exception {
        JSONObject me = logIn(account("B", "阿姨"));
        String rain = account("A", "小雨").getString("id");
        // Fifteen forwardings of the same account, all seeded before the screen opens.
        for (int i = 0; i < 15; i++) {
            record(server.state.forwardings, "forwardingId", me.getString("id"), "forwardingedId", rain);
        }
        MineRecommendActivity recommend = entry(R.id.ll_recommend, MineRecommendActivity.class);
        waitFor(() -> items(recommend, R.id.rl_list) == 15);
        assertEquals("小雨", names(recommend, R.id.rl_list).get(0));
        scrollToEnd(list(recommend, R.id.rl_list));
        // After scrolling to the end, settle waits on the server so any load-more request would
        // have been answered before the count is checked.
        settle(server);
        assertEquals(15, items(recommend, R.id.rl_list));
        menu(recommend, R.id.menu_item1);
        waitForToast("清除成功");
        // Clearing deletes the records from the server, unlike footprints.
        assertTrue(server.state.forwardings.isEmpty());
        waitFor(() -> names(recommend, R.id.rl_list).isEmpty());
    }

    /** An A member asks a helper (by phone) to link; the helper agrees, both are linked and the helper's 为TA助力 shows the member's posts and packages. */
    @Test
    public void linksWithAHelper() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        JSONObject helper = account("B", "阿姨");
        MineRelationB_3Activity requests = entry(R.id.ll_relation, MineRelationB_3Activity.class);
        tap(requests.findViewById(R.id.tv_add));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_id)).setText(server.state.memberById(helper.getString("memberId")).getString("phone").substring(3));
        tap(add.findViewById(R.id.ll_relation));
        // The second popup item is chosen here; linkRequestsAreCheckedAndMayBeRefused chooses the
        // first.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item2));
        confirm();
        waitForToast("关联申请已发送，请等待回复");

        // Switches the session to the helper, so the request screen opened next is the helper's.
        logIn(helper);
        MineRelationB_3Activity incoming = open(MineRelationB_3Activity.class, new Intent(RuntimeEnvironment.getApplication(), MineRelationB_3Activity.class));
        waitFor(() -> names(incoming, R.id.rl_list).equals(Arrays.asList("小云(真实姓名林小云)")));
        tap(row(incoming, R.id.rl_list, 0).findViewById(R.id.tv_agree));
        confirm();
        // A year of service and one post are given to the member after agreeing, so the helper's
        // screen can show one of each.
        server.state.serve(me, "1", 365);
        ForumTest.post(server, me, "我的动态", 1);
        // Agreeing is expected to start the helper's 为TA助力 screen.
        MineRelationAActivity forMe = open(MineRelationAActivity.class, next(MineRelationAActivity.class));
        assertEquals(me.getString("id"), server.state.relationOf(helper.getString("id")).getString("relId"));
        assertEquals("3", me.getString("relStatus"));
        assertEquals("3", helper.getString("relStatus"));
        waitFor(() -> items(forMe, R.id.rl_list) == 1);
        assertEquals(1, items(forMe, R.id.rl_service));
    }

    /** How many items a list with header and footer rows holds. */
    private static int items(Activity screen, int list) {
        // The wrapping LRecyclerViewAdapter adds header and footer rows; the inner adapter's count
        // leaves them out.
        return ((LRecyclerViewAdapter) list(screen, list).getAdapter()).getInnerAdapter().getItemCount();
    }

    /** A link joins an A and a B account: a request to an account of the same type is refused; a refused request goes away. */
    @Test
    public void linkRequestsAreCheckedAndMayBeRefused() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        JSONObject other = account("A", "小雨"), helper = account("B", "阿姨");
        MineRelationB_3Activity requests = open(MineRelationB_3Activity.class, new Intent(RuntimeEnvironment.getApplication(), MineRelationB_3Activity.class));
        tap(requests.findViewById(R.id.tv_add));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_id)).setText(other.getString("id"));
        tap(add.findViewById(R.id.ll_relation));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item1));
        confirm();
        waitForToast("只能关联助力账号");
        // The refused request must leave no link log on the server.
        assertTrue(server.state.relLogs.isEmpty());

        // A pending request from the helper is seeded with status 1, so the screen shows it as
        // incoming.
        JSONObject log = record(server.state.relLogs, "fromId", helper.getString("id"), "toId", me.getString("id"),
                "relId", me.getString("id"), "reledId", helper.getString("id"), "type", "1", "status", "1");
        MineRelationB_3Activity incoming = open(MineRelationB_3Activity.class, new Intent(RuntimeEnvironment.getApplication(), MineRelationB_3Activity.class));
        waitFor(() -> names(incoming, R.id.rl_list).size() == 1);
        tap(row(incoming, R.id.rl_list, 0).findViewById(R.id.tv_refuse));
        confirm();
        // The add button shows again once no request is pending.
        waitFor(() -> incoming.findViewById(R.id.tv_add).getVisibility() == View.VISIBLE);
        // Refusing sets the log's status to 3, and no relation is created.
        assertEquals(3, log.getIntValue("status"));
        assertNull(server.state.relationOf(me.getString("id")));
    }

    /** 助力人 shows the helper's posts, packages and both forwarding rows; from there the A member unlinks the helper and both are free again. */
    @Test
    public void unlinksTheHelper() throws Exception {
        JSONObject me = logIn(account("A", "小云"));
        JSONObject helper = account("B", "阿姨");
        link(me, helper);
        // The helper gets service 3 for a year, so its package row has one entry.
        server.state.serve(helper, "3", 365);
        ForumTest.post(server, helper, "阿姨的动态", 1);
        record(server.state.forwardings, "forwardingId", helper.getString("id"), "forwardingedId", account("A", "小雨").getString("id"));
        MineRelationBActivity linked = entry(R.id.ll_relation, MineRelationBActivity.class);
        // tv_two and rlv_one are expected hidden here.
        waitFor(() -> linked.findViewById(R.id.tv_two).getVisibility() == View.GONE);
        assertEquals(1, items(linked, R.id.rl_list));
        assertEquals(View.GONE, linked.findViewById(R.id.rlv_one).getVisibility());
        assertEquals(1, items(linked, R.id.rl_service));
        menu(linked, R.id.menu_item1);
        confirm();
        // Unlinking is expected to return to the request screen, with the relation and both
        // relStatus keys removed.
        next(MineRelationB_3Activity.class);
        assertNull(server.state.relationOf(me.getString("id")));
        assertNull(me.getString("relStatus"));
        assertNull(helper.getString("relStatus"));
    }
}
