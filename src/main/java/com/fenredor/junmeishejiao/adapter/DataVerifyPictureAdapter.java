/*
 * Draws one tile per picture bean. A bean with an empty urlPath becomes the add tile: it shows a
 * fixed icon and hides the delete button. Any other bean shows its image with a delete button.
 * Taps on a tile and on its delete button go to one listener with the bound position, and that
 * listener decides what they do.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.DataVerifyPictureBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

/**
 * 认证资料需要提供的所有类型图片的adapter
 */

public class DataVerifyPictureAdapter extends ListBaseAdapter<DataVerifyPictureBean> {
    private String urlPath;
    private String path;
    private DataVerifyPictureAdapter.onSwipeListener mOnSwipeListener;

    public DataVerifyPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dataverifypicture;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final DataVerifyPictureBean bean = getDataList().get(position);
        Log.i("xixi", "图片的数量" + getDataList().size());
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // An empty urlPath marks the add tile. The delete button is hidden so the tile cannot be
        // removed through it.
        if (AppUtil.isEmpty(getDataList().get(position).urlPath)) {
            iv_delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.release_add).into(iv_photo);
        } else {
            String url;
            // A non-empty local path takes priority. Otherwise urlPath is appended to the fixed
            // server base address.
            if (AppUtil.isNoEmpty(bean.path)) {
                url = bean.path;
            } else {
                url = "https://www.server.example/jmsj/" + bean.urlPath;
            }
            Glide.with(mContext).load(url).placeholder(R.drawable.default_1).centerCrop().into(iv_photo);
            iv_delete.setVisibility(View.VISIBLE);
        }
        // The delete listener is set even on the add tile, but a view set to GONE receives no
        // taps.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });
        // The whole tile forwards taps. Whether a tap adds a picture is decided by the listener,
        // which can check the bean's urlPath.
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
    }

    public void setOnDelListener(DataVerifyPictureAdapter.onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onItem(int position);//点击选择照片

        void onDel(int position);//点击删除图片

    }


}
