/*
 * Builds the content rows of a PanelListLayout table for its ListView. Each getView empties the
 * row and refills it with one centred TextView per top header. Each cell is plRoot's cell width
 * and the row's full height. Row data is read from the caller's contentList by reference. The
 * column count comes from the base adapter's getRowDataList(), so the map keys must follow that
 * header order.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenredor.junmeishejiao.view.panellist.PanelListAdapter;
import com.fenredor.junmeishejiao.view.panellist.PanelListLayout;

import java.util.List;
import java.util.Map;

/**
 * Content rows of the service table: row i is contentList[i], whose key "j" (1-based) holds the
 * cell under the j-th top header. "true" shows a tick, anything else an empty cell.
 */
public class MyPanelListAdapter extends PanelListAdapter {

    /**
     * The root of this layout must be a LinearLayout, because getView casts the row to one.
     */
    private final int itemLayoutId;
    private final List<Map<String, String>> contentList;

    public MyPanelListAdapter(Context context, PanelListLayout plRoot, ListView lvContent, int itemLayoutId,
                              List<Map<String, String>> contentList) {
        super(context, plRoot, lvContent);
        this.itemLayoutId = itemLayoutId;
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is only its position, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
        // A recycled row still holds the cells from its last use, and clearing it keeps columns
        // from piling up.
        row.removeAllViews();
        Map<String, String> cells = contentList.get(position);
        // Keys start at "1". With 3 headers the loop reads "1", "2" and "3", and a missing key
        // reads as null.
        for (int j = 1; j <= getRowDataList().size(); j++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(Color.parseColor("#e8465a"));
            // Only the exact lowercase "true" shows a tick. "True", "1" or null all leave the cell
            // empty.
            tv.setText("true".equals(cells.get(String.valueOf(j))) ? "✓" : "");
            row.addView(tv, new LinearLayout.LayoutParams(plRoot.getCellWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return row;
    }
}
