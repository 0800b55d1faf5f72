/*
 * Connects MineAlbumActivity's rlList field to the rl_list view found under a root view and clears
 * it on unbind; the one-argument constructor uses the activity window's decor view as that root.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MineAlbumActivity_ViewBinding implements Unbinder {
    private MineAlbumActivity target;

    @UiThread
    public MineAlbumActivity_ViewBinding(MineAlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAlbumActivity_ViewBinding(MineAlbumActivity target, View source) {
        this.target = target;

        // Throws if rl_list is absent or is not an LRecyclerView.
        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAlbumActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlList = null;
    }
}
