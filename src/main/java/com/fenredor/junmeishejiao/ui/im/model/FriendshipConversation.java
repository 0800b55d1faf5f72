/*
 * Holds the latest friend request and an unread count that callers set; the summary and time come
 * from that request. identify is never set and stays null, so this conversation matches no account
 * in the list.
 */
package com.fenredor.junmeishejiao.ui.im.model;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

/**
 * 系统消息会话：最新的好友通知及未读数
 */
public class FriendshipConversation extends Conversation {

    private TIMFriendFutureItem lastMessage;
    private long unreadCount;

    public FriendshipConversation(TIMFriendFutureItem message) {
        lastMessage = message;
    }

    public void setLastMessage(TIMFriendFutureItem message) {
        lastMessage = message;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String getName() {
        return "新朋友";
    }

    @Override
    public String getLastMessageSummary() {
        // With no request the summary is empty and the time is 0, so the conversation sorts after
        // every conversation that has a message.
        return lastMessage == null ? "" : lastMessage.getIdentifier() + " 添加你为好友";
    }

    @Override
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.getAddTime();
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }
}
