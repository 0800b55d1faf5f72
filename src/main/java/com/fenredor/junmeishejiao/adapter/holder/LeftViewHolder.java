/*
 * Holder for Visitable items whose bindItem leaves the row's views unchanged; it keeps the base
 * class's empty stopPreRecorder.
 */
package com.fenredor.junmeishejiao.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.bean.type.Visitable;

public class LeftViewHolder extends BetterViewHolder {
    private TextView titleText;

    public LeftViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Visitable visitable) {

    }
}
