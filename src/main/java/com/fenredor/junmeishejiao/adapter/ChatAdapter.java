package com.fenredor.junmeishejiao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenredor.junmeishejiao.adapter.holder.BetterViewHolder;
import com.fenredor.junmeishejiao.bean.type.TypeFactory;
import com.fenredor.junmeishejiao.bean.type.Visitable;

import java.util.List;

/**
 * Chat rows over the caller's list. Each item's view type is the layout id its TypeFactory
 * overload returns, and the factory builds the matching holder.
 */
public class ChatAdapter extends RecyclerView.Adapter<BetterViewHolder> {

    private final TypeFactory typeFactory;
    private final List<Visitable> list;

    /** The holder bound last; the screen stops voice playback through it. */
    public BetterViewHolder holder;

    public ChatAdapter(TypeFactory typeFactory, List<Visitable> list) {
        this.typeFactory = typeFactory;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type(typeFactory);
    }

    @Override
    public BetterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return typeFactory.onCreateViewHolder(itemView, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BetterViewHolder holder, int position) {
        holder.bindItem(list.get(position));
        this.holder = holder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
