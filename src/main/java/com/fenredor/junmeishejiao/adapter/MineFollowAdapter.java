/*
 * Binds MineFollowBean items to rows with a rounded avatar, a name, a row of level icons, a date
 * and a one-line profile summary. Each row also has a chat button whose background depends on
 * getIsAnswer(). The chat button, the follow button and the main row each pass the bound position
 * to the onSwipeListener given to setOnItemListener; with none set, taps do nothing. Age and
 * stature are numbers here, and zero counts as unknown.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineFollowBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineFollowAdapter extends ListBaseAdapter<MineFollowBean> {

    public MineFollowAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minefollow;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        MineFollowBean bean = getDataList().get(position);

        LinearLayout ll_follow = holder.getView(R.id.ll_follow);
        LinearLayout ll_chat = holder.getView(R.id.ll_chat);
        TextView tv_name = holder.getView(R.id.tv_name);
        LinearLayout ll_addDiamond = holder.getView(R.id.ll_addDiamond);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_desc = holder.getView(R.id.tv_desc);

        ImageView biv_icon = holder.getView(R.id.biv_icon);

        // Glide and the rounded-corner transformation both use the image view's own context, with
        // radius 20, margin 0 and default_2 as placeholder.
        Glide.with(biv_icon.getContext())
                .load("https://www.app-host.example/jmsj/" + bean.getCareoredHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(biv_icon.getContext(), 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2)
                .centerCrop()
                .into(biv_icon);

        // 昵称
        String name = bean.getCareoredName();
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
        }
        tv_name.setText(name);

        // The container is cleared first because the holder is reused; otherwise a recycled row
        // would keep the previous item's icons and add more. Level 3 adds three level_new icons,
        // each 6 pixels from its left neighbour, and level 0 or less adds none.
        ll_addDiamond.removeAllViews();
        for (int i = 0; i < bean.getCareoredLevel(); i++) {  //塞入级别的数量
            ImageView img = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 6;
            img.setLayoutParams(lp);
            img.setBackgroundResource(R.drawable.level_new);
            ll_addDiamond.addView(img);
        }


        // 时间
        tv_time.setText(AppUtil.getDateTime(bean.getCreateDate(), "yyyy-MM-dd"));

        // 年龄
        String age = "" + bean.getCareoredAge() + "岁";
        // The unit is added before the check, so only the zero test decides, and age 0 shows as
        // unknown.
        if (AppUtil.isEmpty(age) || bean.getCareoredAge() == 0) {
            age = "未知";
        }

        // 职业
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

        // 身高
        String stature = "" + bean.getCareoredStature() + "cm";
        // Same rule as age: stature 0 shows as unknown, and any other value keeps the cm suffix.
        if (AppUtil.isEmpty(stature) || bean.getCareoredStature() == 0) {
            stature = "未知";
        }

        // Units are added to the known age and stature above. Age 25, province P, city C, stature 170 and job J
        // give 25岁|P C|170cm|J.
        String desc = age + "|" + province + " " + city + "|" + stature + "|" + profession;
        tv_desc.setText(desc);


        // Only the background changes with getIsAnswer(); the click handler below fires onIssue
        // whatever the value.
        if (bean.getIsAnswer() == 1) {
            ll_chat.setBackgroundResource(R.drawable.btn_bbbbbb);
        } else {
            ll_chat.setBackgroundResource(R.drawable.btn_9ab4ff);
        }

        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onIssue(position);
                }
            }
        });

        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFollow(position);
                }
            }
        });

        // A tap on ll_main reports onItem with the position captured at this bind.
        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
    }

    private onSwipeListener mOnSwipeListener;

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * onItem is the row tap, onIssue the chat button and onFollow the follow button.
     */
    public interface onSwipeListener {
        void onItem(int position);

        void onIssue(int position);

        void onFollow(int position);
    }
}
