/*
 * Shows images whose list items are plain path strings; each path is appended to a fixed media
 * base URL and loaded with Glide over a placeholder drawable. Tapping an image reports its
 * position to the listener set through setOnDelListener, whose only callback is onItem.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;

public class PictureAdapter extends ListBaseAdapter<String> {
    public PictureAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_pic;
    }

    /**
     * Null until setOnDelListener is called; taps on an image are ignored while it is null.
     */
    private onSwipeListener mOnSwipeListener;

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView iv_picture = (ImageView) holder.getView(R.id.iv_picture);

        Glide.with(iv_picture.getContext()).load("https://media.example/app/" +getDataList().get(position)).placeholder(R.drawable.default_1).into(iv_picture);
        iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // Reports the position captured when the row was bound.
                    mOnSwipeListener.onItem(position);
                }
            }
        });

    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onItem(int pos);
    }

}
