/*
 * Binds photo slots. An empty slot shows a fixed placeholder image and no delete button, while a
 * filled slot shows its photo and a delete button. A local path is used before a server url, and
 * the url is joined to the server base path. Taps on the delete icon or on the slot are forwarded
 * with the position to one registered listener.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.ApplyTableBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class ApplyTableAdapter extends ListBaseAdapter<ApplyTableBean> {

    private onSwipeListener mOnSwipeListener;


    public ApplyTableAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_idphoto;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final ApplyTableBean model = mDataList.get(position);
        final ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        final ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // A slot counts as empty only when both path and url are empty.
        if (AppUtil.isEmpty(model.path)&&AppUtil.isEmpty(model.url)) {
            iv_delete.setVisibility(View.GONE);
            Glide.with(mContext)
                .load(R.drawable.authentication_1)
                .into(iv_photo);
        } else {
            // path is loaded as given, while url is relative and gets the server base path
            // prefixed.
            if(AppUtil.isNoEmpty(model.path)){
                Glide.with(mContext).load(model.path).placeholder(R.drawable.default_1).centerCrop().into(iv_photo);
            }else{
                Glide.with(mContext).load("https://www.server.example/jmsj/" + model.url).placeholder(R.drawable.default_1).centerCrop().into(iv_photo);
            }
            iv_delete.setVisibility(View.VISIBLE);
        }
        // Set on every bind even when the icon is hidden; a hidden view gets no taps, so empty
        // slots never call onDel.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) mOnSwipeListener.onDel(position);
            }
        });
        // A tap anywhere in the slot goes to onItem, for empty and filled slots alike.
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) mOnSwipeListener.onItem(position);
            }
        });
    }

   

    public interface onSwipeListener {
        void onDel(int pos);

        void onItem(int pos);
    }

    /**
     * Replaces any earlier listener; with null, both taps do nothing.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
