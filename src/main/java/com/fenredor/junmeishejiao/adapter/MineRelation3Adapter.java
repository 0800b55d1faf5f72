/*
 * Binds rows of assistance requests: each row shows the other user's avatar, nickname with real
 * name, request date and a relation sentence, plus agree, refuse and view buttons. The sentence
 * depends on the login type stored in MyApplication.myShare, and the refuse button's background
 * depends on the bean's check flag. Button taps report the row position to onConfirm, onCancel or
 * onSee of the listener set with setOnItemListener. The adapter itself changes no data.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineRelation3Bean;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineRelation3Adapter extends ListBaseAdapter<MineRelation3Bean> {

    public MineRelation3Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minerelation3;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        MineRelation3Bean bean = getDataList().get(position);
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_relation = holder.getView(R.id.tv_relation);
        tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(),"yyyy-MM-dd"));

        // Only the nickname falls back to "未知"; the real name is appended as returned, so a null
        // real name appears inside the parentheses as "null".
        String name=bean.getNickName();
        if(AppUtil.isEmpty(name)){
            name="未知";
        }
        tv_name.setText(name+"(真实姓名"+bean.getRealName()+")");
        // Unlike the recommendation lists, this load fades the image in and applies no centre
        // crop; default_2 shows while loading.
        Glide.with(iv_head.getContext())
                .load("https://www.server.example/files/"+bean.getHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2)
                .crossFade()
                .into(iv_head);
        // A stored login type of exactly "B" selects the first sentence, and any other value
        // selects the second.
        if(MyApplication.myShare.getString("LOGIN_TYPE_").equals("B")){
            tv_relation.setText("请求你为TA助力");
        }else{
            tv_relation.setText("希望为你助力");
        }
        TextView tv_agree = holder.getView(R.id.tv_agree);
        TextView tv_refuse = holder.getView(R.id.tv_refuse);
        TextView tv_see = holder.getView(R.id.tv_see);
        // The check flag only swaps the refuse button's background; nothing here sets it, so the
        // host must update the bean and rebind the row to change the look.
        if(bean.check){
            tv_refuse.setBackgroundResource(R.drawable.minerelation_refuse);
        }else{
            tv_refuse.setBackgroundResource(R.drawable.login_btn_check);
        }
        // Each listener captures this bind's position and reads the listener field at tap time, so
        // taps before setOnItemListener are ignored.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onConfirm(position);
                }
            }
        });
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onCancel(position);
                }
            }
        });
        tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSee(position);
                }
            }
        });
    }

    private onSwipeListener mOnSwipeListener;

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        public void onConfirm(int position);
        public void onCancel(int position);
        public void onSee(int position1);
    }
}
