// Stand-in for the Tencent IM demo's presentation module (viewfeatures.FriendshipMessageView).
package com.tencent.qcloud.presentation.viewfeatures;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

public interface FriendshipMessageView {
    void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCount);

    void onGetFriendshipMessage(List<TIMFriendFutureItem> message);
}
