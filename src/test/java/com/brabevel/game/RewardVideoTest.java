/*
 * Tests the reward video flow. A first tap without ad consent shows the ad agreement with the
 * configured ad_privacy text. Refusing leaves consent off and shows a toast without any ad.
 * Agreeing stores consent and plays the ad, whose order comes from the backend and is later filled
 * with the game's goods id and account. A second tap plays at once on a new order that is also
 * marked notified.
 */
package com.brabevel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.brabevel.DemoCase;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.ProtocolDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.Objects;

public class RewardVideoTest extends DemoCase {
    private static final String VIDEO = "abc_spinner_textfield_background_material";

    /**
     * Counts the log lines the demo's MainActivity writes for this event; after two ads, onAdClose
     * gives 2.
     */
    private long count(String event) {
        return ShadowLog.getLogs().stream().filter(l -> ("MainActivity | " + event).equals(l.msg)).count();
    }

    @Test
    public void adAgreementFirstThenEachAdPlaysOnABackendOrder() throws Exception {
        startAndAgree();
        login("viewer", "secret1", "", 1);
        tapDemo(VIDEO);
        // no ad consent yet: the ad agreement with the configured ad privacy text
        Dialog agreement = dialog();
        assertTrue(agreement instanceof ProtocolDialog);
        assertEquals(backend.gameConfig.get("ad_privacy"), shadowOf((WebView) view(agreement, "wv_protocol_message")).getLastLoadDataWithBaseURL().data);
        // Refusing leaves the dialog in place, and the agree tap below reuses it.
        tap(agreement, "btn_protocol_disagree");
        assertEquals("无广告", toast());
        assertFalse(SharedPreferencesUtil.getADProtocolStatus());
        assertEquals(0, count("onAdShow"));

        tap(agreement, "btn_protocol_agree");
        assertTrue(SharedPreferencesUtil.getADProtocolStatus());
        assertTrue(waitFor(() -> count("onAdClose") == 1));
        assertEquals(1, count("onAdShow"));
        assertEquals(1, count("onVideoComplete"));
        // the ad's order id came from the backend, which now holds the game's ad data on it
        Map<String, Object> first = backend.adOrders.values().iterator().next();
        assertTrue(waitFor(() -> "victoryVedio".equals(first.get("goods_id"))));
        assertEquals("viewer", first.get("account"));

        tapDemo(VIDEO); // with consent: no agreement, the ad plays and its order is updated and notified
        // No new dialog was shown, so the latest one is still the earlier agreement.
        assertSame(agreement, dialog());
        assertTrue(waitFor(() -> count("onAdClose") == 2));
        assertEquals(2, backend.adOrders.size());
        // The identity comparison picks the order map that is not the first one.
        Map<String, Object> second = backend.adOrders.values().stream().filter(o -> o != first).findFirst().get();
        assertTrue(waitFor(() -> Objects.equals(1, second.get("notified")) && "victoryVedio".equals(second.get("goods_id"))));
    }
}
