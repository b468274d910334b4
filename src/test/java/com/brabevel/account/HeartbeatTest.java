/*
 * Drives the SDK's level timer by hand. It counts heartbeat requests at the backend and
 * batch-level log lines to show that only every other tick sends a heartbeat. Backend heartbeat
 * fields then switch on the voucher dialog and the red float icon. Code 1030 brings up the
 * enforcement dialog with the backend's message and resets the icon and the panel. The last part
 * recreates the activity and checks that the next voucher dialog is built on the new one.
 */
package com.brabevel.account;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ContextWrapper;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.view.customize.EnforcementDialog;
import com.brabevel.yysdk.view.customize.FloatView;
import com.brabevel.yysdk.view.customize.VoucherDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HeartbeatTest extends AccountCase {

    @Test
    public void heartbeatEveryOtherTickShowsVoucherAndRedIconAndEnforcesOtherCodes() throws Exception {
        startAndAgree();
        login("player5", "secret5", "", 1);
        FloatView button = floatView();
        // the login's own heartbeat, and the level timer's first tick (odd: no heartbeat)
        assertTrue(waitFor(() -> heartbeats() == 1 && ticks() == 1));
        assertTrue(shows(button, "yy_login_icon"));

        backend.heartbeat.put("is_welfare_ad_popup", 1);
        backend.heartbeat.put("is_welfare_ad", 1);
        tick();
        // Tick 2 is even, so it sends the second heartbeat, whose answer opens the voucher dialog.
        assertTrue(waitFor(() -> heartbeats() == 2 && dialog() instanceof VoucherDialog));
        Dialog voucher = dialog();
        assertTrue(shows(button, "yy_red_envelope_float"));
        // With the welfare flags on, the voucher row heads the panel.
        assertEquals("代金券=", rows(openPanel()).get(0));
        tap(voucher, "voucher_back");
        assertFalse(voucher.isShowing());

        backend.heartbeatCode = 1030;
        backend.heartbeatMessage = "今日游戏时长已用完";
        tick();
        idle();
        // Tick 3 is odd: the heartbeat count stays at 2, even after idling.
        assertEquals(2, heartbeats());
        tick();
        // Tick 4 sends a heartbeat, which is answered with code 1030.
        assertTrue(waitFor(() -> dialog() instanceof EnforcementDialog && dialog().isShowing()));
        assertEquals("今日游戏时长已用完", text(dialog().getWindow().getDecorView(), "tv_heartbeat_event_message"));
        assertTrue(shows(button, "yy_login_icon"));
        assertEquals("用户名=player5", rows(openPanel()).get(0));

        // the activity is recreated, as on a rotation: the next voucher dialog is the new activity's
        activity = controller.recreate().get();
        backend.heartbeatCode = 0;
        tick();
        // Two ticks so that one of them is even and sends a heartbeat; the welfare fields set
        // earlier are still on, so the answer asks for the voucher dialog again.
        tick();
        assertTrue(waitFor(() -> dialog() instanceof VoucherDialog && dialog().isShowing()));
        // A dialog's context wraps the activity, so the base context is compared.
        assertSame(activity, ((ContextWrapper) dialog().getContext()).getBaseContext());
    }

    private int heartbeats() {
        return backend.received("user/heartbeat").size();
    }

    private long ticks() {
        // Counts exact-match log lines rather than requests, since odd ticks send nothing to the
        // backend.
        return ShadowLog.getLogs().stream().filter(l -> "== 执行批量等级上报 ==".equals(l.msg)).count();
    }

    /** One more tick of the SDK's level timer: a new timer's first tick comes after a second. */
    private void tick() {
        // Waits for the count to rise so the caller's next step sees this tick's effects.
        long before = ticks();
        BrabeVelSDK.getInstance().timedLevelTask();
        assertTrue(waitFor(() -> ticks() > before));
    }
}
