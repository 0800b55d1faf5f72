/*
 * Hosts three fragment pages for one account and switches between them through a footer nav group.
 * The account id read from the launching bundle is passed to each page when the list is built, and
 * the first page is added to the container at start. Nav selection changes flow through
 * onCheckedChanged to changePager, which tracks the visible index in pager and hides the old page
 * while adding or showing the new one. onResume can also preselect a tab from a one-shot value
 * left in the app-wide store.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.ui.fragment.Fragment_girls;
import com.fenredor.junmeishejiao.ui.fragment.Fragment_man;
import com.fenredor.junmeishejiao.ui.fragment.Fragment_zhuli;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.view.NavGroup;
import com.fenredor.junmeishejiao.view.NavView;

import java.util.ArrayList;
import java.util.List;

public class QiufriendActivity extends BaseActivity implements NavGroup.OnCheckedChangeListener {

    private NavGroup groupFooter;
    private NavView remend_nav0, remend_nav1, remend_nav2;
    private List<BaseFragment> fragments;
    /**
     * Index of the page currently shown; it starts at 0, which matches the page initData adds
     * first.
     */
    private int pager;
    private String accountId;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_qiuyou);
        ButterKnife.bind(this);
        groupFooter = getView(R.id.remend_navgroup);
        remend_nav0 = getView(R.id.remend_nav0);
        remend_nav1 = getView(R.id.remend_nav1);
        remend_nav2 = getView(R.id.remend_nav2);
        groupFooter.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        setTitle("TA的逑友");
        setHeaderLeft(R.drawable.ic_back);
        // accountId must be set here before initData builds the pages, since each page receives
        // it.
        accountId = getBundle().getString("id");
        Log.e("getmsgevent:", "" + accountId);
    }

    @Override
    public void initData() {
        // The list is built once and kept, so a repeat call reuses the same page instances.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new Fragment_man().getInstance(accountId));
            fragments.add(new Fragment_girls().getInstance(accountId));
            fragments.add(new Fragment_zhuli().getInstance(accountId));
        }
        // Only page 0 is added here; the other pages are added the first time switchFragment
        // reaches them.
        getSupportFragmentManager().beginTransaction().add(R.id.remend, fragments.get(0)).commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onViewClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored type maps 1, 2 and 3 to the first, second and third nav item; other values
        // select nothing. The value is removed afterwards so the preselection happens only once.
        if (getApp().getValue(MAINACTIVITY_TYPE) != null) {
            type = (int) getApp().getValue(MAINACTIVITY_TYPE);
            if (type == 1) {
                groupFooter.check(R.id.remend_nav0);
            } else if (type == 2) {
                groupFooter.check(R.id.remend_nav1);
            } else if (type == 3) {
                groupFooter.check(R.id.remend_nav2);
            }
            getApp().removeValue(MAINACTIVITY_TYPE);
        }
    }

    public static final String MAINACTIVITY_TYPE = "1";
    private int type = 0;

    /**
     * 选中的导航项改变时切换页面
     *
     * @param group
     * @param nav
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, int checkedId) {
        // Each nav item's tag holds its page index as text, e.g. tag "2" selects the third page;
        // indexes outside 0 to 2 are ignored.
        int position = Integer.parseInt(nav.getTag().toString());
        if (position == 0 || position == 1 || position == 2) {
            changePager(position);
        }
    }

    /**
     * 改变fragmen
     *
     * @param position
     */
    private void changePager(int position) {
        // Selecting the page already shown does nothing, so the same fragment is never hidden and
        // shown in one step.
        if (position != pager) {
            BaseFragment from = fragments.get(pager);
            BaseFragment to = fragments.get(position);
            // pager is updated before the transaction so later selections compare against the new
            // page.
            pager = position;
            switchFragment(from, to);
        }
    }

    int is = 1;

    /**
     * 切换Fragment
     *
     * @param from 从哪个fragment切换
     * @param to   切换哪个fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (from != null && to != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // A page not yet in the container is added; one already added is only shown again,
            // keeping its state, and gets onStartData so it can reload. Pages added for the first
            // time do not receive that call.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.remend, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
                if (to instanceof BaseFragment) {
                    BaseFragment bf = (BaseFragment) to;
                    bf.onStartData();
                } else {
                    MyLog.e("Fragment not extends BaseFragment!");
                }

            }
        }
    }
}
