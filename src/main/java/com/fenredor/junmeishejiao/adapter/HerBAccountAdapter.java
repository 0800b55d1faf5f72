/*
 * Binds each post in a list of HerBAccountBean entries into a row. The row shows either a video
 * player (type 2) or a grid of images, followed by the post time, text, comment list and praise
 * controls. Each bean keeps its own CommentAdapter, backing list and expanded flag; these are
 * created on the bean's first bind and reused on later binds, so a row's comment state survives
 * view recycling. Play, comment, comment-box and praise taps are not handled here. They go to the
 * single onSwipeListener set through setOnDelListener, keyed by the adapter position captured at
 * bind time.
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
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.bean.HerBAccountBean;
import com.fenredor.junmeishejiao.ui.image.ImageActivity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.view.MyJZVideoPlayerStandard;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageView;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HerBAccountAdapter extends ListBaseAdapter<HerBAccountBean> {
    /**
     * Every forwarded row action goes to this listener. It is null until setOnDelListener is
     * called, and each handler checks for null, so taps before registration do nothing.
     */
    private onSwipeListener mOnSwipeListener;
    /**
     * Reassigned on every bind to the bound bean's own adapter, so after a bind it points at the
     * last bound row's comments. The expand toggle below works through bean.commentAdapter
     * instead.
     */
    private CommentAdapter commentAdapter;
    /**
     * Like commentAdapter, this aliases bean.list of the most recently bound row.
     */
    private ArrayList<CommentBean> list;

    public HerBAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_herbaccount;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        // Every listener built in this method captures this position and bean, so a row bound at
        // position 3 keeps reporting 3 until it is bound again.
        final HerBAccountBean bean = getDataList().get(position);
        NineGridImageView<String> mNglContent = (NineGridImageView) holder.getView(R.id.rl_pic);
        MyJZVideoPlayerStandard jzVideoPlayerStandard = (MyJZVideoPlayerStandard) holder.getView(R.id.video_JZ);
        final LinearLayout ll_bottom = (LinearLayout) holder.getView(R.id.ll_bottom);
        // Type 2 takes the video layout; any other type value takes the image grid.
        if (bean.getType() == 2) {
            TextView tv_playNumber = (TextView) holder.getView(R.id.tv_playNumber);
            // A play count shows as, for example, "120次播放". An empty count clears the text so a
            // recycled row does not keep another post's count.
            if (AppUtil.isNoEmpty(bean.getPlayCount())) {
                tv_playNumber.setText(bean.getPlayCount() + "次播放");
            } else {
                tv_playNumber.setText("");
            }
            TextView tv_playTime = (TextView) holder.getView(R.id.tv_playTime);
            tv_playTime.setText(bean.getPlayTime());

            ll_bottom.setVisibility(View.VISIBLE);
            jzVideoPlayerStandard.setVisibility(View.VISIBLE);
            mNglContent.setVisibility(View.GONE);
            if (AppUtil.isNoEmpty(bean.getContentUrl())) {
                // The content and thumbnail paths are relative, and both are joined to the same
                // media base URL before loading.
                jzVideoPlayerStandard.setUp("https://media.example/files/" + bean.getContentUrl(), 0, "");
                Glide.with(mContext).load("https://media.example/files/" + bean.getThumbnail_url()).into(jzVideoPlayerStandard.thumbImageView);
                // This is set on this row's player. The closure captures this bind's position and
                // ll_bottom. Action type 0 reports the play to the listener and hides the bottom bar.
                jzVideoPlayerStandard.userAction = new JZUserActionStandard() {
                    @Override
                    public void onEvent(int type, Object url, int screen, Object... objects) {
                        switch (type) {
                            case 0://播放按钮逻辑
                                if (mOnSwipeListener != null) {
                                    mOnSwipeListener.onPlay(position);
                                }
                                ll_bottom.setVisibility(View.GONE);
                                break;

                            default:
                                break;
                        }
                    }
                };
            } else {
                // A video post without content hides the player and its bottom bar; the image grid
                // was already hidden above.
                jzVideoPlayerStandard.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            // These are reset because a recycled row may last have shown a video post with its
            // bottom bar and player visible.
            ll_bottom.setVisibility(View.GONE);
            jzVideoPlayerStandard.setVisibility(View.GONE);
            mNglContent.setVisibility(View.VISIBLE);
            if (AppUtil.isNoEmpty(bean.getContentUrl())) {
                // Content holds comma-separated relative paths, so "a.jpg,b.jpg" yields two grid
                // cells.
                List<String> imgs = Arrays.asList(bean.getContentUrl().split(","));
                mNglContent.setAdapter(new NineGridImageViewAdapter<String>() {
                    @Override
                    protected ImageView generateImageView(Context context) {
                        return super.generateImageView(context);
                    }

                    @Override
                    protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                        // The viewer opens only when isFastClick returns false, so a tap that it
                        // reports as too quick is dropped.
                        if (!AppUtil.isFastClick()) {
                            // Every path of the post, not just the tapped one, becomes a full URL,
                            // so the viewer receives the whole set and starts at TAG_INDEX.
                            ArrayList<ImageInfo> myList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setUrl("https://media.example/files/" + list.get(i));
                                myList.add(imageInfo);
                            }

                            Bundle bundle = new Bundle();

                            bundle.putParcelableArrayList("TAG_DATA", myList);
                            // The praise state, id and praise count travel together as one JSON
                            // string under TAG_DATAS, next to the image list.
                            JSONObject json = new JSONObject();
                            json.put("praiseStatus", bean.getPraise());
                            json.put("id", bean.getId());
                            json.put("praiseCount", bean.getPraiseCount());
                            bundle.putString("TAG_DATAS", json.toJSONString());
                            bundle.putInt("TAG_INDEX", index);//指定位置进入
                            // The title counts from one, so tapping the first of three images
                            // gives "1/3".
                            bundle.putString("TAG_TITLE", (index + 1) + "/" + myList.size());
                            Intent intent = new Intent(mContext, ImageActivity.class);
                            intent.putExtra("TAG_BUNDLE", bundle);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, String s) {
                        Glide.with(context).load("https://media.example/files/" + s).placeholder(R.drawable.default_2).centerCrop().into(imageView);
                    }
                });
                mNglContent.setImagesData(imgs);
            } else {
                // An image post with no content hides the grid as well.
                mNglContent.setVisibility(View.GONE);
            }
        }

        RecyclerView rl_comment = (RecyclerView) holder.getView(R.id.rl_comment);
        // The nested comment list is made non-focusable so it does not take focus inside the row.
        rl_comment.setFocusable(false);

        View rl_comment_line = holder.getView(R.id.rl_comment_line);
        final TextView tv_all = (TextView) holder.getView(R.id.tv_all);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // createTime must parse as a long. The label is "今天" plus HH:mm when AppUtil says it is
        // today, MM-dd HH:mm within this year, and a full date otherwise.
        if(AppUtil.isToday(Long.parseLong(bean.getCreateTime()))){
            tv_time.setText("今天"+AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "HH:mm"));
        }else if(AppUtil.isThisYear(Long.parseLong(bean.getCreateTime()))){
            tv_time.setText(AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "MM-dd HH:mm"));
        }else{
            tv_time.setText(AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "yyyy-MM-dd HH:mm"));
        }

        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(bean.getContent());

        TextView tv_comment_num = (TextView) holder.getView(R.id.tv_comment_num);
        tv_comment_num.setText(bean.getCommentCount() + "");
        // The comment adapter and its list are created once per bean and kept on it, so rebinding
        // reuses them and the expanded state in bean.check persists.
        if (bean.commentAdapter == null) {
            bean.list = new ArrayList<>();
            bean.commentAdapter = new CommentAdapter(mContext, bean.list);
        }
        commentAdapter = bean.commentAdapter;
        list = bean.list;
        rl_comment.setAdapter(commentAdapter);
        rl_comment.setLayoutManager(new LinearLayoutManager(mContext));
        // Re-registered on each bind, so comment taps report the row's current bound position
        // together with the value CommentAdapter passes for the tapped comment.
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

        if (bean.commentBeenList != null && bean.commentBeenList.size() != 0) {
            rl_comment.setVisibility(View.VISIBLE);
            rl_comment_line.setVisibility(View.VISIBLE);
            // With more than five comments, the first five are shown unless the post is expanded,
            // and the tv_all toggle is offered. Five or fewer are shown in full.
            if (bean.commentBeenList != null && bean.commentBeenList.size() > 5) {

                // The list is refilled in place from commentBeenList: all entries when expanded,
                // otherwise indices 0 to 4. With 8 comments collapsed, 5 rows show.
                list.clear();
                if (bean.check) {
                    list.addAll(bean.commentBeenList);
                } else {
                    for (int i = 0; i < 5; i++) {
                        list.add(bean.commentBeenList.get(i));
                    }
                }
                commentAdapter.notifyDataSetChanged();
                // list_stop marks the expanded state and list_start the collapsed one. Bounds must
                // be set before setCompoundDrawables, or the icon is not drawn at its size.
                Drawable allDrawable = mContext.getResources().getDrawable(bean.check ? R.drawable.list_stop : R.drawable.list_start);
                allDrawable.setBounds(0, 0, allDrawable.getMinimumWidth(), allDrawable.getMinimumHeight());
                tv_all.setCompoundDrawables(null, null, allDrawable, null);
                tv_all.setVisibility(View.VISIBLE);

                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap flips bean.check and rebuilds bean.list in place. The adapter
                        // already attached to rl_comment shows the change after
                        // notifyDataSetChanged, with no rebind of the row.
                        if (bean.check) {
                            bean.check = false;
                            Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.list_start);
                            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                            tv_all.setCompoundDrawables(null, null, mDrawable, null);
                            bean.list.clear();
                            ArrayList<CommentBean> tempList = new ArrayList<>();

                            for (int i = 0; i < 5; i++) {
                                tempList.add(bean.commentBeenList.get(i));
                            }
                            bean.list.addAll(tempList);
                            bean.commentAdapter.notifyDataSetChanged();
                        } else {
                            bean.check = true;
                            Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.list_stop);
                            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                            tv_all.setCompoundDrawables(null, null, mDrawable, null);
                            bean.list.clear();
                            for (CommentBean addBean : bean.commentBeenList) {
                                bean.list.add(addBean);
                            }
                            bean.commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // With five or fewer comments, all are copied and the toggle is hidden. Any
                // earlier click listener stays on it but cannot fire while the view is GONE.
                list.clear();
                for (CommentBean addBean : bean.commentBeenList) {
                    list.add(addBean);
                }
                commentAdapter.notifyDataSetChanged();
                tv_all.setVisibility(View.GONE);
            }
        } else {
            // With no comments, the list, its divider line and the toggle are hidden, and
            // bean.list is left as it was.
            rl_comment.setVisibility(View.GONE);
            rl_comment_line.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
        }


        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onCommentEdit(position);
                }

            }
        });
        final ImageView iv_zan = (ImageView) holder.getView(R.id.iv_zan);
        // Praise value 0 shows the unpraised icon; any other value shows the checked one.
        if (bean.getPraise() == 0) {
            iv_zan.setImageResource(R.drawable.activity_zan);
        } else {
            iv_zan.setImageResource(R.drawable.adapter_home_zan_check);
        }

        // Both the icon and the count report onPraise. The adapter changes neither the icon nor
        // the count itself, so they update only when the data changes and the row is rebound.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });
        final TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
        tv_zan.setText(bean.getPraiseCount() + "");
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });
    }

    /**
     * Registers the one listener used for all rows; a later call replaces it.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * In these callbacks, pos is the post's adapter position. pos1 is the value CommentAdapter
     * reports for the tapped comment within that post.
     */
    public interface onSwipeListener {

        void onPraise(int pos);

        void onComment(int pos, int pos1);

        void onLongDelete(int pos, int pos1);

        void onAll(int pos);

        void onCommentEdit(int position);

        void onPlay(int position);
    }
}
