/*
 * Drives a picture grid for a report form. An item with an empty path is the add slot, shown with
 * the report add drawable and no delete button; any other item loads its local path centre-cropped
 * with the delete button shown. Taps on delete go to onDel and taps on the content area go to
 * onItem, each with the bind-time position, through the listener set by setOnDelListener. While no
 * listener is set, both taps are ignored.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.ReportBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class ReportAdapter extends ListBaseAdapter<ReportBean> {
    public ReportAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_report;
    }

    private onSwipeListener mOnSwipeListener;

    @Override
    public void onBindItemHolder(SuperViewHolder holder,  final int position) {
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        FrameLayout fl_main = (FrameLayout) holder.getView(R.id.fl_main);
        LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);

        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous item's delete button state.
        if (AppUtil.isEmpty(getDataList().get(position).path)) {
            iv_delete.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.report_add).into(iv_photo);
        } else {
            Glide.with(mContext).load(getDataList().get(position).path).centerCrop().into(iv_photo);
            iv_delete.setVisibility(View.VISIBLE);
        }

        // The button is GONE on the add slot, so onDel can only fire for items that have a path.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });
       // One content tap handler serves both the add slot and existing pictures; the listener
       // tells them apart by the item's path at that position.
       holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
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


        void onDel(int pos);
    }
}
