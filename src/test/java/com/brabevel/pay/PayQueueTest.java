/*
 * Starts the SDK with a cached order id and token, as if the last session had ended before its pay
 * was settled. The SDK must query that order again and report it to the demo statistics as an
 * unpaid pay of 6.
 */
package com.brabevel.pay;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabevel.host.Host;
import com.brabevel.sdk.demo.DemoStatistics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class PayQueueTest extends PayCase {

    @Override
    protected void configure() {
        // the last session left an unpaid order and its login in the SDK's store
        backend.accounts.put("payer", new HashMap<>(Map.of("name", "payer", "password", "secret1", "integral", 0)));
        backend.tokens.put("savedtoken01", "payer");
        backend.orders.put("YY1", new HashMap<>(Map.of("order_id", "YY1", "account", "payer", "amount", "6", "pay_status", 0)));
        // commit writes synchronously, so the token and order id are stored before the SDK starts
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("BrabeVelData", Context.MODE_PRIVATE).edit()
                .putString("token", "savedtoken01").putString("orderId", "YY1").commit();
    }

    @Test
    public void cachedOrderWithoutCallbackIsCheckedAgainAndReported() throws Exception {
        startAndAgree();
        // Waits up to 20000 ms for a failed pay event whose amount, 6, is that of order YY1.
        assertTrue(Host.runUntil(() -> DemoStatistics.EVENTS.stream().anyMatch(e -> "pay".equals(e.get("event"))
                && Boolean.FALSE.equals(e.get("success")) && Integer.valueOf(6).equals(e.get("amount"))), 20000));
        // At least two status queries show that the cached order was checked more than once.
        assertTrue(backend.received("pay/get-order-status").size() >= 2);
    }
}
