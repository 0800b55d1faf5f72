// Stand-in for the LRecyclerView library (com.github.jdsjlzx): callback of LRecyclerView.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
