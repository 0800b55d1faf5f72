// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMUserProfile): a user's profile as TIMFriendshipManager keeps it.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    String nickName = "";
    String faceUrl = "";
    String remark = "";

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getRemark() {
        return remark;
    }
}
