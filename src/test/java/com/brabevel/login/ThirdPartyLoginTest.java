/*
 * Checks the WeChat login path. With wx_status on in the game configuration, the login dialog
 * shows the WeChat icon, which works only once the privacy box is ticked. The game's later
 * thirdPartyLogin call then sends the code to user/oauth-login, and the resulting login closes
 * both dialogs.
 */
package com.brabevel.login;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.BrabeVelSDK;

import org.junit.Test;

import java.util.Map;

public class ThirdPartyLoginTest extends LoginCase {

    @Override
    protected void configure() {
        ((Map<String, Object>) backend.gameConfig.get("config")).putAll(Map.of("wx_status", 1, "wx_appid", "wx0123456789"));
    }

    @Test
    public void weChatIconThenThirdPartyLogin() throws Exception {
        startAndAgree();
        backend.realNameDisplay = 0;
        Dialog login = openLogin();
        assertTrue(visible(login, "iv_wx_icon"));
        tap(login, "iv_wx_icon");
        assertEquals("需同意用户协议与隐私政策", toast());
        tap(login, "rbtn_login_privacy_optional_box");
        tap(login, "iv_wx_icon");
        // The loading dialog opens as the request to WeChat is made and must stay open until the
        // login ends.
        assertTrue(BrabeVelSDK.getInstance().loadDialog.isShowing());
        assertTrue(logged("sendReq failed for wechat app")); // WeChat is not installed here

        // the game hands over WeChat's code; one of 5 characters or fewer is dropped
        BrabeVel.getInstance().thirdPartyLogin("abcde", "wechat_sdk_demo_test");
        idle();
        assertTrue(backend.received("user/oauth-login").isEmpty());
        // The backend accepts a code only once: it removes it while mapping it to an open id, so
        // the code must be registered before the call.
        backend.oauthCodes.put("wxcode0001", "openid01");
        BrabeVel.getInstance().thirdPartyLogin("wxcode0001", "wechat_sdk_demo_test");
        assertTrue(waitFor(() -> logins() == 1));
        assertEquals("wechat", backend.received("user/oauth-login").get(0).get("oauth"));
        // The backend makes the account on first sign-in, naming it from the oauth type and the
        // open id.
        assertTrue(backend.accounts.containsKey("wechat_openid01"));
        assertFalse(BrabeVelSDK.getInstance().loadDialog.isShowing());
        assertFalse(login.isShowing());
    }
}
