/*
 * Robolectric tests of what a visitor with no account can do. One stub server is started once for
 * the whole class and seeded with 60 paid members, and both tests read its state. The first test
 * enters as a guest from the entry screen, pages the home list until it stops at 50 cards, then
 * switches to the activities tab. The second taps each gated control and checks that it raises the
 * register prompt while the home tab stays selected. The list helper finds a tab's list by the
 * class of its fragment.
 */
package com.fenredor.junmeishejiao;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.forum.ActivityFragment;
import com.fenredor.junmeishejiao.ui.fragment.HomeFragment;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.view.NavGroup;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static com.fenredor.junmeishejiao.TestUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuestTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestUtil.startServer();
        // 60 members who opened and paid for an account: more than a guest may page through.
        for (int i = 0; i < 60; i++) {
            // member returns a pair; index 1 is the account, which is the record marked paid and
            // named below.
            JSONObject account = member(server.state, "1370000" + (1000 + i), "abc123", "A").get(1);
            account.put("boughtServe", "1");
            account.put("nickName", "会员" + i);
            account.put("sex", i % 2 + 1);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns the list of the first attached fragment of the given class; that fragment's view
     * must already exist, so call it only for a tab that has been shown.
     */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rl_list);
            }
        }
        throw new AssertionError("tab not shown: " + tab);
    }

    /** "先逛逛" opens the main screen; home and activities load for a guest, and home stops after 5 pages. */
    @Test
    public void guestBrowsesHomeAndActivities() throws Exception {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        tap(enter.findViewById(R.id.tv_main));
        MainActivity main = open(MainActivity.class, next(MainActivity.class));
        RecyclerView home = list(main, HomeFragment.class);
        RecyclerView.Adapter cards = ((LRecyclerViewAdapter) home.getAdapter()).getInnerAdapter();
        // The first page holds 10 cards.
        waitFor(() -> cards.getItemCount() == 10);
        // initData and onResume both ask for page 1: both answers land before paging, as the second replaces the list.
        settle(server);
        // Each scroll to the end loads one more page of 10, so page 2 gives 20 cards, page 3 gives
        // 30, and page 5 gives 50.
        for (int page = 2; page <= 5; page++) {
            int shown = page * 10;
            scrollToEnd(home);
            waitFor(() -> cards.getItemCount() == shown);
        }
        // Two more scrolls past page 5 must add nothing. With 60 members a sixth page exists, so a
        // count that stays at 50 shows the guest limit, not the end of the data.
        scrollToEnd(home);
        scrollToEnd(home);
        assertEquals(50, cards.getItemCount());
        // The last adapter row is the footer, a plain TextView that carries the limit message.
        TextView footer = (TextView) home.findViewHolderForAdapterPosition(home.getAdapter().getItemCount() - 1).itemView;
        assertEquals("亲,请登录示例账户浏览更多", footer.getText().toString());

        tap(main.findViewById(R.id.main_nav2));
        // The activities list has one header row plus 3 items.
        waitFor(() -> list(main, ActivityFragment.class).getAdapter().getItemCount() == 1 + 3);
        assertEquals(R.id.main_nav2, ((NavGroup) main.findViewById(R.id.main_groupFooter)).getCheckedId());
    }

    /** Tabs 1, 3 and 4, search and follow ask a guest to register or log in; 注册 opens the register screen. */
    @Test
    public void gatedTapsAskGuestToRegister() throws Exception {
        // Built directly, with no login before it, so the app runs as a guest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = list(main, HomeFragment.class);
        waitFor(() -> home.getAdapter().getItemCount() > 1);
        // Idling lays out the home rows, so position 1 (the first card after the header) has a
        // view holder whose follow button can be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        View follow = home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_follow);
        // Each gated view must open the register dialog. After cancel, the footer must still have
        // nav0 checked, so a gated tab never takes effect.
        for (View gated : new View[]{main.findViewById(R.id.main_nav1), main.findViewById(R.id.main_nav3),
                main.findViewById(R.id.main_nav4), main.findViewById(R.id.search_edit), follow}) {
            tap(gated);
            RegistereDialog prompt = (RegistereDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            tap(prompt.findViewById(R.id.tv_cancel));
            assertEquals(R.id.main_nav0, ((NavGroup) main.findViewById(R.id.main_groupFooter)).getCheckedId());
        }
        // Confirming the prompt raised from tab 4 leads to the register screen.
        tap(main.findViewById(R.id.main_nav4));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        next(RegisterActivity.class);
    }
}
