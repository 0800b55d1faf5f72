/*
 * Hosts four child fragments, each in its own frame, and lets the user open or close those frames
 * by clicking a row. onCreateView inflates the layout, fills the view fields through initView and
 * commits one replace transaction per frame, so all four children are created at once rather than
 * when first opened. onActivityCreated then wires two listener layers: a row click toggles its own
 * checkbox and unchecks the other three, and each checkbox's change listener sets its frame
 * VISIBLE or GONE. Both methods share the view fields, so initView must have run before any
 * listener is set.
 */
package com.fenredor.junmeishejiao.qiuyouquan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenredor.junmeishejiao.R;

public class MyQiuYouFragment extends Fragment {

    /**
     * New instances are made on every onCreateView call, so these fields carry no state over from
     * a previous view.
     */
    private Fragment qiuaimanFragment;
    private Fragment qiuaigirlsFragment;
    private Fragment zhulimemberFragment;
    private Fragment invitemeFragment;

    /**
     * After setup, only the checked state of the matching checkbox changes these frames'
     * visibility.
     */
    private FrameLayout frame_qiuaiman;
    private FrameLayout frame_qiuaigirls;
    private FrameLayout frame_zhulimember;
    private FrameLayout frame_inviteme;

    private CheckBox cb_qiuaiman;
    private CheckBox cb_qiuaigirls;
    private CheckBox cb_zhulimember;
    private CheckBox cb_inviteme;

    private LinearLayout ll_qiuaiman;
    private LinearLayout ll_qiuaigirls;
    private LinearLayout ll_zhulimember;
    private LinearLayout ll_inviteme;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View v=inflater.inflate(R.layout.fragment_myqiuyou,container,false);
        //视图控件初始化
        initView(v);

        qiuaimanFragment=new QiuAiManFragment();
        qiuaigirlsFragment =new QiuAiGirlsFragment();
        zhulimemberFragment =new ZhuLiMemberFragment();
        invitemeFragment=new InviteMeFragment();

        // Each replace swaps out whatever fragment already sits in that frame, so a recreated view
        // gets fresh children instead of stacked ones. The commits run asynchronously, after v is
        // returned, when the frame ids can be resolved in this fragment's view.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_qiuaiman, qiuaimanFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.frame_qiuaigirls, qiuaigirlsFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.frame_zhulimember, zhulimemberFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.frame_inviteme, invitemeFragment).commit();

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Listeners are attached here, after onCreateView has filled every field they use.
        super.onActivityCreated(savedInstanceState);

        // Toggling first and clearing the others second keeps at most one section open. Example:
        // with the second section open, clicking this row checks cb_qiuaiman (its frame becomes
        // visible) and unchecks cb_qiuaigirls (its frame becomes GONE); clicking it again unchecks
        // it and leaves all four closed.
        ll_qiuaiman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_qiuaiman.toggle();
                cb_qiuaigirls.setChecked(false);
                cb_zhulimember.setChecked(false);
                cb_inviteme.setChecked(false);
            }
        });

        ll_qiuaigirls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_qiuaigirls.toggle();
                cb_qiuaiman.setChecked(false);
                cb_zhulimember.setChecked(false);
                cb_inviteme.setChecked(false);
            }
        });
        ll_zhulimember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zhulimember.toggle();
                cb_qiuaiman.setChecked(false);
                cb_qiuaigirls.setChecked(false);
                cb_inviteme.setChecked(false);
            }
        });
        ll_inviteme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_inviteme.toggle();
                cb_qiuaigirls.setChecked(false);
                cb_zhulimember.setChecked(false);
                cb_qiuaiman.setChecked(false);
            }
        });

        // setChecked notifies this listener only when the state actually changes, so the three
        // setChecked(false) calls in a row click affect only the section that was open.
        cb_qiuaiman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    frame_qiuaiman.setVisibility(View.VISIBLE);
                }else {
                    frame_qiuaiman.setVisibility(View.GONE);
                }
            }
        });
        cb_qiuaigirls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    frame_qiuaigirls.setVisibility(View.VISIBLE);
                }else {
                    frame_qiuaigirls.setVisibility(View.GONE);
                }
            }
        });
        cb_zhulimember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    frame_zhulimember.setVisibility(View.VISIBLE);
                }else {
                    frame_zhulimember.setVisibility(View.GONE);
                }
            }
        });
        cb_inviteme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    frame_inviteme.setVisibility(View.VISIBLE);
                } else {
                    frame_inviteme.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each cast assumes the id in fragment_myqiuyou maps to that widget type; if an id is absent,
     * findViewById returns null and the listener setup in onActivityCreated fails on that field.
     */
    private void initView(View v) {

        ll_qiuaiman= (LinearLayout) v.findViewById(R.id.ll_qiuaiman);
        ll_qiuaigirls= (LinearLayout) v.findViewById(R.id.ll_qiuaigirls);
        ll_zhulimember= (LinearLayout) v.findViewById(R.id.ll_zhulimember);
        ll_inviteme= (LinearLayout) v.findViewById(R.id.ll_inviteme);

        cb_qiuaiman= (CheckBox) v.findViewById(R.id.cb_qiuaiman);
        cb_qiuaigirls= (CheckBox) v.findViewById(R.id.cb_qiuaigirls);
        cb_zhulimember= (CheckBox) v.findViewById(R.id.cb_zhulimember);
        cb_inviteme= (CheckBox) v.findViewById(R.id.cb_inviteme);

        frame_qiuaiman= (FrameLayout) v.findViewById(R.id.frame_qiuaiman);
        frame_qiuaigirls= (FrameLayout) v.findViewById(R.id.frame_qiuaigirls);
        frame_zhulimember = (FrameLayout) v.findViewById(R.id.frame_zhulimember);
        frame_inviteme=(FrameLayout)v.findViewById(R.id.frame_inviteme) ;
    }
}
