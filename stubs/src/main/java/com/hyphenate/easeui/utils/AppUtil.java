// Stand-in for the app's customised EaseUI module (utils.AppUtil).
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMClient;

public class AppUtil {
    /** The logged-in chat account's type: "A" when its id holds "M" (as A account ids do), else "B". */
    public static String isAId() {
        String user = EMClient.getInstance().getCurrentUser();
        return user != null && user.contains("M") ? "A" : "B";
    }
}
