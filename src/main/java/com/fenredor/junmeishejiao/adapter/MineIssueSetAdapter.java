/*
 * Lists people, each row showing an avatar, nickname, date, a one-line profile summary and an
 * optional status label. A tap on a row calls onItem and a long press calls onLongItem, both with
 * the row position. Missing profile fields are filled in with the "未知" placeholder so the summary
 * always has four sections.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineIssueSetBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineIssueSetAdapter extends ListBaseAdapter<MineIssueSetBean> {

    public MineIssueSetAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mineissueset;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final MineIssueSetBean bean = getDataList().get(position);
        LinearLayout ll_main = holder.getView(R.id.ll_main);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
        ll_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onLongItem(position);
                }
                // Returning true consumes the long press, so no click is delivered on release and
                // onItem does not fire after onLongItem.
                return true;
            }
        });
        BGABadgeImageView biv_icon = holder.getView(R.id.biv_icon);
        // The avatar path is appended to the base URL and drawn with corners of radius 20 and
        // margin 0. The default_2 placeholder shows while it loads.
        Glide.with(biv_icon.getContext()).load("https://www.media-host.example/files/" + bean.getHeadPic()).bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.default_2).centerCrop().into(biv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        String name = "" + bean.getNickName();
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
            tv_name.setText(name);
        } else {
            tv_name.setText(name);
        }
        TextView tv_time = holder.getView(R.id.tv_time);
        // Only the date part of createTime is shown, in yyyy-MM-dd format.
        tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "yyyy-MM-dd"));
        TextView tv_desc = holder.getView(R.id.tv_desc);
        // Age and height get their unit only when present, and every missing field becomes "未知".
        // For example, age 25, province A, city B, height 170 and profession X give "25岁|A
        // B|170cm|X".
        String age = "" + bean.getAge();
        if (AppUtil.isEmpty(age)) {
            age = "未知";
        } else {
            age = age + "岁";
        }
        String height = "" + bean.getStature();
        if (AppUtil.isEmpty(height)) {
            height = "未知";
        } else {
            height = height + "cm";
        }
        String work = bean.getProfession();
        if (AppUtil.isEmpty(work)) {
            work = "未知";
        }
        String province = bean.getProvince();
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }
        String city = bean.getCity();
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }
        String desc = age + "|" + province + " " + city + "|" + height + "|" + work;
        tv_desc.setText(desc);
        TextView tv_type = holder.getView(R.id.tv_type);
        // Status 2 takes priority, so the "已忽略" label shows even when isCare is 1. Otherwise
        // isCare 1 shows "已关注", and any other case hides the label.
        if (bean.getStatus() == 2) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("已忽略");
        } else if (bean.getIsCare() == 1) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("已关注");
        } else {
            tv_type.setVisibility(View.GONE);
        }
    }

    /**
     * Row callbacks with the bound position. A long press is consumed, so it never also triggers
     * onItem.
     */
    public interface onSwipeListener {
        void onItem(int position);

        void onLongItem(int position);
    }

    /**
     * Stays null until setOnItemListener is called, and taps are ignored until then.
     */
    private onSwipeListener mOnSwipeListener;

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
