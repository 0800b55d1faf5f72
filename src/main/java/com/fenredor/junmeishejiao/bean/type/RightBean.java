package com.fenredor.junmeishejiao.bean.type;

import com.fenredor.junmeishejiao.view.wechat.Recorder;

/**
 * A chat row of the own side; like LeftBean it carries either text or a recorder.
 */
public class RightBean implements Visitable {
    public String content;
    public Recorder recorder;

    public RightBean(String content) {
        this.content = content;
    }

    public RightBean(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
