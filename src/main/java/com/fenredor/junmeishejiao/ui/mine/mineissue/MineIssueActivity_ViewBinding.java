/*
 * Binds MineIssueActivity's rlList to the view R.id.rl_list, which is found in the given source
 * view or, by default, in the window's decor view. The lookup fails if the view is missing. unbind
 * clears the field once.
 */
package com.fenredor.junmeishejiao.ui.mine.mineissue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineIssueActivity_ViewBinding implements Unbinder {
    private MineIssueActivity target;

    @UiThread
    public MineIssueActivity_ViewBinding(MineIssueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineIssueActivity_ViewBinding(MineIssueActivity target, View source) {
        this.target = target;

        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineIssueActivity target = this.target;
        // A second unbind call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlList = null;
    }
}
