package com.fenredor.junmeishejiao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时把内容区缩到键盘上方（全屏 / 沉浸式状态栏下 adjustResize 失效的补救）
 */
public class SoftHideKeyBoardUtil {
    private View childOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams layoutParams;

    public static void assistActivity(Activity activity, Context context) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) return;
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) return;
        int fullHeight = childOfContent.getRootView().getHeight();
        int hidden = fullHeight - usableHeightNow;
        // More than a quarter of the screen hidden means the keyboard is up: the content ends at
        // its top. Otherwise the content fills the window again.
        if (hidden > fullHeight / 4) {
            layoutParams.height = usableHeightNow;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    /**
     * Height from the content's top to the bottom of the visible window area.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        ((View) childOfContent.getParent()).getLocationOnScreen(location);
        return r.bottom - location[1];
    }
}
