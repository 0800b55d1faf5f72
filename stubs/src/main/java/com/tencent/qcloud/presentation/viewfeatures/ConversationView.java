// Stand-in for the Tencent IM demo's presentation module (viewfeatures.ConversationView), in this app's variant whose
// initView takes two lists.
package com.tencent.qcloud.presentation.viewfeatures;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

public interface ConversationView {
    /** conversationList: all C2C and group conversations, newest first; groupList: the group ones among them. */
    void initView(List<TIMConversation> conversationList, List<TIMConversation> groupList);

    void updateMessage(TIMMessage message);

    void updateFriendshipMessage();

    void removeConversation(String identify);

    void updateGroupInfo(TIMGroupCacheInfo info);

    void refresh();
}
