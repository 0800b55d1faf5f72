// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.ext.sns.TIMFriendFutureItem): a friendship notice (someone added
// the user), shown in the conversation list as the system conversation.
package com.tencent.imsdk.ext.sns;

public class TIMFriendFutureItem {
    private final String identifier;
    private final long addTime;

    TIMFriendFutureItem(String identifier, long addTime) {
        this.identifier = identifier;
        this.addTime = addTime;
    }

    /** Who added the user. */
    public String getIdentifier() {
        return identifier;
    }

    /** Seconds since the epoch. */
    public long getAddTime() {
        return addTime;
    }
}
