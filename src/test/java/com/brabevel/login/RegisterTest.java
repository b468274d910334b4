/*
 * Registration from the login box. The test visits the privacy page and returns, is refused
 * without the agreement tick, fails with an empty password, and then succeeds. Success saves the
 * account and asks for real name. The real-name dialog is optional here, so closing it gives the
 * first login callback.
 */
package com.brabevel.login;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;

import org.junit.Test;

public class RegisterTest extends LoginCase {

    @Test
    public void registerThenSkipTheOptionalRealName() throws Exception {
        startAndAgree();
        Dialog login = openLogin();
        tap(login, "tv_sign_up_now");
        tap(login, "tv_privacy_policy");
        assertEquals("隐私政策", text(login, "tv_user_agreement_title"));
        tap(login, "iv_return2");
        assertTrue(visible(login, "lin_user_name_registered"));
        type(login, "edit_user_name_registered", "newbie");
        tap(login, "btn_registered");
        assertEquals("需同意用户协议与隐私政策", toast());

        tap(login, "rbtn_register_privacy_optional_box");
        tap(login, "btn_registered");
        // The password field is still empty, so the attempt fails with a toast and the box stays
        // open.
        assertTrue(waitFor(() -> "账号或密码不能为空".equals(toast())));
        assertTrue(login.isShowing());

        type(login, "edit_password_registered", "pass123");
        tap(login, "btn_registered");
        assertTrue(waitFor(() -> shown(MandatoryReaNameDialog.class) != null));
        assertEquals("pass123", backend.accounts.get("newbie").get("password"));
        assertEquals("pass123", SharedPreferencesUtil.getOptionalAccount().get("newbie").getPassword());
        // real name asked for but not forced: closing it enters the game
        assertEquals(0, logins());
        tap(shown(MandatoryReaNameDialog.class), "iv_mandatory_real_name_return");
        assertNull(shown(MandatoryReaNameDialog.class));
        assertEquals(1, logins());
    }
}
