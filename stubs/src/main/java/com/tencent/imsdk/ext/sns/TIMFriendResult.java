// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.ext.sns.TIMFriendResult): per-user result of addFriend.
package com.tencent.imsdk.ext.sns;

public class TIMFriendResult {
    private final String identifier;
    private final TIMFriendStatus status;

    TIMFriendResult(String identifier, TIMFriendStatus status) {
        this.identifier = identifier;
        this.status = status;
    }

    public String getIdentifer() {
        return identifier;
    }

    public TIMFriendStatus getStatus() {
        return status;
    }
}
