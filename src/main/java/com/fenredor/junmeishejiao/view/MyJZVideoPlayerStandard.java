package com.fenredor.junmeishejiao.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频播放器（饺子播放器标准界面）
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    /** This player's own action listener, so a list row hears its own player; without one the shared listener hears it. */
    public JZUserAction userAction;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onEvent(int type) {
        if (userAction == null) {
            super.onEvent(type);
        } else if (isCurrentPlay()) {
            userAction.onEvent(type, getCurrentUrl(), currentScreen, objects);
        }
    }
}
