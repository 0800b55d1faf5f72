/*
 * Holds one relation row between two accounts: display fields (avatar, nickname, real name), an
 * int type and a creation time, plus a public check flag that screens set directly.
 */
package com.fenredor.junmeishejiao.bean;

/**
 * One relation between two accounts (relId and reledId).
 */
public class MineRelation3Bean {
    private long createTime;
    private String headPic;
    private int id;
    private String nickName;
    private String realName;
    /**
     * Both ids are text, so compare them with equals, not ==.
     */
    private String relId;
    private String reledId;
    private int type;

    /**
     * A public field with no accessor, false on each new instance; it sits outside the getter and
     * setter data and changes only when code writes it.
     */
    public boolean check;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getReledId() {
        return reledId;
    }

    public void setReledId(String reledId) {
        this.reledId = reledId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
