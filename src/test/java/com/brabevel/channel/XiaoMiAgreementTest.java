/*
 * With Xiaomi routing on and the SDK's own agreement off, declining the agreement blocks login. A
 * later login sends no channel token login and shows a fresh agreement dialog instead. Agreeing
 * then lets a second login reach the login callback.
 */
package com.brabevel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brabevel.yysdk.view.customize.CancelAuthorizationProtocolDialog;
import com.brabevel.yysdk.view.customize.ProtocolDialog;

import org.junit.Test;

public class XiaoMiAgreementTest extends XiaoMiCase {

    @Override
    protected void configure() {
        // Keeps the router setting and the plugin host restart from XiaoMiCase.
        super.configure();
        // The SDK shows no agreement of its own: XiaoMiSDK.init asks for it.
        backend.gameConfig.put("is_privacy", 0);
    }

    @Test
    public void declinedAgreementBlocksLoginAndLoginAsksAgain() throws Exception {
        startDemo();
        Dialog first = dialog();
        assertTrue(first instanceof ProtocolDialog);
        tap(first, "btn_protocol_disagree");
        assertTrue(dialog() instanceof CancelAuthorizationProtocolDialog);
        assertEquals("不同意协议将无法登陆游戏。", toast());
        tap(dialog(), "btn_cancel_authorization_let_me_think_again");

        tapDemo("abc_scrubber_track_mtrl_alpha");
        assertTrue(backend.received("channel-user/token-login").isEmpty());
        assertTrue(dialog() instanceof ProtocolDialog);
        // The login asked for a new ProtocolDialog instance; the first one was not brought back.
        assertNotSame(first, dialog());

        tap(dialog(), "btn_protocol_agree");
        assertTrue(logged("同意隐私协议 : true"));
        tapDemo("abc_scrubber_track_mtrl_alpha");
        assertTrue(waitFor(() -> logged("callback login")));
    }
}
