package com.brabevel.ywl.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

/**
 * Loads images into ImageViews with Glide.
 */
public class GlideUtil {

    public static void loadNetImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * resId may be a drawable/mipmap or a colour; a colour is shown as a plain colour drawable.
     */
    public static void loadLocalImageView(Context context, int resId, ImageView imageView) {
        if ("color".equals(context.getResources().getResourceTypeName(resId))) {
            Glide.with(context).load(new ColorDrawable(ContextCompat.getColor(context, resId))).into(imageView);
        } else {
            Glide.with(context).load(resId).into(imageView);
        }
    }
}
