/*
 * Sets the contract for typed list items: one type() overload per item class returns that item's
 * layout id. onCreateViewHolder then builds a BetterViewHolder from the itemView and that id.
 */
package com.fenredor.junmeishejiao.bean.type;

import android.view.View;

import com.fenredor.junmeishejiao.adapter.holder.BetterViewHolder;

/**
 * 主要用于定义规则
 * 生成不同类型viewHolder，我们使用工厂模式，
 * 首先定义一个接口，根据实体类生成对应的type，这里需要返回布局的id
 * <p>
 * 然后根据type创建ViewHolder
 */


public interface TypeFactory {
    int type(LeftBean leftBean);

    int type(RightBean rightBean);

    /**
     * viewType is expected to be one of the values the type() overloads return.
     */
    BetterViewHolder onCreateViewHolder(View itemView, int viewType);
}
