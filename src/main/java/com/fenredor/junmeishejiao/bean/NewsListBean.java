/*
 * Holds one news entry: a title, content, an image address and a link address, all text, with
 * getters and setters and no checks. A field that was never set returns null.
 */
package com.fenredor.junmeishejiao.bean;

public class NewsListBean {
    private String content;
    private String imgUrl;
    private String title;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
