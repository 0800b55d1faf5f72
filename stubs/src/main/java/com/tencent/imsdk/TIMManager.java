// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMManager): an in-process IM. Every user's conversations live in a
// static store keyed by user id (the "cloud"); login picks whose conversations this process sees. A C2C message sent
// by one user is filed in the receiver's conversation as unread, and the registered TIMMessageListeners hear of it when
// the receiver is the logged-in user. Callbacks arrive on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private static final Map<String, Map<String, TIMConversation>> STORE = new HashMap<>();
    private static Handler handler;

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static synchronized void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }

    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            post(() -> cb.onError(6017, "invalid identifier"));
            return;
        }
        loginUser = identifier;
        post(cb::onSuccess);
    }

    public void logout(final TIMCallBack cb) {
        loginUser = null;
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    /** The logged-in identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversation with peer, created when absent. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String user = loginUser;
        if (user == null) {
            return new TIMConversation(null, type, peer);
        }
        return conversationOf(user, type, peer);
    }

    /** The logged-in user's conversations that hold messages, newest first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        String user = loginUser;
        if (user == null) {
            return list;
        }
        synchronized (STORE) {
            Map<String, TIMConversation> mine = STORE.get(user);
            if (mine != null) {
                for (TIMConversation c : mine.values()) {
                    if (!c.getLastMsgs(1).isEmpty()) {
                        list.add(c);
                    }
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.lastTime(), a.lastTime()));
        return list;
    }

    /** Deletes the logged-in user's conversation and its messages; true when it existed. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        String user = loginUser;
        if (user == null) {
            return false;
        }
        synchronized (STORE) {
            Map<String, TIMConversation> mine = STORE.get(user);
            return mine != null && mine.remove(type + "/" + peer) != null;
        }
    }

    /**
     * The cloud's delivery of a C2C message from sender to receiver: a copy is filed as unread in the receiver's conversation
     * with the sender, and the listeners hear of it if the receiver is logged in here. TIMConversation.sendMessage uses
     * it; test code may call it too, to play a user who is not logged in here.
     */
    public void deliver(String sender, String receiver, TIMMessage sent) {
        if (receiver == null || receiver.isEmpty()) {
            return;
        }
        if (sent.timestamp() == 0) {
            sent.sent(null, sender);
        }
        TIMConversation conv = conversationOf(receiver, TIMConversationType.C2C, sender);
        final TIMMessage copy = sent.copyFor(conv);
        conv.receive(copy);
        if (receiver.equals(loginUser)) {
            post(() -> {
                List<TIMMessage> msgs = Collections.singletonList(copy);
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(msgs)) {
                        break;
                    }
                }
            });
        }
    }

    private static TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        synchronized (STORE) {
            Map<String, TIMConversation> mine = STORE.get(user);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                STORE.put(user, mine);
            }
            TIMConversation c = mine.get(type + "/" + peer);
            if (c == null) {
                c = new TIMConversation(user, type, peer);
                mine.put(type + "/" + peer, c);
            }
            return c;
        }
    }
}
