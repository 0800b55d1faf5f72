// Stand-in for Flexbox (com.google.android.flexbox, 0.3 API on the support RecyclerView): whether items wrap into new rows (WRAP: they do).
package com.google.android.flexbox;

public @interface FlexWrap {
    int WRAP = 1;
}
