/*
 * Binds each GroupPhotoBean into a photo tile. A bean with an empty url shows a local placeholder
 * image and hides its delete button. Otherwise the image is loaded from its remote path and the
 * delete button is shown. Delete and tile taps pass the position to one listener, and are dropped
 * while none is set.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.GroupPhotoBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class GroupAdapter extends ListBaseAdapter<GroupPhotoBean> {

    private onSwipeListener mOnSwipeListener;

    public GroupAdapter(Context context) {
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
        // Visibility is set in both branches, so a recycled tile never keeps the other state's
        // delete button.
        if (AppUtil.isEmpty(getDataList().get(position).url)) {
            iv_delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.authentication_1).into(iv_photo);
        } else {
            // The relative url is appended to the base path; default_1 shows while loading and the
            // image is center-cropped to the tile.
            Glide.with(mContext).load("https://media.example/files/" + getDataList().get(position).url).placeholder(R.drawable.default_1).centerCrop().into(iv_photo);
            iv_delete.setVisibility(View.VISIBLE);
        }

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });

        // The tile tap is attached whatever the url, so it also fires for placeholder tiles.
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
    }

    public interface onSwipeListener {
        void onDel(int pos);

        void onItem(int position);
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        mOnSwipeListener = mOnDelListener;
    }
}
