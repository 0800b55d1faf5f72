/*
 * Binds MineFootprintBean items to rows with a date header, a rounded avatar, a name, an account
 * marker and a summary of age, region, height and job. The header appears on the first row and
 * wherever an item's day differs from the row above, so the list order decides how rows group.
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
import com.fenredor.junmeishejiao.bean.MineFootprintBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineFootprintAdapter extends ListBaseAdapter<MineFootprintBean> {

    public MineFootprintAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minefootpring;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        MineFootprintBean bean = getDataList().get(position);

        LinearLayout ll_head = holder.getView(R.id.ll_head);
        TextView tv_head = holder.getView(R.id.tv_head);

        // For days A, A, B, rows 0 and 2 get a header. Only row 0 can read as today; later headers
        // always show yyyy-MM-dd.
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
                // Each branch sets visibility explicitly, since a recycled row may arrive with the
                // header in either state.
                ll_head.setVisibility(View.GONE);
            } else {
                ll_head.setVisibility(View.VISIBLE);
                tv_head.setText(AppUtil.getDateTime(bean.getCreateDate(), "yyyy-MM-dd"));
            }
        }

        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_accounts = holder.getView(R.id.tv_accounts);
        TextView tv_desc = holder.getView(R.id.tv_desc);

        BGABadgeImageView biv_icon = holder.getView(R.id.biv_icon);

        // The visitor avatar gets rounded corners with radius 20 and margin 0, and default_2 shows
        // until it loads.
        Glide.with(biv_icon.getContext())
                .load("https://www.app-host.example/jmsj/" + bean.getVisitoredHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2)
                .centerCrop()
                .into(biv_icon);

        // 昵称
        String name = bean.getVisitoredName();
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
        }
        tv_name.setText(name);

        // The marker shows only for a type of exactly B. The isNoEmpty test runs first, so equals
        // is reached only for values it accepts; any other type hides the marker again on a
        // recycled row.
        if (AppUtil.isNoEmpty(bean.getVisitoredType()) && bean.getVisitoredType().equals("B")) {
            tv_accounts.setVisibility(View.VISIBLE);
        } else {
            tv_accounts.setVisibility(View.GONE);
        }

        // 年龄
        String age = "" + bean.getVisitoredAge();
        // Age 0 counts as unknown; 30 becomes 30岁.
        if (AppUtil.isEmpty(age) || bean.getVisitoredAge() == 0) {
            age = "未知";
        } else {
            age = age + "岁";
        }

        // 身高
        String stature = bean.getVisitoredStature();
        // Stature is a string: 165 becomes 165cm, and an empty value falls back to unknown.
        if (AppUtil.isEmpty(stature)) {
            stature = "未知";
        } else {
            stature = stature + "cm";
        }

        // 职业
        String profession = bean.getVisitoredWorkProfession();
        if (AppUtil.isEmpty(profession)) {
            profession = "未知";
        }

        // 地区
        String province = bean.getVisitoredProvince();
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }

        String city = bean.getVisitoredCity();
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }

        // Age 30, province P, city C, stature 165 and job J give 30岁|P C|165cm|J.
        String desc = age + "|" + province + " " + city + "|" + stature + "|" + profession;
        tv_desc.setText(desc);


    }

    private onSwipeListener mOnSwipeListener;

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Declares onItem, which takes the row position, for the listener set through
     * setOnItemListener.
     */
    public interface onSwipeListener {
        void onItem(int position);
    }

}
