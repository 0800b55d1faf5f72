/*
 * Binds the fragment's rlList to the rl_list view as an LRecyclerView and clears that field again
 * on unbind. Unbind also drops the fragment reference.
 */
package com.fenredor.junmeishejiao.ui.mine.minefollow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MutualFollowFragment_ViewBinding implements Unbinder {
    private MutualFollowFragment target;

    @UiThread
    public MutualFollowFragment_ViewBinding(MutualFollowFragment target, View source) {
        this.target = target;
        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MutualFollowFragment target = this.target;
        // A second unbind call throws, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlList = null;
    }
}
