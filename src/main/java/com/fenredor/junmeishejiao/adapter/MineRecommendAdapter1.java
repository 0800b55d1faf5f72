/*
 * Fills adapter_minerecommend rows for recommended users with the same binding steps as
 * MineRecommendAdapter: a rounded avatar, nickname, a date formatted as year-month-day, and a
 * summary of age, place, height and job. No click handling or shared state is involved. Each row
 * reads only its own MineRecommendBean, taken from the data list by position.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineRecommendBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MineRecommendAdapter1 extends ListBaseAdapter<MineRecommendBean> {

    public MineRecommendAdapter1(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minerecommend;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        MineRecommendBean bean = getDataList().get(position);
        BGABadgeImageView biv_icon = holder.getView(R.id.biv_icon);
        // The rounded-corner transformation uses radius 20 and margin 0 on every corner, and
        // default_2 is shown until the image arrives.
        Glide.with(biv_icon.getContext())
                .load("https://www.server.example/files/" + bean.getHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2)
                .centerCrop()
                .into(biv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(bean.getNickName());
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(),"yyyy-MM-dd"));
        TextView tv_desc = holder.getView(R.id.tv_desc);
        // String concatenation converts the age first, so the check and the "岁" suffix act on its
        // text form; stature below follows the same pattern with "cm".
        String age=""+bean.getAge();
        if(AppUtil.isEmpty(age)){
            age="未知";
        }else{
            age+="岁";
        }
        String stature=""+bean.getStature();
        if(AppUtil.isEmpty(stature)){
            stature="未知";
        }else{
            stature+="cm";
        }
        String profession=bean.getWorkProfession();
        if(AppUtil.isEmpty(profession)){
            profession="未知";
        }
        String province=bean.getProvince();
        if(AppUtil.isEmpty(province)){
            province="未知";
        }
        String city=bean.getCity();
        if(AppUtil.isEmpty(city)){
            city="未知";
        }
        // Province and city share one section, separated by a space, so the line always has four
        // "|"-separated sections whatever is missing.
        tv_desc.setText(age + "|"+province+" "+city+ "|" + stature +"|"+profession);
    }
}
