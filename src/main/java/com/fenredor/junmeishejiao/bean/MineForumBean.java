package com.fenredor.junmeishejiao.bean;

import com.fenredor.junmeishejiao.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the account. createTime is epoch millis as text.
 */
public class MineForumBean {
    private int commentCount;
    private String content;
    private String contentUrl;
    private String createTime;
    private int id;
    private String playCount;
    private String playTime;
    private int praise;
    private int praiseCount;
    private String thumbnail_url;
    private int type;

    public boolean check;
    /**
     * The post keeps its own comment adapter and backing list, made on first bind.
     */
    public CommentAdapter commentAdapter;
    /**
     * The post's comments as last fetched; null until the fetch returns.
     */
    public List<CommentBean> commentBeenList;
    public ArrayList<CommentBean> list;
    /**
     * Unsent draft of a comment on this post.
     */
    public String normalComment;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
