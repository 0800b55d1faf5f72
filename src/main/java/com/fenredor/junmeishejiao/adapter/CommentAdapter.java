/*
 * Shows a list of comments, each with its own nested list of replies, and sends taps and long
 * presses to one listener. onBindViewHolder reads the stored ACCOUNTS_ID: when it is empty, both
 * the comment text and the replies are hidden. Otherwise the text gets a coloured prefix: "我" for
 * the account's own comments, and the nickname or account id for others. Each comment bean keeps
 * its own ReplyAdapter between binds, and reply events are passed on with the outer comment's
 * position.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyShare;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {

    Context context;
    ArrayList<CommentBean> list;


    ReplyAdapter replyAdapter;


    public CommentAdapter(Context context, ArrayList<CommentBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_comment, parent,
                false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        final CommentBean bean = list.get(position);

        // With no stored account id, the row shows neither the comment text nor its replies.
        if (AppUtil.isEmpty(MyShare.get(context).getString("ACCOUNTS_ID"))) {
            holder.rl_list.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);
        } else {

            if (MyApplication.myShare.getString("ACCOUNTS_ID") != null && bean.getAccountId().equals(MyApplication
                    .myShare.getString("ACCOUNTS_ID"))) {
                // For the account's own comment the prefix is "我：" and only its first character
                // gets the colour, since the span covers 0 to 1.
                String content = "我：" + bean.getContent();
                SpannableStringBuilder spannable =
                        new SpannableStringBuilder(content);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#f1bc58")),
                        0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tv_name.setText(spannable);
            } else {
                String name;
                // An empty nickname falls back to the account id; the span covers the whole name,
                // so for a name "abc" characters 0 to 3 are coloured in "abc：text".
                if (bean.getNickName().equals("")) {
                    name = bean.getAccountId();
                } else {
                    name = bean.getNickName();
                }

                SpannableStringBuilder spannable =
                        new SpannableStringBuilder(name + "：" + bean
                                .getContent());
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#84a2f8")),
                        0, name.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tv_name.setText(spannable);
            }

        }


        // A tap on the comment text passes this row's position to the listener, if one is set.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onComment(position);
                }
            }
        });

        // A long press is forwarded only for comments written by the current account, and is then
        // consumed; otherwise it is left unconsumed.
        holder.tv_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (mOnSwipeListener != null) {

                    if (bean.getAccountId().equals(MyApplication.myShare.getString("ACCOUNTS_ID"))) {//自己删除
                        mOnSwipeListener.onLongComment(position);
                        return true;
                    }

                }

                return false;
            }
        });


        // The nested reply list is kept from taking focus itself.
        holder.rl_list.setFocusable(false);
        // Replies are shown only when an account id is stored and the comment has at least one
        // reply; otherwise the list is hidden.
        if (!AppUtil.isEmpty(MyShare.get(context).getString("ACCOUNTS_ID"))
                && bean.getJmComments() != null && bean.getJmComments().size() > 0) {
            holder.rl_list.setVisibility(View.VISIBLE);
            holder.rl_list.setLayoutManager(new LinearLayoutManager(context));


            // The ReplyAdapter is cached on the bean, so rebinding the same comment reuses it
            // rather than building a new one each time.
            if (bean.replyAdapter == null) {

                bean.replyAdapter = new ReplyAdapter(context, bean);
            }

            // The field ends up pointing at the adapter of whichever comment was bound most
            // recently.
            replyAdapter = bean.replyAdapter;

            // A new wrapper is made on each bind, and pull-to-refresh and load-more are turned off
            // because the replies come whole from the bean.
            LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(replyAdapter);
            holder.rl_list.setAdapter(lRecyclerViewAdapter);
            holder.rl_list.setPullRefreshEnabled(false);
            holder.rl_list.setLoadMoreEnabled(false);

            // Clearing before adding refills the reused adapter with exactly the bean's current
            // replies, so a rebind does not add duplicates.
            replyAdapter.clear();
            replyAdapter.addAll(bean.getJmComments());


            // The reply listener is set again on each bind. It ignores the reply's own position
            // and forwards this comment's position, so the outer listener always gets an index
            // into this adapter's list.
            replyAdapter.setOnDelListener(new ReplyAdapter.onSwipeListener() {
                @Override
                public void onComment(int pos) {


                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onComment(position);
                    }
                }

                @Override
                public void onLongComment(int pos) {


                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onLongComment(position);
                    }
                }
            });


        } else {
            holder.rl_list.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The one listener for comment and reply events; it is null until setOnDelListener is called.
     */
    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onComment(int pos);

        void onLongComment(int poss);

    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        LRecyclerView rl_list;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            rl_list = itemView.findViewById(R.id.rl_list);

        }
    }
}
