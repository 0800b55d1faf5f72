package com.fenredor.junmeishejiao.bean;

/**
 * One comment of the account; createTime is epoch millis as text.
 */
public class MineCommentBean {
    private String comment;
    private String createTime;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
