/*
 * Walks the exit flow: the before_exit popup page, then the exit dialog, cancelled once and
 * confirmed once. Exit before init shows nothing and never calls back. Confirming calls
 * System.exit, so the test installs a SecurityManager that turns the exit into an exception. It
 * then checks the log, the finishing activity, the exit_game event and a single user/offline
 * request.
 */
package com.brabevel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.brabevel.DemoCase;
import com.brabevel.sdk.demo.DemoStatistics;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.view.customize.ExitDialog;
import com.brabevel.yysdk.view.customize.PopupDialog;

import org.junit.Test;

import java.security.Permission;
import java.util.List;

public class ExitTest extends DemoCase {

    @Override
    protected void configure() {
        // Popup 7 is tied to before_exit, and its page URL is what the popup WebView must load.
        backend.popupConfig.put("before_exit", List.of("7"));
        backend.popups.put("7", backend.base + "/popup/7");
    }

    @Test
    public void exitCancelledThenConfirmed() throws Exception {
        // An array so the lambda can set it; the final assertion checks it stayed false.
        boolean[] early = {false};
        BrabeVel.getInstance().exit(() -> early[0] = true); // before init: nothing
        assertNull(dialog());
        startAndAgree();

        tapDemo("abc_scrubber_control_to_pressed_mtrl_000");
        // the before_exit popup comes first: its page and the page's WapJs bridge
        Dialog popup = dialog();
        assertTrue(popup instanceof PopupDialog);
        WebView page = view(popup, "wv_popup_view");
        assertEquals(backend.base + "/popup/7", shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("WapJs"));
        tap(popup, "iv_popup_close");
        Dialog exit = dialog();
        assertTrue(exit instanceof ExitDialog);
        tap(exit, "btn_exit_cancel");
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(logged("exit success"));

        // Back press opens the exit path again, so a second popup/check is sent and the popup has
        // to be closed before the exit dialog appears.
        activity.onBackPressed();
        idle();
        assertEquals(2, backend.received("popup/check").size());
        tap(dialog(), "iv_popup_close");
        // confirming ends the process: System.exit is stopped here so the test can look on
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        boolean exited = false;
        try {
            tap(dialog(), "btn_exit_confirm");
        } catch (SecurityException e) {
            exited = true;
        } finally {
            // Removed in finally, so later tests run without the exit trap even if the tap throws
            // something else.
            System.setSecurityManager(null);
        }
        assertTrue(exited);
        assertTrue(logged("exit success"));
        assertTrue(activity.isFinishing());
        assertTrue(DemoStatistics.EVENTS.stream().anyMatch(e -> "exit_game".equals(e.get("event"))));
        assertTrue(waitFor(() -> backend.received("user/offline").size() == 1));
        assertFalse(early[0]);
    }
}
