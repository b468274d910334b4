/*
 * Takes one phone account through a password reset by SMS code and then, in a second session, an
 * SMS-code login. Each step is checked against the codes, accounts and tokens the backend records.
 * The steps must run in this order: the second session logs in to the account reset in the first,
 * and its code is the next one the backend sends for the same number.
 */
package com.brabevel.login;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import org.junit.Test;

public class SmsCodeLoginTest extends LoginCase {

    @Test
    public void forgottenPasswordThenSmsCodeLogin() throws Exception {
        startAndAgree();
        backend.realNameDisplay = 0;
        account("phoneuser", "old", "13800000002", 0);
        Dialog login = openLogin();
        tap(login, "tv_forget_password");
        type(login, "edit_phone_number", "13800000002");
        tap(login, "btn_registered_verification_code");
        assertTrue(waitFor(() -> backend.smsCodes.containsKey("13800000002")));
        String code = backend.smsCodes.get("13800000002");
        // Typing whichever of 000000 and 111111 differs from the sent code always gives a wrong
        // code, even when the random code happens to be 000000.
        type(login, "edit_verification_code_input_box", code.equals("000000") ? "111111" : "000000");
        type(login, "edit_new_password", "new456");
        tap(login, "btn_determine");
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        // A refused reset must close the SDK's loading dialog and leave the reset pane open with
        // no login callback, so the player can try again on the same pane.
        assertFalse(BrabeVelSDK.getInstance().loadDialog.isShowing());
        assertTrue(login.isShowing() && visible(login, "lin_reset_password"));
        assertEquals(0, logins());
        // The backend removes a code only after it matches, so the code recorded above still works
        // for this retry.
        type(login, "edit_verification_code_input_box", code);
        tap(login, "btn_determine");
        assertTrue(waitFor(() -> logins() > 0));
        // idle() drains the remaining work, so a duplicate login callback would show up as a count
        // of 2.
        idle();
        assertEquals(1, logins());
        assertEquals("new456", backend.accounts.get("phoneuser").get("password"));
        // The device's saved accounts are keyed here by the typed phone number, and the new
        // password is not kept with that entry.
        assertEquals("", SharedPreferencesUtil.getOptionalAccount().get("13800000002").getPassword());

        // next session: from the automatic login box to the login box, then the SMS-code login
        tap(switchAndLogin(), "tv_switch_account");
        login = dialog();
        tap(login, "iv_phone_icon");
        tap(login, "rbtn_login_privacy_optional_box");
        type(login, "edit_phone_login", "1380000000");
        tap(login, "btn_phone_login_sms_code");
        // 1380000000 has ten digits, so the SDK refuses the request itself with the phone-format
        // toast.
        assertEquals("手机格式错误，请重新输入", toast());
        type(login, "edit_phone_login", "13800000002");
        tap(login, "btn_phone_login_sms_code");
        assertTrue(waitFor(() -> backend.smsCodes.containsKey("13800000002")));
        // While the resend countdown runs, the button shows digits followed by s instead of its
        // label.
        assertTrue(text(login, "btn_phone_login_sms_code").matches("\\d+s"));
        type(login, "edit_login_code_input_box", backend.smsCodes.get("13800000002"));
        tap(login, "btn_login");
        assertTrue(waitFor(() -> logins() == 2));
        // The backend matches the phone to the existing account rather than making a new one, so
        // the saved token must belong to phoneuser.
        assertEquals("phoneuser", backend.tokens.get(SharedPreferencesUtil.getToken()));
    }
}
