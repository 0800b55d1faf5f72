// Stand-in for the LRecyclerView library (com.github.jdsjlzx): grid spacing that leaves hSpace between
// columns and vSpace between rows and paints those gaps in the given colour.
package com.github.jdsjlzx.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int hSpace;
    private final int vSpace;
    private final int spanCount;
    private final Paint paint = new Paint();

    private SpacesItemDecoration(int hSpace, int vSpace, int spanCount, int color) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.spanCount = Math.max(1, spanCount);
        paint.setColor(color);
    }

    public static SpacesItemDecoration newInstance(int hSpace, int vSpace, int spanCount, int color) {
        return new SpacesItemDecoration(hSpace, vSpace, spanCount, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean lastColumn = position >= 0 && position % spanCount == spanCount - 1;
        outRect.set(0, 0, lastColumn ? 0 : hSpace, vSpace);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + hSpace, child.getBottom() + vSpace, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + vSpace, paint);
        }
    }
}
