// Stand-in for the Hyphenate chat SDK 3.x (com.hyphenate.chat.EMChatManager): conversations of every user of the
// in-process chat in a static store keyed by user id. A sent message is filed in the sender's conversation and a copy,
// unread, in the receiver's; EMMessageListener.onMessageReceived hears of it when the receiver is logged in here.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final Map<String, Map<String, EMConversation>> STORE = new HashMap<>();

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private static Map<String, EMConversation> of(String user) {
        Map<String, EMConversation> m = STORE.get(user);
        if (m == null) {
            m = new LinkedHashMap<>();
            STORE.put(user, m);
        }
        return m;
    }

    /** A snapshot of the logged-in user's conversations by id (empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        synchronized (STORE) {
            return user == null ? new LinkedHashMap<>() : new LinkedHashMap<>(of(user));
        }
    }

    /** Conversations are always in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversation with id; null if absent and not to be created, or nobody is logged in. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        return conversation(user, id, type, createIfNotExists);
    }

    private static EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        synchronized (STORE) {
            EMConversation c = of(user).get(id);
            if (c == null && create) {
                c = new EMConversation(id, type);
                of(user).put(id, c);
            }
            return c;
        }
    }

    /** Deletes the logged-in user's conversation (with its messages); true when it existed. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        String user = EMClient.getInstance().getCurrentUser();
        synchronized (STORE) {
            return user != null && of(user).remove(id) != null;
        }
    }

    /** Sends from the logged-in user to msg.getTo(); does nothing when nobody is logged in. */
    public void sendMessage(EMMessage msg) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || msg.getTo() == null) {
            return;
        }
        msg.sent(user);
        conversation(user, msg.getTo(), EMConversation.EMConversationType.Chat, true).add(msg);
        deliver(user, msg);
    }

    /**
     * The cloud's delivery of a message from sender to msg.getTo() (sendMessage uses it; test code may call it to play a
     * user who is not logged in here): files an unread copy in the receiver's conversation with the sender and, if the receiver is
     * logged in here, calls onMessageReceived.
     */
    public void deliver(String sender, EMMessage sent) {
        if (sent.getFrom() == null) {
            sent.sent(sender);
        }
        final EMMessage copy = sent.receivedCopy();
        conversation(sent.getTo(), sent.getFrom(), EMConversation.EMConversationType.Chat, true).add(copy);
        if (sent.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            EMClient.post(() -> {
                for (EMMessageListener l : listeners) {
                    l.onMessageReceived(Collections.singletonList(copy));
                }
            });
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
