/*
 * Walks one logged-in player through the account panel's editing rows in turn: bind a phone,
 * change it twice, verify the real name and change the password. Each row opens a
 * ModifyInformationDialog under the row's own header. Every step is checked against the account
 * map fetched once from the backend, which the backend updates as requests arrive. The private
 * helpers open a row, read the header, request an SMS code and read it back from smsCodes, and
 * submit a code.
 */
package com.brabevel.account;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.PopupWindow;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.view.customize.ModifyInformationDialog;

import org.junit.Test;

import java.util.Map;

public class AccountCentreTest extends AccountCase {

    @Test
    public void bindPhoneChangePhoneRealNameAndPasswordFromTheAccountPanel() throws Exception {
        startAndAgree();
        backend.realNameDisplay = 0;
        login("player2", "secret2", "", 0);
        Map<String, Object> account = backend.accounts.get("player2");

        Dialog centre = open(openPanel(), "绑定手机");
        type(centre, "edit_modify_information_phone", "13800000001");
        String code = smsCode(centre, "13800000001");
        // a wrong code is refused and the dialog stays for another try
        confirm(centre, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast());
        assertTrue(centre.isShowing());
        confirm(centre, code);
        assertEquals("13800000001", account.get("mobile"));

        // change phone: the old number is verified first, then the new one is bound
        PopupWindow panel = popup();
        // Triggered by hand so the test need not wait for the SDK's own timer to refresh the row
        // value.
        BrabeVelSDK.getInstance().heartbeatEvent(); // the panel's rows are rebuilt at each heartbeat
        assertTrue(waitFor(() -> rows(panel).contains("换绑手机=13800000001")));
        centre = open(panel, "换绑手机");
        // Verifying the old number moves the same dialog to a second step with a new header; no
        // new dialog is opened.
        confirm(centre, smsCode(centre, "13800000001"));
        assertEquals("新绑手机", header(centre));
        type(centre, "edit_modify_information_phone", "13900000002");
        confirm(centre, smsCode(centre, "13900000002"));
        assertEquals("13900000002", account.get("mobile"));
        // a second change starts again by verifying the number now bound
        centre.dismiss();
        BrabeVelSDK.getInstance().heartbeatEvent();
        assertTrue(waitFor(() -> rows(panel).contains("换绑手机=13900000002")));
        // The header check inside open() is the assertion here: the dialog starts again on the
        // verify step, titled as the row.
        open(panel, "换绑手机").dismiss();

        centre = open(popup(), "实名认证");
        type(centre, "edit_modify_information_name", "张三");
        type(centre, "edit_modify_information_identification_number", "110101199001011234");
        tap(centre, "btn_modify_information_determine");
        assertEquals(1, account.get("is_idcard"));

        centre = open(popup(), "修改密码");
        type(centre, "edit_modify_information_password", "newpass1");
        type(centre, "edit_modify_information_password1", "newpass1");
        tap(centre, "btn_modify_information_determine");
        assertEquals("newpass1", account.get("password"));
        // A successful password change closes the dialog.
        assertFalse(centre.isShowing());
    }

    /** Taps a row of the panel; returns the account-centre dialog it opens under the same header. */
    private Dialog open(PopupWindow panel, String row) {
        // rows() performs the click and idles, so the dialog is already up when it is read.
        rows(panel, row);
        Dialog centre = dialog();
        assertTrue(centre instanceof ModifyInformationDialog && centre.isShowing());
        assertEquals(row, header(centre));
        return centre;
    }

    private String header(Dialog centre) {
        return text(centre.getWindow().getDecorView(), "tv_modify_information_header");
    }

    /** Asks for a code for the number; returns the code the stand-in "sent". */
    private String smsCode(Dialog centre, String mobile) {
        // Polls the backend, since the code exists there only after the request arrives.
        tap(centre, "btn_modify_information_sms_code");
        assertTrue(waitFor(() -> backend.smsCodes.containsKey(mobile)));
        return backend.smsCodes.get(mobile);
    }

    /**
     * Types the code, then presses determine; the caller checks the outcome, because success and
     * refusal both come through the same button.
     */
    private void confirm(Dialog centre, String code) {
        type(centre, "edit_modify_information_sms_code", code);
        tap(centre, "btn_modify_information_determine");
    }
}
