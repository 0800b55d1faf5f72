/*
 * Wraps an SDK one-to-one or group conversation for the list. identify is the peer id and is also
 * the shown name. The last message is read once at construction and afterwards changes only
 * through setLastMessage, while the unread count is asked of the SDK on each call.
 */
package com.fenredor.junmeishejiao.ui.im.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * 普通会话：单聊或群聊
 */
public class NomalConversation extends Conversation {

    private TIMConversation conversation;
    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        identify = conversation.getPeer();
        // Asks for at most one message, the newest.
        List<TIMMessage> last = conversation.getLastMsgs(1);
        if (!last.isEmpty()) {
            // The factory returns null for a message with no elements; the summary then stays ""
            // and the time 0.
            lastMessage = MessageFactory.getMessage(last.get(0));
        }
    }

    public TIMConversationType getType() {
        return conversation.getType();
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getName() {
        return identify;
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    @Override
    public boolean equals(Object o) {
        // super.equals checks the class first, so the cast is only reached for a
        // NomalConversation. The type check keeps a one-to-one chat and a group with the same peer
        // id apart. hashCode still uses identify alone, which is enough because equal
        // conversations share it.
        return super.equals(o) && getType() == ((NomalConversation) o).getType();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
