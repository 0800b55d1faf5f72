/*
 * Shows three follow lists (mutual, followed by me, following me) in one container and switches
 * between them with three radio buttons. onCreate sets the layout and binds the views, and
 * initView uses those views, so it must run after onCreate. initView builds the three fragments
 * once and shows the first. Each button click and each TabLayout selection swaps the container's
 * fragment by index 0 to 2 through replaceFragment. Clicks also move the single visible indicator
 * among v1 to v3.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.mine.minefollow.FollowMineFragment;
import com.fenredor.junmeishejiao.ui.mine.minefollow.MineFollowFragment;
import com.fenredor.junmeishejiao.ui.mine.minefollow.MutualFollowFragment;

import java.util.ArrayList;
import java.util.List;

public class MineFollowActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {


    /**
     * v1 to v3 are indicator views, one per option; initView and the click handler keep exactly
     * one of them VISIBLE, matching the shown fragment.
     */
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.v_3)
    View v3;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.checkbox_1)
    RadioButton checkbox1;
    @BindView(R.id.checkbox_2)
    RadioButton checkbox2;
    @BindView(R.id.checkbox_3)
    RadioButton checkbox3;

    @BindView(R.id.main_flyContainer)
    FrameLayout mainFlyContainer;

    private String[] mTitles;
    /**
     * Built once and reused, so switching back to an option shows the same fragment instance
     * again.
     */
    private List<Fragment> fragments;

    @Override
    public void initView() {
        setTitle("我的关注");
        setHeaderLeft(R.drawable.ic_back);
        mTitles = new String[]{"互相关注", "我关注的", "关注我的"};
        // The null check keeps the existing instances if initView runs again, instead of replacing
        // them with fresh fragments.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new MutualFollowFragment());
            fragments.add(new MineFollowFragment());
            fragments.add(new FollowMineFragment());
        }
        // The starting state is index 0 with only v1 visible; the radio buttons are not set here.
        replaceFragment(fragments.get(0));
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    @OnClick({R.id.checkbox_1,R.id.checkbox_2,R.id.checkbox_3})
    public void onViewClick(View v) {
        // Each case sets all three buttons and indicators explicitly and keeps the indices
        // aligned: checkbox_1 maps to 0, checkbox_2 to 1 and checkbox_3 to 2. Any other id changes
        // nothing.
        switch (v.getId()) {
            case R.id.checkbox_1:
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                replaceFragment(fragments.get(0));
                break;
            case R.id.checkbox_2:
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                checkbox2.setChecked(true);
                checkbox1.setChecked(false);
                checkbox3.setChecked(false);
                replaceFragment(fragments.get(1));
                break;
            case R.id.checkbox_3:
                v3.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                checkbox3.setChecked(true);
                checkbox2.setChecked(false);
                checkbox1.setChecked(false);
                replaceFragment(fragments.get(2));
                break;
            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_minefollow);
        ButterKnife.bind(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the list index, so only positions 0 to 2 are valid;
        // anything else throws IndexOutOfBoundsException. Unlike the click path, this leaves the
        // indicators and buttons unchanged.
        replaceFragment(fragments.get(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * replace removes whatever fragment currently sits in main_flyContainer.
     * commitAllowingStateLoss lets the swap go through even after the activity's state has been
     * saved, but such a swap may be lost if the activity is recreated.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_flyContainer, fragment).commitAllowingStateLoss();
    }
}
