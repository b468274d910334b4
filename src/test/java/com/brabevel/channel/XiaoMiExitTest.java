/*
 * Sets the exit code the Xiaomi platform returns next: 10002 leaves the game running, while 10001
 * calls the game's exit callback and sends the offline request.
 */
package com.brabevel.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.BrabeVel;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

public class XiaoMiExitTest extends XiaoMiCase {

    @Test
    public void exitEndsTheGameOnlyOnCode10001() throws Exception {
        loginThroughXiaoMi();
        // Set before the tap so that the exit answer is 10002.
        MiCommplatform.setNextExitCode(10002);
        tapDemo("abc_scrubber_control_to_pressed_mtrl_000");
        assertFalse(logged("exit success"));
        assertFalse(activity.isFinishing());

        // 10001 goes on to finish() and System.exit after the game's exit callback: the callback stops it there.
        boolean[] exited = {false};
        try {
            BrabeVel.getInstance().exit(() -> {
                exited[0] = true;
                throw new IllegalStateException("exit reached");
            });
        } catch (IllegalStateException e) {
            // stopped before finish() and System.exit
        }
        assertTrue(exited[0]);
        // The offline request arrives after the exit path has run, so it is polled.
        assertTrue(waitFor(() -> !backend.received("user/offline").isEmpty()));
    }
}
