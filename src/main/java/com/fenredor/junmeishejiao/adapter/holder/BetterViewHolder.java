/*
 * Abstract RecyclerView holder for Visitable items; subclasses implement bindItem, and
 * stopPreRecorder is an empty hook that subclasses may override.
 */
package com.fenredor.junmeishejiao.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenredor.junmeishejiao.bean.type.Visitable;

public abstract class BetterViewHolder<T extends Visitable> extends RecyclerView.ViewHolder {

    public BetterViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(T item);

    public void stopPreRecorder(){}
}
