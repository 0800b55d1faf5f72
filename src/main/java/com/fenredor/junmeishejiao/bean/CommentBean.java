/*
 * Holds one comment on a post as the server sends it, with its replies as CommentVosBean items in
 * jmComments. The screen also sets two fields of its own: a reply draft and the ReplyAdapter that
 * shows the replies. Each reply names its writer and the account it answers. The beans hold only
 * data and run no logic.
 */
package com.fenredor.junmeishejiao.bean;

import com.fenredor.junmeishejiao.adapter.ReplyAdapter;

import java.util.List;

/**
 * One comment on a post, with its replies in jmComments.
 */
public class CommentBean {
    private String accountId;
    private String content;
    /**
     * A boxed Long, so it can be null. Unboxing it into a long then throws NullPointerException.
     */
    private Long id;
    /**
     * Null when the server sends no replies, so callers must check before looping.
     */
    private List<CommentVosBean> jmComments;
    private String nickName;

    /**
     * Unsent draft of a reply to this comment.
     */
    public String normalComment;
    /**
     * Starts null. The bean only stores the adapter, so whoever sets it must also keep it matched
     * to jmComments.
     */
    public ReplyAdapter replyAdapter;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<CommentVosBean> getJmComments() {
        return jmComments;
    }

    public void setJmComments(List<CommentVosBean> jmComments) {
        this.jmComments = jmComments;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * One reply under a comment: who wrote it and to whom.
     */
    public static class CommentVosBean {
        /**
         * The writer's account id, as text.
         */
        private String accountId;
        private String content;
        /**
         * replyAccountId, replyNickName and replyedNickName are separate fields kept as sent, and
         * nothing here checks that they agree.
         */
        private String replyAccountId;
        private String replyNickName;
        private String replyedNickName;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplyAccountId() {
            return replyAccountId;
        }

        public void setReplyAccountId(String replyAccountId) {
            this.replyAccountId = replyAccountId;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
        }

        public String getReplyedNickName() {
            return replyedNickName;
        }

        public void setReplyedNickName(String replyedNickName) {
            this.replyedNickName = replyedNickName;
        }
    }
}
