package com.fenredor.junmeishejiao.bean;

import com.hyphenate.chat.EMConversation;

/**
 * One chat row of a helper account; conversation is set directly and supplies the last message.
 */
public class BAccountBean {
    private String headPic;
    private int level;
    private String nickName;

    public EMConversation conversation;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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
}
