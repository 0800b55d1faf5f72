/*
 * Hosts two tabs whose labels depend on the stored login type, each showing one fragment in the
 * container R.id.remend. initData fetches the forwarding records for ACCOUNTS_ID into list and
 * adapter; on success it chains load(), which fetches the records for AssociatedAccount into list1
 * and adapter1. Tab changes flow from the NavGroup callback through changePager to switchFragment,
 * and onResume can preselect a tab from a one-shot value stored on the app object. The header's
 * right button opens a popup whose single item deletes every id in the current tab's list, then
 * clears that list and its adapter and refreshes the tab fragment's own list.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineRecommendAdapter;
import com.fenredor.junmeishejiao.adapter.MineRecommendAdapter1;
import com.fenredor.junmeishejiao.bean.MineRecommendBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.fragment.Fragment_Forhelp;
import com.fenredor.junmeishejiao.ui.fragment.Fragment_recommend;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.NavGroup;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.view.NavView;

import java.util.ArrayList;
import java.util.List;

public class MineRecommendActivity extends BaseActivity implements NavGroup.OnCheckedChangeListener {
    /**
     * Index 0 holds Fragment_Forhelp and index 1 holds Fragment_recommend; a tab position is used
     * directly as an index here.
     */
    private List<BaseFragment> fragments;
    /**
     * Index of the fragment on screen; it starts at 0, matching the fragment that initData adds
     * first.
     */
    private int pager;
    /**
     * Key on the app object for a tab request: value 1 selects the first tab and 2 the second, and
     * it is removed once read.
     */
    public static final String MAINACTIVITY_TYPE = "1";
    LRecyclerView rlList;
    private NavGroup groupFooter;
    private NavView remend_nav0;
    private NavView remend_nav1;
    private MineRecommendAdapter adapter;
    private MineRecommendAdapter1 adapter1;
    private List<MineRecommendBean> list;
    private List<MineRecommendBean> list1;
    private PopupWindow mPopupWindow;
    private int type = 0;
    /**
     * 1 for the first tab, 2 for the second; it picks which list the popup deletes from, and tab -
     * 1 gives the fragment whose list is refreshed afterwards.
     */
    private int checkedTab = 1;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent data) {
        setContentView(R.layout.act_minefootprint);
        ButterKnife.bind(this);
        // These lookups must happen here, because initView sets the tab labels on remend_nav0 and
        // remend_nav1.
        groupFooter = (NavGroup) getView(R.id.remend_navgroup);
        remend_nav0 = (NavView) getView(R.id.remend_nav0);
        remend_nav1 = (NavView) getView(R.id.remend_nav1);
        groupFooter.setOnCheckedChangeListener(this);


    }

    @Override
    public void initView() {
        // Login type "A" gets the help-seeking titles; any other value gets the recommendation
        // titles.
        if(myShare.getString("LOGIN_TYPE_").equals("A"))
        {
            setTitle("我的询助");
            remend_nav0.setText("我的询助");
            remend_nav1.setText("向我推荐的");

        }else {
            setTitle("我的推荐");
            remend_nav0.setText("我的转发");
            remend_nav1.setText("向我询助的");
        }
        adapter = new MineRecommendAdapter(this);
        adapter1 = new MineRecommendAdapter1(this);

        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        // Pads the "more" icon by y26 above and below and x23 on the right.
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26), getResources().getDimensionPixelSize(R.dimen.x23), getResources().getDimensionPixelSize(R.dimen.y26));

    }

    /**
     * Runs only from initData's success callback, so the second request starts after the first one
     * succeeds. It uses the AssociatedAccount id instead of ACCOUNTS_ID and feeds list1 and
     * adapter1.
     */
    private void load() {
        ApiUtil.getApiService().getAccountForwarding(myShare.getString("AssociatedAccount"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // list1 is replaced, not extended, so the ids the popup deletes for tab 2
                        // are exactly those of the last response.
                        list1 = JSONArray.parseArray(s, MineRecommendBean.class);
                        adapter1.addAll(list1);
                        adapter1.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        ApiUtil.getApiService().getAccountForwarding(myShare.getString("ACCOUNTS_ID"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // list now holds the ids the popup deletes for tab 1.
                        list = JSONArray.parseArray(s, MineRecommendBean.class);
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                        load();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The fragments are created once, so a repeated initData reuses the same two instances.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new Fragment_Forhelp());
            fragments.add(new Fragment_recommend());
        }
        // The first fragment is added without hiding anything; changePager later hides it and
        // shows or adds the other.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.remend, fragments.get(0)).commit();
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
    public void onViewClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored value must be an Integer; the cast unboxes it. Removing it after use keeps
        // the next resume from selecting the tab again.
        if (getApp().getValue(MAINACTIVITY_TYPE) != null) {
            type = (int) getApp().getValue(MAINACTIVITY_TYPE);
            if (type == 1) {
                groupFooter.check(R.id.remend_nav0);
            } else if (type == 2) {
                groupFooter.check(R.id.remend_nav1);
            }
            getApp().removeValue(MAINACTIVITY_TYPE);
        }

    }

    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, int checkedId) {
        // Tags are expected to be numeric strings; parseInt throws on anything else. checkedTab is set
        // before the range check, so any position but 0 gives 2.
        int position = Integer.parseInt(nav.getTag().toString());
        if (position==0){
            checkedTab=1;
        }else{
            checkedTab=2;
        }
        // Positions other than 0 and 1 stop here, after checkedTab has already been set.
        if (position != 0 && position != 1) {
            return;
        }
        changePager(position);
    }

    /**
     * Nothing happens when the tab is already showing. For example, with pager at 0 and position
     * 1, Fragment_Forhelp is hidden, Fragment_recommend is shown, and pager becomes 1 before the
     * switch.
     */
    private void changePager(int position) {
        if (position != pager) {
            Fragment from = fragments.get(pager);
            Fragment to = fragments.get(position);
            pager = position;
            switchFragment(from, to);
        }
    }

    /**
     * The first visit to a fragment adds it to the container; later visits show the already-added
     * fragment and call onStartData so it reloads. A failed cast to BaseFragment is only logged.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (from == null || to == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 设置切换动画
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.remend, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
            try {
                BaseFragment bf = (BaseFragment) to;
                bf.onStartData();
            } catch (Exception e) {
                MyLog.e("Fragment not extends BaseFragment!");
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        setPopupWindow();
    }

    /**
     * A new popup is built on every click of the right header button. It is created focusable, and
     * with the settings below a touch outside it closes it.
     */
    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击其余区域自动消失和容器
        mPopupWindow.setOutsideTouchable(true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Passing 0 for both specs measures the content unconstrained, so its width is known
        // before the popup is shown.
        contentView.measure(0, 0);
        // The offset puts the popup's right edge 8dp past the centre of the button. For example,
        // with a 48px button, a 200px popup and dip2px(8) giving 16, the offset is 24 - 200 + 16 =
        // -160, so the right edge lands at 40px, which is 16px right of the centre. The y offset
        // of -5dp lifts the popup slightly.
        int xOffset = getHeaderRight().getWidth() / 2 - contentView.getMeasuredWidth() + AppUtil.dip2px(context, 8);
        mPopupWindow.showAsDropDown(getHeaderRight(), xOffset, AppUtil.dip2px(context, -5));
    }

    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_message_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        // 消息点击事件
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before any action, so it is gone even when nothing is deleted.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.menu_item1:
                        // Collects the ids of the current tab only: list for tab 1, list1 for tab
                        // 2.
                        JSONArray jsonArray = new JSONArray();
                        if (checkedTab==1){
                            for (MineRecommendBean bean:list){
                                jsonArray.add(bean.getId());
                            }
                        }
                        if (checkedTab==2){
                            for (MineRecommendBean bean:list1){
                                jsonArray.add(bean.getId());
                            }
                        }
                        // With nothing to delete, a toast is shown and no request is sent.
                        if (jsonArray.size()==0){
                            MyToast.show(context,"没有可清除的数据");
                            return;
                        }
                        String string1 = jsonArray.toJSONString();
                        // The surrounding brackets are stripped, so numeric ids 3 and 7 are sent
                        // as "3,7".
                        string1 = string1.substring(1, string1.length() - 1);
                        // The tab is captured now, so the callback clears the tab that was deleted
                        // from even if the user has switched tabs since.
                        final int tab = checkedTab;
                        ApiUtil.getApiService().deleteAccountForwarding(string1,myShare.getString("TOKEN"))
                                .compose(MineRecommendActivity.this.compose(MineRecommendActivity.this.bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(MineRecommendActivity.this.context, MineRecommendActivity.this.buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(MineRecommendActivity.this.context, msg);
                                        // Only the deleted tab's adapter and list are emptied; the
                                        // list is replaced, so a second delete finds no ids and
                                        // stops at the empty check.
                                        if (tab==2){
                                            adapter1.clear();
                                            adapter1.notifyDataSetChanged();
                                            list1 = new ArrayList<>();
                                        }else{
                                            adapter.clear();
                                            adapter.notifyDataSetChanged();
                                            list = new ArrayList<>();
                                        }
                                        // The rows on screen belong to the tab's fragment, which reloads them.
                                        View page = fragments.get(tab - 1).getView();
                                        // getView is null when the fragment's view has not been
                                        // created, for example when the second tab was never
                                        // opened, and the refresh is skipped in that case.
                                        if (page != null) {
                                            ((LRecyclerView) page.findViewById(R.id.rl_list)).refresh();
                                        }
                                    }
                                });
                        break;
                }
            }
        };

        // Only menu_item1 gets the listener, so it is the only item in the layout that reacts to
        // clicks.
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

}
