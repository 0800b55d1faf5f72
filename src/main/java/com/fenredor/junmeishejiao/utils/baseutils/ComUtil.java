/*
 * Collects static helpers used across screens: a Chinese-character test, MD5 hex hashing, image
 * downscaling and saving, video thumbnails, Glide loading with a placeholder, and runtime
 * permission requests. The image helpers share the private write, which compresses a bitmap into a
 * file and closes the stream in every case. The permission methods share request, which asks only
 * for permissions not yet granted and returns true without any prompt when none are missing.
 */
package com.fenredor.junmeishejiao.utils.baseutils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ComUtil {

    /** Request codes the screens' onRequestPermissionsResult switch on. */
    public static final int REQUEST_CAMERA = 2001;
    public static final int REQUEST_STORAGE = 2002;
    public static final int REQUEST_RECORD_AUDIO = 2005;

    /**
     * Matches one character in U+4E00 to U+9FA5; with find() one such character anywhere is
     * enough, so "abc中" gives true, while "" and null give false.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /**
     * The password form sent to the server: the MD5 digest of the text, as 32 lower-case hex
     * digits.
     */
    public static String encode(String str) {
        try {
            // A null str fails here and, like a missing MD5 provider, surfaces as
            // IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte into 0..255, and %02x pads to two digits,
                // so byte -1 becomes "ff" and 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Re-encodes a picture as a JPEG at most 1280 px on its longer side into a new temporary file.
     * A file that is not a decodable picture is returned unchanged.
     */
    public static File compressImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample until the longer side fits within 1280: for a 4000×3000 photo the
        // checks are 4000, 2000 and 1000, ending at sample 4 with a 1000×750 result.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off so this decode returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        try {
            // The caller owns the temporary file; nothing here deletes it.
            File out = File.createTempFile("compress_", ".jpg");
            // Output is always JPEG at quality 80, even for a PNG source, so any transparency is
            // lost.
            write(bitmap, out, Bitmap.CompressFormat.JPEG, 80);
            return out;
        } catch (IOException e) {
            // On a write failure the caller gets the original file back instead of an exception.
            return file;
        }
    }

    public static Bitmap createVideoThumbnail(String filePath) {
        // The result is null when the file cannot be read as a video.
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Writes the bitmap as a PNG to the given path and returns that file (empty when there is no
     * bitmap).
     */
    public static File saveBitmap2file(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            if (bitmap == null) {
                // With no bitmap only an empty file is made; an existing file at that path is left
                // as it is, because createNewFile does nothing then.
                file.createNewFile();
            } else {
                write(bitmap, file, Bitmap.CompressFormat.PNG, 100);
            }
        } catch (IOException e) {
            // Failures are only logged and the File is returned either way, so it may not hold the
            // image.
            MyLog.e(ComUtil.class, e.getMessage());
        }
        return file;
    }

    private static void write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        OutputStream os = new FileOutputStream(file);
        try {
            bitmap.compress(format, quality, os);
        } finally {
            // Closing in finally releases the file even when compress throws.
            os.close();
        }
    }

    public static void displayImage(Context context, ImageView view, String url) {
        // The placeholder drawable stays visible until the url's image has loaded.
        Glide.with(context).load(url).placeholder(R.drawable.default_2).into(view);
    }

    /**
     * True when the camera may be used; otherwise asks for it (answer under REQUEST_CAMERA).
     */
    public static boolean requestCameraPermission(Activity activity) {
        return request(activity, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public static boolean requesRecord_Audiopermission(Activity activity) {
        // VIBRATE is checked together with RECORD_AUDIO; both are answered under
        // REQUEST_RECORD_AUDIO, and true comes back only when both are already granted.
        return request(activity, REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE);
    }

    public static void requesStoragetPermission(Activity activity) {
        // The boolean is dropped here, so the outcome arrives only through
        // onRequestPermissionsResult with REQUEST_STORAGE.
        request(activity, REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean request(Activity activity, int code, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are asked for: if RECORD_AUDIO is granted and VIBRATE is
        // not, the prompt covers just VIBRATE and false is returned.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
        return false;
    }
}
