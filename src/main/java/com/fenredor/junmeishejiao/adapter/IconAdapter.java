/*
 * Binds a grid of photo slots. An item whose url is empty shows a fixed placeholder image and
 * hides the delete button. An item with a url loads that path from the fixed server base address
 * and shows the delete button. Clicks on the delete icon and on the item content go, with the
 * bound position, to one listener set through setOnDelListener; while no listener is set, the
 * clicks do nothing.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.IconPhotoBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class IconAdapter extends ListBaseAdapter<IconPhotoBean> {

    /**
     * Receives delete and item clicks, and stays null until setOnDelListener is called.
     */
    private onSwipeListener mOnSwipeListener;

    public static interface onSwipeListener {
        void onDel(int pos);

        void onItem(int pos);
    }

    public IconAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_idphoto;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // Visibility is set in both branches because a recycled holder may still carry the state
        // of its previous item.
        if (AppUtil.isEmpty(getDataList().get(position).url)) {
            iv_delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.authentication_1).into(iv_photo);
        } else {
            Glide.with(mContext).load("https://www.server.example/jmsj/" + getDataList().get(position).url).placeholder(R.drawable.default_1).centerCrop().into(iv_photo);
            iv_delete.setVisibility(View.VISIBLE);
        }
        // The listener field is read at click time, so a listener set after binding still takes
        // effect.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });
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
