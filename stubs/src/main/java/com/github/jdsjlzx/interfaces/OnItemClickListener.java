// Stand-in for the LRecyclerView library (com.github.jdsjlzx): item callback of LRecyclerViewAdapter,
// called with the position within the wrapped (inner) adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
