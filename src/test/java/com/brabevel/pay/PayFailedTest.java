/*
 * Follows an order left unpaid on the web pay page. The SDK reports payFailed, then queries the
 * cached order id again on each resume and on its timer runs. After the third query it drops the
 * id and clears its pay state. The running count of get-order-status requests ties each step to
 * exactly one query.
 */
package com.brabevel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.OrderQueryTask;
import com.brabevel.yysdk.base.BaseBrabeVelSDK;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import org.junit.Test;

public class PayFailedTest extends PayCase {

    @Test
    public void unpaidOrderGivesPayFailedAndIsDroppedAfterThreeQueries() throws Exception {
        startAndAgree();
        loginAndPay();
        tap(dialog(), "btn_pay_detail_immediately");
        // The order id is cached as soon as the pay starts, before the player leaves for the page.
        String orderId = SharedPreferencesUtil.getOrderId();
        payOnWebPageAndReturn();
        assertTrue(waitFor(() -> logged("payFailed")));
        assertEquals(0, backend.orders.get(orderId).get("pay_status"));

        // the game is paused and resumed: the query timer starts anew, in place of the one before, and queries at once
        long timers = timerThreads();
        controller.pause().resume();
        assertTrue(waitFor(() -> backend.received("pay/get-order-status").size() == 2 && timerThreads() <= timers));
        // the 90 s timer's next runs: one more query, then the cached order is dropped
        OrderQueryTask task = new OrderQueryTask(BrabeVelSDK.getInstance());
        task.run();
        assertTrue(waitFor(() -> backend.received("pay/get-order-status").size() == 3));
        assertEquals(orderId, SharedPreferencesUtil.getOrderId());
        // The third query was the last: this run sends none, so the count stays at 3, and it
        // clears the cached id and isPayStatus.
        task.run();
        idle();
        assertEquals("", SharedPreferencesUtil.getOrderId());
        assertFalse(BaseBrabeVelSDK.isPayStatus);
        assertEquals(3, backend.received("pay/get-order-status").size());
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive()).count();
    }
}
