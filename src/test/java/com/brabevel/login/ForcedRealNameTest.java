/*
 * Logs in an account that has no real name while the backend asks for popup 31 after login and
 * forces the real-name step. It checks that the popup and the mandatory real-name dialog both
 * appear and that the dialog stays open when closed, offering only an exit dialog. It also checks
 * that a 17-digit ID number is rejected with a toast, and that an 18-digit one completes the
 * login.
 */
package com.brabevel.login;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.brabevel.yysdk.view.customize.ExitDialog;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;
import com.brabevel.yysdk.view.customize.PopupDialog;

import org.junit.Test;

import java.util.List;

public class ForcedRealNameTest extends LoginCase {

    @Override
    protected void configure() {
        backend.popupConfig.put("after_login", List.of("31"));
        backend.popups.put("31", backend.base + "/popup/31");
        // A value of 1 makes user/check-real-name answer force 1 for this account, because its
        // is_idcard is still 0.
        backend.realNameForce = 1;
    }

    @Test
    public void afterLoginPopupAndForcedRealName() throws Exception {
        startAndAgree();
        account("unverified", "pw", "", 0);
        Dialog login = openLogin();
        fill(login, "unverified", "pw");
        tap(login, "rbtn_login_privacy_optional_box");
        tap(login, "btn_login");
        assertTrue(waitFor(() -> shown(MandatoryReaNameDialog.class) != null && shown(PopupDialog.class) != null));
        assertEquals(List.of("31"), backend.received("popup/check").get(0).get("popup_id"));
        assertTrue(floatShown());
        Dialog realName = shown(MandatoryReaNameDialog.class);
        assertEquals("进入游戏需实名", text(realName, "tv_mandatory_real_name_header"));

        // forced: closing keeps the dialog and offers only to leave the game
        tap(realName, "iv_mandatory_real_name_return");
        assertTrue(realName.isShowing());
        shown(ExitDialog.class).dismiss();
        type(realName, "edit_mandatory_real_name", "张三");
        // This ID number has 17 digits, so it is refused before any login is counted and logins()
        // stays 0.
        type(realName, "edit_mandatory_real_name_identification_number", "11010119900307001");
        tap(realName, "btn_mandatory_real_name_determine");
        assertEquals("身份证号码错误，请重新输入", toast());
        assertEquals(0, logins());

        // This one has 18 digits, the length user/real-name accepts, and the backend then sets
        // is_idcard to 1 on the account.
        type(realName, "edit_mandatory_real_name_identification_number", "110101199003070011");
        tap(realName, "btn_mandatory_real_name_determine");
        assertTrue(waitFor(() -> logins() == 1));
        assertFalse(realName.isShowing());
        assertEquals(1, backend.accounts.get("unverified").get("is_idcard"));
    }
}
