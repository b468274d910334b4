/*
 * When no Xiaomi router is named in settings, the login button opens the SDK's own login dialog,
 * and no channel token login request reaches the backend.
 */
package com.brabevel.channel;

import static org.junit.Assert.assertTrue;

import com.brabevel.DemoCase;
import com.brabevel.yysdk.view.customize.LoginDialog;

import org.junit.Test;

/** No channel router named: login is the SDK's own. */
public class SdkLoginDialogTest extends DemoCase {

    @Test
    public void loginWithoutChannelRouterOpensTheSdkLoginDialog() throws Exception {
        startAndAgree();
        tapDemo("abc_scrubber_track_mtrl_alpha");
        assertTrue(dialog() instanceof LoginDialog);
        assertTrue(dialog().isShowing());
        assertTrue(backend.received("channel-user/token-login").isEmpty());
    }
}
