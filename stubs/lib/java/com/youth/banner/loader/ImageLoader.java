// Stand-in for the Banner library's com.youth.banner.loader.ImageLoader (1.4.x API), which no
// registry here serves. The app's loader (utils.GlideImageLoader) extends it and fills the ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Loads path (a URL, file path, Uri or resource, as the app passes it) into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view each banner page shows; override to use another ImageView.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
