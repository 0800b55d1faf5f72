/*
 * Carries one picture's source across a Parcel. writeToParcel and the Parcel constructor must use
 * the same order (url, path, drawId); otherwise the values land in the wrong fields.
 */
package com.fenredor.junmeishejiao.ui.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture for the viewer: a drawable id if non-zero, else a local path if non-empty, else url.
 */
public class ImageInfo implements Parcelable {

    private String url;
    private String path;
    private int drawId;

    public ImageInfo() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes.
     */
    protected ImageInfo(Parcel in) {
        url = in.readString();
        path = in.readString();
        drawId = in.readInt();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(path);
        dest.writeInt(drawId);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }
}
