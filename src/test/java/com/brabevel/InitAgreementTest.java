/*
 * Runs the demo with an update pending and privacy text set, then checks what agreeing starts:
 * nothing sent to log/device-log before agreement; after it, the device log and game report, the
 * update dialog with the configured message, and statistics that take events. A second AppActivity
 * must then become the SDK's current activity without a new game/config request or privacy dialog.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabevel.sdk.demo.DemoStatistics;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.view.customize.ProtocolDialog;
import com.brabevel.yysdk.view.customize.UpdateDownloadDialog;
import com.demo.AppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

/** Init from the demo's start: privacy dialog, agree, the agreed init, the update dialog; a second init. */
public class InitAgreementTest extends DemoCase {

    @Override
    protected void configure() {
        // is_update 1 makes the SDK show UpdateDownloadDialog after the agreed init.
        backend.gameConfig.put("is_update", 1);
        backend.gameConfig.put("update_message", "新版本 1.9 已发布");
        backend.gameConfig.put("privacy", "隐私协议 #1：100% 按协议收集与使用必要的设备信息。");
    }

    @Test
    public void agreeRunsTheAgreedInitAndASecondInitOnlyRefreshesTheActivity() throws Exception {
        startDemo();
        Dialog protocol = dialog();
        assertTrue(protocol instanceof ProtocolDialog && protocol.isShowing());
        // Compares exactly what the WebView received through loadDataWithBaseURL with the
        // configured privacy text.
        assertEquals(backend.gameConfig.get("privacy"), shadowOf((WebView) view(protocol, "wv_protocol_message")).getLastLoadDataWithBaseURL().data);
        assertTrue(backend.received("log/device-log").isEmpty());

        tap(protocol, "btn_protocol_agree");
        assertTrue(waitFor(() -> !backend.received("log/device-log").isEmpty() && !backend.received("game/report").isEmpty()));
        assertTrue(logged("同意隐私协议 : true"));
        Dialog update = dialog();
        assertTrue(update instanceof UpdateDownloadDialog && update.isShowing());
        assertEquals("新版本 1.9 已发布", ((TextView) view(update, "tv_update_message")).getText().toString());
        // the game report answered report_result 1: statistics started and now take events
        assertTrue(waitFor(() -> logged("通过接口判断")));
        // An event reported now must reach DemoStatistics.EVENTS, showing statistics started after
        // the game report.
        BrabeVel.getInstance().actionReport("after_agree", new HashMap<>());
        assertTrue(DemoStatistics.EVENTS.stream().anyMatch(e -> "after_agree".equals(e.get("event"))));

        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        assertSame(second, BrabeVel.getInstance().getActivity());
        // Still one config request: the second activity reused the first init instead of fetching
        // the config again.
        assertEquals(1, backend.received("game/config").size());
        assertFalse(dialog() instanceof ProtocolDialog);
    }
}
