/*
 * Binds each post in an account's feed: a video player for type 2 posts or a nine-image grid
 * otherwise, then the time, the text, a nested comment list and praise controls. Actions are not
 * handled here. Play starts, praise taps, comment taps and comment-area taps are forwarded with
 * the row position to one registered listener. Each post bean keeps its own comment adapter,
 * backing list and expanded flag across binds, so a collapsed or expanded comment list survives
 * scrolling.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZUserActionStandard;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.AccountStateBean;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.ui.image.ImageActivity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.view.MyJZVideoPlayerStandard;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageView;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountStateAdapter extends ListBaseAdapter<AccountStateBean> {
    /**
     * Single receiver for all row callbacks; while it is null, every forward is skipped.
     */
    private onSwipeListener mOnSwipeListener;
   


    public AccountStateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_forumaccount;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // The position is captured final so the inner listeners below report this row as it was at
        // bind time.
        final AccountStateBean model = mDataList.get(position);
        NineGridImageView<String> mNglContent = (NineGridImageView) holder.getView(R.id.rl_pic);
        MyJZVideoPlayerStandard jzVideoPlayerStandard = (MyJZVideoPlayerStandard) holder.getView(R.id.video_JZ);
        final LinearLayout ll_bottom = (LinearLayout) holder.getView(R.id.ll_bottom);
        // Type 2 is the video layout; any other type value is shown as an image post.
        if (model.getType() == 2) {
            TextView tv_playNumber = (TextView) holder.getView(R.id.tv_playNumber);
            String playNumber = model.getPlayCount();
            // An empty play count shows as "0", so the label reads "0次播放".
            if (AppUtil.isEmpty(playNumber)) playNumber = "0";
            tv_playNumber.setText(playNumber + "次播放");
            TextView tv_playTime = (TextView) holder.getView(R.id.tv_playTime);
            String playTime = model.getPlayTime();
            // A missing duration falls back to "00:00".
            if (AppUtil.isEmpty(playTime)) playTime = "00:00";
            tv_playTime.setText(playTime);
            ll_bottom.setVisibility(View.VISIBLE);
            jzVideoPlayerStandard.setVisibility(View.VISIBLE);
            mNglContent.setVisibility(View.GONE);
            // With no content url the player is hidden.
            if (AppUtil.isNoEmpty(model.getContentUrl())) {
                // Content and thumbnail paths in the bean are relative and are joined to the same
                // server base path.
                jzVideoPlayerStandard.setUp("https://www.server.example/jmsj/" + model.getContentUrl(), 0, "");
                Glide.with(mContext)
                    .load("https://www.server.example/jmsj/" + model.getThumbnail_url())
                    .into(jzVideoPlayerStandard.thumbImageView);
                // Set on this row's player, so it reports this row's position. Only event type 0 is
                // handled.
                jzVideoPlayerStandard.userAction = new JZUserActionStandard() {
                    @Override
                    public void onEvent(int type, Object url, int screen, Object... objects) {
                        switch (type) {
                            case 0:
                                ll_bottom.setVisibility(View.GONE);
                                if (mOnSwipeListener != null) mOnSwipeListener.onPlay(position);
                                break;
                        }
                    }
                };
            } else {
                // Hiding both the player and the bottom bar keeps a recycled row from showing
                // another post's play info.
                jzVideoPlayerStandard.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            // Visibilities are reset in both branches because holders are recycled between video
            // and image posts.
            ll_bottom.setVisibility(View.GONE);
            jzVideoPlayerStandard.setVisibility(View.GONE);
            mNglContent.setVisibility(View.VISIBLE);
            if (AppUtil.isNoEmpty(model.getContentUrl())) {
                // contentUrl holds comma-separated relative image paths; "a.jpg,b.jpg" gives two
                // grid cells.
                List<String> data = Arrays.asList(model.getContentUrl().split(","));
                // A new grid adapter is built on each bind so its click handler captures this
                // row's model.
                mNglContent.setAdapter(new NineGridImageViewAdapter<String>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, String s) {
                        Glide.with(context)
                            .load("https://www.server.example/jmsj/" + s)
                            .placeholder(R.drawable.default_1)
                            .centerCrop()
                            .into(imageView);
                    }

                    @Override
                    protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                        // A tap that AppUtil.isFastClick rejects is dropped, so rapid repeats do
                        // not open several viewers.
                        if (AppUtil.isFastClick()) {
                            return;
                        }
                        // The viewer gets absolute URLs, built from the grid's own list of
                        // relative paths.
                        ArrayList<ImageInfo> datas = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            ImageInfo info = new ImageInfo();
                            info.setUrl("https://www.server.example/jmsj/" + list.get(i));
                            datas.add(info);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("TAG_DATA", datas);
                        //转json传入
                        JSONObject jsonObject = new JSONObject();
                        // Praise status, id and count travel as one JSON string, so the viewer can
                        // show praise for this post.
                        jsonObject.put("praiseStatus", model.getPraise());
                        jsonObject.put("id", model.getId());
                        jsonObject.put("praiseCount", model.getPraiseCount());
                        bundle.putString("TAG_DATAS", jsonObject.toJSONString());
                        bundle.putInt("TAG_INDEX", index);
                        // The title is the tapped index plus one over the image count. For example
                        // index 0 of 3 images gives "1/3".
                        bundle.putString("TAG_TITLE", (index + 1) + "/" + datas.size());
                        // All extras travel inside one bundle stored under "TAG_BUNDLE", so the
                        // viewer has to unpack that bundle.
                        Intent intent = new Intent(mContext, ImageActivity.class);
                        intent.putExtra("TAG_BUNDLE", bundle);
                        mContext.startActivity(intent);
                    }

                    @Override
                    protected ImageView generateImageView(Context context) {
                        return super.generateImageView(context);
                    }
                });
                mNglContent.setImagesData(data);
            } else {
                // An image post with no paths shows nothing in the media area.
                mNglContent.setVisibility(View.GONE);
            }
        }
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // createTime must be a numeric string, or Long.parseLong throws NumberFormatException. The
        // format shortens for recent times: today gives "今天" plus HH:mm, earlier this year gives
        // MM-dd HH:mm, and older posts get the full date.
        if (AppUtil.isToday(Long.parseLong(model.getCreateTime()))) {
            tv_time.setText("今天" + AppUtil.getDateTime(Long.parseLong(model.getCreateTime()), "HH:mm"));
        } else if (AppUtil.isThisYear(Long.parseLong(model.getCreateTime()))) {
            tv_time.setText(AppUtil.getDateTime(Long.parseLong(model.getCreateTime()), "MM-dd HH:mm"));
        } else {
            tv_time.setText(AppUtil.getDateTime(Long.parseLong(model.getCreateTime()), "yyyy-MM-dd HH:mm"));
        }

        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(model.getContent());
        TextView tv_comment_num = (TextView) holder.getView(R.id.tv_comment_num);
        // Concatenating with "" makes the count text, so setText does not treat an int as a
        // resource id.
        tv_comment_num.setText("" + model.getCommentCount());
        RecyclerView rl_comment = (RecyclerView) holder.getView(R.id.rl_comment);
        // Keeps the nested comment list from taking focus.
        rl_comment.setFocusable(false);
        View rl_comment_line = holder.getView(R.id.rl_comment_line);
        final TextView tv_all = (TextView) holder.getView(R.id.tv_all);
        // The comment adapter and its list are created once per bean and then reused, so the
        // expanded state and the shown subset persist when the row is rebound.
        if (model.commentAdapter == null) {
            model.list=new ArrayList<>();
            model.commentAdapter = new CommentAdapter(mContext, model.list);
        }
        // These fields are overwritten on every bind and hold only the most recently bound bean's
        // adapter and list.
        commentAdapter = model.commentAdapter;
        list = model.list;
        rl_comment.setAdapter(commentAdapter);
        // The row's RecyclerView is given this bean's adapter and a fresh vertical layout manager
        // on each bind.
        rl_comment.setLayoutManager(new LinearLayoutManager(mContext));
        // Replaced on every bind, so comment taps report this row's position together with the
        // comment index.
        commentAdapter.setOnDelListener(new CommentAdapter.onSwipeListener() {
            @Override
            public void onComment(int pos) {
                if (mOnSwipeListener != null) mOnSwipeListener.onComment(position, pos);
            }

            @Override
            public void onLongComment(int pos) {
                if (mOnSwipeListener != null) mOnSwipeListener.onLongDelete(position, pos);
            }

        });
        // With no comments, the list, its divider line and the expand toggle are all hidden.
        if (model.commentBeenList == null || model.commentBeenList.size() == 0) {
            rl_comment.setVisibility(View.GONE);
            rl_comment_line.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
        } else {
            rl_comment.setVisibility(View.VISIBLE);
            rl_comment_line.setVisibility(View.VISIBLE);
            // Up to five comments are shown in full. With more than five the first five are
            // shown, or all when expanded, and tv_all toggles to the full list.
            if (model.commentBeenList == null || model.commentBeenList.size() <= 5) {
                tv_all.setVisibility(View.GONE);
                // The shown list is rebuilt from commentBeenList on each bind, so the bean's full
                // list stays the source and the adapter shows a copy.
                list.clear();
                for (CommentBean model1 : model.commentBeenList) {
                    list.add(model1);
                }
                commentAdapter.notifyDataSetChanged();
            } else {
                list.clear();
                // With 8 comments, collapsed shows the first 5 and expanded shows all 8.
                int shown = model.check ? model.commentBeenList.size() : 5;
                for (int i = 0; i < shown; i++) {
                    list.add(model.commentBeenList.get(i));
                }
                commentAdapter.notifyDataSetChanged();
                // The arrow reflects the current state: list_stop when expanded, list_start when
                // collapsed.
                Drawable arrow = mContext.getResources().getDrawable(model.check ? R.drawable.list_stop : R.drawable.list_start);
                // Bounds are required because setCompoundDrawables draws nothing for a drawable
                // without them.
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                tv_all.setCompoundDrawables(null, null, arrow, null);
                tv_all.setVisibility(View.VISIBLE);
                tv_all.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Toggling changes the bean and notifies only the bean's own comment
                        // adapter, so the outer row is not rebound. The loop to 5 cannot overrun,
                        // because this listener is only set when there are more than five
                        // comments.
                        if (model.check) {
                            model.check = false;
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_start);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_all.setCompoundDrawables(null, null, drawable, null);
                            model.list.clear();
                            for (int i = 0; i < 5; i++) {
                                model.list.add(model.commentBeenList.get(i));
                            }
                            model.commentAdapter.notifyDataSetChanged();
                        } else {
                            model.check = true;
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_stop);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_all.setCompoundDrawables(null, null, drawable, null);
                            model.list.clear();
                            for (CommentBean model1 : model.commentBeenList) {
                                model.list.add(model1);
                            }
                            model.commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        // A tap on the comment area reports this row through onCommentEdit.
        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) mOnSwipeListener.onCommentEdit(position);
            }
        });

        ImageView iv_zan = (ImageView) holder.getView(R.id.iv_zan);
        // Praise 0 shows the plain icon; any other value shows the checked one.
        if (model.getPraise() == 0) {
            iv_zan.setImageResource(R.drawable.activity_zan);
        } else {
            iv_zan.setImageResource(R.drawable.adapter_home_zan_check);
        }
        // The icon and the count both call onPraise. The adapter never changes the count itself,
        // so the caller must update the bean and refresh.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) mOnSwipeListener.onPraise(position);
            }
        });

        TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
        tv_zan.setText("" + model.getPraiseCount());
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) mOnSwipeListener.onPraise(position);
            }
        });

    }

    /**
     * Private, and read only inside onBindItemHolder right after being set from the bean.
     */
    private CommentAdapter commentAdapter;
    private ArrayList<CommentBean> list;


    /**
     * Callbacks carry the post's row position, and comment events also carry the comment's index
     * in the shown list.
     */
    public interface onSwipeListener {
        void onPlay(int pos);

        void onPraise(int pos);

        void onComment(int pos, int posC);

        void onLongDelete(int pos, int posC);

        void onAll(int pos);

        void onCommentEdit(int pos);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnDelListener(AccountStateAdapter.onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
