package com.fenredor.junmeishejiao.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.fenredor.junmeishejiao.utils.baseutils.FileUtil;

import java.io.File;

/**
 * Glide 图片缓存：大小与清理
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    private File cacheDir(Context context) {
        return new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * Size of Glide's disk cache as text, e.g. "1.25MB".
     */
    public String getCacheSize(Context context) {
        return FileUtil.getAutoFileOrFilesSize(cacheDir(context).getAbsolutePath());
    }

    /**
     * Size of Glide's disk cache in bytes.
     */
    public int getSizes(Context context) {
        return (int) sizeOf(cacheDir(context));
    }

    /**
     * Empties the memory cache and the disk cache. The cache files are deleted at once, so
     * getSizes reads 0 right after; Glide's own index is cleared on a background thread.
     */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }).start();
        } else {
            glide.clearDiskCache();
        }
        delete(cacheDir(context));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) delete(child);
            child.delete();
        }
    }
}
