/*
 * Binds MineCollectBean items to list rows. Each row gets a date header, an optional selection
 * checkbox, a rounded avatar loaded by Glide and a one-line summary of age, region, height and
 * job. Headers come from comparing each item's day string with the previous item's, so the list
 * order decides how rows group. Taps on the checkbox and the row go to the onSwipeListener given
 * to setOnItemListener; until one is set, taps do nothing.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineCollectBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineCollectAdapter extends ListBaseAdapter<MineCollectBean> {

    public MineCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minecollect;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        MineCollectBean bean = getDataList().get(position);

        FrameLayout fl_item = holder.getView(R.id.fl_item);

        final CheckBox cb_check = holder.getView(R.id.cb_check);
        cb_check.setTag(position);

        LinearLayout ll_head = holder.getView(R.id.ll_head);
        TextView tv_head = holder.getView(R.id.tv_head);
        // A header shows at position 0 and wherever the yyyy-MM-dd string differs from the item
        // above; for days A, A, B only rows 0 and 2 show one. Only row 0 can read as today.
        if (position == 0) {
            ll_head.setVisibility(View.VISIBLE);
            if (AppUtil.isToday(bean.getCreateDate())) {
                tv_head.setText("今天");
            } else {
                tv_head.setText(AppUtil.getDateTime(bean.getCreateDate(), "yyyy-MM-dd"));
            }
        } else {
            String time1 = AppUtil.getDateTime(bean.getCreateDate(), "yyyy-MM-dd");
            String time2 = AppUtil.getDateTime(getDataList().get(position - 1).getCreateDate(), "yyyy-MM-dd");
            if (time1.equals(time2)) {
                // The header is set on both branches because a recycled view may arrive showing or
                // hiding it; GONE frees its space.
                ll_head.setVisibility(View.GONE);
            } else {
                ll_head.setVisibility(View.VISIBLE);
                tv_head.setText(AppUtil.getDateTime(bean.getCreateDate(), "yyyy-MM-dd"));
            }
        }

        // The checkbox is shown only when dispatyCheck is set, and its state is restored from
        // bean.check on every bind. The adapter never writes bean.check, so the listener must
        // update it or a toggle is lost on rebind.
        if (bean.dispatyCheck) {
            cb_check.setVisibility(View.VISIBLE);
            if (bean.check) {
                cb_check.setChecked(true);
            } else {
                cb_check.setChecked(false);
            }
        } else {
            cb_check.setVisibility(View.GONE);
        }

        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // The click has already toggled the box when onClick runs, so isChecked() is
                    // the new state, sent with the position captured at bind time.
                    if (cb_check.isChecked()) {
                        mOnSwipeListener.onCheck(position, true);
                    } else {
                        mOnSwipeListener.onCheck(position, false);
                    }
                }
            }
        });

        fl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });

        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_desc = holder.getView(R.id.tv_desc);

        BGABadgeImageView biv_icon = holder.getView(R.id.biv_icon);

        // The bean's avatar path is appended to a fixed base address, and the corners are rounded
        // with radius 20 and margin 0.
        Glide.with(biv_icon.getContext())
                .load("https://www.app-host.example/jmsj/" + bean.getCollectoredHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2)
                .centerCrop()
                .into(biv_icon);

        // 昵称
        String name = bean.getCollectoredName();
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
        }
        tv_name.setText(name);

        // 年龄
        String age = "" + bean.getCollectoredAge();
        // Age 0 counts as unknown; otherwise the unit is appended, so 25 becomes 25岁.
        if (AppUtil.isEmpty(age) || bean.getCollectoredAge() == 0) {
            age = "未知";
        } else {
            age = age + "岁";
        }

        // 身高
        String stature = bean.getCollectoredStature();
        // Stature is a string here: 170 becomes 170cm, and only an empty value falls back to
        // unknown.
        if (AppUtil.isEmpty(stature)) {
            stature = "未知";
        } else {
            stature = stature + "cm";
        }

        // 职业
        String profession = bean.getCollectoredWorkProfession();
        if (AppUtil.isEmpty(profession)) {
            profession = "未知";
        }

        String province = bean.getCollectoredProvince();
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }

        String city = bean.getCollectoredCity();
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }

        // Age 0, empty stature, province P, city C and job J give 未知|P C|未知|J.
        String desc = age + "|" + province + " " + city + "|" + stature + "|" + profession;
        tv_desc.setText(desc);


    }

    /**
     * This is null until setOnItemListener is called; every click handler checks it first.
     */
    private onSwipeListener mOnSwipeListener;

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onItem(int position);

        void onCheck(int position, boolean isCheck);
    }
}
