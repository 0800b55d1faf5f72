package com.fenredor.junmeishejiao.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * 底部导航项：图标（drawableTop）加文字，可选中
 */
public class NavView extends TextView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public NavView(Context context) {
        this(context, null);
    }

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Text colours that look the same when checked are replaced by grey/pink, so the checked
        // tab always stands out. A colour selector with its own state_checked colour is kept.
        ColorStateList colors = getTextColors();
        int enabled = android.R.attr.state_enabled;
        if (colors.getColorForState(new int[]{enabled, android.R.attr.state_checked}, 0)
                == colors.getColorForState(new int[]{enabled}, 0)) {
            setTextColor(new ColorStateList(
                    new int[][]{CHECKED_STATE_SET, new int[0]},
                    new int[]{Color.parseColor("#ff5a8c"), Color.parseColor("#999999")}));
        }
    }

    @Override
    public boolean performClick() {
        // A click only ever checks the tab; it never unchecks it.
        setChecked(true);
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        setCheckedState(checked);
        // The owning group unchecks the other tabs and tells its listener.
        if (checked) {
            NavGroup group = findGroup();
            if (group != null) group.onNavChecked(this);
        }
    }

    /**
     * Changes only the look, without telling the group.
     */
    void setCheckedState(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    private NavGroup findGroup() {
        ViewParent p = getParent();
        while (p != null && !(p instanceof NavGroup)) {
            p = p.getParent();
        }
        return (NavGroup) p;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE_SET);
        return state;
    }
}
