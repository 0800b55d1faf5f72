/*
 * Binds the user's album grid. An item with an empty url shows a fixed add image and hides delete,
 * while an item with a url loads it from the server base address and shows a delete button. Delete
 * and content clicks send the item position to one listener from setOnDelListener, and are dropped
 * when none is set.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineAlbumBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class MineAlbumAdapter extends ListBaseAdapter<MineAlbumBean> {

    private onSwipeListener mOnSwipeListener;

    public static interface onSwipeListener {
        void onDel(int pos);

        void onItem(int pos);
    }

    public MineAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minealbum;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // Both branches set the delete icon's visibility, so a recycled cell never keeps the state
        // of the item it showed before.
        if (AppUtil.isEmpty(getDataList().get(position).url)) {
            iv_delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.release_add).into(iv_photo);
        } else {
            Glide.with(mContext).load("https://www.server.example/jmsj/" + getDataList().get(position).url).placeholder(R.drawable.default_1).centerCrop().into(iv_photo);
            iv_delete.setVisibility(View.VISIBLE);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });
        // The whole content area forwards item clicks, including a tap on the add slot.
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
