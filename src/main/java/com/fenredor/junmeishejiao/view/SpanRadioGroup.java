/*
 * Extends RadioGroup so that RadioButtons nested inside child layouts still act as one exclusive
 * group. After inflation, hookNested walks each child layout, gives nested buttons without an id a
 * generated one and attaches nestedListener, which sends a newly checked button through check. The
 * checking flag marks calls made from inside check, so the check-state changes RadioGroup makes
 * there do not lead back into check.
 */
package com.fenredor.junmeishejiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup，RadioButton 可嵌套在子布局中
 */
public class SpanRadioGroup extends RadioGroup {

    private final CompoundButton.OnCheckedChangeListener nestedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // RadioGroup.check unchecks the previous button by id, which works at any depth.
            if (isChecked && !checking) check(buttonView.getId());
        }
    };
    /**
     * True only while super.check runs.
     */
    private boolean checking;

    public SpanRadioGroup(Context context) {
        super(context);
    }

    public SpanRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void check(int id) {
        checking = true;
        super.check(id);
        checking = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Direct RadioButtons are handled by RadioGroup itself; nested ones report here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) hookNested((ViewGroup) child);
        }
    }

    private void hookNested(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                // RadioGroup selects and clears buttons by id, so a nested button without one is
                // given a generated id.
                if (child.getId() == View.NO_ID) child.setId(View.generateViewId());
                ((RadioButton) child).setOnCheckedChangeListener(nestedListener);
                // A nested button already checked in the layout becomes the selection, so among
                // several the last one in layout order wins.
                if (((RadioButton) child).isChecked()) check(child.getId());
            } else if (child instanceof ViewGroup) {
                hookNested((ViewGroup) child);
            }
        }
    }
}
