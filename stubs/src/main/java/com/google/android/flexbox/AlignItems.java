// Stand-in for Flexbox (com.google.android.flexbox, 0.3 API on the support RecyclerView): how items are sized across a row (STRETCH: to the row height).
package com.google.android.flexbox;

public @interface AlignItems {
    int STRETCH = 4;
}
