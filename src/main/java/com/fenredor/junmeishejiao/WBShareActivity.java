/*
 * Subclasses the share library's callback activity without adding any behavior of its own.
 */
package com.fenredor.junmeishejiao;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
