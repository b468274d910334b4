/*
 * Renders a view into a bitmap sized in dp, measuring and laying it out first so it draws even
 * when never attached to a window.
 */
package com.brabevel.yysdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class GalleryUtil {

    /**
     * Lays out a view that is not on screen at width x height dp and draws it into a bitmap.
     */
    public static Bitmap takeScreenshotForView(Activity activity, View view, int width, int height) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Example: 300 x 200 dp at density 2.0 gives a 600 x 400 px bitmap; the int casts drop any
        // fraction.
        int w = (int) (width * density), h = (int) (height * density);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
