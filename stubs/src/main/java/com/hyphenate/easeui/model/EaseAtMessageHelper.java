// Stand-in for EaseUI's model.EaseAtMessageHelper: remembers the groups where the user was @-mentioned.
package com.hyphenate.easeui.model;

import java.util.HashSet;
import java.util.Set;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();
    private final Set<String> atMeGroups = new HashSet<>();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
