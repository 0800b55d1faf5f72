package com.fenredor.junmeishejiao.view.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片适配器：显示图片、生成 ImageView、处理点击
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Loads the item into the cell's ImageView.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Tap on the cell at index; list is the whole data list shown by the grid.
     */
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
