/*
 * Shows the user's activities under three tabs. Tapping a radio button swaps one of three
 * fragments into main_flyContainer and makes only that tab's indicator view visible. The fragments
 * are created once and reused, held at indexes 0 to 2 in the same order as checkbox_1 to
 * checkbox_3.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.mine.mineaction.MineApplyFragment;
import com.fenredor.junmeishejiao.ui.mine.mineaction.MineJoinFragment;
import com.fenredor.junmeishejiao.ui.mine.mineaction.SingUpConfirmFragment;

import java.util.ArrayList;
import java.util.List;

public class MineActionActivity extends BaseActivity {

    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.checkbox_1)
    RadioButton checkbox1;
    @BindView(R.id.checkbox_2)
    RadioButton checkbox2;
    @BindView(R.id.checkbox_3)
    RadioButton checkbox3;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.v_3)
    View v3;

    /**
     * Index 0, 1 and 2 match checkbox_1, checkbox_2 and checkbox_3 in onViewClick, so the order in
     * which fragments are added must follow the buttons.
     */
    private List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_mineaction);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("我的活动");
        setHeaderLeft(R.drawable.ic_back);
        // The null check keeps the same three fragment instances if initView runs again, instead
        // of building new ones.
        if (fragments == null) {

            fragments = new ArrayList<>();
            fragments.add(new MineApplyFragment());
            fragments.add(new SingUpConfirmFragment());
            fragments.add(new MineJoinFragment());
        }
        // Opens on the first tab, with only the v1 indicator visible.
        replaceFragment(fragments.get(0));
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);

    }

    @Override
    public void initData() {


    }


    private void replaceFragment(Fragment fragment) {
        // replace removes whatever fragment main_flyContainer holds before adding this one.
        // commitAllowingStateLoss lets the swap go ahead even after the activity's state has been
        // saved, though that change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.main_flyContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    @OnClick({R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3})
    public void onViewClick(View view) {
        // Each case shows its own indicator, checks its own button, unchecks the other two and
        // swaps in the fragment at the matching index; any other view id does nothing.
        switch (view.getId()) {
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
        }
    }
}
