/*
 * Binds identity-photo slots from IdPhotoBean items, each holding a local file path, a server url,
 * or neither. With neither, a fixed placeholder shows and the delete button is hidden. Otherwise
 * the image is loaded, taking the path over the url, and the delete button is shown. Delete and
 * content clicks go with their position to one listener set through setOnDelListener, and are
 * ignored while none is set.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.IdPhotoBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class IdAdapter extends ListBaseAdapter<IdPhotoBean> {

    private onSwipeListener mOnSwipeListener;

    public static interface onSwipeListener {
        void onDel(int pos);

        void onItem(int pos);
    }

    public IdAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_idphoto;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        IdPhotoBean bean = getDataList().get(position);
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // The slot counts as empty only when both fields are empty; for example, a bean with a
        // path and no url goes to the else branch and loads the path.
        if (AppUtil.isEmpty(bean.path) && AppUtil.isEmpty(bean.url)) {
            iv_delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.authentication_1).into(iv_photo);
        } else {
            // a local path takes precedence over the uploaded url
            if (AppUtil.isNoEmpty(bean.path))
                Glide.with(mContext).load(bean.path).placeholder(R.drawable.default_1).centerCrop().into(iv_photo);
            else
                Glide.with(mContext).load("https://www.server.example/jmsj/" + bean.url).placeholder(R.drawable.default_1).centerCrop().into(iv_photo);
            iv_delete.setVisibility(View.VISIBLE);
        }
        // The position is captured at bind time, while the listener field is read when the click
        // happens.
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
