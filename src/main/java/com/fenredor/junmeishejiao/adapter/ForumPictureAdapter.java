/*
 * Binds forum posts that carry pictures into RecyclerView rows. Each row shows a nine-cell image
 * grid that opens ImageActivity, the author's avatar, name, level icons and post time, a profile
 * summary line, a follow button, the post text, a nested comment list and praise controls. Most
 * taps are passed to the one onSwipeListener given to setOnDelListener, along with the row
 * position. Comment state (the nested CommentAdapter, its backing list and the expand flag check)
 * is stored on each ForumPictureBean, so a post stays expanded or collapsed when its row is
 * rebound. NoDoubleClickListener limits praise taps to one per second.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.ForumPictureBean;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ForumPictureAdapter extends ListBaseAdapter<ForumPictureBean> {
    /**
     * Holds the comment adapter of whichever row was bound last, because every bind overwrites it.
     * The expand toggle therefore works through bean.commentAdapter rather than this field.
     */
    private CommentAdapter commentAdapter;
    /**
     * Shared by all rows and written by the avatar, name and description click handlers just
     * before onChat, so it only holds the type of the most recent tap.
     */
    String accountType;

    public ForumPictureAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_forumpicture;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // The position is final because the listeners below capture it and report the position the
        // row had when it was bound.
        final ForumPictureBean bean = getDataList().get(position);
        NineGridImageView<String> mNglContent = holder.getView(R.id.rl_pic);
        // contentUrl is a comma-separated list of image names. For example, "a.jpg,b.jpg" fills
        // two grid cells, and each name is appended to the image host base when it is loaded.
        if (AppUtil.isNoEmpty(bean.getContentUrl())) {
            mNglContent.setVisibility(View.VISIBLE);
            String[] array = bean.getContentUrl().split(",");
            List<String> list = Arrays.asList(array);
            // A new grid adapter is created on every bind so that it captures this row's bean, and
            // the viewer then receives this post's praise data.
            mNglContent.setAdapter(new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    Glide.with(context)
                            .load("https://www.images.example/jmsj/" + s)
                            .placeholder(R.drawable.default_2)
                            .centerCrop()
                            .into(imageView);
                }

                @Override
                protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    // Drops a tap that follows another too quickly, so the viewer is not opened
                    // twice.
                    if (AppUtil.isFastClick()) {
                        return;
                    }
                    // Full URLs are built for every image in the grid, not only the tapped one, so
                    // the viewer can page through all of them starting at TAG_INDEX.
                    ArrayList<ImageInfo> datas = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setUrl("https://www.images.example/jmsj/" + list.get(i));
                        datas.add(imageInfo);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("TAG_DATA", datas);
                    // The praise status, post id and praise count travel as one JSON string under
                    // TAG_DATAS, so the viewer can show and change this post's praise.
                    JSONObject object = new JSONObject();
                    object.put("praiseStatus", bean.getPraiseStatus());
                    object.put("id", bean.getId());
                    object.put("praiseCount", bean.getPraiseCount());
                    bundle.putString("TAG_DATAS", object.toJSONString());
                    bundle.putInt("TAG_INDEX", index);
                    // The title counts from one: the first of three images gives "1/3".
                    bundle.putString("TAG_TITLE", (index + 1) + "/" + datas.size());
                    Intent intent = new Intent(mContext, ImageActivity.class);
                    intent.putExtra("TAG_BUNDLE", bundle);
                    mContext.startActivity(intent);
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }
            });
            mNglContent.setImagesData(list);
        } else {
            mNglContent.setVisibility(View.GONE);
        }
        // Not focusable, so the nested comment list does not take focus from the outer list.
        RecyclerView rl_comment = holder.getView(R.id.rl_comment);
        rl_comment.setFocusable(false);
        final View rl_comment_line = holder.getView(R.id.rl_comment_line);
        final TextView tv_all = holder.getView(R.id.tv_all);
        ImageView iv_head = holder.getView(R.id.iv_head);
        Glide.with(iv_head.getContext())
                .load("https://www.images.example/jmsj/" + bean.getHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(mContext,
                        20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2)
                .centerCrop()
                .into(iv_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_left = holder.getView(R.id.tv_left);
        String name = bean.getNickName();
        if (AppUtil.isEmpty(name))
            name = "未设昵称";
        tv_name.setText(name);
        // The tv_left marker is shown only for account ids that contain "H".
        if (AppUtil.isNoEmpty(bean.getAccountId())){
            if (bean.getAccountId().contains("H")){
                tv_left.setVisibility(View.VISIBLE);
            }else {
                tv_left.setVisibility(View.GONE);
            }
        }
        LinearLayout ll_addDiamond = holder.getView(R.id.ll_addDiamond);
        Log.i("AAA", String.valueOf(bean.getLevel()));
        // Rows are recycled, so the icons from the previously bound post must be removed first, or
        // they would pile up. A level of 3 adds three level_new images, each with a 6px left
        // margin, and a level of 0 or less adds none.
        ll_addDiamond.removeAllViews();
        if (bean.getLevel() != 0) {
            for (int i = 0; i < bean.getLevel(); i++) {
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 6;
                img.setLayoutParams(lp);
                img.setBackgroundResource(R.drawable.level_new);
                ll_addDiamond.addView(img);
            }
        }
        TextView tv_time = holder.getView(R.id.tv_time);
        // The time has three formats: today shows "今天" plus HH:mm, earlier this year shows MM-dd
        // HH:mm, and older posts show the full yyyy-MM-dd HH:mm.
        if (AppUtil.isToday(bean.getCreateTime())) {
            tv_time.setText("今天" + AppUtil.getDateTime(bean.getCreateTime(), "HH:mm"));
        } else if (AppUtil.isThisYear(bean.getCreateTime())) {
            tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "MM-dd HH:mm"));
        } else {
            tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }
        TextView tv_desc1 = holder.getView(R.id.tv_desc1);

        // String concatenation means the age text is never empty, so the check against 0 is what
        // picks "未知". An age of 25 with all other fields set gives "25岁|province city|profession".
        String age = "" + bean.getAge();
        if (AppUtil.isEmpty(age) || bean.getAge() == 0)
            age = "未知";
        else
            age = age + "岁";
        String profession = bean.getProfession();
        if (AppUtil.isEmpty(profession))
            profession = "未知";
        String province = bean.getProvince();
        if (AppUtil.isEmpty(province))
            province = "未知";
        String city = bean.getCity();
        if (AppUtil.isEmpty(city))
            city = "未知";
        tv_desc1.setText(age + "|"+province+" "+city+"|"+profession);

        TextView tv_follow = holder.getView(R.id.tv_follow);
        // The follow button is hidden only on the user's own posts, meaning the post's account id
        // equals the id stored under ACCOUNTS_ID. It is shown when no id is stored.
        if (AppUtil.isNoEmpty(MyApplication.myShare.getString("ACCOUNTS_ID")) &&
                bean.getAccountId().equals(MyApplication.myShare.getString("ACCOUNTS_ID"))) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onFollow(position);
            }
        });
        // A careStatus of 1 means the user already follows this author and gets the grey outlined
        // style. Any other value shows the white "加关注" style.
        if (bean.getCareStatus() == 1) {
            tv_follow.setText("已关注");
            tv_follow.setBackgroundResource(R.drawable.btn_line_bbb);
            tv_follow.setTextColor(Color.parseColor("#bbbbbb"));
        } else {
            tv_follow.setText("加关注");
            tv_follow.setBackgroundResource(R.drawable.edit_btn_1);
            tv_follow.setTextColor(Color.parseColor("#ffffff"));
        }
        TextView tv_content = holder.getView(R.id.tv_content);
        tv_content.setText(bean.getContent());
        TextView tv_comment_num = holder.getView(R.id.tv_comment_num);
        tv_comment_num.setText(bean.getCommentCount() + "");
        // Each bean gets its comment list and adapter once, and later binds reuse them, so the
        // adapter always draws from the same list that the expand toggle rebuilds.
        if (bean.commentAdapter == null) {
            bean.list = new ArrayList<>();
            bean.commentAdapter = new CommentAdapter(mContext, bean.list);
        }
        commentAdapter = bean.commentAdapter;
        list = bean.list;
        rl_comment.setAdapter(commentAdapter);
        // A new LinearLayoutManager is attached on every bind.
        rl_comment.setLayoutManager(new LinearLayoutManager(mContext));
        // Taps and long presses on nested comments report both the post's row position and the
        // comment's index within that row.
        commentAdapter.setOnDelListener(new CommentAdapter.onSwipeListener() {
            @Override
            public void onComment(int pos) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onComment(position, pos);
            }

            @Override
            public void onLongComment(int pos) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onLongDelete(position, pos);
            }
        });
        // A post without comments hides the list, its divider and the expand toggle.
        if (null == bean.commentBeenList || bean.commentBeenList.size() == 0) {
            rl_comment.setVisibility(View.GONE);
            rl_comment_line.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
        } else {
            rl_comment.setVisibility(View.VISIBLE);
            rl_comment_line.setVisibility(View.VISIBLE);
            // More than five comments shows the first five, or all when bean.check is set, with the
            // tv_all toggle visible. For example, 7 comments show 5 here, and tapping tv_all shows
            // all 7. At least six entries exist in this branch, so get(0..4) stays in range.
            if (null != bean.commentBeenList && bean.commentBeenList.size() > 5) {
                list.clear();
                for (int i = 0; i < (bean.check ? bean.commentBeenList.size() : 5); i++) {
                    list.add(bean.commentBeenList.get(i));
                }
                commentAdapter.notifyDataSetChanged();
                Drawable icon = mContext.getResources().getDrawable(bean.check ? R.drawable.list_stop : R.drawable.list_start);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tv_all.setCompoundDrawables(null, null, icon, null);
                tv_all.setVisibility(View.VISIBLE);
                // The toggle flips bean.check and rebuilds bean.list. Collapsing keeps the first
                // five comments and shows list_start, and expanding copies them all and shows
                // list_stop. It uses the bean's fields because the adapter-level fields may
                // already point at another row.
                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.check) {
                            bean.check = false;
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_start);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_all.setCompoundDrawables(null, null, drawable, null);
                            bean.list.clear();
                            for (int i = 0; i < 5; i++) {
                                bean.list.add(bean.commentBeenList.get(i));
                            }
                            bean.commentAdapter.notifyDataSetChanged();
                        } else {
                            bean.check = true;
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_stop);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_all.setCompoundDrawables(null, null, drawable, null);
                            bean.list.clear();
                            for (CommentBean comment : bean.commentBeenList) {
                                bean.list.add(comment);
                            }
                            bean.commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // Five or fewer comments are all shown, and no toggle is needed.
                tv_all.setVisibility(View.GONE);
                list.clear();
                for (CommentBean comment : bean.commentBeenList) {
                    list.add(comment);
                }
                commentAdapter.notifyDataSetChanged();
            }

        }
        // Tapping the comment area asks the listener to start a new comment on this post.
        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onCommentEdit(position);
            }
        });
        ImageView iv_zan = holder.getView(R.id.iv_zan);
        if (bean.getPraiseStatus() == 0) {//未点赞
            iv_zan.setImageResource(R.drawable.forum_zan);
        } else {//已点赞
            iv_zan.setImageResource(R.drawable.adapter_home_zan_check);
        }
        // Each NoDoubleClickListener instance keeps its own lastClickTime, so the icon and the
        // count label are throttled separately, and both report onPraise.
        iv_zan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onPraise(position);
            }
        });
        TextView tv_zan = holder.getView(R.id.tv_zan);
        tv_zan.setText("" + bean.getPraiseCount());
        tv_zan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnSwipeListener != null)
                    mOnSwipeListener.onPraise(position);
            }
        });

        // The avatar, name and description taps all open a chat the same way: type "M" when the
        // account id contains "M", otherwise "H".
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getAccountId().contains("M")){
                    accountType="M";
                }else {
                    accountType="H";
                }
                onChat(bean.getAccountId(), accountType);
            }
        });

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getAccountId().contains("M")){
                    accountType="M";
                }else {
                    accountType="H";
                }
                onChat(bean.getAccountId(),accountType);
            }
        });

        tv_desc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getAccountId().contains("M")){
                    accountType="M";
                }else {
                    accountType="H";
                }
                onChat(bean.getAccountId(),accountType);
            }
        });
    }
    /**
     * Passes the chat request to the listener, and does nothing when none has been set.
     */
    public void onChat(String id,String type) {
        if (mOnSwipeListener != null)
            mOnSwipeListener.onChat(id,type);
    }
    /**
     * Backing list of the comment adapter of the most recently bound row, paired with the
     * commentAdapter field.
     */
    private ArrayList<CommentBean> list;
    private onSwipeListener mOnSwipeListener;

    /**
     * 事件点击接口
     */
    public interface onSwipeListener {
        void onPraise(int position);

        /**
         * position is the post's row in this adapter, and pos is the comment's index within that
         * row's nested list.
         */
        void onComment(int position, int pos);

        void onLongDelete(int position, int pos);

        void onCommentEdit(int position);

        void onChat(String id,String type);

        void onAll(int position);

        void onFollow(int position);
    }

    /**
     * Sets the single receiver for every row event, replacing any earlier one.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Runs onNoDoubleClick only when more than 1000 ms have passed since the last accepted click.
     * Rejected clicks do not reset the clock, so taps at t, t+500 and t+1200 let the first and
     * third through. lastClickTime starts at 0, so the first click always passes.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            // Uses wall-clock time from Calendar, so a change to the device clock shifts the gap
            // being measured.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }
}
