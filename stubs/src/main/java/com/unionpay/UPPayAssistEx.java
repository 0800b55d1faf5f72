// Stand-in for the UnionPay payment plugin (com.unionpay): there is no UnionPay plugin on the device,
// so startPay answers -1 (plugin not installed) and nothing is paid; the plugin cannot be installed.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    private static final int PLUGIN_NOT_INSTALLED = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
