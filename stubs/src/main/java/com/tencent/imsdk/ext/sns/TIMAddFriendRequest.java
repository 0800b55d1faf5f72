// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.ext.sns.TIMAddFriendRequest): one add-friend request.
package com.tencent.imsdk.ext.sns;

public class TIMAddFriendRequest {
    final String identifier;

    public TIMAddFriendRequest(String identifier) {
        this.identifier = identifier;
    }
}
