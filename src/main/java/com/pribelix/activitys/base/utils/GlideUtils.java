package com.pribelix.activitys.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    /**
     * Corner radius of loadImageRoundYH, in dp.
     */
    private static final float ROUND_RADIUS_DP = 6f;

    private static GlideUtils instance;

    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * The placeholder shows while loading and when the url is empty or fails.
     */
    public void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * A round picture, e.g. an avatar from a local path.
     */
    public void loadImageRound(Context context, ImageView imageView, String path, int placeholder) {
        Glide.with(imageView).load(path).placeholder(placeholder).error(placeholder)
                .transform(new CircleCrop()).into(imageView);
    }

    /**
     * A picture with rounded corners (coupon rows).
     */
    public void loadImageRoundYH(Context context, ImageView imageView, String url) {
        int radius = DisplayUtils.dipToPx(imageView.getContext(), ROUND_RADIUS_DP);
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
