/*
 * Fills one list row per forum activity entry. It shows a nine-cell image grid, the poster's name
 * and creation time, the activity dates and place, a digest, a sign-up status button and a praise
 * count. onBindItemHolder takes the bean at the row position from the base class's data list and
 * sets each view's visibility in both branches of every check, so a reused row keeps nothing from
 * its earlier entry. Row, digest and praise taps go by position to the one onSwipeListener given
 * to setOnItemListener. Image taps open ImageActivity with the entry's full image set packed into
 * a Bundle.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.ForumActivityBean;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.ui.image.ImageActivity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageView;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ForumActivityAdapter extends ListBaseAdapter<ForumActivityBean> {

    /**
     * One callback shared by all bound rows. The click handlers read this field when tapped, not
     * when bound, so a later setOnItemListener call also affects rows already on screen. While it
     * is null, those taps do nothing.
     */
    private onSwipeListener mOnSwipeListener;

    public ForumActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_forumactivity;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // The position is final so the anonymous listeners below can capture it. They report the
        // index the row had at bind time.
        final ForumActivityBean bean = getDataList().get(position);

        NineGridImageView<String> mNglContent = holder.getView(R.id.rl_pic);
        // The image field holds relative paths separated by commas; an empty value hides the grid.
        // By String.split rules, "a.jpg,b.jpg" gives two cells and "a.jpg," gives only one,
        // because trailing empty parts are dropped.
        if (AppUtil.isNoEmpty(bean.getImage())) {
            mNglContent.setVisibility(View.VISIBLE);
            String strarr[] = bean.getImage().split(",");
            // Arrays.asList returns a fixed-size list backed by the array, so adding to or
            // removing from it throws.
            final List<String> list = Arrays.asList(strarr);

            // A new grid adapter is made on every bind, so the click handler below always closes
            // over the bean of the current row, not a recycled one.
            mNglContent.setAdapter(new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    // The relative path is joined to a fixed media base address. The placeholder
                    // shows while loading, and centerCrop fills the cell.
                    Glide.with(context).load("https://media.example/app/" + s).placeholder(R.drawable.default_1).centerCrop().into(imageView);
                }

                @Override
                protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list_) {
                    // A tap for which AppUtil.isFastClick returns true opens nothing.
                    if (!AppUtil.isFastClick()) {
                        ArrayList<ImageInfo> infos = new ArrayList<>();

                        // Every image in the grid's list becomes a full address, not just the
                        // tapped one, so the viewer gets the whole set plus the tapped index under
                        // TAG_INDEX.
                        for (int i = 0; i < list_.size(); i++) {
                            ImageInfo info = new ImageInfo();
                            info.setUrl("https://media.example/app/" + list_.get(i));
                            infos.add(info);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("TAG_DATA", infos);

                        // The viewer also gets the entry's praise status and id as a JSON string,
                        // with type_act fixed at 1 for entries from this adapter.
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        jsonObject.put("praiseStatus", bean.getPraiseStatus());
                        jsonObject.put("id", bean.getId());
                        jsonObject.put("type_act", 1);
                        bundle.putString("TAG_DATAS", jsonObject.toJSONString());

                        bundle.putInt("TAG_INDEX", index);
                        // The title joins the one-based position with the total. Tapping
                        // index 2 of 5 images gives "3/5".
                        bundle.putString("TAG_TITLE", (index + 1) + "/" + infos.size());
                        Intent it = new Intent(mContext, ImageActivity.class);
                        it.putExtra("TAG_BUNDLE", bundle);
                        mContext.startActivity(it);
                    }
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    // Keeps the grid's default image view unchanged.
                    return super.generateImageView(context);
                }
            });
            mNglContent.setImagesData(list);
        } else {
            // Hiding the grid here matters because rows are recycled: a row that showed images
            // before would otherwise keep showing them.
            mNglContent.setVisibility(View.GONE);
        }

        LinearLayout ll_zan = holder.getView(R.id.ll_zan);

        TextView tv_name = holder.getView(R.id.tv_name);
        String strName = bean.getName();
        if (AppUtil.isEmpty(strName)) {
            strName = "未设昵称";
        }

        tv_name.setText(strName);

        TextView tv_time = holder.getView(R.id.tv_time);

        // A time from today shows "今天" plus HH:mm, one from this year shows MM-dd HH:mm, and
        // anything older shows the full year as well.
        if (AppUtil.isToday(bean.getCreateTime())) {
            tv_time.setText("今天" + AppUtil.getDateTime(bean.getCreateTime(), "HH:mm"));

        } else if (AppUtil.isThisYear(bean.getCreateTime())) {
            tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "MM-dd HH:mm"));

        } else {
            tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));

        }

        TextView tv_acctionTime = holder.getView(R.id.tv_acctionTime);
        TextView tv_acctionId = holder.getView(R.id.tv_acctionId);

        TextView txt_type = holder.getView(R.id.txt_type);
        TextView txt_isRealName = holder.getView(R.id.txt_isRealName);
        // Type 2 hides the type tag and shows the real-name tag unless isRealName is exactly "0".
        // A null or empty isRealName counts as not "0", so it shows the tag. Any other type shows
        // the type tag and hides the real-name tag.
        if (bean.getType() == 2) {
            txt_type.setVisibility(View.GONE);
            if (AppUtil.isNoEmpty(bean.getIsRealName()) && bean.getIsRealName().equals("0")) {
                txt_isRealName.setVisibility(View.GONE);
            } else {
                txt_isRealName.setVisibility(View.VISIBLE);
            }

        } else {
            txt_type.setVisibility(View.VISIBLE);
            txt_isRealName.setVisibility(View.GONE);
        }

        LinearLayout ll_activityType = holder.getView(R.id.ll_activityType);
        TextView tv_type = holder.getView(R.id.tv_type);

        if (AppUtil.isNoEmpty(bean.getOrganiser())) {//发起者
            ll_activityType.setVisibility(View.VISIBLE);
            tv_type.setText(bean.getOrganiser());
        } else {
            ll_activityType.setVisibility(View.GONE);
        }

        // Prefixing "" gives setText a String. An int passed to setText on its own would be looked
        // up as a string resource id.
        tv_acctionId.setText("" + bean.getId());
        // Both dates use the same year-month-day pattern and are joined with a hyphen.
        tv_acctionTime.setText(AppUtil.getDateTime(bean.getStartDate(), "yyyy年MM月dd日") + "-" + AppUtil.getDateTime(bean.getEndDate(), "yyyy年MM月dd日"));

        TextView tv_acctionAddress = holder.getView(R.id.tv_acctionAddress);
        // String concatenation writes a null part as the text "null", for example when the zone is
        // missing.
        tv_acctionAddress.setText(bean.getProvince() + "-" + bean.getCity() + "-" + bean.getZone());

        TextView tv_content = holder.getView(R.id.tv_content);
        tv_content.setText(bean.getDigest());

        ll_zan.setVisibility(View.VISIBLE);

        // Taps on ll_1 and on the digest both report the same position through onItem.
        holder.getView(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });

        TextView tv_follow = holder.getView(R.id.tv_follow);

        // A non-empty ACCOUNTS_ID picks replyStatus; otherwise memberIsApply drives the same
        // mapping. Codes 1 to 4 show gray labels whatever the dates. Any other code first checks
        // the end date, and only a running activity can show the pay or sign-up prompt. For
        // example, code 5 with the end date already passed shows "报名已截止", not the pay prompt.
        if (AppUtil.isNoEmpty(MyApplication.myShare.getString("ACCOUNTS_ID"))) {//登录
            if (bean.getReplyStatus() == 1) {//0未申请1已申请2=审核通过3=活动已参加4=报名被驳回5=未支付
                tv_follow.setText("等待审核");
                // The drawable set next replaces this color as the background, so the drawable
                // decides what is shown; the same holds for each pair below.
                tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
            } else if (bean.getReplyStatus() == 2) {
                tv_follow.setText("报名通过");
                tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
            } else if (bean.getReplyStatus() == 3) {
                tv_follow.setText("活动已参加");
                tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
            } else if (bean.getReplyStatus() == 4) {
                tv_follow.setText("报名被驳回");
                tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
            } else {
                // The end date is compared with System.currentTimeMillis, so it is treated as
                // epoch milliseconds.
                if (bean.getEndDate() < System.currentTimeMillis()) {//判断活动结束
                    tv_follow.setText("报名已截止");
                    tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                    tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
                } else {
                    if (bean.getReplyStatus() == 5) {
                        tv_follow.setText("已申请,去支付");
                        tv_follow.setBackgroundColor(Color.parseColor("#fca6c2"));
                        tv_follow.setBackgroundResource(R.drawable.edit_btn_1);
                    } else {
                        tv_follow.setText("我要报名");
                        tv_follow.setBackgroundColor(Color.parseColor("#fca6c2"));
                        tv_follow.setBackgroundResource(R.drawable.edit_btn_1);
                    }
                }
            }
        } else {//未登录
            // Same labels, colors and end-date rule as the logged-in branch, read from
            // memberIsApply instead.
            if (bean.getMemberIsApply() == 1) {
                tv_follow.setText("等待审核");
                tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
            } else if (bean.getMemberIsApply() == 2) {
                tv_follow.setText("报名通过");
                tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
            } else if (bean.getMemberIsApply() == 3) {
                tv_follow.setText("活动已参加");
                tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
            } else if (bean.getMemberIsApply() == 4) {
                tv_follow.setText("报名被驳回");
                tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
            } else {
                if (bean.getEndDate() < System.currentTimeMillis()) {//判断活动结束
                    tv_follow.setText("报名已截止");
                    tv_follow.setBackgroundColor(Color.parseColor("#cac2c5"));
                    tv_follow.setBackgroundResource(R.drawable.gray_btn_1);
                } else {
                    if (bean.getMemberIsApply() == 5) {
                        tv_follow.setText("已申请,去支付");
                        tv_follow.setBackgroundColor(Color.parseColor("#fca6c2"));
                        tv_follow.setBackgroundResource(R.drawable.edit_btn_1);
                    } else {
                        tv_follow.setText("我要报名");
                        tv_follow.setBackgroundColor(Color.parseColor("#fca6c2"));
                        tv_follow.setBackgroundResource(R.drawable.edit_btn_1);
                    }
                }
            }

        }

        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });

        ImageView iv_zan = holder.getView(R.id.iv_zan);
        TextView tv_zan = holder.getView(R.id.tv_zan);
        TextView tv = holder.getView(R.id.tv);

        // Only 0 shows the plain icon with gray text. Any other value, not just 1, shows the
        // checked icon with red text.
        if (bean.getPraiseStatus() == 0) {
            iv_zan.setImageResource(R.drawable.activity_zan);
            tv.setTextColor(Color.parseColor("#aaaaaa"));
            tv_zan.setTextColor(Color.parseColor("#aaaaaa"));

        } else {
            iv_zan.setImageResource(R.drawable.adapter_activity_zan_check);
            tv.setTextColor(Color.parseColor("#E51C23"));
            tv_zan.setTextColor(Color.parseColor("#E51C23"));

        }

        // A new NoDoubleClickListener is made on each bind, so its one-second window starts over
        // whenever the row is rebound.
        ll_zan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });

        // As with the id, the empty-string concatenation makes setText receive text, not a
        // resource id.
        tv_zan.setText(bean.getPraiseCount() + "");
    }

    //防止多次点击按钮
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        /**
         * Milliseconds that must pass since the last accepted click. The test is strict: after a
         * click accepted at time t, a tap at t+1000 is ignored and one at t+1001 passes.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first tap always passes. Ignored taps leave it unchanged, so the
         * window is measured from the last accepted tap, not the last tap.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    /**
     * onItem gets row and digest taps, and onPraise gets praise taps. Both receive the position
     * captured when the row was bound.
     */
    public interface onSwipeListener {
        void onItem(int pos);

        void onPraise(int pos);
    }

    /**
     * Replaces any earlier listener for all rows; passing null turns those taps off.
     */
    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
