// Stand-in for Flexbox (com.google.android.flexbox, 0.3 API on the support RecyclerView): the main axis (ROW: left to right).
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
