/*
 * Drives the demo through refusing the privacy agreement. The refusal swaps the protocol dialog
 * for the cancel-authorization dialog, whose web view shows the backend's cancel_auth_agreement
 * text. A login asked for meanwhile changes nothing. Going back and agreeing then lets init
 * finish, shown by a login dialog and a device log reaching the backend.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.CancelAuthorizationProtocolDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;

import org.junit.Test;

/** Declining the privacy agreement: cancel-authorization dialog, init unfinished until the player agrees. */
public class InitDeclineTest extends DemoCase {

    @Test
    public void declineShowsCancelAuthorizationAndKeepsInitUnfinished() throws Exception {
        startDemo();
        Dialog protocol = dialog();
        tap(protocol, "btn_protocol_disagree");
        Dialog cancel = dialog();
        assertTrue(cancel instanceof CancelAuthorizationProtocolDialog && cancel.isShowing());
        // The dialog loads its message as HTML data, not a URL, so the check reads the data from
        // the last loadDataWithBaseURL call.
        assertEquals(backend.gameConfig.get("cancel_auth_agreement"),
                shadowOf((WebView) view(cancel, "wv_cancel_authorization_protocol_message")).getLastLoadDataWithBaseURL().data);

        // a login asked for now waits: no consent, no device log, no listener call, no login dialog
        tapDemo("abc_scrubber_track_mtrl_alpha");
        assertFalse(SharedPreferencesUtil.getProtocolStatus());
        assertTrue(backend.received("log/device-log").isEmpty());
        assertFalse(logged("同意隐私协议 : "));
        // It is the same instance, so the login tap neither replaced the dialog nor stacked a new
        // one on top.
        assertSame(cancel, dialog());

        tap(cancel, "btn_cancel_authorization_let_me_think_again");
        assertTrue(protocol.isShowing());
        tap(protocol, "btn_protocol_agree");
        // Both effects are polled with waitFor; an immediate assert could run before the device
        // log request reaches the backend.
        assertTrue(waitFor(() -> dialog() instanceof LoginDialog && !backend.received("log/device-log").isEmpty()));
    }
}
