/*
 * Binds a list of MineRecommendBean to inflated item views. Each bind loads the avatar with Glide,
 * sets the nickname and installs a tap handler that starts AccountDetails1Activity for that bean.
 * The list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.fenredor.junmeishejiao.zk;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.MineRecommendBean;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;

import java.util.List;

/**
 * A sideways row of recommended accounts: avatar and nickname. A tap opens the recommended
 * account (its forwardingId as "accountId").
 */
public class RecyclerviewHAdapter extends RecyclerView.Adapter<RecyclerviewHAdapter.MyHolder> {
    protected Context context;
    protected List<MineRecommendBean> list;

    public RecyclerviewHAdapter(Context context, List<MineRecommendBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclerview_h, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final MineRecommendBean bean = list.get(position);
        // The avatar URL is a fixed file base plus headPic, and the placeholder shows while the
        // image loads.
        Glide.with(context).load("https://www.server.example/files/" + bean.getHeadPic())
                .placeholder(R.drawable.default_2).centerCrop().into(holder.ivHead);
        holder.tvName.setText(bean.getNickName());
        // Set on every bind so that a recycled holder opens the account now bound to it, not the
        // one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccountDetails1Activity.class);
                // Appending to an empty string turns the id into the text form the extra is passed
                // in.
                intent.putExtra("accountId", bean.getForwardingId() + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list would throw here; an empty list shows no items.
        return list.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;

        MyHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so that binds do not search the view tree.
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
