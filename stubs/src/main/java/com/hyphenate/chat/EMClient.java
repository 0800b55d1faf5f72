// Stand-in for the Hyphenate chat SDK 3.x (com.hyphenate.chat.EMClient): the in-process chat client. login picks whose
// conversations (kept by EMChatManager in a static store keyed by user id) this process sees. Callbacks arrive on the
// main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** The logged-in user id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void login(final String username, String password, final EMCallBack cb) {
        if (username == null || username.isEmpty()) {
            post(() -> cb.onError(EMError.INVALID_USER_NAME, "invalid user name"));
            return;
        }
        currentUser = username;
        post(() -> {
            cb.onSuccess();
            for (EMConnectionListener l : connectionListeners) {
                l.onConnected();
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack cb) {
        currentUser = null;
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
