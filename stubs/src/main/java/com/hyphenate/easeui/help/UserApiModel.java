// Stand-in for the app's customised EaseUI module (help.UserApiModel): a chat user's name and avatar.
package com.hyphenate.easeui.help;

public class UserApiModel {
    private String id;
    private String username;
    private String headImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
