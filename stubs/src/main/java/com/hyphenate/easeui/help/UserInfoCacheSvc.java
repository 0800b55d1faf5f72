// Stand-in for the app's customised EaseUI module (help.UserInfoCacheSvc): an in-memory cache of chat users' names and
// avatars by chat user id.
package com.hyphenate.easeui.help;

import java.util.HashMap;
import java.util.Map;

public class UserInfoCacheSvc {
    private static final Map<String, UserApiModel> CACHE = new HashMap<>();

    public static synchronized boolean createOrUpdate(String userId, String userName, String avatarUrl) {
        UserApiModel m = new UserApiModel();
        m.setId(userId);
        m.setUsername(userName);
        m.setHeadImg(avatarUrl);
        return createOrUpdate(m);
    }

    public static synchronized boolean createOrUpdate(UserApiModel model) {
        if (model == null || model.getId() == null) {
            return false;
        }
        CACHE.put(model.getId(), model);
        return true;
    }

    /** The cached user, or null. */
    public static synchronized UserApiModel get(String userId) {
        return CACHE.get(userId);
    }
}
