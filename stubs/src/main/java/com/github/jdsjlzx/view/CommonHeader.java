// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a header/footer view that inflates the
// given layout into itself.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CommonHeader extends RelativeLayout {

    public CommonHeader(Context context, int layoutRes) {
        super(context);
        View.inflate(context, layoutRes, this);
    }

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
