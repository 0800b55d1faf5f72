/*
 * Holds one system message with getters and setters only. The sender name, avatar address, title
 * and body are text, while id, read and type are ints and the time is a long.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One system message; read is 1 once opened, createTime is epoch millis.
 */
public class MessageInfoBean {
    private String content;
    /**
     * A primitive long, so a message that lacks a time reads as 0, the start of the epoch, and
     * would show as that date if formatted.
     */
    private long createTime;
    private String from;
    private String headPic;
    private int id;
    /**
     * An int flag rather than a boolean; a value that was never set reads as 0, which is distinct
     * from 1.
     */
    private int read;
    private String title;
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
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

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
