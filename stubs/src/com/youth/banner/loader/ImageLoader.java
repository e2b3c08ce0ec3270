// Stand-in for the banner 1.x image loader: the app's subclass puts one image into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads {@code path} (whatever setImages was given: a URL, a resource id...) into {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view one page of the banner shows. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
