/*
 * Drives four Xiaomi payments through the channel-order path and checks the outcome the demo logs
 * for each. Every tap creates one channel-pay order, and the config is fetched only once. Two
 * things decide between payFailed, closePay and paySuccessful: the Xiaomi result set before a tap,
 * and whether the backend's order is paid when the SDK checks it.
 */
package com.brabevel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class XiaoMiPayTest extends XiaoMiCase {

    private void tapPay() {
        tapDemo("abc_seekbar_track_material");
    }

    @Test
    public void channelOrderPaysThroughXiaoMiAndIsCheckedWithTheBackend() throws Exception {
        loginThroughXiaoMi();
        tapPay(); // Xiaomi billing answers unpaid
        assertTrue(waitFor(() -> logged("payFailed")));
        assertEquals(1, backend.received("channel-pay/config").size());
        assertEquals(1, backend.received("channel-pay/create-order").size());

        // Xiaomi answers -18004 to this tap, and the test expects closePay rather than payFailed.
        MiCommplatform.setNextPayCode(-18004);
        tapPay();
        assertTrue(waitFor(() -> logged("closePay")));

        MiCommplatform.setNextPayCode(0); // Xiaomi paid, the backend's order still unpaid
        tapPay();
        assertTrue(waitFor(() -> count("payFailed") == 2));

        MiCommplatform.setNextPayCode(0);
        // Clicks the view directly instead of through tapPay. The loop below idles the main looper
        // itself while marking every backend order paid, and stops at paySuccessful or after 10 s.
        activity.findViewById(com.zszy.brabevel.mi.R.drawable.abc_seekbar_track_material).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!logged("paySuccessful") && System.currentTimeMillis() < end) {
            synchronized (backend) { // the backend answers nothing meanwhile: its orders are paid before the SDK reads them
                backend.orders.keySet().forEach(backend::markPaid);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(20);
        }
        assertTrue(logged("paySuccessful"));
        // Four taps make four channel orders, and the last status check names one of them.
        assertEquals(4, backend.received("channel-pay/create-order").size());
        List<Map<String, Object>> checks = backend.received("pay/get-order-status");
        assertTrue(backend.orders.containsKey(checks.get(checks.size() - 1).get("order_id")));
    }
}
