package com.brabevel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Android itself plays for the SDK, here under Robolectric: network callbacks on the
 * main thread, the app's settings, the main looper and the screen. Used by the tests and by DemoStart.
 */
public final class Host {

    private Host() {
    }

    /**
     * Retrofit hands its answers to the main thread only on Android's VM; OkHttp keeps the JVM's sockets.
     */
    public static void androidCallbacks() {
        okhttp3.internal.platform.Platform.get();
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Starts the backend stand-in and points the app's BRABEVEL_DOMAIN setting at it. */
    public static BackendStandIn backend() throws Exception {
        androidCallbacks();
        BackendStandIn backend = new BackendStandIn();
        setting("BRABEVEL_DOMAIN", backend.start());
        return backend;
    }

    /** Changes one manifest <meta-data> setting of the installed app. */
    public static void setting(String name, String value) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString(name, value);
        if (app.getApplicationInfo().metaData != null) {
            app.getApplicationInfo().metaData.putString(name, value);
        }
    }

    /** Runs the main looper until the condition holds; false after the time is up. */
    public static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Saves the screen, every window (the activity and the dialogs over it) drawn in order, as a PNG. */
    public static File screenshot(String name) throws Exception {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] roots = windows.getViewRootNames();
        View first = windows.getRootView(roots[0]);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(first.getWidth(), 1), Math.max(first.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (String root : roots) {
            View view = windows.getRootView(root);
            int save = canvas.save();
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
