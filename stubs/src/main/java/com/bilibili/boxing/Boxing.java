// Stand-in for Boxing (com.bilibili.boxing): starts the picker activity for a config and reads the
// picked media back from its result Intent.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {

    public static final String EXTRA_MAX_COUNT = "com.bilibili.boxing.Boxing.max_count";
    public static final String EXTRA_CROP_URI = "com.bilibili.boxing.Boxing.crop_uri";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        intent = new Intent(context, cls);
        intent.putExtra(EXTRA_MAX_COUNT, config.getMaxCount());
        if (config.getCropOption() != null) {
            intent.putExtra(EXTRA_CROP_URI, config.getCropOption().getDestination());
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked media in the order they were picked, or null when the Intent holds none. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT);
        if (paths == null) {
            return null;
        }
        ArrayList<BaseMedia> medias = new ArrayList<>();
        for (String path : paths) {
            medias.add(new BaseMedia(path));
        }
        return medias;
    }
}
