// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMConversation): one conversation of a user of the in-process IM (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    private int readUpTo;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The other user's identifier for C2C, the group id for Group. */
    public String getPeer() {
        return peer;
    }

    /** Files the message here and delivers a copy into the peer's conversation (C2C). */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager manager = TIMManager.getInstance();
        if (owner == null || !owner.equals(manager.getLoginUser())) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            TIMManager.post(() -> cb.onError(6004, "empty message"));
            return;
        }
        synchronized (this) {
            msg.sent(this, owner);
            messages.add(msg);
            readUpTo = messages.size();
        }
        if (type == TIMConversationType.C2C) {
            manager.deliver(owner, peer, msg);
        }
        TIMManager.post(() -> cb.onSuccess(msg));
    }

    /** Up to count messages older than lastMsg (all if null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.post(() -> cb.onSuccess(result));
    }

    /** The newest count messages, newest first. */
    public synchronized List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        return result;
    }

    public synchronized long getUnreadMessageNum() {
        long n = 0;
        for (int i = readUpTo; i < messages.size(); i++) {
            if (!messages.get(i).isSelf()) {
                n++;
            }
        }
        return n;
    }

    /** Marks the messages up to msg (all if null) as read. */
    public void setReadMessage(TIMMessage msg, final TIMCallBack cb) {
        synchronized (this) {
            int i = msg == null ? -1 : messages.indexOf(msg);
            readUpTo = i < 0 ? messages.size() : Math.max(readUpTo, i + 1);
        }
        if (cb != null) {
            TIMManager.post(cb::onSuccess);
        }
    }

    synchronized long lastTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).timestamp();
    }

    synchronized void receive(TIMMessage msg) {
        messages.add(msg);
    }
}
