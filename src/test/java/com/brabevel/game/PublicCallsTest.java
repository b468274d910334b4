/*
 * Exercises the public BrabeVel and BrabeVelChannel calls a game makes once the demo runs. The
 * channel's agreement status is stored and passed to the game's listener. Login, pay, action
 * reports, sharing and server checks are then checked against the fake backend and the demo
 * plug-ins. Finally a Recorder plug-in is loaded by class name, and each lifecycle forward must
 * reach it in call order.
 */
package com.brabevel.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brabevel.DemoCase;
import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.connector.IRouteLoad;
import com.brabevel.sdk.demo.DemoAD;
import com.brabevel.sdk.demo.DemoStatistics;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.listener.YYSDKListener;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicCallsTest extends DemoCase {

    /** A plug-in loaded the way the manifest's routers are, recording the calls YYSDK hands it. */
    public static class Recorder implements IRouteLoad {
        /**
         * Static because YYSDK builds the plug-in itself from its class name; it gathers
         * MWStatistics method names in arrival order.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        public void onInitStatistics(HashMap<String, Object> set) {
            // A dynamic proxy stands in for MWStatistics: every call adds the method name, and the
            // handler returns null whatever was called.
            set.put("recorder", Proxy.newProxyInstance(MWStatistics.class.getClassLoader(), new Class<?>[]{MWStatistics.class}, (p, m, a) -> calls.add(m.getName()) ? null : null));
        }

        @Override
        public void onInitADs(HashMap<String, Object> set) {
        }

        @Override
        public void onInitChannels(HashMap<String, Object> set) {
        }
    }

    @Override
    protected void configure() {
        ((Map<String, Object>) backend.gameConfig.get("config")).put("wx_appid", "wx-app-1");
        backend.gameConfig.put("share_url", backend.base + "/share");
    }

    @Test
    public void publicCallsAndChannelCalls() throws Exception {
        BrabeVel sdk = BrabeVel.getInstance();
        BrabeVelChannel channel = BrabeVelChannel.getInstance();
        startDemo();
        Dialog privacy = dialog();
        // a channel plug-in's own agreement: stored and told to the game's listener
        List<Boolean> notices = new ArrayList<>();
        sdk.addListener(new YYSDKListener() {
            @Override
            public void AgreementCallBack(boolean agreement) {
                notices.add(agreement);
            }
        });
        // Starts false; each protocolStatus call both stores the flag and notifies the listener,
        // so the two calls give [false, true].
        assertFalse(channel.getprotocolStatu());
        channel.protocolStatus(false);
        channel.protocolStatus(true);
        assertEquals(List.of(false, true), notices);
        assertTrue(channel.getprotocolStatu());
        // Opens the agreement dialog on top of the privacy dialog, which stays open and is agreed
        // afterwards.
        channel.agreement();
        Dialog agreement = dialog();
        tap(agreement, "btn_protocol_agree");
        assertFalse(agreement.isShowing());
        // Called before the privacy agreement, so no log/device-log request is expected later.
        sdk.closeDeviceReport();
        tap(privacy, "btn_protocol_agree");

        login("chan", "pw1", "", 1);
        assertEquals("chan", backend.tokens.get(channel.getToken()));
        assertEquals(backend.accounts.get("chan").get("uid"), channel.getUid());

        // The order is created under the logged-in account chan; with a null last argument the pay
        // details dialog still opens.
        channel.pay("cp1", "6", "g1", "goods", "r1", "role", "s1", "server", 1, "ext", new UserDataBean(), null);
        assertTrue(waitFor(() -> dialog() instanceof PayDetailsDialog));
        assertEquals("chan", backend.orders.values().iterator().next().get("account"));

        sdk.actionReport("open_shop", new HashMap<>(Map.of("shop", "1")));
        assertTrue(DemoStatistics.EVENTS.stream().anyMatch(e -> "open_shop".equals(e.get("event")) && "1".equals(e.get("shop"))));
        assertEquals("10001", sdk.getVestId());
        assertEquals("wx-app-1", sdk.getWXId());
        // The share reaches the demo ad plug-in with the configured share_url first, followed by
        // the three arguments.
        sdk.shareUrl("wx", "https://game/link", "title");
        assertArrayEquals(new String[]{backend.base + "/share", "wx", "https://game/link", "title"}, DemoAD.SHARES.get(DemoAD.SHARES.size() - 1));
        boolean[] canEnter = {false};
        // No wait follows, so the callback has to run before serverCanEnter returns.
        sdk.serverCanEnter("server", "s1", b -> canEnter[0] = b);
        assertTrue(canEnter[0]);
        assertTrue(backend.received("log/device-log").isEmpty());

        // the lifecycle forwards reach every plug-in through YYSDK
        YYSDK.getInstance().loadRouters(Recorder.class.getName());
        // Each forward below should reach the Recorder once, and onRestart arrives on the plug-in
        // as onReStart.
        sdk.onCreate(activity, null);
        sdk.onStart();
        sdk.onRestart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onDestroy();
        sdk.onActivityResult(1, 0, null);
        sdk.onConfigurationChanged(new Configuration());
        sdk.onNewIntent(new Intent());
        sdk.onRequestPermissionsResult(1, new String[0], new int[0]);
        sdk.onSaveInstanceState(new Bundle());
        sdk.onRestoreInstanceState(new Bundle());
        assertEquals(List.of("onCreate", "onStart", "onReStart", "onResume", "onPause", "onStop", "onDestroy", "onActivityResult", "onConfigurationChanged",
                "onNewIntent", "onRequestPermissionsResult", "onSaveInstanceState", "onRestoreInstanceState"), Recorder.calls);
    }
}
