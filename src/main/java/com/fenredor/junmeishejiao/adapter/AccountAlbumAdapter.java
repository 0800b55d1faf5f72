/*
 * Shows album images from a list of relative paths, loading each one with Glide from the server
 * base path with a placeholder. The adapter itself is the click listener for every row. Each bound
 * row stores its position as a tag on its container, and a click reads that tag back and forwards
 * it to the registered listener.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;

import java.util.List;

public class AccountAlbumAdapter extends RecyclerView.Adapter<AccountAlbumAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private List<String> mDatas;
    private onSwipeListener mOnSwipeListener;

    public AccountAlbumAdapter(Context context, List<String> datas) {
        this.mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    

    @Override
    public void onClick(View v) {
        if (mOnSwipeListener != null) {
            // The tag is the position written in onBindViewHolder, so the listener receives the
            // row last bound into this view.
            mOnSwipeListener.onItem((Integer) v.getTag());
        }
    }


    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the caller must notify the adapter after changing
        // that list.
        return mDatas.size();
    }

    @Override
    public AccountAlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.adapter_accountalbum, viewGroup, false);
        AccountAlbumAdapter.ViewHolder viewHolder = new AccountAlbumAdapter.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(AccountAlbumAdapter.ViewHolder viewHolder, final int pos) {
        Glide.with(viewHolder.mImg.getContext())
            .load("https://www.server.example/jmsj/" + mDatas.get(pos))
            .placeholder(R.drawable.default_1)
            .into(viewHolder.mImg);
        // The position is stored on the view because one shared listener serves all rows, and the
        // tag lets it tell recycled rows apart.
        viewHolder.rl_main.setTag(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        RelativeLayout rl_main;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.iv_icon);
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
            // Registered once per holder; the position comes from the tag at click time, not from
            // this constructor.
            rl_main.setOnClickListener(AccountAlbumAdapter.this);
        }
    }

   
    public interface onSwipeListener {
        void onItem(int pos);
    }

    /**
     * Replaces any earlier listener. With null, onClick does nothing.
     */
    public void setOnDelListener(AccountAlbumAdapter.onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
