/*
 * Binds each forum video post into a row: a video player with its thumbnail, the author's avatar,
 * name, level, post time and profile summary, a follow button, the post text, counts, a like
 * button and a nested comment list. Each user tap goes to one onSwipeListener, with the row
 * position or, for profile taps, the author's account id. Every call is skipped while no listener
 * is set. Each ForumVideoBean keeps its own comment adapter, the list that adapter shows and the
 * expanded flag. A recycled row therefore picks up the state of whichever bean is bound to it.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZUserActionStandard;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.ForumVideoBean;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.view.MyJZVideoPlayerStandard;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ForumVideoAdapter extends ListBaseAdapter<ForumVideoBean> {

    private onSwipeListener mOnSwipeListener;

    /**
     * These two fields are reassigned on every bind to the comment adapter and list of the bean
     * bound last, so they are not tied to any one row.
     */
    CommentAdapter commentAdapter;
    ArrayList<CommentBean> list;

    public ForumVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_forumvideo;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The position and the bean are captured by every listener created below, so each listener
        // reports the row as it was when bound.
        final ForumVideoBean bean = getDataList().get(position);
        MyJZVideoPlayerStandard jzVideoPlayerStandard = (MyJZVideoPlayerStandard) holder.getView(R.id.video_JZ);
        // The stored content and thumbnail paths are relative; both are appended to the same base
        // path before loading.
        jzVideoPlayerStandard.setUp("https://media.example/files/" + bean.getContentUrl(), 0, "");
        Glide.with(mContext).load("https://media.example/files/" +bean.getThumbnailUrl()).into(jzVideoPlayerStandard.thumbImageView);
        // The action listener is set on this row's player, so it reports this row.
        jzVideoPlayerStandard.userAction = new JZUserActionStandard() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                switch (type) {
                    // playback started
                    case 0:
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onPlay(position);
                        }
                        holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
                        break;

                }
            }

        };

        final RecyclerView rl_comment = (RecyclerView) holder.getView(R.id.rl_comment);
        rl_comment.setFocusable(false);
        final View rl_comment_line = holder.getView(R.id.rl_comment_line);
        final TextView tv_all = (TextView) holder.getView(R.id.tv_all);

        ImageView iv_head=(ImageView)holder.getView(R.id.iv_head);
        // The avatar gets rounded corners of radius 20 on all four corners and shows default_2
        // until it has loaded.
        Glide.with(iv_head.getContext()).load("https://media.example/files/" + bean.getHeadPic()).
                bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL)).
                placeholder(R.drawable.default_2).into(iv_head);

        TextView tv_name=(TextView)holder.getView(R.id.tv_name);
        String name = bean.getNickName();
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
        }
        tv_name.setText(name);

        TextView tv_level=(TextView)holder.getView(R.id.tv_level);
        tv_level.setText(bean.getLevel()+"");

        TextView tv_time=(TextView)holder.getView(R.id.tv_time);
        // Time is shown at three precisions: today gives the today prefix plus HH:mm, an earlier
        // day this year gives MM-dd HH:mm, and any older post gives the full yyyy-MM-dd HH:mm.
        if (AppUtil.isToday(bean.getCreateTime())) {
            tv_time.setText("今天" + AppUtil.getDateTime(bean.getCreateTime(), "HH:mm"));
        } else if (AppUtil.isThisYear(bean.getCreateTime())) {
            tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "MM-dd HH:mm"));
        } else {
            tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }

        TextView tv_desc1=(TextView)holder.getView(R.id.tv_desc1);
        // Concatenating an int never gives an empty string, so only an age of 0 takes the unknown
        // branch; for example, age 25 becomes "25岁" and the line reads 25岁|province
        // city|profession.
        String age = bean.getAge() + "";
        if (AppUtil.isEmpty(age) || bean.getAge() == 0) {
            age = "未知";
        }else {
            age = age + "岁";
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
        tv_desc1.setText(age + "|" + province + " " + city + "|" + profession);

        TextView tv_follow=(TextView)holder.getView(R.id.tv_follow);
        // no follow button on the user's own posts
        if (AppUtil.isNoEmpty(MyApplication.myShare.getString("ACCOUNTS_ID")) && bean.getAccountId().equals(MyApplication.myShare.getString("ACCOUNTS_ID"))) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFollow(position);
                }
            }
        });
        // Any care status other than 1 counts as not followed and gets the filled follow style.
        if (bean.getCareStatus() == 1) {//已关注
            tv_follow.setText("已关注");
            tv_follow.setBackgroundResource(R.drawable.btn_line_bbb);
            tv_follow.setTextColor(Color.parseColor("#bbbbbb"));
        } else {
            tv_follow.setText("加关注");
            tv_follow.setBackgroundResource(R.drawable.edit_btn_1);
            tv_follow.setTextColor(Color.parseColor("#ffffff"));
        }

        TextView tv_content=(TextView)holder.getView(R.id.tv_content);
        tv_content.setText(bean.getContent());

        TextView tv_comment_num=(TextView)holder.getView(R.id.tv_comment_num);
        tv_comment_num.setText(bean.getCommentCount()+"");

        TextView tv_playNumber=(TextView)holder.getView(R.id.tv_playNumber);
        // An empty play count or duration writes an empty string rather than leaving the view
        // alone, so a recycled row never keeps the previous post's value.
        if (AppUtil.isNoEmpty(bean.getPlayCount())) {
            tv_playNumber.setText(bean.getPlayCount() + "次播放");
        } else {
            tv_playNumber.setText("");
        }

        TextView tv_playTime=(TextView)holder.getView(R.id.tv_playTime);
        if (AppUtil.isNoEmpty(bean.getPlayTime())) {
            tv_playTime.setText(bean.getPlayTime());
        } else {
            tv_playTime.setText("");
        }


        // The comment adapter and its backing list are created once per bean and kept on it.
        // Rebinding the same bean reuses them, together with its expanded state in bean.check.
        if(bean.commentAdapter==null){
            bean.list = new ArrayList<>();
            bean.commentAdapter = new CommentAdapter(mContext, bean.list);
        }

        commentAdapter = bean.commentAdapter;
        list=bean.list;
        rl_comment.setAdapter(commentAdapter);
        // A new LinearLayoutManager is attached on every bind.
        rl_comment.setLayoutManager(new LinearLayoutManager(mContext));
        // Comment taps report both the post position and the comment index cpos. The shown list is
        // always a prefix of commentBeenList (the first five or all), so cpos indexes
        // commentBeenList as well.
        commentAdapter.setOnDelListener(new CommentAdapter.onSwipeListener() {
            @Override
            public void onComment(int pos) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onComment(position, pos);
                }
            }

            @Override
            public void onLongComment(int pos) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onLongDelete(position, pos);
                }
            }
        });

        // A null or empty commentBeenList hides the comment list, its divider line and the toggle.
        if (bean.commentBeenList != null && bean.commentBeenList.size() != 0) {
            rl_comment.setVisibility(View.VISIBLE);
            rl_comment_line.setVisibility(View.VISIBLE);
            // More than five comments: show the first five, or all when expanded, and show the toggle.
            // Example: 7 comments show 5, and expanding shows all 7.
            if (bean.commentBeenList != null && bean.commentBeenList.size() > 5) {
                list.clear();
                if (bean.check) {
                    list.addAll(bean.commentBeenList);
                } else {
                    for (int i = 0; i < 5; i++) {
                        list.add(bean.commentBeenList.get(i));
                    }
                }
                commentAdapter.notifyDataSetChanged();
                tv_all.setVisibility(View.VISIBLE);
                Drawable icon = mContext.getResources().getDrawable(bean.check ? R.drawable.list_stop : R.drawable.list_start);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must
                // first be set to its size or the icon would not show.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tv_all.setCompoundDrawables(null, null, icon, null);
                // The toggle works on bean.list and bean.commentAdapter rather than the shared
                // fields, because by click time those fields may point at another row's bean. It
                // refreshes only the nested list and flips the icon, without rebinding the row.
                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.check) {
                            bean.check = false;
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_start);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_all.setCompoundDrawables(null, null, drawable, null);
                            bean.list.clear();
                            // Collapsing takes exactly five items; this listener is only attached
                            // when there are more than five, so get(i) stays in range.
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
                            for (CommentBean commentBean : bean.commentBeenList) {
                                bean.list.add(commentBean);
                            }
                            bean.commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // With five or fewer comments, all of them are shown and the toggle is hidden.
                list.clear();
                for (CommentBean commentBean : bean.commentBeenList) {
                    list.add(commentBean);
                }
                commentAdapter.notifyDataSetChanged();
                tv_all.setVisibility(View.GONE);
            }
        } else {
            rl_comment.setVisibility(View.GONE);
            rl_comment_line.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
        }

        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onCommentEdit(position);
                }
            }
        });

        ImageView iv_zan=(ImageView)holder.getView(R.id.iv_zan);
        // Praise status 0 shows the plain icon and any other value shows the checked icon; both
        // the icon and the count report onPraise.
        if (bean.getPraiseStatus() == 0) {
            iv_zan.setImageResource(R.drawable.activity_zan);
        } else {
            iv_zan.setImageResource(R.drawable.adapter_home_zan_check);
        }
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });

        TextView tv_zan=(TextView)holder.getView(R.id.tv_zan);
        tv_zan.setText(bean.getPraiseCount()+"");
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });

        // The avatar, name, level icon, level text and profile summary all call onChat with the
        // author's account id.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChat(bean.getAccountId());
            }
        });

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChat(bean.getAccountId());
            }
        });

        holder.getView(R.id.iv_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChat(bean.getAccountId());
            }
        });

        tv_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChat(bean.getAccountId());
            }
        });

        tv_desc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChat(bean.getAccountId());
            }
        });
    }

    /**
     * Forwards an account id to the listener and does nothing when none is set.
     */
    public void onChat(String id) {
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onChat(id);
        }
    }

    /**
     * Callbacks receive the adapter position from bind time; onComment and onLongDelete also get
     * the comment's index inside the nested list.
     */
    public interface onSwipeListener {
        void onCommentEdit(int pos);

        void onPraise(int pos);

        void onFollow(int pos);

        void onChat(String accountId);

        void onPlay(int pos);

        void onAll(int pos);

        void onComment(int pos, int cpos);

        void onLongDelete(int pos, int cpos);
    }

    /**
     * Replaces the single listener; until this is called, every tap and play event is dropped by
     * the null checks.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        mOnSwipeListener = mOnDelListener;
    }
}
