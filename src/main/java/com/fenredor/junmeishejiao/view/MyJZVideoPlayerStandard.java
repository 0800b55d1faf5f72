package com.fenredor.junmeishejiao.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频播放器（饺子播放器标准界面）
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
