/*
 * Carrier one-tap login: the fake RichAuth returns a phone number and code, and the backend maps
 * the code to that number. Opening login then signs in without a login box and saves the number as
 * an account with an empty password.
 */
package com.brabevel.login;

import static org.junit.Assert.*;

import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.rich.oauth.core.RichAuth;

import org.junit.Test;

public class OneTapLoginTest extends LoginCase {

    @Test
    public void carrierOneTapLogin() throws Exception {
        startAndAgree();
        backend.realNameDisplay = 0;
        RichAuth.setPhoneNumber("13800000004", "1", "carriercode1");
        backend.authTokens.put("carriercode1", "13800000004");
        openLogin();
        assertTrue(waitFor(() -> logins() == 1));
        assertEquals("13800000004", backend.received("user/mobile-auth-login").get(0).get("carrier"));
        assertEquals("13800000004", backend.tokens.get(SharedPreferencesUtil.getToken()));
        assertEquals("", SharedPreferencesUtil.getOptionalAccount().get("13800000004").getPassword());
        assertTrue(floatShown());
        assertNull(shown(LoginDialog.class));
    }
}
