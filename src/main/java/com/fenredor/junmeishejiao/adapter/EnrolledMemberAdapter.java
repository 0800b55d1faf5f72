/*
 * Lists enrolled members. Each row shows the nickname, the id in parentheses and a rounded avatar
 * loaded from the server. A tap on the row is forwarded to a single listener by its bound
 * position.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.EnrolledMemberBean;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EnrolledMemberAdapter extends ListBaseAdapter<EnrolledMemberBean> {
    private onSwipeListener mOnSwipeListener;

    public EnrolledMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_enrolledmember;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        EnrolledMemberBean bean = getDataList().get(position);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_id = (TextView) holder.getView(R.id.tv_id);
        ImageView biv_icon = (ImageView) holder.getView(R.id.biv_icon);
        String name = bean.getNickName();
        tv_name.setText(name);
        String id =bean.getId();
        // The id is wrapped in parentheses, so "123" shows as "(123)".
        tv_id.setText("(" + id + ")");
        // The avatar path is appended to the server base address. The image is cropped to fill the
        // view and given corners of radius 20 with no margin, and a placeholder shows while it
        // loads.
        Glide.with(biv_icon.getContext()).load("https://www.server.example/jmsj/" + bean.getHeadPic()).bitmapTransform(new RoundedCornersTransformation(biv_icon.getContext(), 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.default_2).centerCrop().into(biv_icon);
        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
    }

    /**
     * While no listener is set, taps on the row are ignored.
     */
    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onItem(int position);
    }

}
