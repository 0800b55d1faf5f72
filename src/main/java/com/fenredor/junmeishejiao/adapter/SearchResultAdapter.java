/*
 * Binds one search-result profile card per HomeBean: it fills text, avatar, level icons and badges
 * from the bean, and routes taps on the card and its buttons to a single onSwipeListener. Whether
 * the bottom button row shows depends on the stored login type plus either the stored login sex or
 * the relationSex value from setRelationSex. Click handlers look the item up in the data list at
 * tap time, using the position captured during binding. Missing profile fields are replaced with a
 * fixed fallback text.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.HomeBean;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class SearchResultAdapter extends ListBaseAdapter<HomeBean> {
    /**
     * Receives all five tap callbacks. It is null until setOnItemListener is called, and every
     * handler checks it, so taps before then do nothing.
     */
    private onSwipeListener mOnSwipeListener;
    /**
     * Sex code compared with each card's sex when the login type is not "A". Only 1 and 2 have
     * branches, and it stays 0 until setRelationSex is called.
     */
    int relationSex;

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_searchresult;
    }
    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        HomeBean bean = getDataList().get(position);
        ImageView view =holder.getView(R.id.iv_level);

        LinearLayout ll_isVip = holder.getView(R.id.ll_isVip);
        LinearLayout ll_isTeam = holder.getView(R.id.ll_isTeam);
        LinearLayout ll_addDiamond = holder.getView(R.id.ll_addDiamond);
        LinearLayout ll_main = holder.getView(R.id.ll_main);
        TextView tv_height = holder.getView(R.id.tv_height);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_province = holder.getView(R.id.tv_province);
        TextView tv_city = holder.getView(R.id.tv_city);
        TextView tv_desc1 = holder.getView(R.id.tv_desc1);
        TextView tv_desc2 = holder.getView(R.id.tv_desc2);
        TextView tv_follow = holder.getView(R.id.tv_follow);
        TextView tv_collect = holder.getView(R.id.tv_collect);
        TextView tv_relation = holder.getView(R.id.tv_relation);
        TextView tv_turn = holder.getView(R.id.tv_turn);
        LinearLayout ll_bottom_btn = holder.getView(R.id.ll_bottom_btn);

        // For login type "A" the button row is hidden when the card's sex equals the stored login
        // sex. For any other non-empty type, relationSex is used instead, and the row is hidden
        // when the card's sex equals it.
        String loginType = MyApplication.myShare.getString("LOGIN_TYPE_");
        if (AppUtil.isNoEmpty(loginType)) {
            if (loginType.equals("A")){
                if (bean.getSex()== MyApplication.myShare.getInt("LOGIN_SEX_")){
                    ll_bottom_btn.setVisibility(View.GONE);
                }else{
                    ll_bottom_btn.setVisibility(View.VISIBLE);
                }
            }else {
                if (relationSex==1){
                    if (bean.getSex()==1) {
                        ll_bottom_btn.setVisibility(View.GONE);
                    }else{
                        ll_bottom_btn.setVisibility(View.VISIBLE);
                    }
                }else if (relationSex==2){
                    if (bean.getSex()==2) {
                        ll_bottom_btn.setVisibility(View.GONE);
                    }else{
                        ll_bottom_btn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Rows are recycled, so icons from an earlier bind are cleared first; otherwise a reused
        // row would keep adding diamonds.
        ll_addDiamond.removeAllViews();
        if (!TextUtils.isEmpty(bean.getLevel()+"") && bean.getLevel() != 0){
            // One icon is added per level point, each 6px from its left neighbour. Level 3 adds
            // three icons, and a level of 0 or below adds none.
            for (int i =0 ; i < bean.getLevel();i++){
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 6;
                img.setLayoutParams(lp);
                img.setBackgroundResource(R.drawable.level_new);
                ll_addDiamond.addView(img);
            }
        }

        // Only the value 2 turns on the VIP or team-photo badge; any other value hides it.
        if (bean.getIsVip() == 2){
            ll_isVip.setVisibility(View.VISIBLE);
        }else{
            ll_isVip.setVisibility(View.GONE);
        }
        if (bean.getTeamPicStatus() == 2){
            ll_isTeam.setVisibility(View.VISIBLE);
        }else{
            ll_isTeam.setVisibility(View.GONE);
        }
        // The avatar URL is a fixed prefix joined to the bean's head picture path, and default_2
        // shows until the load finishes.
        Glide.with(iv_icon.getContext()).load("https://www.app-host.example/files/"+bean.getHeadPic()).asBitmap().placeholder(R.drawable.default_2).into(iv_icon);
        String name = bean.getNickName();
        if (AppUtil.isEmpty(name)){
            name = "未设昵称";
        }
        tv_name.setText(name);
        String province = bean.getProvince() + "";
        if (AppUtil.isEmpty(province)){
            province = "未知";
        }
        tv_province.setText(province);
        String city = bean.getCity()+ "";
        if (AppUtil.isEmpty(city)){
            city ="未知";
        }
        tv_city.setText(city);
        // Age is turned into text by concatenation, so the string is never empty and the zero
        // check is what selects the fallback. An age of 25 becomes "25岁".
        String age = bean.getAge() + "";
        if (AppUtil.isEmpty(age)){
            age="未知";
        }else {
            if (bean.getAge() == 0) {
                age = "未知";
            }else {
                age = age + "岁";
            }
        }

        // Education arrives as a code that AppUtil.getEducation translates to text; an empty
        // result falls back like the other fields.
        String education = AppUtil.getEducation(bean.getEducation());
        if (AppUtil.isEmpty(education)){
            education="未知";
        }
        String profession = bean.getWorkProfession();
        if (AppUtil.isEmpty(profession)){
            profession="未知";
        }
        String minAnnualSalary = bean.getMinAnnualSalary();
        if (AppUtil.isEmpty(minAnnualSalary)){
            minAnnualSalary="未知";
        }else{
            minAnnualSalary=minAnnualSalary+"w";
        }
        String maxAnnualSalary = bean.getMaxAnnualSalary();
        if (AppUtil.isEmpty(maxAnnualSalary)){
            maxAnnualSalary="未知";
        }else{
            maxAnnualSalary=maxAnnualSalary+"w";
        }
        // With age 25 and salaries "10" and "20", this gives
        // "25岁|<education>|<profession>|10w-20w". A missing salary bound shows the fallback text
        // on that side of the dash.
        String desc1 = age+"|"+education+"|"+profession+"|"+minAnnualSalary+"-"+maxAnnualSalary+"";
        tv_desc1.setText(desc1);

        tv_desc2.setText(bean.getDes());

        // A height of "170" shows as "170cm" followed by "|" and the constellation.
        String stature = bean.getStature();
        if (AppUtil.isEmpty(stature)){
            stature = "未 知";
        }else{
            stature=stature+"cm";
        }

        String constellation = bean.getConstellation();
        if (AppUtil.isEmpty(constellation)){
            constellation="未知";
        }
        tv_height.setText(stature+"|"+constellation);

        // An isCare or isCollect value of 1 means the state is on: the button gets the checked
        // icon, the red text colour and the done label, and any other value gets the plain ones.
        // setBounds is needed because setCompoundDrawables draws a drawable at its own bounds, and
        // a drawable without bounds would not show.
        Drawable drawable ;
        if (bean.getIsCare()==1){
            drawable = mContext.getResources().getDrawable(R.drawable.adapter_home_follow_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_follow.setCompoundDrawables(drawable, null, null, null);
            tv_follow.setTextColor(Color.parseColor("#ea2f40"));
            tv_follow.setText("已关注");
        }else{
            drawable = mContext.getResources().getDrawable(R.drawable.adapter_home_follow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_follow.setCompoundDrawables(drawable, null, null, null);
            tv_follow.setTextColor(Color.parseColor("#333333"));
            tv_follow.setText("关注");
        }
        if (bean.getIsCollect()==1){
            drawable = mContext.getResources().getDrawable(R.drawable.adapter_home_collect_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect.setCompoundDrawables(drawable, null, null, null);
            tv_collect.setTextColor(Color.parseColor("#ea2f40"));
            tv_collect.setText("已收藏");
        }else{
            drawable = mContext.getResources().getDrawable(R.drawable.adapter_home_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect.setCompoundDrawables(drawable, null, null, null);
            tv_collect.setTextColor(Color.parseColor("#333333"));
            tv_collect.setText("收藏");
        }

        // Each listener captures the position at bind time but reads the item from the list only
        // when tapped. If the list changes without a rebind, the callback receives whatever item
        // now sits at that index.
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position,getDataList().get(position));
                }
            }
        });
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFollow(position,getDataList().get(position));
                }
            }
        });
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onCollect(position,getDataList().get(position));
                }
            }
        });
        tv_relation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onRelation(position,getDataList().get(position));
                }
            }
        });
        tv_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onTurn(position,getDataList().get(position));
                }
            }
        });

    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their button
     * visibility until they are bound again.
     */
    public void setRelationSex(int relationSex) {
        this.relationSex = relationSex;
    }

    // 组件点击的监听
    public interface onSwipeListener {
        void onItem(int position, HomeBean bean);
        void onFollow(int position, HomeBean bean);
        void onCollect(int position, HomeBean bean);
        void onRelation(int position, HomeBean bean);
        void onTurn(int position, HomeBean bean);
    }

    // 外部调用的位置监听
    public void setOnItemListener(onSwipeListener mOnItemListener) {
        this.mOnSwipeListener = mOnItemListener;
    }
}
