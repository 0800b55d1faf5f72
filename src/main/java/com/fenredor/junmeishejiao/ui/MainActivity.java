/*
 * Hosts five bottom-tab fragments and swaps among them as the NavGroup selection changes, using
 * each nav view's tag as the index into fragments. initData adds fragment 0 to the container.
 * switchFragment adds each other fragment on its first visit; later it hides the current one,
 * shows the target and refreshes it through onStartData. Tabs 1, 3 and 4 need a stored token or
 * member id. onResume can preselect a tab from a one-shot app value, and back presses return to
 * tab 0 before a double-press exit.
 */
package com.fenredor.junmeishejiao.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.ui.forum.ActivityFragment;
import com.fenredor.junmeishejiao.ui.forum.PictureFragment;
import com.fenredor.junmeishejiao.ui.fragment.FourthlyFragment;
import com.fenredor.junmeishejiao.ui.fragment.HomeFragment;
import com.fenredor.junmeishejiao.ui.im.ConversationFragment;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil2;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.NavGroup;
import com.fenredor.junmeishejiao.view.NavView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单
 */

public class MainActivity extends BaseActivity implements NavGroup.OnCheckedChangeListener {
    private NavGroup groupFooter;
    /**
     * Index of the fragment now shown; it starts at 0, matching the fragment initData adds, and is
     * changed only in changePager.
     */
    private int pager;
    private List<BaseFragment> fragments;
    private ImageView msgUnread;

    public final static String MAINACTIVITY_TYPE = "1";

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);
        groupFooter = getView(R.id.main_groupFooter);
        msgUnread = (ImageView) findViewById(R.id.unreadMessage);
        groupFooter.setOnCheckedChangeListener(this);

    }

    @Override
    protected boolean isHintToobar() {
        return true;
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil2.assistActivity(mContent, context);
        hideHeader();
    }

    @Override
    public void initData() {
        // The list is built only once, and its order must match the nav tags 0 to 4 that
        // onCheckedChanged uses as indexes.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new HomeFragment());
            fragments.add(new PictureFragment());
            fragments.add(new ActivityFragment());
            fragments.add(new ConversationFragment());
            fragments.add(new FourthlyFragment());
        }

        getSupportFragmentManager().beginTransaction().add(R.id.main_flyContainer, fragments.get(0)).commit();

    }

    /**
     * true hides the unread badge and false shows it.
     */
    public void setMsgUnread(boolean noUnread) {
        msgUnread.setVisibility(noUnread ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewClick(View v) {
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //活动跳转过来指定进入底部哪一个fragment
        if(getApp().getValue(MAINACTIVITY_TYPE) != null) {
            // Values 1 to 5 select tabs nav0 to nav4, and other values select nothing. The value
            // is removed either way, so it applies only once.
            int type = (int)getApp().getValue(MAINACTIVITY_TYPE);
            if(type == 1) {//首页
                groupFooter.check(R.id.main_nav0);
            } else if (type == 2) {//求邮
                groupFooter.check(R.id.main_nav1);
            } else if (type == 3) {//校园
                groupFooter.check(R.id.main_nav2);
            } else if (type == 4) {//发现
                groupFooter.check(R.id.main_nav3);
            } else if (type == 5) {//我的
                groupFooter.check(R.id.main_nav4);
            }
            getApp().removeValue(MAINACTIVITY_TYPE);
        }
    }

    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId) {
        //判断是否为登录
        if (nav.getTag() == null) return;
        int position = Integer.parseInt(nav.getTag().toString());
        // Without a token and a member id, a tap on tab 1, 3 or 4 does not switch pages. The
        // selection snaps back to tab 2 if that is the current page, otherwise to tab 0, and a
        // hint dialog is shown.
        if ((position == 3 || position == 1 || position == 4) && (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isEmpty(myShare.getString("member_Id")))) {
            if (pager == 2) {
                groupFooter.check(R.id.main_nav2);
            } else {
                groupFooter.check(R.id.main_nav0);
            }
            HomeFragment.showHintDialog(context);
        } else {
            // Only tags 0 to 4 reach changePager, so no other tag can index past the five
            // fragments.
            if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4)
                changePager(position);

        }
    }


    private void changePager(int position) {
        // Because pager is updated before switching, a repeated check of the same tab returns here
        // without a transaction.
        if (position == pager) return;
        Fragment from = fragments.get(pager);
        Fragment to = fragments.get(position);
        pager = position;
        switchFragment(from, to);
    }

    public void switchFragment(Fragment from, Fragment to) {
        if (from == null || to == null) return;
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // Fragments are hidden rather than removed here, so a later visit finds the fragment
        // already added and just shows it.
        if (!to.isAdded()) {
            beginTransaction.hide(from).add(R.id.main_flyContainer, to).commit();
        } else {
            beginTransaction.hide(from).show(to).commit();
            try {
                BaseFragment bf = (BaseFragment) to;
                // onStartData runs only when an already added fragment is shown again, not on its
                // first add.
                bf.onStartData();
            } catch (Exception e) {
                MyLog.e("Fragment not extends BaseFragment!");
            }

        }

    }

    private boolean isExit;

    @Override
    public void onBackPressed() {
        if (!JZVideoPlayer.backPress()) {
            // With no stored member id the activity just finishes. Otherwise, back from another
            // tab returns to tab 0, and only tab 0 reaches exit().
            if (myShare.getString("member_Id") == null) {
                finish();
            } else if (pager == 0) {
                exit();
            } else {
                groupFooter.setCheckedChildByPosition(0);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    public void exit() {
        // Example: a back press at 0 s sets isExit and schedules the reset for 2 s. A second press
        // at 1.5 s calls getApp().clear(), while one at 2.5 s starts the window again.
        if (!isExit) {
            isExit = true;
            MyToast.show(context, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            getApp().clear();
        }
    }

    @Override
    protected void onDestroy() {
        MyLog.e(getClass(), "主页挂掉");

        super.onDestroy();
    }
}
