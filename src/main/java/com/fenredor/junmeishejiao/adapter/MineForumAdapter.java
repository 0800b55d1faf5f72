/*
 * Binds one post per row of a forum list, choosing between a video player and an image grid by
 * post type, then filling in the time, text, comment count, like state and a nested comment list.
 * Each post caches its own comment adapter, backing list and expanded flag on its bean, so the
 * comment list and its show-all state survive when the row is scrolled away and rebound. Every tap
 * is forwarded to the onSwipeListener given to setOnDelListener, using the row position captured
 * when the row was bound. Until a listener is set, taps do nothing.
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
import com.fenredor.junmeishejiao.bean.MineForumBean;
import com.fenredor.junmeishejiao.ui.image.ImageActivity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.view.MyJZVideoPlayerStandard;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageView;
import com.fenredor.junmeishejiao.view.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MineForumAdapter extends ListBaseAdapter<MineForumBean> {


    /**
     * Reassigned on every bind to the bound bean's own adapter and list, so between binds they
     * refer to the most recently bound row; the show-all click handler therefore uses the bean's
     * fields instead.
     */
    private CommentAdapter commentAdapter;
    private ArrayList<CommentBean> list;

    public MineForumAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mineforum;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        final MineForumBean bean = getDataList().get(position);
        NineGridImageView<String> mNglContent = (NineGridImageView) holder.getView(R.id.rl_pic);
        MyJZVideoPlayerStandard jzVideoPlayerStandard = holder.getView(R.id.video_JZ);
        final LinearLayout ll_bottom = holder.getView(R.id.ll_bottom);
        // Type 2 marks a video post: the player and the bar with play count and duration are shown
        // and the image grid is hidden. Any other type shows the grid and hides both.
        if (bean.getType() == 2) {
            TextView tv_playNumber = holder.getView(R.id.tv_playNumber);
            tv_playNumber.setText(bean.getPlayCount() + "次播放");
            TextView tv_playTime = holder.getView(R.id.tv_playTime);
            tv_playTime.setText(bean.getPlayTime());

            ll_bottom.setVisibility(View.VISIBLE);
            jzVideoPlayerStandard.setVisibility(View.VISIBLE);
            mNglContent.setVisibility(View.GONE);
            // The content path and the thumbnail path are both appended to the same base URL. A
            // video post with an empty path hides the player and the bar, leaving only the text.
            if (AppUtil.isNoEmpty(bean.getContentUrl())) {
                jzVideoPlayerStandard.setUp("https://www.media-host.example/files/" + bean.getContentUrl(), 0, "");
                Glide.with(mContext).load("https://www.media-host.example/files/" + bean.getThumbnail_url()).into(jzVideoPlayerStandard.thumbImageView);
                // Set on this row's player, so onPlay reports this row's position.
                jzVideoPlayerStandard.userAction = new JZUserActionStandard() {
                    @Override
                    public void onEvent(int type, Object url, int screen, Object... objects) {
                        switch (type) {
                            // playback started from the start icon
                            case 0:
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
                jzVideoPlayerStandard.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            }
        } else {
            ll_bottom.setVisibility(View.GONE);
            jzVideoPlayerStandard.setVisibility(View.GONE);
            mNglContent.setVisibility(View.VISIBLE);
            // Image paths arrive as one comma-separated string, so "a.jpg,b.jpg" becomes two grid
            // cells, each loaded against the base URL. An empty string hides the grid.
            if (AppUtil.isNoEmpty(bean.getContentUrl())) {
                List list = Arrays.asList(bean.getContentUrl().split(","));
                mNglContent.setAdapter(new NineGridImageViewAdapter<String>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, String s) {
                        Glide.with(context).load("https://www.media-host.example/files/" + s).placeholder(R.drawable.default_2).centerCrop().into(imageView);
                    }

                    @Override
                    protected ImageView generateImageView(Context context) {
                        return super.generateImageView(context);
                    }

                    @Override
                    protected void onItemImageClick(Context context, ImageView imageView, int clickedIndex, List<String> list) {
                        // When isFastClick reports a rapid repeat tap, nothing happens, so one tap
                        // opens the viewer once.
                        if (!AppUtil.isFastClick()) {
                            // Full URLs are built for every image in the grid, not just the tapped
                            // one, so the viewer gets the whole set and starts at TAG_INDEX.
                            final ArrayList<ImageInfo> datas = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                ImageInfo mImageInfo = new ImageInfo();
                                mImageInfo.setUrl("https://www.media-host.example/files/" + list.get(i));
                                datas.add(mImageInfo);
                            }
                            int index = clickedIndex;
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("TAG_DATA", datas);
                            // The post's like status, id and like count travel as a JSON string
                            // under TAG_DATAS, next to the image list in the same bundle.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("praiseStatus", bean.getPraise());
                            jsonObject.put("id", bean.getId());
                            jsonObject.put("praiseCount", bean.getPraiseCount());
                            bundle.putString("TAG_DATAS", jsonObject.toJSONString());
                            bundle.putInt("TAG_INDEX", index);
                            // The title counts from one, so tapping the first of 3 images gives the
                            // title "1/3".
                            bundle.putString("TAG_TITLE", (index + 1) + "/" + datas.size());
                            Intent intent = new Intent(mContext, ImageActivity.class);
                            intent.putExtra("TAG_BUNDLE", bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
                mNglContent.setImagesData(list);
            } else {
                mNglContent.setVisibility(View.GONE);
            }
        }

        final RecyclerView rl_comment = (RecyclerView) holder.getView(R.id.rl_comment);
        // Keeps the nested comment list from taking focus when the row is bound.
        rl_comment.setFocusable(false);
        final View rl_comment_line = holder.getView(R.id.rl_comment_line);
        final TextView tv_all = (TextView) holder.getView(R.id.tv_all);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // createTime must be a decimal long string, because Long.parseLong throws
        // NumberFormatException otherwise. Today's posts show the "今天" prefix with HH:mm, posts
        // from this year show MM-dd HH:mm, and older posts show the full date.
        if (AppUtil.isToday(Long.parseLong(bean.getCreateTime()))) {
            tv_time.setText("今天" + AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "HH:mm"));
        } else if (AppUtil.isThisYear(Long.parseLong(bean.getCreateTime()))) {
            tv_time.setText(AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "MM-dd HH:mm"));
        } else {
            tv_time.setText(AppUtil.getDateTime(Long.parseLong(bean.getCreateTime()), "yyyy-MM-dd HH:mm"));
        }

        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        tv_content.setText(bean.getContent());

        TextView tv_comment_num = (TextView) holder.getView(R.id.tv_comment_num);
        // Appending "" passes a string; TextView.setText(int) would treat the count as a string
        // resource id.
        tv_comment_num.setText(bean.getCommentCount() + "");

        // The adapter and its list are created only the first time a bean is bound. Later binds
        // reuse them, so CommentAdapter keeps the same list instance that is cleared and refilled
        // below.
        if (bean.commentAdapter == null) {
            bean.list = new ArrayList<>();
            bean.commentAdapter = new CommentAdapter(mContext, bean.list);
        }
        commentAdapter = bean.commentAdapter;
        list = bean.list;

        rl_comment.setAdapter(commentAdapter);
        rl_comment.setLayoutManager(new LinearLayoutManager(mContext));
        // Each comment callback reports two numbers: the post position, and pos, the comment's
        // index within the list currently shown. A tap goes to onComment and a long press goes to
        // onLongDelete.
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
        // With no comments at all, the list, its divider line and the toggle are all hidden.
        if (bean.commentBeenList == null || bean.commentBeenList.size() == 0) {
            rl_comment.setVisibility(View.GONE);
            rl_comment_line.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
        } else {
            rl_comment.setVisibility(View.VISIBLE);
            rl_comment_line.setVisibility(View.VISIBLE);
            // With more than 5 comments, the toggle appears and only the first 5 are shown unless
            // the post is expanded. For example, 7 comments show 5, and the toggle shows all 7.
            if (bean.commentBeenList != null && bean.commentBeenList.size() > 5) {
                // The shared list is refilled from commentBeenList on every bind, and bean.check
                // decides between all comments and the first five. The expanded state therefore
                // persists across scrolling.
                list.clear();
                if (bean.check) {
                    for (CommentBean commentBean : bean.commentBeenList) {
                        list.add(commentBean);
                    }
                } else {
                    for (int i = 0; i < 5; i++) {
                        list.add(bean.commentBeenList.get(i));
                    }
                }
                // The toggle icon shows list_stop when expanded and list_start when collapsed.
                // setCompoundDrawables draws with the drawable's existing bounds, so setBounds
                // must come first or the icon would not appear at its size.
                Drawable toggleIcon = mContext.getResources().getDrawable(bean.check ? R.drawable.list_stop : R.drawable.list_start);
                toggleIcon.setBounds(0, 0, toggleIcon.getMinimumWidth(), toggleIcon.getMinimumHeight());
                tv_all.setCompoundDrawables(null, null, toggleIcon, null);
                commentAdapter.notifyDataSetChanged();
                tv_all.setVisibility(View.VISIBLE);
                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap flips bean.check, rebuilds bean.list in place and notifies that
                        // same bean's adapter. It reads the bean rather than the adapter fields,
                        // which may by then belong to another row.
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
                            for (CommentBean commentBean : bean.commentBeenList) {
                                bean.list.add(commentBean);
                            }
                            bean.commentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // With one to five comments, all of them are shown and the toggle is hidden.
                tv_all.setVisibility(View.GONE);
                list.clear();
                for (CommentBean commentBean : bean.commentBeenList) {
                    list.add(commentBean);
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
        // Tapping the comment area asks the host to start a new comment on this post.
        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onCommentEdit(position);
                }
            }
        });


        ImageView iv_zan = (ImageView) holder.getView(R.id.iv_zan);
        // A praise value of 0 shows the plain icon; any other value shows the checked icon.
        if (bean.getPraise() == 0) {
            iv_zan.setImageResource(R.drawable.forum_zan);
        } else {
            iv_zan.setImageResource(R.drawable.adapter_home_zan_check);
        }
        // The icon and the count text both call onPraise. Only the count is debounced, through
        // NoDoubleClickListener.
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });

        TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
        tv_zan.setText(bean.getPraiseCount() + "");
        tv_zan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onPraise(position);
                }
            }
        });

        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });
    }

    /**
     * Drops any click that comes within 1000 ms of the last accepted click. Dropped clicks don't
     * update lastClickTime, so accepted clicks at 0 ms are followed by a dropped click at 600 ms
     * and an accepted one at 1100 ms. Each instance keeps its own time, and a new instance is made
     * on every bind.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // lastClickTime starts at 0, so against the wall-clock time in milliseconds the first
            // click on an instance always passes.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    /**
     * Callbacks from the rows to the host. Each one receives the row position fixed at bind time,
     * and comment callbacks also receive the index of the comment.
     */
    public interface onSwipeListener {
        void onCommentEdit(int position);

        void onPraise(int position);

        void onDel(int position);

        void onComment(int position, int pos);

        void onAll(int position);

        void onPlay(int position);

        void onLongDelete(int position, int pos);

    }

    /**
     * Each call site checks this for null, so with no listener set every tap is ignored.
     */
    private onSwipeListener mOnSwipeListener;

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

}
