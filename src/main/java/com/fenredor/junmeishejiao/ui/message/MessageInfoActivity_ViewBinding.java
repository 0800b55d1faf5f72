/*
 * Fills MessageInfoActivity.rlList from the rl_list view and sets it back to null on unbind.
 */
package com.fenredor.junmeishejiao.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenredor.junmeishejiao.R;

public class MessageInfoActivity_ViewBinding implements Unbinder {
	private MessageInfoActivity target;

	@UiThread
	public MessageInfoActivity_ViewBinding(MessageInfoActivity target) {
		// Without an explicit source view, the search for rl_list covers the whole window's decor
		// view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MessageInfoActivity_ViewBinding(MessageInfoActivity target, View source) {
		this.target = target;

		target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", LRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageInfoActivity target = this.target;
		// The target is cleared on the first unbind, so a second call throws this exception
		// instead of clearing the field again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlList = null;
	}
}
