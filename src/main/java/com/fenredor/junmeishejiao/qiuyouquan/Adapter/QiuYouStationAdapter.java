/*
 * Binds one post in a feed: an image grid that opens a full-screen viewer, the author header with
 * level icons, post time, descriptor line and follow button, the comment list, and the praise
 * control. Each bean keeps its own CommentAdapter, comment list and expanded flag, so a post keeps
 * its comments and expanded state when its holder is recycled. The taps that are wired up go to
 * one onSwipeListener set through setOnDelListener, and each is dropped while that listener is
 * null. The avatar, name and descriptor all route to onChat with the author's account id.
 */
package com.fenredor.junmeishejiao.qiuyouquan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.CommentAdapter;
import com.fenredor.junmeishejiao.adapter.ListBaseAdapter;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.qiuyouquan.bean.QiuYouStationBean;
import com.fenredor.junmeishejiao.ui.image.ImageActivity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageView;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class QiuYouStationAdapter extends ListBaseAdapter<QiuYouStationBean> {
    /**
     * One listener serves every row; each callback checks it for null first.
     */
    private onSwipeListener mOnSwipeListener;
    /**
     * This field and the list below point at the comment adapter and list of the row bound last;
     * the expand toggle uses the bean's own fields because by tap time these may belong to another
     * row.
     */
    private CommentAdapter commentAdapter;
    private ArrayList<CommentBean> list;

    public QiuYouStationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_forumpicture;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        final QiuYouStationBean bean = getDataList().get(position);
        //九宫格布局
        NineGridImageView<String> mNglContent = holder.getView(R.id.rl_pic);
        // contentUrl holds comma-separated relative paths, so "a.jpg,b.jpg" yields two grid
        // images; a null or empty value hides the grid.
        if (AppUtil.isNoEmpty(bean.getContentUrl())) {
            mNglContent.setVisibility(View.VISIBLE);
            String[] split = bean.getContentUrl().split(",");
            List<String> pictures = Arrays.asList(split);
            mNglContent.setAdapter(new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    Glide.with(context).load("https://api.example/app/" + s).placeholder(R.drawable.default_2).centerCrop().into(imageView);
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }

                @Override
                protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    // isFastClick filters rapid repeat taps so the viewer is not opened twice.
                    if (!AppUtil.isFastClick()) {
                        ArrayList<ImageInfo> imageInfos = new ArrayList<>();

                        // Every grid path gets the server prefix, and the list order is kept so
                        // that TAG_INDEX points at the tapped image.
                        for (int i = 0; i < list.size(); i++) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setUrl("https://api.example/app/" + list.get(i));
                            imageInfos.add(imageInfo);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("TAG_DATA", imageInfos);
                        // The viewer receives the post id and its praise status and count as a
                        // JSON string under TAG_DATAS.
                        JSONObject mJSONObject = new JSONObject();
                        mJSONObject.put("praiseStatus", bean.getPraiseStatus());
                        mJSONObject.put("id", bean.getId());
                        mJSONObject.put("praiseCount", bean.getPraiseCount());
                        bundle.putString("TAG_DATAS", mJSONObject.toJSONString());
                        bundle.putInt("TAG_INDEX", index);
                        // The title uses index plus one, e.g. index 0 of three images gives
                        // "1/3".
                        bundle.putString("TAG_TITLE", (index + 1) + "/" + imageInfos.size());
                        // All viewer arguments travel in one bundle nested under TAG_BUNDLE.
                        Intent intent = new Intent(mContext, ImageActivity.class);
                        intent.putExtra("TAG_BUNDLE", bundle);
                        mContext.startActivity(intent);
                    }


                }
            });
            mNglContent.setImagesData(pictures);
        } else {
            mNglContent.setVisibility(View.GONE);
        }

        final RecyclerView rl_comment = ((RecyclerView) holder.getView(R.id.rl_comment));
        rl_comment.setFocusable(false);
        //评论布局
        final View rl_comment_line = holder.getView(R.id.rl_comment_line);
        //显示收回布局
        final TextView tv_all = holder.getView(R.id.tv_all);

        ImageView iv_head = holder.getView(R.id.iv_head);
        Glide.with(iv_head.getContext()).load("https://api.example/app/" + bean.getHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2).centerCrop().into(iv_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        String name = bean.getNickName();
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
        }
        tv_name.setText(name);

        LinearLayout ll_addDiamond = holder.getView(R.id.ll_addDiamond);
        Log.i("AAA",bean.getLevel()+"");
        // A recycled holder still holds the previous row's icons, so they are cleared first; a
        // level of 3 then adds three diamond images, each with a 6-pixel left margin.
        ll_addDiamond.removeAllViews();
        if (bean.getLevel() !=0){
            for (int i = 0;i<bean.getLevel();i++){
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 6;
                img.setLayoutParams(lp);
                img.setBackgroundResource(R.drawable.level_new);//钻石图片
                ll_addDiamond.addView(img);
            }
        }

        TextView tv_time = holder.getView(R.id.tv_time);
        // Times from today show the "today" prefix with HH:mm, times from earlier this year show
        // MM-dd HH:mm, and older times show the full date.
        if (AppUtil.isToday(bean.getCreateTime())) {
            tv_time.setText("今天" + AppUtil.getDateTime(bean.getCreateTime(), "HH:mm"));
        } else if (AppUtil.isThisYear(bean.getCreateTime())) {
            tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "MM-dd HH:mm"));
        } else {
            tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }

        TextView tv_desc = holder.getView(R.id.tv_desc1);
        // An age of 0 counts as unknown and gets the placeholder; otherwise 28 becomes "28" plus
        // the suffix. The empty check can never fire, because the concatenation always yields some
        // text.
        String age = bean.getAge()+"";
        if (AppUtil.isEmpty(age) ||bean.getAge() ==0 ) {
            age = "未知";
        }else {
            age = age + "岁";
        }
        String job = bean.getProfession();
        if (AppUtil.isEmpty(job)) {
            job = "未知";
        }
        String province = bean.getProvince();
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }
        String city = bean.getCity();
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }

        // The order here is age, then province and city separated by a space, then job, each part
        // separated by "|".
        String desc = age + "|" + province+" "+city+ "|" + job;
        tv_desc.setText(desc);

        final TextView tv_follow = holder.getView(R.id.tv_follow);

        tv_follow.setVisibility(View.VISIBLE);
        // The follow button is hidden only when a stored account id exists and equals the post's
        // author id; otherwise it stays visible, because it was made visible above.
        if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
            if (bean.getAccountId().equals(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
                tv_follow.setVisibility(View.GONE);
            }
        }

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onFollow(position);
                }
            }
        });
        // careStatus 1 shows the followed style with grey text; any other value shows the follow
        // prompt with white text.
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

        // The adapter and its backing list are created once per bean, and the adapter keeps that
        // same list, so clearing and refilling bean.list and then calling notifyDataSetChanged
        // updates the nested view.
        if (bean.commentAdapter == null) {
            bean.list = new ArrayList<>();
            bean.commentAdapter = new CommentAdapter(mContext, bean.list);
        }
        commentAdapter = bean.commentAdapter;
        list = bean.list;
        // Comment taps and long presses are forwarded with both the post position and the comment
        // index within the displayed list.
        rl_comment.setAdapter(commentAdapter);
        rl_comment.setLayoutManager(new LinearLayoutManager(mContext));

        //评论点击事件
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

        // A post with no comments hides the list, its divider and the toggle together.
        if (bean.commentBeenList == null || bean.commentBeenList.size() == 0) {
            rl_comment.setVisibility(View.GONE);
            rl_comment_line.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
        } else {
            rl_comment.setVisibility(View.VISIBLE);
            rl_comment_line.setVisibility(View.VISIBLE);
            // Up to five comments are shown in full. Six or more show the first five, or all
            // when expanded, with tv_all shown.
            if (bean.commentBeenList == null || bean.commentBeenList.size() <= 5) {
                tv_all.setVisibility(View.GONE);
                list.clear();
                for (CommentBean commentBean : bean.commentBeenList) {
                    list.add(commentBean);
                }
                commentAdapter.notifyDataSetChanged();
            } else {
                list.clear();
                // With eight comments, the collapsed state copies indices 0 to 4, and the expanded
                // state (bean.check true) copies all eight.
                for (int i = 0; i < (bean.check ? bean.commentBeenList.size() : 5); i++) {
                    list.add(bean.commentBeenList.get(i));
                }
                commentAdapter.notifyDataSetChanged();
                tv_all.setVisibility(View.VISIBLE);
                // The arrow is chosen from the saved state, so a rebound row shows the right icon;
                // its bounds are set because setCompoundDrawables draws using the drawable's
                // bounds.
                Drawable toggleIcon = mContext.getResources().getDrawable(bean.check ? R.drawable.list_stop : R.drawable.list_start);
                toggleIcon.setBounds(0, 0, toggleIcon.getMinimumWidth(), toggleIcon.getMinimumHeight());
                tv_all.setCompoundDrawables(null, null, toggleIcon, null);
                // The toggle flips bean.check and refills the bean's own list in place without
                // rebinding the row, so the state survives later binds.
                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示全部
                        if (bean.check) {
                            bean.check = false;
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_start);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_all.setCompoundDrawables(null, null, drawable, null);
                            bean.list.clear();
                            // Collapsing takes exactly five comments; this is safe only because
                            // the toggle exists only in the branch with more than five comments.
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
            }
        }

        // A tap on the comment area asks the listener to open comment input for this post.
        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onCommentEdit(position);
                }

            }
        });

        ImageView iv_zan = holder.getView(R.id.iv_zan);
        // praiseStatus 0 shows the unpraised icon, and any other value shows the checked icon.
        if (bean.getPraiseStatus() == 0) {
            iv_zan.setImageResource(R.drawable.activity_zan);
        } else {
            iv_zan.setImageResource(R.drawable.adapter_home_zan_check);
        }

        // Both the praise icon and the count text send onPraise with the post position.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });
        TextView tv_zan = holder.getView(R.id.tv_zan);
        tv_zan.setText(bean.getPraiseCount() + "");

        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });

        // The avatar, the name and the descriptor line all open a chat with the post's author.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChat(bean.getAccountId());
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChat(bean.getAccountId());
            }
        });
        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChat(bean.getAccountId());
            }
        });
    }


    /**
     * Forwards the account id to the listener, or does nothing while none is set.
     */
    public void onChat(String id){
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onChat(id);
        }
    }

    /**
     * Callbacks take the post's adapter position; where there is a second index, it is the
     * comment's index within the displayed comment list.
     */
    public interface onSwipeListener {
        void onComment(int position, int pos);

        void onPraise(int position);

        void onLongDelete(int position, int pos);

        void onFollow(int position);

        void onCommentEdit(int position);

        void onAll(int position);

        void onChat(String id);
    }

    /**
     * Replaces any earlier listener; taps that happen before this call are ignored.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

}
