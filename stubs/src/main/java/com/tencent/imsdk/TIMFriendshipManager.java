// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMFriendshipManager): user profiles of the in-process IM, kept in a
// static map by identifier; a user's own nickname and face URL are set through the logged-in TIMManager user.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private static final Map<String, TIMUserProfile> PROFILES = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private static TIMUserProfile profile(String identifier) {
        synchronized (PROFILES) {
            TIMUserProfile p = PROFILES.get(identifier);
            if (p == null) {
                p = new TIMUserProfile(identifier);
                PROFILES.put(identifier, p);
            }
            return p;
        }
    }

    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final List<TIMUserProfile> result = new ArrayList<>();
        for (String id : identifiers) {
            result.add(profile(id));
        }
        TIMManager.post(() -> cb.onSuccess(result));
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> cb) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
        } else {
            TIMManager.post(() -> cb.onSuccess(profile(user)));
        }
    }

    public void setNickName(final String nickName, TIMCallBack cb) {
        modify(cb, p -> p.nickName = nickName == null ? "" : nickName);
    }

    public void setFaceUrl(final String faceUrl, TIMCallBack cb) {
        modify(cb, p -> p.faceUrl = faceUrl == null ? "" : faceUrl);
    }

    private interface Change {
        void apply(TIMUserProfile p);
    }

    private void modify(final TIMCallBack cb, Change change) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        TIMUserProfile p = profile(user);
        synchronized (p) {
            change.apply(p);
        }
        TIMManager.post(cb::onSuccess);
    }
}
