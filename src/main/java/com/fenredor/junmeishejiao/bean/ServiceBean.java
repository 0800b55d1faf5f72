package com.fenredor.junmeishejiao.bean;

/**
 * One customer service contact; qq holds the QQ number or a "service"/"wechat" id.
 */
public class ServiceBean {
    private String nickName;
    private String qq;
    private String remark;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
