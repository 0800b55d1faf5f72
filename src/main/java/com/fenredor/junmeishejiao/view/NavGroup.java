package com.fenredor.junmeishejiao.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：NavView 单选组
 */
public class NavGroup extends LinearLayout {
    private OnCheckedChangeListener listener;
    private int checkedId = View.NO_ID;

    public NavGroup(Context context) {
        this(context, null);
    }

    public NavGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first tab starts checked, matching the pages that start at position 0.
        List<NavView> navs = getNavViews();
        for (NavView nav : navs) {
            if (nav.isChecked()) {
                onNavChecked(nav);
                return;
            }
        }
        if (!navs.isEmpty()) navs.get(0).setChecked(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the NavView with this id (it may sit deeper inside the group).
     */
    public void check(@IdRes int id) {
        View v = findViewById(id);
        if (v instanceof NavView) ((NavView) v).setChecked(true);
    }

    /**
     * Checks the NavView at this position, counting the group's NavViews in layout order.
     */
    public void setCheckedChildByPosition(int position) {
        List<NavView> navs = getNavViews();
        if (position >= 0 && position < navs.size()) navs.get(position).setChecked(true);
    }

    public int getCheckedId() {
        return checkedId;
    }

    /**
     * Called by a NavView that became checked: the others are unchecked and the listener told.
     */
    void onNavChecked(NavView nav) {
        for (NavView other : getNavViews()) {
            if (other != nav) other.setCheckedState(false);
        }
        checkedId = nav.getId();
        if (listener != null) listener.onCheckedChanged(this, nav, checkedId);
    }

    private List<NavView> getNavViews() {
        List<NavView> list = new ArrayList<>();
        collect(this, list);
        return list;
    }

    private static void collect(ViewGroup parent, List<NavView> list) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof NavView) {
                list.add((NavView) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, list);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId);
    }
}
