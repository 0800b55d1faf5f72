// Stand-in for the pay-password keyboard library (com.xyzlf.custom.keyboardlib): the 3-column grid of
// keyboard keys.
package com.xyzlf.custom.keyboardlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class KeyboardGirdView extends GridView {

    public KeyboardGirdView(Context context) {
        this(context, null);
    }

    public KeyboardGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
    }
}
