/*
 * Binds one row of a mutual-follow list from a bean whose fields are read by key: a rounded avatar
 * loaded with Glide, a name, a row of level icons, a creation date and a pipe-joined summary of
 * age, location, height and profession. Empty or zero fields fall back to fixed labels instead of
 * leaving gaps. Taps on the chat, follow and main areas are forwarded with the row's position to
 * the one onSwipeListener registered through setOnItemListener. While no listener is registered,
 * those taps do nothing.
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
import com.fenredor.junmeishejiao.bean.MutualFollowBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MutualFollowAdapter extends ListBaseAdapter<MutualFollowBean> {
    public MutualFollowAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_follow;
    }
    /**
     * Set by setOnItemListener and read when a click happens, not when binding, so a listener
     * registered after rows are bound still receives their taps.
     */
    private onSwipeListener mOnSwipeListener;
    private Context context;
    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        final MutualFollowBean bean = getDataList().get(position);
        LinearLayout ll_follow=(LinearLayout)holder.getView(R.id.ll_follow);
        LinearLayout ll_chat=(LinearLayout)holder.getView(R.id.ll_chat);
        TextView tv_name=(TextView)holder.getView(R.id.tv_name);
        LinearLayout ll_addDiamond=(LinearLayout)holder.getView(R.id.ll_addDiamond);

        TextView tv_time=(TextView)holder.getView(R.id.tv_time);
        TextView tv_desc=(TextView)holder.getView(R.id.tv_desc);
        ImageView biv_icon=(ImageView) holder.getView(R.id.biv_icon);

        // The avatar path from the bean is appended to a fixed media base URL, and the default
        // drawable is shown until the load finishes.
        Glide.with(biv_icon.getContext()).load("https://media.example/app/" +bean.getString("careoredHeadPic"))
                .bitmapTransform(new RoundedCornersTransformation(biv_icon.getContext(), 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.default_2).centerCrop().into(biv_icon);

        String nickName = bean.getString("careoredName");
        if (AppUtil.isEmpty(nickName))
        {
            nickName = "未设昵称";
        }
        tv_name.setText(nickName);
        // Cleared first because holders are recycled; without this, icons from the row bound
        // earlier would stay and add to the new count, so a level-3 row rebound as level 1 would
        // show 4 icons.
        ll_addDiamond.removeAllViews();
        // Adds one icon per level, each with a 6 px left margin; a level of 0 or below adds none.
        if(bean.getIntValue("careoredLevel")!=0){
            for(int i=0;i<bean.getIntValue("careoredLevel");i++) {
                ImageView image = new ImageView(mContext);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                lp.leftMargin = 6;
                image.setLayoutParams(lp);

                image.setBackgroundResource(R.drawable.level_new);
                ll_addDiamond.addView(image);
            }
        }
        // createDate is read as a long and shown as a date only, without the time.
        tv_time.setText(AppUtil.getDateTime(bean.getLong("createDate"), "yyyy-MM-dd"));



        String age =  bean.getIntValue("careoredAge")+"岁";
        // An age of 0 is treated as unknown; for example, 25 is shown as "25岁".
        if (AppUtil.isEmpty(age) || bean.getIntValue("careoredAge")==0) {
            age =  "未知";
        }

        String profession =  bean.getString("careoredWorkProfession");
        if (AppUtil.isEmpty(profession)) {
            profession = "未知";
        }

        String province =  bean.getString("careoredProvince");
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }
        String city =  bean.getString("careoredCity");
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }

        // Height follows the same rule: 0 becomes the fallback label, and 170 becomes "170cm".
        String height =  bean.getIntValue("careoredStature")+"";
        if (AppUtil.isEmpty(height) || bean.getIntValue("careoredStature")==0) {
            height =  "未知";
        } else {
            height = height+"cm";
        }
        // Example: age 25, province P, city C, height 170 and profession X give "25岁|P C|170cm|X".
        String desc = age + "|" +province+" "+city+ "|" +height;
        desc+="|"+profession;
        tv_desc.setText(desc);


        ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    // position is the final value captured at bind time, so the callback gets the
                    // index the row had when it was last bound.
                    mOnSwipeListener.onChat(position);
                }
            }
        });



        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener!=null){
                    mOnSwipeListener.onFollow(position);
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
     * Each callback receives the adapter position of the row that was tapped.
     */
    public interface onSwipeListener {
        void onItem(int pos);

        void onFollow(int pos);


        void onChat(int pos);

    }
}
