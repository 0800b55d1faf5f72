/*
 * Adds no behaviour: both constructors only pass through to AppCompatImageView, so tinting comes
 * from that class and the layout attributes.
 */
package com.fenredor.junmeishejiao.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 支持 tint 着色的 ImageView（android:tint / app:tint）
 */
public class TintImageView extends AppCompatImageView {

    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
