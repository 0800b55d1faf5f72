/*
 * Renders replies under a comment as single lines of text whose wording depends on how the
 * logged-in account, read from MyApplication.myShare under "ACCOUNTS_ID", relates to the reply: as
 * its target, as its author, or neither. Empty nicknames fall back to account ids. A tap forwards
 * onComment for any row, while a long press forwards onLongComment only under the condition noted
 * on the long-click listener.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.CommentBean;
import com.fenredor.junmeishejiao.common.MyApplication;

public class ReplyAdapter extends ListBaseAdapter<CommentBean.CommentVosBean> {
    CommentBean commentName;
    public ReplyAdapter(Context context, CommentBean commentName) {
        super(context);
        this.commentName = commentName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_reply;
    }

    private onSwipeListener mOnSwipeListener;

    @Override
    public void onBindItemHolder(SuperViewHolder holder,  final int position) {
        final CommentBean.CommentVosBean bean = getDataList().get(position);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        String nc ="";
        String nc2 ="";
            // Checked first, so when both ids match the stored account this wording wins; the name
            // is replyNickName, or accountId when that is empty, followed by "回复我" and the
            // content.
            if(MyApplication.myShare.getString("ACCOUNTS_ID") !=null && bean.getReplyAccountId().equals(MyApplication.myShare.getString("ACCOUNTS_ID"))) {
                //回复你的人
                if(bean.getReplyNickName().equals("")){
                    nc2 =bean.getAccountId();
                }else {
                    nc2 = bean.getReplyNickName();
                }
                nc= nc2 + "回复我"+":"+bean.getContent();
                tv_name.setText(nc);
            }else if(MyApplication.myShare.getString("ACCOUNTS_ID") != null && bean.getAccountId().equals(MyApplication.myShare.getString("ACCOUNTS_ID")))
            {
                //自己回复对方
                if(bean.getReplyedNickName().equals("")){
                    // nc2 starts empty, so appending here gives the same result as assigning.
                    nc2 +=bean.getReplyAccountId();
                } else {
                    nc2 = bean.getReplyedNickName();
                }
                // Second case, where accountId is the stored account: the text starts with "我回复"
                // and names replyedNickName, or replyAccountId when that is empty.
                nc= "我回复"+nc2+":"+bean.getContent();
                tv_name.setText(nc);

            }else {
                //别人互相回复
                if(bean.getReplyNickName().equals("")){
                    nc =bean.getAccountId();
                }else {
                    nc = bean.getReplyNickName();
                }
                //被回复人的昵称
                if(bean.getReplyedNickName().equals("")){
                    nc2 +=bean.getReplyAccountId();
                }else{
                    nc2 =bean.getReplyedNickName();
                }



                // Example: replyNickName "A", replyedNickName "B" and content "hi" give
                // "A回复:B：hi"; this branch uses a full-width colon before the content, while the
                // other two use an ASCII one.
                nc+= "回复:"+nc2+"："+bean.getContent();

              tv_name.setText(nc);

            }


        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    // Every row forwards taps, whatever the account relationship is.
                    mOnSwipeListener.onComment(position);
                }
            }
        });

        // Long press is only forwarded when getReplyAccountId() matches the logged-in account.
        // A forwarded long press is consumed; otherwise it is left unconsumed, so the tap listener
        // can also fire when the finger lifts.
        tv_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnSwipeListener != null && bean.getReplyAccountId().equals(MyApplication.myShare.getString("ACCOUNTS_ID"))) {
                    mOnSwipeListener.onLongComment(position);
                    return true;
                }
                return false;
            }
        });


    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        void onComment(int pos);
        void onLongComment(int pos);

    }
}
