// Stand-in for the pay-password keyboard library (com.xyzlf.custom.keyboardlib): one key per list
// value; a digit shows itself, -1 is a blank key and -2 the delete key.
package com.xyzlf.custom.keyboardlib;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class KeyboardGridAdapter extends BaseAdapter {

    private final List<Integer> keys;

    public KeyboardGridAdapter(List<Integer> keys) {
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Integer getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int height = (int) (54 * parent.getResources().getDisplayMetrics().density);
        key.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        key.setGravity(Gravity.CENTER);
        key.setTextSize(22);
        int value = keys.get(position);
        key.setText(value >= 0 ? String.valueOf(value) : value == -2 ? "\u232B" : "");
        return key;
    }
}
