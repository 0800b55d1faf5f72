/*
 * Binds MineFollowFragment's rlList to the LRecyclerView with id rl_list in a given view, failing
 * if that view is absent, and sets the field back to null on unbind.
 */
package com.fenredor.junmeishejiao.ui.mine.minefollow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineFollowFragment_ViewBinding implements Unbinder {

    private MineFollowFragment target;

    @UiThread
    public MineFollowFragment_ViewBinding(MineFollowFragment target, View source) {
        this.target = target;

        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFollowFragment target = this.target;
        // A null target means unbind already ran, so a second call throws rather than silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlList = null;
    }
}
