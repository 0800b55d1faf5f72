/*
 * Shows text folded to three lines, with a toggle line below that expands and collapses it.
 * setText resets to the folded state and sets relayout, so the next onMeasure measures the full
 * text once to decide whether a toggle is needed at all. A click on either inner view flips
 * collapsed and the line limit, but only while the toggle is visible, which means only for text
 * longer than three lines.
 */
package com.fenredor.junmeishejiao.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠文本：超过三行时折叠，点击展开/收起
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 3;
    private TextView tvContent;
    private TextView tvToggle;
    private boolean collapsed = true;
    /**
     * Set by setText and cleared in onMeasure, so the line-count check runs once for each new text
     * rather than on every measure.
     */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Ending with an ellipsis marks where the three-line limit cuts the text.
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvToggle = new TextView(context);
        tvToggle.setTextColor(Color.parseColor("#ff5a8c"));
        tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvToggle.setGravity(Gravity.RIGHT);
        tvToggle.setText("全文");
        tvToggle.setVisibility(GONE);
        addView(tvToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The inner views keep their own listeners, so setOnClickListener(null) on this view does
        // not stop the folding.
        tvContent.setOnClickListener(this);
        tvToggle.setOnClickListener(this);
    }

    public void setText(CharSequence text) {
        relayout = true;
        // New text always starts folded, even when the previous text was expanded.
        collapsed = true;
        tvContent.setText(text);
        requestLayout();
    }

    public CharSequence getText() {
        return tvContent.getText();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onClick(View v) {
        // For text of three lines or fewer the toggle stays gone, so clicks change nothing.
        if (tvToggle.getVisibility() != VISIBLE) return;
        collapsed = !collapsed;
        tvToggle.setText(collapsed ? "全文" : "收起");
        tvContent.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the full text first to learn whether it needs folding at all.
        tvToggle.setVisibility(GONE);
        tvContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At three lines or fewer the toggle stays gone and this single full-length measure is the
        // final one.
        if (tvContent.getLineCount() <= MAX_COLLAPSED_LINES) return;
        tvToggle.setVisibility(VISIBLE);
        tvToggle.setText(collapsed ? "全文" : "收起");
        if (collapsed) tvContent.setMaxLines(MAX_COLLAPSED_LINES);
        // The view is measured again because the toggle now takes space and the content may be
        // cut: five lines while folded end up as three lines plus the toggle.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
