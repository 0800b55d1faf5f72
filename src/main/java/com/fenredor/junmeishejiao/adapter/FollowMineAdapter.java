/*
 * Lists people in a follow relationship. Each row shows a rounded avatar, a name, one level icon
 * per level, a date and a description line of age, place, height and job. Any missing part of the
 * description is shown as "未知". For the type "B" the follow and chat buttons are hidden and a left
 * label is shown instead. Taps on the follow button, the chat button and the row are forwarded by
 * position to three separate callbacks.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.FollowMineBean;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FollowMineAdapter extends ListBaseAdapter<FollowMineBean> {
    private onSwipeListener mOnSwipeListener;
    private String loginType = MyApplication.myShare.getString("LOGIN_TYPE_");

    public FollowMineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_followmine;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        FollowMineBean bean = getDataList().get(position);
        String type = bean.getCareoredType();
        LinearLayout ll_follow = (LinearLayout) holder.getView(R.id.ll_follow);
        final LinearLayout ll_chat = (LinearLayout) holder.getView(R.id.ll_chat);
        TextView tv_left = (TextView) holder.getView(R.id.tv_left);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        LinearLayout ll_addDiamond = (LinearLayout) holder.getView(R.id.ll_addDiamond);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        ImageView biv_icon = (ImageView) holder.getView(R.id.biv_icon);
        Glide.with(biv_icon.getContext()).load("https://www.server.example/jmsj/" + bean.getCareoredHeadPic()).bitmapTransform(new RoundedCornersTransformation(biv_icon.getContext(), 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.default_2).centerCrop().into(biv_icon);
        int isAnswer = bean.getIsAnswer();//是否追求过了
        // When isAnswer is 1 the chat button gets a background. Otherwise the background is
        // cleared, so a recycled view does not keep the highlight from another row.
        if (isAnswer == 1) {
            ll_chat.setBackgroundResource(R.drawable.edit_btn_1);
        } else {
            ll_chat.setBackgroundResource(0);
        }
        // Every visibility is set in both branches so that a recycled row never mixes the two
        // layouts.
        if (type.equals("B")) {
            ll_follow.setVisibility(View.GONE);
            ll_chat.setVisibility(View.GONE);
            tv_left.setVisibility(View.VISIBLE);
        } else {
            ll_follow.setVisibility(View.VISIBLE);
            ll_chat.setVisibility(View.VISIBLE);
            tv_left.setVisibility(View.GONE);
        }
        String name = bean.getCareoredName();
        // A null or empty name is replaced by a fixed placeholder.
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
        }
        tv_name.setText(name);
        // The old icons are removed first because a recycled row still holds those of its previous
        // person. Then one icon with a 6-pixel left margin is added per level, so level 3 adds
        // three icons and level 0 adds none.
        ll_addDiamond.removeAllViews();
        if (bean.getCareoredLevel() != 0) {
            for (int i = 0; i < bean.getCareoredLevel(); i++) {
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 6;
                img.setLayoutParams(lp);
                img.setBackgroundResource(R.drawable.level_new);
                ll_addDiamond.addView(img);
            }
        }
        // The creation date is formatted by AppUtil.getDateTime with the pattern yyyy-MM-dd.
        tv_time.setText(AppUtil.getDateTime(bean.getCreateDate(), "yyyy-MM-dd"));
        String age = bean.getCareoredAge() + "岁";
        // The unit suffix is always appended, so the string is never empty and an age of 0 is what
        // leads to "未知".
        if (AppUtil.isEmpty(age) || bean.getCareoredAge() == 0) {
            age = "未知";
        }
        String profession = bean.getCareoredWorkProfession();
        if (AppUtil.isEmpty(profession)) {
            profession = "未知";
        }
        String province = bean.getCareoredProvince();
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }
        String city = bean.getCareoredCity();
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }
        String stature = bean.getCareoredStature() + "";
        // A height of 0 leads to "未知"; any other value gets a unit suffix, so 170 shows as
        // "170cm".
        if (AppUtil.isEmpty(stature) || bean.getCareoredStature() == 0) {
            stature = "未知";
        } else {
            stature = stature + "cm";
        }
        // Joins the parts as age|province city|height|job. For age 25, an empty province, city X,
        // height 0 and job Y this gives "25岁|未知 X|未知|Y".
        String desc = age + "|" + province + " " + city + "|" + stature + "|" + profession;
        tv_desc.setText(desc);
        // Each listener passes the position captured when the row was bound.
        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFollow(position);
                }
            }
        });

        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onIssue(position);
                }
            }
        });

        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
    }

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Callbacks for the follow button, the chat button and the row. Each receives only the row
     * position, and each is called only while a listener is set.
     */
    public interface onSwipeListener {
        void onFollow(int position);

        void onIssue(int position);

        void onItem(int position);
    }

}
