// Stand-in for the Umeng share SDK (com.umeng.socialize): shares a web page to a platform. There is
// no platform app here: share() records the share in UMShareAPI and reports it to the listener
// (onStart, then onResult; onError when no platform or page was given).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (platform == null || media == null) {
            if (callback != null) {
                callback.onError(platform, new Throwable("nothing to share: platform or media missing"));
            }
            return;
        }
        UMShareAPI.get(activity).record(this);
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
