/*
 * Sets the backend config before the demo starts, so the SDK skips its own privacy dialog and
 * agrees by itself. It then checks that the device log and game report requests arrive. A later
 * action report records no statistics events because report_result is 0.
 */
package com.brabevel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.sdk.demo.DemoStatistics;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.view.customize.ProtocolDialog;

import org.junit.Test;

import java.util.HashMap;

/** is_privacy 0: the SDK's own channel agrees by itself; report_result 0 keeps statistics off. */
public class InitWithoutPrivacyTest extends DemoCase {

    @Override
    protected void configure() {
        backend.gameConfig.put("is_privacy", 0);
        backend.report.put("report_result", "0");
    }

    @Test
    public void agreesByItselfAndTheGameReportKeepsStatisticsOff() throws Exception {
        startDemo();
        assertTrue(waitFor(() -> !backend.received("log/device-log").isEmpty() && !backend.received("game/report").isEmpty()));
        assertFalse(dialog() instanceof ProtocolDialog);
        assertTrue(logged("同意隐私协议 : true"));
        assertTrue(waitFor(() -> logged("通过接口判断")));
        BrabeVel.getInstance().actionReport("after_init", new HashMap<>());
        // EVENTS stays empty because the game report answer switched statistics off; the action
        // report call itself still returns normally.
        assertTrue(DemoStatistics.EVENTS.isEmpty());
    }
}
