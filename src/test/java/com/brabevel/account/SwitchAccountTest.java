/*
 * Logs a player in, then checks that a repeated login is refused without a new dialog. The
 * switch-account demo button then logs out and removes the float button for good. The next login
 * opens the automatic-login box, from which switching account leads to the login dialog.
 */
package com.brabevel.account;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;

import org.junit.Test;

public class SwitchAccountTest extends AccountCase {

    /**
     * Demo resource name of the button that starts a login.
     */
    private static final String LOGIN = "abc_scrubber_track_mtrl_alpha";

    @Test
    public void switchButtonLogsOutAndTheNextLoginOpensTheLoginBoxAgain() throws Exception {
        startAndAgree();
        login("player4", "secret4", "", 1);
        assertTrue(logged("callback login"));
        assertNotNull(floatView());
        // a second login while logged in is refused and opens nothing
        Dialog before = dialog();
        tapDemo(LOGIN);
        assertTrue(logged("已经登录,不要重复登录"));
        assertSame(before, dialog());

        tapDemo("abc_spinner_mtrl_am_alpha");
        assertTrue(logged("callback switchAccount"));
        assertNull(floatView());
        // For a logged-in player, pause and resume put the button back; a null here shows the
        // logout took effect.
        controller.pause();
        controller.resume();
        assertNull(floatView());

        tapDemo(LOGIN);
        Dialog box = dialog();
        assertTrue(box instanceof AutomaticLoginDialog && box.isShowing());
        tap(box, "tv_switch_account");
        assertTrue(dialog() instanceof LoginDialog && dialog().isShowing());
    }
}
