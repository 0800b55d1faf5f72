/*
 * List item that holds either text content or a Recorder, chosen by which constructor is used, and
 * reports its view type through a TypeFactory.
 */
package com.fenredor.junmeishejiao.bean.type;

import com.fenredor.junmeishejiao.view.wechat.Recorder;

public class LeftBean implements Visitable {
    public String content;
    public Recorder recorder;

    public LeftBean(String content) {
        this.content = content;
    }

    public LeftBean(Recorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Double dispatch: passing this picks the LeftBean overload of type() at compile time, so the
     * factory returns this item's layout id without any instanceof checks.
     */
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
