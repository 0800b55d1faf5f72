/*
 * Maps each item class to a layout id and builds the matching holder from that same id. LeftBean
 * gives adapter_left and RightBean gives adapter_right. onCreateViewHolder switches on the id
 * returned by type(), so the two methods must stay in step.
 */
package com.fenredor.junmeishejiao.bean.type;

import android.view.View;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.BetterViewHolder;
import com.fenredor.junmeishejiao.adapter.holder.LeftViewHolder;
import com.fenredor.junmeishejiao.adapter.holder.RightViewHolder;

/**
 * 创建viewholder的工厂
 */

public class ListTypeFactory implements TypeFactory {
    @Override
    public int type(LeftBean leftBean) {
        // The layout id also serves as the view type, so each new layout returned here needs a
        // matching case in onCreateViewHolder.
        return R.layout.adapter_left;
    }

    @Override
    public int type(RightBean rightBean) {
        return R.layout.adapter_right;
    }

    @Override
    public BetterViewHolder onCreateViewHolder(View itemView, int viewType) {
        BetterViewHolder viewHolder = null;
        // Any viewType other than the two layout ids matches no case and returns null, so the
        // caller gets no holder for it.
        switch (viewType) {
            case R.layout.adapter_left:
                viewHolder = new LeftViewHolder(itemView);
                break;
            case R.layout.adapter_right:
                viewHolder = new RightViewHolder(itemView);
                break;
        }
        return viewHolder;
    }
}
