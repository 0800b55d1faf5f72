// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.ext.sns.TIMFriendStatus): outcome of one friendship request.
package com.tencent.imsdk.ext.sns;

public enum TIMFriendStatus {
    TIM_FRIEND_STATUS_SUCC, TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND, TIM_FRIEND_STATUS_UNKNOWN
}
