// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt): friend lists of the in-process IM,
// kept in a static map by user id. addFriend is accepted at once (both users become friends) and leaves a friendship
// notice (TIMFriendFutureItem) with the added user.
package com.tencent.imsdk.ext.sns;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Results of addFriend and getFutureFriends, and each not-logged-in error, are posted to the main
 * looper and never run inside the call. The FRIENDS lock guards NOTICES as well. Without a
 * logged-in TIMManager user, getFutureFriends yields an empty list rather than an error, and
 * getFriendList passes a copy of the friend ids to TIMFriendshipManager.getUsersProfile.
 */
public class TIMFriendshipManagerExt {
    private static final TIMFriendshipManagerExt INSTANCE = new TIMFriendshipManagerExt();
    private static final Map<String, Set<String>> FRIENDS = new HashMap<>();
    private static final Map<String, List<TIMFriendFutureItem>> NOTICES = new HashMap<>();

    public static TIMFriendshipManagerExt getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Set<String> friendsOf(String user) {
        Set<String> s = FRIENDS.get(user);
        if (s == null) {
            s = new LinkedHashSet<>();
            FRIENDS.put(user, s);
        }
        return s;
    }

    /** The logged-in user's friends' profiles. */
    public void getFriendList(final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        List<String> ids;
        synchronized (FRIENDS) {
            ids = new ArrayList<>(friendsOf(user));
        }
        TIMFriendshipManager.getInstance().getUsersProfile(ids, cb);
    }

    public void addFriend(List<TIMAddFriendRequest> reqs, final TIMValueCallBack<List<TIMFriendResult>> cb) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        final List<TIMFriendResult> results = new ArrayList<>();
        synchronized (FRIENDS) {
            for (TIMAddFriendRequest req : reqs) {
                String id = req.identifier;
                TIMFriendStatus status;
                if (id == null || id.isEmpty() || id.equals(user)) {
                    status = TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN;
                } else if (!friendsOf(user).add(id)) {
                    status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND;
                } else {
                    friendsOf(id).add(user);
                    List<TIMFriendFutureItem> notices = NOTICES.get(id);
                    if (notices == null) {
                        notices = new ArrayList<>();
                        NOTICES.put(id, notices);
                    }
                    notices.add(0, new TIMFriendFutureItem(user, System.currentTimeMillis() / 1000));
                    status = TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
                }
                results.add(new TIMFriendResult(id, status));
            }
        }
        post(() -> cb.onSuccess(results));
    }

    /** The logged-in user's friendship notices, newest first. */
    public void getFutureFriends(final TIMValueCallBack<List<TIMFriendFutureItem>> cb) {
        final String user = TIMManager.getInstance().getLoginUser();
        final List<TIMFriendFutureItem> items = new ArrayList<>();
        synchronized (FRIENDS) {
            if (user != null && NOTICES.get(user) != null) {
                items.addAll(NOTICES.get(user));
            }
        }
        post(() -> cb.onSuccess(items));
    }
}
