/*
 * Checks that the game gets closePay whenever a pay ends without payment: when the real-name
 * dialog is closed while real name is forced for pay, and when the pay details dialog is closed.
 * closes counts closePay lines in the Robolectric log, so each count is cumulative over the test.
 */
package com.brabevel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PayCloseTest extends PayCase {

    private long closes() {
        return ShadowLog.getLogs().stream().filter(l -> "closePay".equals(l.msg)).count();
    }

    @Test
    public void closingTheRealNameOrThePayDialogGivesClosePay() throws Exception {
        startAndAgree();
        login("unnamed", "secret1", "", 0);
        // Closing the real-name dialog shown after login still completes the login, since real
        // name isn't forced at that point.
        tap(dialog(), "iv_mandatory_real_name_return");
        assertTrue(logged("callback login"));

        // forced real name for pay: closing the real-name dialog closes the pay, no order
        backend.realNameForce = 1;
        tapDemo("abc_seekbar_track_material");
        assertTrue(dialog() instanceof MandatoryReaNameDialog);
        tap(dialog(), "iv_mandatory_real_name_return");
        // With force on, closing the dialog ends the pay before any order is requested, which the
        // empty orders map confirms.
        assertEquals(1, closes());
        assertEquals("购买需要实名认证", toast());
        assertTrue(backend.orders.isEmpty());

        // not forced: closing it goes on to the order; closing the pay dialog gives closePay
        backend.realNameForce = 0;
        tapDemo("abc_seekbar_track_material");
        tap(dialog(), "iv_mandatory_real_name_return");
        assertTrue(waitFor(() -> dialog() instanceof PayDetailsDialog));
        assertEquals(1, backend.orders.size());
        tap(dialog(), "iv_pay_return");
        // The count goes from 1 to 2, so only the pay dialog's close added a closePay in this
        // step.
        assertEquals(2, closes());
        assertTrue(!dialog().isShowing());
    }
}
