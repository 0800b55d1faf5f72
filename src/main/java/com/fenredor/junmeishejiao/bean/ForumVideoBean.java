package com.fenredor.junmeishejiao.bean;

import com.fenredor.junmeishejiao.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One video post with its author's summary.
 */
public class ForumVideoBean {
    private String accountId;
    private int age;
    private int careStatus;
    private String city;
    private int commentCount;
    private String content;
    private String contentUrl;
    private long createTime;
    private String headPic;
    private int id;
    private int level;
    private String nickName;
    private String playCount;
    private String playTime;
    private int praiseCount;
    private int praiseStatus;
    private String profession;
    private String province;
    private String thumbnailUrl;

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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getCareStatus() {
        return careStatus;
    }

    public void setCareStatus(int careStatus) {
        this.careStatus = careStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
