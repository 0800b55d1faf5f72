/*
 * Binds each blocked-user row from a BlackListBean and hands delete taps to a listener set through
 * setOnDelListener. Each row shows avatar, nickname, a verified tag for type "B", and a one-line
 * summary of age, place, height and profession, with "未知" standing in for each missing part.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.BlackListBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BlackListAdapter extends ListBaseAdapter<BlackListBean> {

    public BlackListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_blacklist;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        BlackListBean bean = getDataList().get(position);

        TextView tv_del = holder.getView(R.id.tv_del);

        // The tap reports only the row position, and the listener decides what deleting means;
        // with no listener set the tap does nothing.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });


        BGABadgeImageView biv_icon = holder.getView(R.id.biv_icon);
        Glide.with(biv_icon.getContext()).load("https://media.example/jmsj/" + bean.getHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2).into(biv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(bean.getNickName());

        TextView tv_accounts = holder.getView(R.id.tv_accounts);//【已认证】
        if (bean.getType().equals("B")) {
            tv_accounts.setVisibility(View.VISIBLE);
        } else {
            tv_accounts.setVisibility(View.GONE);
        }

        TextView tv_desc = holder.getView(R.id.tv_desc);

        // An age of 0 counts as unknown, so 0 shows "未知" while 25 shows "25岁".
        String age = bean.getAge() + "";
        if (AppUtil.isEmpty(age) || bean.getAge() == 0) {
            age = "未知";
        } else {
            age += "岁";
        }

        String profession = bean.getProfession();
        if (AppUtil.isEmpty(profession)) {
            profession = "未知";
        }
        String province = bean.getProvince();
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }
        String city = bean.getCity();
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }
        // Height follows the same rule as age: 0 becomes "未知", and 175 becomes "175cm".
        String sature = bean.getSature() + "";
        if (AppUtil.isEmpty(sature) || bean.getSature() == 0) {
            sature = "未知";
        } else {
            sature += "cm";
        }

        // Fields are joined with "|", and province and city share one field separated by a space,
        // e.g. "25岁|未知 未知|175cm|未知".
        tv_desc.setText(age + "|" + province + " " + city + "|" + sature + "|" + profession);


    }

    /**
     * Receives delete taps from every row; it is null until setOnDelListener is called.
     */
    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onDel(int pos);
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

}
