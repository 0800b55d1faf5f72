/*
 * Launches the camera or the gallery through the given activity. When the activity forwards its
 * result, the image is copied into a new JPEG in the app's cache, and its absolute path goes to
 * the callback screen. For a shot, onDlgCameraClick must run first: the photoUri it sets decides
 * whether the full picture or the returned bitmap is read. Any failure ends with no callback.
 */
package com.fenredor.junmeishejiao.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照 / 相册选图：结果存成本地文件，路径交给 onCameraTakeSuccess / onCameraPickSuccess
 */
public class CameraUtil {
    /**
     * The activity must pass these codes back unchanged through onActivityResult; they alone
     * decide which branch handles the result.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x1101;
    public static final int REQUEST_PICK_PHOTO = 0x1102;
    private Activity activity;
    private BaseActivity callback;
    /**
     * Null when no MediaStore entry could be made, and reset to null after a cancelled shot.
     */
    private Uri photoUri;

    public CameraUtil(Activity activity, BaseActivity callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Opens the camera. The full-size photo goes to a new MediaStore entry when one can be
     * created; otherwise the camera's small preview bitmap is used.
     */
    public void onDlgCameraClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // A failed or null insert leaves photoUri null, and the capture intent then carries no
            // EXTRA_OUTPUT.
            photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            photoUri = null;
        }
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The camera app writes into this app's MediaStore entry, so it is granted write
            // access to that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, REQUEST_TAKE_PHOTO);
    }

    public void onDlgPhotoClick() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            MyToast.show(activity, "没有可用的应用");
        }
    }

    /**
     * Forwarded from the activity's onActivityResult; other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled shot would leave an empty MediaStore entry, so it is deleted here. A
            // cancelled pick has nothing to undo.
            if (requestCode == REQUEST_TAKE_PHOTO && photoUri != null) {
                try {
                    activity.getContentResolver().delete(photoUri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                photoUri = null;
            }
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            String path = null;
            if (photoUri != null) {
                path = copyToFile(photoUri);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                path = saveBitmap((Bitmap) data.getExtras().get("data"));
            }
            if (path != null) callback.onCameraTakeSuccess(path);
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
            String path = copyToFile(data.getData());
            if (path != null) callback.onCameraPickSuccess(path);
        }
    }

    private File newFile() {
        // Uses the external cache when it is available and the internal cache otherwise. The file
        // is named after the current millisecond.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }

    private String copyToFile(Uri uri) {
        File file = newFile();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream yields no path, so the caller makes no callback.
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String saveBitmap(Bitmap bitmap) {
        File file = newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // Re-encodes the returned bitmap as JPEG at quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
