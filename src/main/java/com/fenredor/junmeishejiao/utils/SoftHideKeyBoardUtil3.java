/*
 * Passes both arguments straight to SoftHideKeyBoardUtil.assistActivity, so either class gives the
 * same content resizing.
 */
package com.fenredor.junmeishejiao.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 软键盘弹出时把内容区缩到键盘上方，同 SoftHideKeyBoardUtil
 */
public class SoftHideKeyBoardUtil3 {

    public static void assistActivity(Activity activity, Context context) {
        SoftHideKeyBoardUtil.assistActivity(activity, context);
    }
}
