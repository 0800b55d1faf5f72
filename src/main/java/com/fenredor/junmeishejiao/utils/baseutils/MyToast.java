/*
 * Shows a short toast through the application context and does nothing when no context is given.
 */
package com.fenredor.junmeishejiao.utils.baseutils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
