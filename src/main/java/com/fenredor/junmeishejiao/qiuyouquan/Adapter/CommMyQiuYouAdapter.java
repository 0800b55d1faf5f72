/*
 * Binds one friend-list row: a rounded avatar, a nickname, a line of age, job and salary range,
 * and a province and city line, with a placeholder text for each missing field. Tapping the row
 * reports its position and bean to the listener given to setOnItemListener. The view fields are
 * filled again on each bind, so between binds they point at the most recently bound row.
 */
package com.fenredor.junmeishejiao.qiuyouquan.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ListBaseAdapter;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.qiuyouquan.bean.MyQiuYouBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CommMyQiuYouAdapter extends ListBaseAdapter<MyQiuYouBean> {

    private Context context;
    private ImageView headPic;
    private TextView tv_nickname;
    private TextView tv_desc;
    private TextView tv_address;
    private LinearLayout ll_main;
    private List<MyQiuYouBean> list;

    /**
     * Stays null until setOnItemListener is called, and row taps are ignored while it is null.
     */
    private onSwipeListener mOnSwipeListener;

    public CommMyQiuYouAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qiuyou_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // The row's data comes from the base adapter's list at the index being bound.
        final MyQiuYouBean bean = getDataList().get(position);
        ll_main = holder.getView(R.id.ll_main);
        headPic = holder.getView(R.id.headPic);
        tv_nickname = holder.getView(R.id.tv_nickname);
        tv_desc = holder.getView(R.id.tv_desc);
        tv_address = holder.getView(R.id.tv_address);

        // The avatar URL is a fixed server prefix plus the bean's relative path, drawn with corner
        // radius 20 and centre-cropped, with a default image while it loads.
        Glide.with(headPic.getContext()).load("https://api.example/app/" + bean.getHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(headPic.getContext(), 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2).centerCrop().into(headPic);

        String nickname = bean.getNickName();
        if (AppUtil.isEmpty(nickname)) {
            nickname = "未设昵称";
        }
        tv_nickname.setText(nickname);

        // Appending the suffix means this string is never empty, so only the null check on getAge
        // selects the placeholder; without that check a null age would show as "null" plus the
        // suffix.
        String age = bean.getAge() + "岁";
        if (AppUtil.isEmpty(age) || bean.getAge() == null) {
            age = "未知";
        }
        String job = bean.getWorkProfession();
        if (AppUtil.isEmpty(job)) {
            job = "未知";
        }
        // Each salary bound falls back on its own: min 10 and max 20 give "10W~20W", while a null
        // min with max 20 gives the placeholder followed by "20W".
        String minDesc = bean.getMinAnnualSalary() + "W~";
        if (AppUtil.isEmpty(minDesc) || bean.getMinAnnualSalary() == null) {
            minDesc = "未知";
        }
        String maxDesc = bean.getMaxAnnualSalary() + "W";
        if (AppUtil.isEmpty(maxDesc) || bean.getMaxAnnualSalary() == null) {
            maxDesc = "未知";
        }
        String desc = age + "|" + job + "|" + minDesc + maxDesc;
        tv_desc.setText(desc);

        // The province carries a trailing "-", so province P and city C show as "P- C"; a null
        // province shows as the placeholder alone, followed by a space and the city.
        String province = bean.getProvince() + "-";
        if (AppUtil.isEmpty(province) || bean.getProvince() == null) {
            province = "未知";
        }

        String city = bean.getCity();
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }
        String address = province + " " + city;
        tv_address.setText(address);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the bean is read from the data list
                // again at click time.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position, getDataList().get(position));
                }
            }
        });

    }

    public interface onSwipeListener {
        void onItem(int position, MyQiuYouBean bean);
    }

    public void setOnItemListener(onSwipeListener mOnItemListener) {
        this.mOnSwipeListener = mOnItemListener;
    }
}
