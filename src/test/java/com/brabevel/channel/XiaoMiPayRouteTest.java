/*
 * Checks how one Xiaomi pay request is routed by the backend's brabevelPay switch and the channel
 * number. With brabevelPay at 1, the SDK creates its own order and opens the pay details dialog.
 * With it at 0 and the channel reloaded under number 111, Xiaomi is paid with the game's order,
 * and the status check carries that order id.
 */
package com.brabevel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabevel.other.sdk.XiaoMiSDK;
import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.connector.IRouteLoad;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiaoMiPayRouteTest extends XiaoMiCase {

    /** The Xiaomi channel under channel number "111": it pays with the game's own order id. */
    public static class Routers111 implements IRouteLoad {
        @Override
        public void onInitADs(HashMap<String, Object> adSet) {
        }

        @Override
        public void onInitChannels(HashMap<String, Object> channelSet) {
            channelSet.put("XiaoMiSDK", new XiaoMiSDK() {
                @Override
                public String sdkChannelNumber() {
                    return "111";
                }
            });
        }

        @Override
        public void onInitStatistics(HashMap<String, Object> statisticsSet) {
        }
    }

    @Test
    public void payConfigRoutesToTheSdkOrderOrToTheGameOrder() throws Exception {
        loginThroughXiaoMi();
        // Set before the tap, so this pay follows it; the first pass expects exactly one
        // pay/create-order.
        backend.brabevelPay = 1;
        tapDemo("abc_seekbar_track_material");
        assertTrue(waitFor(() -> dialog() instanceof PayDetailsDialog));
        assertEquals(1, backend.received("pay/create-order").size());
        dialog().dismiss();

        backend.brabevelPay = 0;
        // Loads Routers111 by class name, so the Xiaomi channel reports 111 as its channel number
        // for the second pay.
        YYSDK.getInstance().loadRouters(Routers111.class.getName());
        MiCommplatform.setNextPayCode(0);
        tapDemo("abc_seekbar_track_material");
        assertTrue(waitFor(() -> !backend.received("pay/get-order-status").isEmpty()));
        List<Map<String, Object>> checks = backend.received("pay/get-order-status");
        // Ten digits and nothing else, such as 1234567890; no channel-pay order was created, so
        // this id is the game's own.
        assertTrue(String.valueOf(checks.get(0).get("order_id")).matches("\\d{10}"));
        assertTrue(backend.received("channel-pay/create-order").isEmpty());
    }
}
