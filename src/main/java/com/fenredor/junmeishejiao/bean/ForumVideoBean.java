/*
 * Holds one video post: it adds a play count, a play time and a thumbnail address, all kept as
 * text, to the fields it inherits from ForumPictureBean.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One video post with its author's summary.
 */
public class ForumVideoBean extends ForumPictureBean {
    /**
     * Kept as text, so showing it needs no formatting, but any arithmetic needs parsing first.
     */
    private String playCount;
    private String playTime;
    private String thumbnailUrl;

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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
