// Stand-in for Boxing (com.bilibili.boxing): what the picker picks (one image or several, at most
// maxCount) and where a single pick is written when a crop option is given.
package com.bilibili.boxing.model.config;

public class BoxingConfig {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG
    }

    private final Mode mode;
    private int maxCount = 9;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /** The picker lists files from a folder and has no camera tile, so the icon is not used. */
    public BoxingConfig needCamera(int cameraRes) {
        return this;
    }

    /** The picker lists file names, so no thumbnail placeholder is drawn. */
    public BoxingConfig withAlbumPlaceHolderRes(int placeHolderRes) {
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public BoxingConfig withMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public int getMaxCount() {
        return mode == Mode.SINGLE_IMG ? 1 : maxCount;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}
