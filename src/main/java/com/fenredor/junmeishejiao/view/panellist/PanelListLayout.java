/*
 * Builds a scrollable table inside this frame from a PanelListAdapter. setAdapter makes a header
 * row from the title and the row list, moves the adapter's ListView under it, and drives that
 * ListView through a wrapping BaseAdapter. The wrapper puts a column label in front of each of the
 * adapter's content views, and the adapter's change notifications are forwarded to it. All sizes
 * are fixed in dp at construction, so header cells, labels and content widths line up.
 */
package com.fenredor.junmeishejiao.view.panellist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 表格：左上角标题、顶部行标题、左侧列标题和内容行（来自 PanelListAdapter）
 */
public class PanelListLayout extends FrameLayout {
    private int cellWidth;
    private int cellHeight;
    private int titleWidth;

    public PanelListLayout(Context context) {
        this(context, null);
    }

    public PanelListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into px, with fractions dropped by the int casts. At
        // density 2 a cell is 160 by 80 px and the title column is 200 px wide.
        float density = context.getResources().getDisplayMetrics().density;
        cellWidth = (int) (80 * density);
        cellHeight = (int) (40 * density);
        titleWidth = (int) (100 * density);
    }

    /**
     * Width in px of one content column; each content row is given columns × this width.
     */
    public int getCellWidth() {
        return cellWidth;
    }

    /**
     * Builds the table: the header row on top, then the adapter's ListView whose rows get their
     * column header in front. The whole table scrolls sideways, the rows scroll up and down under
     * the fixed header row.
     */
    public void setAdapter(final PanelListAdapter adapter) {
        final ListView lv = adapter.getListView();
        // A view can have only one parent, so the ListView is detached first. Otherwise a second
        // call to setAdapter would fail when the ListView is added to the new table.
        if (lv.getParent() instanceof ViewGroup) ((ViewGroup) lv.getParent()).removeView(lv);
        // Drops the scroll view and table built by any earlier call.
        removeAllViews();
        final List<String> rows = adapter.getRowDataList();
        final List<String> columns = adapter.getColumnDataList();
        // Color.parseColor throws IllegalArgumentException if the adapter's colour string cannot
        // be parsed.
        final int rowColor = Color.parseColor(adapter.getRowColor());
        final int columnColor = Color.parseColor(adapter.getColumnColor());
        // There is one cell per entry of the row list. With 5 entries at 160 px each, the content
        // is 800 px wide, and the table is 1000 px with the title column.
        final int contentWidth = cellWidth * rows.size();

        LinearLayout table = new LinearLayout(getContext());
        table.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.addView(cell(adapter.getTitle(), rowColor), new LinearLayout.LayoutParams(titleWidth, cellHeight));
        for (String row : rows) {
            header.addView(cell(row, rowColor), new LinearLayout.LayoutParams(cellWidth, cellHeight));
        }
        table.addView(header);
        // Height 0 with weight 1 gives the ListView all the vertical space under the header, so
        // the header stays put while the rows scroll.
        table.addView(lv, new LinearLayout.LayoutParams(titleWidth + contentWidth, 0, 1));

        final BaseAdapter rowsAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row;
                View old = null;
                // A recycled row is one built below, with its label at index 0 and its content at
                // index 1. The content is detached and handed to the adapter as convertView so it
                // can be reused, then added back.
                if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
                    row = (LinearLayout) convertView;
                    old = row.getChildAt(1);
                    row.removeViewAt(1);
                } else {
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setMinimumHeight(cellHeight);
                    row.addView(cell("", columnColor), new LinearLayout.LayoutParams(titleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                ((TextView) row.getChildAt(0)).setText(position < columns.size() ? columns.get(position) : "");
                View content = adapter.getView(position, old, row);
                // The content is forced to the header's content width so its columns stay under
                // the header cells.
                row.addView(content, new LinearLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                return row;
            }
        };
        // The ListView only watches the wrapper, so the adapter's own change events must be passed
        // on for rows to refresh.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rowsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rowsAdapter.notifyDataSetInvalidated();
            }
        });
        lv.setAdapter(rowsAdapter);

        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        // A wrap-content width lets the table grow wider than the screen, and the horizontal
        // scroll view pans it.
        scroll.addView(table, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one centred 13 sp header or label cell with the given background colour.
     */
    private TextView cell(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(color);
        tv.setText(text);
        return tv;
    }
}
