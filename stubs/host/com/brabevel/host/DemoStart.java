package com.brabevel.host;

import android.app.Dialog;

import com.demo.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the demo the way Android would, with Robolectric as the host: the backend stand-in on 127.0.0.1,
 * BrabeVelApplication (made by Robolectric from the manifest), then AppActivity through its lifecycle, the
 * main looper run until the SDK's init has answered, the SDK's log printed and the screen saved as a PNG.
 * Run: mvn -q test -Dtest=DemoStart -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirect=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        BackendStandIn backend = Host.backend();
        System.out.println("[host] backend stand-in at " + backend.base);
        Robolectric.buildActivity(AppActivity.class).setup();
        boolean answered = Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("[host] init answered: " + answered + ", dialog: " + (dialog == null ? "none" : dialog.getClass().getName()));
        System.out.println("[host] screen saved to " + Host.screenshot("demo-screen").getAbsolutePath());
        backend.stop();
    }
}
