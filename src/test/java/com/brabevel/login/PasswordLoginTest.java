/*
 * Password login through the login box. The agreement box must be ticked. A wrong password shows a
 * toast and hides the loading dialog. The right password logs in, stores the token and name, and
 * saves the password.
 */
package com.brabevel.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.LoginDialog;

import org.junit.Test;

public class PasswordLoginTest extends LoginCase {

    @Override
    protected void configure() {
        backend.gameConfig.put("user_agreement", backend.base + "/agreement/user");
    }

    @Test
    public void passwordLoginAfterAgreementPageAndRefusedTries() throws Exception {
        startAndAgree();
        account("player1", "secret1", "", 1);
        Dialog login = openLogin();
        assertTrue(login instanceof LoginDialog); // no carrier sign-in here: one-tap falls back to the login box
        fill(login, "player1", "secret1");
        tap(login, "rbtn_login_privacy_optional_box");
        // the agreement page, back to the login page with the box unticked
        tap(login, "tv_login_user_agreement");
        assertTrue(visible(login, "lin_user_agreement") && !visible(login, "lin_visitor_login"));
        assertEquals("用户协议", text(login, "tv_user_agreement_title"));
        assertEquals(backend.base + "/agreement/user", shadowOf((WebView) view(login, "wv_user_agreement")).getLastLoadedUrl());
        tap(login, "iv_return2");
        assertTrue(visible(login, "lin_visitor_login"));
        tap(login, "btn_login");
        assertEquals("需同意用户协议与隐私政策", toast());
        assertTrue(backend.received("user/login").isEmpty());

        tap(login, "rbtn_login_privacy_optional_box");
        type(login, "edit_password", "wrong");
        tap(login, "btn_login");
        assertTrue(waitFor(() -> "账号或密码错误".equals(toast())));
        // A failed login closes the loading dialog as well as showing the toast.
        assertFalse(BrabeVelSDK.getInstance().loadDialog.isShowing());

        type(login, "edit_password", "secret1");
        tap(login, "btn_login");
        assertTrue(waitFor(() -> logins() == 1));
        assertFalse(login.isShowing());
        assertTrue(floatShown());
        assertEquals("player1", backend.tokens.get(SharedPreferencesUtil.getToken()));
        assertEquals("player1", SharedPreferencesUtil.getName());
        // A password login keeps the password in the saved account, while the one-tap login saves
        // an empty one.
        assertEquals("secret1", SharedPreferencesUtil.getOptionalAccount().get("player1").getPassword());
    }
}
