/*
 * Binds each HomeBean profile into a list row showing the avatar, name, location, a "|"-joined
 * summary line, level icons, badges and follow/collect/forward buttons. What appears depends on
 * login data read from MyShare (token, account id, login type and sex) and on relationSex, which
 * the caller sets through setRelationSex. Clicks on the row and its buttons go to the one
 * onSwipeListener set with setOnItemListener. Each click passes the position and the bean found at
 * that position when the click happens.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.HomeBean;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyShare;

public class HomeAdapter extends ListBaseAdapter<HomeBean> {
    /**
     * Null until setOnItemListener is called; each click handler checks it, so clicks before then
     * are ignored.
     */
    private onSwipeListener mOnSwipeListener;
    /**
     * Used to hide the bottom buttons for logins other than "A". It defaults to 0, which matches
     * neither branch in the bind.
     */
    private int relationSex = 0;
    private Context context;
    /**
     * Login data store passed in by the caller and read again on every bind.
     */
    private MyShare myShare;

    public HomeAdapter(Context context, MyShare myShare) {
        super(context);
        this.context = context;
        this.myShare = myShare;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_home;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final HomeBean bean = getDataList().get(position);
        LinearLayout ll_main = (LinearLayout) holder.getView(R.id.ll_main);
        LinearLayout ll_bottom_btn = (LinearLayout) holder.getView(R.id.ll_bottom_btn);
        LinearLayout ll_addDiamond = (LinearLayout) holder.getView(R.id.ll_addDiamond);
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout ll_isVip = (LinearLayout) holder.getView(R.id.ll_isVip);
        LinearLayout ll_isTeam = (LinearLayout) holder.getView(R.id.ll_isTeam);
        TextView tv_height = (TextView) holder.getView(R.id.tv_height);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_province = (TextView) holder.getView(R.id.tv_province);
        TextView tv_city = (TextView) holder.getView(R.id.tv_city);
        TextView tv_desc1 = (TextView) holder.getView(R.id.tv_desc1);
        TextView tv_desc2 = (TextView) holder.getView(R.id.tv_desc2);
        TextView tv_follow = (TextView) holder.getView(R.id.tv_follow);
        TextView tv_collect = (TextView) holder.getView(R.id.tv_collect);
        TextView tv_turn = (TextView) holder.getView(R.id.tv_turn);

        // Button label: with an account id stored, login type "A" gets 询助 and any other type gets
        // 转发. With no account id the label is 询助.
        if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
            if (AppUtil.isNoEmpty(myShare.getString("LOGIN_TYPE_")) && myShare.getString("LOGIN_TYPE_").equals("A")) {
                tv_turn.setText("询助");
            } else {
                tv_turn.setText("转发");
            }
        } else {
            tv_turn.setText("询助");
        }

        // Together, the two privacy branches apply whenever TOKEN and ACCOUNTS_ID are both empty,
        // whatever member_Id holds. Otherwise the real avatar loads from the media host, with a
        // placeholder shown while it loads.
        if (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isEmpty(myShare.getString("member_Id")) &&
                AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
            Glide.with(context).load(R.mipmap.privacy).into(iv_icon);
        } else if (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
            Glide.with(context).load(R.mipmap.privacy).into(iv_icon);
        } else {
            Glide.with(context).load("https://media.example/files/" + bean.getHeadPic()).asBitmap().placeholder(R.drawable.default_2).into(iv_icon);
        }

        // Each missing text field falls back to a fixed placeholder, so a recycled row never keeps
        // another profile's text.
        String name = bean.getNickName();
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
        }

        tv_name.setText(name);
        String province = bean.getProvince();
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }

        tv_province.setText(province);
        String city = bean.getCity();
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }
        tv_city.setText(city);

        // getAge()+"" is never empty, so only an age of 0 maps to 未知; an age of 25 becomes "25岁".
        String age = bean.getAge() + "";
        if (AppUtil.isEmpty(age) || bean.getAge() == 0) {
            age = "未知";
        } else {
            age += "岁";
        }
        String education = AppUtil.getEducation(bean.getEducation());
        if (AppUtil.isEmpty(education)) {
            education = "未知";
        }
        String workProfession = bean.getWorkProfession();
        if (AppUtil.isEmpty(workProfession)) {
            workProfession = "未知";
        }
        // Each salary bound gets its "w" suffix on its own, so min 10 with an empty max gives
        // "10w-未知".
        String minAnnualSalary = bean.getMinAnnualSalary();
        if (AppUtil.isEmpty(minAnnualSalary)) {
            minAnnualSalary = "未知";
        } else {
            minAnnualSalary = minAnnualSalary + "w";
        }
        String maxAnnualSalary = bean.getMaxAnnualSalary();
        if (AppUtil.isEmpty(maxAnnualSalary)) {
            maxAnnualSalary = "未知";
        } else {
            maxAnnualSalary = maxAnnualSalary + "w";
        }
        // For example, "25岁|<education>|<profession>|10w-20w", where the education text comes from
        // AppUtil.getEducation.
        tv_desc1.setText(age + "|" + education + "|" + workProfession + "|" + minAnnualSalary + "-" + maxAnnualSalary + "");


        tv_desc2.setText(bean.getDes());
        // Cleared first because a recycled row still holds the previous profile's icons. A level
        // of 3 then adds three level_new icons, each with a 6 px left margin.
        ll_addDiamond.removeAllViews();
        if (bean.getLevel() != 0) {
            for (int i = 0; i < bean.getLevel(); i++) {
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams lp;
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 6;
                img.setLayoutParams(lp);
                img.setBackgroundResource(R.drawable.level_new);
                ll_addDiamond.addView(img);
            }
        }

        // Only the value 2 shows the VIP badge; the team badge below follows the same rule on
        // teamPicStatus.
        if (bean.getIsVip() == 2) {
            ll_isVip.setVisibility(View.VISIBLE);
        } else {
            ll_isVip.setVisibility(View.GONE);
        }
        if (bean.getTeamPicStatus() == 2) {
            ll_isTeam.setVisibility(View.VISIBLE);
        } else {
            ll_isTeam.setVisibility(View.GONE);
        }


        // A stored height gets a "cm" suffix, giving for example "170cm|<constellation>".
        String height = bean.getStature();
        if (AppUtil.isEmpty(height)) {
            height = "未 知";
        } else {
            height = height + "cm";
        }
        String constellation = bean.getConstellation();
        if (AppUtil.isEmpty(constellation)) {
            constellation = "未知";
        }
        tv_height.setText(height + "|" + constellation);
        // This reads the application-wide MyShare rather than the instance passed to the
        // constructor.
        String type = MyApplication.myShare.getString("LOGIN_TYPE_");
        if (AppUtil.isNoEmpty(type)) {
            // For login type "A", the buttons hide when the profile's sex equals the stored
            // LOGIN_SEX_.
            if (type.equals("A")) {
                if (bean.getSex() == MyApplication.getApp().myShare.getInt("LOGIN_SEX_")) {
                    ll_bottom_btn.setVisibility(View.GONE);
                } else {
                    ll_bottom_btn.setVisibility(View.VISIBLE);
                }
            } else {
                // Other login types compare against relationSex instead: 1 hides profiles of sex
                // 1, and 2 hides profiles of sex 2. Any other relationSex, or an empty login type,
                // leaves the visibility as the layout or a previous bind set it.
                if (relationSex == 1) {
                    if (bean.getSex() == 1) {
                        ll_bottom_btn.setVisibility(View.GONE);
                    } else {
                        ll_bottom_btn.setVisibility(View.VISIBLE);
                    }
                } else if (relationSex == 2) {
                    if (bean.getSex() == 2) {
                        ll_bottom_btn.setVisibility(View.GONE);
                    } else {
                        ll_bottom_btn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Follow and collect use the same pattern. Value 1 shows the checked icon, red text and
        // the "done" label; anything else shows the plain icon, dark text and the action label.
        // Bounds are set so setCompoundDrawables draws each icon at its natural size.
        if (bean.getIsCare() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.adapter_home_follow_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_follow.setCompoundDrawables(drawable, null, null, null);
            tv_follow.setTextColor(Color.parseColor("#ea2f40"));
            tv_follow.setText("已关注");
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.adapter_home_follow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_follow.setCompoundDrawables(drawable, null, null, null);
            tv_follow.setTextColor(Color.parseColor("#333333"));
            tv_follow.setText("关注");
        }

        if (bean.getIsCollect() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.adapter_home_collect_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect.setCompoundDrawables(drawable, null, null, null);
            tv_collect.setTextColor(Color.parseColor("#ea2f40"));
            tv_collect.setText("已收藏");
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.adapter_home_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_collect.setCompoundDrawables(drawable, null, null, null);
            tv_collect.setTextColor(Color.parseColor("#333333"));
            tv_collect.setText("收藏");
        }
        // Each handler looks up the bean at click time through getDataList().get(position), so it
        // reports whatever item sits at the bound position at that moment.
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position, getDataList().get(position));
                }
            }
        });
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFollow(position, getDataList().get(position));
                }
            }
        });
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onCollect(position, getDataList().get(position));
                }
            }
        });
        tv_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onTurn(position, getDataList().get(position));
                }
            }
        });
    }

    /**
     * Takes effect on each row's next bind; rows already on screen keep their buttons until they
     * are rebound.
     */
    public void setRelationSex(int relationSex) {
        this.relationSex = relationSex;
    }

    /**
     * Registers the one listener used for all rows; a later call replaces it.
     */
    public void setOnItemListener(onSwipeListener mOnItemListener) {
        this.mOnSwipeListener = mOnItemListener;
    }

    /**
     * Each callback receives the adapter position and the bean at that position.
     */
    public interface onSwipeListener {

        void onItem(int pos, HomeBean bean);

        void onFollow(int pos, HomeBean bean);

        void onCollect(int pos, HomeBean bean);

        void onTurn(int pos, HomeBean bean);

        void onRelation(int pos, HomeBean bean);
    }
}
