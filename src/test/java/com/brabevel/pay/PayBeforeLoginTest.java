/*
 * Taps the demo's pay button without logging in. The SDK still sends the real-name check and the
 * order request, and the backend refuses the unknown token. The SDK must then show the
 * expired-login toast, close its loading dialog and report no pay outcome to the game.
 */
package com.brabevel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.BrabeVelSDK;

import org.junit.Test;

public class PayBeforeLoginTest extends PayCase {

    @Test
    public void payBeforeLoginIsRefusedAndClosesItsLoadingDialog() throws Exception {
        startAndAgree();
        tapDemo("abc_seekbar_track_material");
        assertTrue(waitFor(() -> !backend.received("pay/create-order").isEmpty()));
        // idle lets the refused replies reach the UI before the checks.
        idle();
        assertEquals(1, backend.received("user/check-real-name").size());
        assertTrue(backend.orders.isEmpty());
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(BrabeVelSDK.getInstance().loadDialog.isShowing());
        assertFalse(logged("paySuccessful") || logged("payFailed") || logged("closePay"));
    }
}
