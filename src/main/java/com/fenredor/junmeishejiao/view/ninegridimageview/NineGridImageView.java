/*
 * Lays out up to nine images in a grid of square cells, with the images supplied by a
 * NineGridImageViewAdapter. setImagesData chooses columns and rows from the item count, reuses or
 * creates ImageViews, adds one per item and has the adapter load each. onMeasure then sizes the
 * cells from the width, and onLayout places them row by row. setAdapter has to come before
 * setImagesData, because without an adapter the grid only hides itself.
 */
package com.fenredor.junmeishejiao.view.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多九张，一张占两格宽，四张排成 2×2，其余每行三张
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> imgDataList;
    private final List<ImageView> imageViews = new ArrayList<>();
    private int gap;
    private int columns;
    private int rows;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4 dp gap between cells, converted to pixels.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * Shows the first nine items; an empty or null list hides the grid.
     */
    public void setImagesData(List<T> list) {
        if (list == null || list.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        imgDataList = list;
        int count = Math.min(list.size(), MAX_SIZE);
        // Columns: 1 item gives 1, 2 gives 2, 4 gives 2 for a 2×2 block, and 3 or 5 to 9 give 3.
        columns = count == 4 ? 2 : Math.min(count, 3);
        // Rounded-up division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        rows = (count + columns - 1) / columns;
        // Rows are recycled by the list, so ImageViews are reused and only the missing ones made.
        while (imageViews.size() < count) {
            // Each view's click index is fixed when it is created and matches its position,
            // because views are only appended and always added back in list order.
            imageViews.add(createImageView(imageViews.size()));
        }
        // Clearing the children first means a shorter list leaves the extra reused views detached
        // but kept for later.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = imageViews.get(i);
            addView(iv, generateDefaultLayoutParams());
            adapter.onDisplayImage(getContext(), iv, list.get(i));
        }
        requestLayout();
    }

    private ImageView createImageView(final int index) {
        final ImageView iv = adapter.generateImageView(getContext());
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time, so the click reports the data from the latest
                // setImagesData.
                if (adapter != null && imgDataList != null) {
                    adapter.onItemImageClick(getContext(), iv, index, imgDataList);
                }
            }
        });
        return iv;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        int count = getChildCount();
        if (count > 0 && content > 0) {
            // The cell size is that of a three-column grid; a single image spans two cells.
            cellSize = (content - gap * 2) / 3;
            if (count == 1) cellSize = cellSize * 2 + gap;
            // rows comes from setImagesData: 5 items make 2 rows, so the height is 2 × 97 + 4 plus
            // padding.
            height += cellSize * rows + gap * (rows - 1);
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Placement uses the column count from setImagesData, so with 4 items index 2 lands in
            // row 1, column 0.
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
