/*
 * Static helpers that load an image from a URL or a resource id into an ImageView with Glide,
 * showing a placeholder while loading and an error image on failure, and cross-fading the result
 * in.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageLoaderUtil {


    /**
     * A null view throws before Glide is touched; placeholder and error both use the color
     * resource named white, looked up by name through MappingDerUtil on every call.
     */
    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        Glide.with(context)
                .load(url)
                .placeholder(MappingDerUtil.getResource(context, "color", "white"))
                .error(MappingDerUtil.getResource(context, "color", "white"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Same chain, but with the caller's own loading and failure resource ids.
     */
    public static void display(Context context, ImageView imageView, String url, int loadingResId, int failResId) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        Glide.with(context)
                .load(url)
                .placeholder(loadingResId)
                .error(failResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Loads a local resource id instead of a URL, with the same white placeholder and error image.
     */
    public static void display(Context context, ImageView imageView, int resId) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        Glide.with(context)
                .load(resId)
                .placeholder(MappingDerUtil.getResource(context, "color", "white"))
                .error(MappingDerUtil.getResource(context, "color", "white"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }


}
