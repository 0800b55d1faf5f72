// Stand-in for the Umeng share SDK (com.umeng.socialize): keeps the shares made in this process.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private final List<ShareAction> shares = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Results of other apps' share screens; shares complete in process, so there is nothing to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void record(ShareAction action) {
        shares.add(action);
    }

    /** The shares made so far, oldest first. */
    public List<ShareAction> getShares() {
        return new ArrayList<>(shares);
    }
}
