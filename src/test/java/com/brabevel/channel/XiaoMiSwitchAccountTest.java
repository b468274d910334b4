/*
 * Switching account from the demo fires the switchAccount callback and logs in through Xiaomi
 * again. A second channel token login is therefore sent, with data that differs from the first.
 */
package com.brabevel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XiaoMiSwitchAccountTest extends XiaoMiCase {

    @Test
    public void switchAccountAnnouncesTheSwitchAndLogsInAgain() throws Exception {
        loginThroughXiaoMi();
        tapDemo("abc_spinner_mtrl_am_alpha");
        assertTrue(logged("callback switchAccount"));
        assertTrue(waitFor(() -> count("callback login") == 2));
        assertEquals(2, backend.received("channel-user/token-login").size());
        assertNotEquals(backend.received("channel-user/token-login").get(0).get("data"), backend.received("channel-user/token-login").get(1).get("data"));
    }
}
