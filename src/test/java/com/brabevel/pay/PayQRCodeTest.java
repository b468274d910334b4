/*
 * Checks the QR-code pay. Choosing the QR row opens a QRCodeDialog titled with the pay type's
 * name, which queries the order every five seconds. The dialog stays open while the order is
 * unpaid and closes with paySuccessful once the backend marks it paid.
 */
package com.brabevel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.QRCodeDialog;

import org.junit.Test;

import java.time.Duration;

public class PayQRCodeTest extends PayCase {

    /** Five seconds of the QR dialog's countdown, then the order query it starts. */
    private void poll(int queries) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // queries is the running total of status requests: 1 after the first five seconds, 2 after
        // the second.
        assertTrue(waitFor(() -> backend.received("pay/get-order-status").size() == queries));
        idle();
    }

    @Test
    public void qrCodeDialogPollsTheOrderUntilItIsPaid() throws Exception {
        startAndAgree();
        loginAndPay();
        choose(1);
        tap(dialog(), "btn_pay_detail_immediately");
        Dialog qr = dialog();
        assertTrue(qr instanceof QRCodeDialog);
        assertEquals("微信扫码", ((TextView) view(qr, "tv_yy_qr_title")).getText().toString());

        poll(1);
        assertTrue(qr.isShowing());
        // An unpaid answer doesn't end the QR pay with payFailed; the dialog keeps polling.
        assertFalse(logged("payFailed"));

        backend.markPaid(SharedPreferencesUtil.getOrderId());
        poll(2);
        assertTrue(logged("paySuccessful"));
        assertFalse(qr.isShowing());
    }
}
