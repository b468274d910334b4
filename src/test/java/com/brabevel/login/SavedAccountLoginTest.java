/*
 * Three logins from stored data. An expired stored token is refused and cleared together with the
 * trial account. Next, a saved account chosen from the dropdown logs in with its own token. Then
 * switching account brings up the automatic login box, which counts down and logs that token in
 * without a tap.
 */
package com.brabevel.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;

import org.junit.Test;

import java.time.Duration;

public class SavedAccountLoginTest extends LoginCase {

    @Test
    public void expiredTokenThenSavedAccountThenAutomaticLogin() throws Exception {
        startAndAgree();
        account("saved1", "pw", "", 1);
        backend.tokens.put("savedtoken01", "saved1");
        SharedPreferencesUtil.setOptionalAccount(new AccountDataBean("saved1", "", "savedtoken01"));
        SharedPreferencesUtil.setToken("expiredtoken");
        // The trial account is set to the same value as the token, and both are expected to be
        // cleared together.
        SharedPreferencesUtil.setRandomAccount("expiredtoken");
        // a stored token the backend refuses (1101) is dropped with the trial account; the login box opens
        assertTrue(openLogin() instanceof AutomaticLoginDialog);
        // Lets the automatic box's countdown run out, so the stored token is tried and refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> shown(LoginDialog.class) != null));
        assertEquals("登录已过期，请重新登录", toast());
        assertEquals("", SharedPreferencesUtil.getToken());
        assertEquals("", SharedPreferencesUtil.getRandomAccount());

        // the saved account from the dropdown logs in with its token
        LoginDialog login = shown(LoginDialog.class);
        EditText name = view(login, "edit_user_name");
        // An ACTION_UP at the field's right edge opens the saved-account dropdown, which is read
        // back as the latest PopupWindow.
        name.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, name.getWidth() - 1, 1, 0));
        PopupWindow dropdown = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView list = dropdown.getContentView().findViewById(id("rv_optional_account"));
        // The list needs a measure and layout pass before it creates its rows; without it,
        // getChildAt(0) would have nothing to click.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.getChildAt(0).performClick();
        assertEquals("saved1", name.getText().toString());
        // A saved account fills the password field with a mask rather than its stored password.
        assertEquals("********", text(login, "edit_password"));
        tap(login, "rbtn_login_privacy_optional_box");
        tap(login, "btn_login");
        assertTrue(waitFor(() -> logins() == 1));
        // Index 1, because the expired token was the first token login.
        assertEquals("savedtoken01", backend.received("user/token-login").get(1).get("access_token"));

        // next session: the automatic login box logs the stored token in after its 4 s countdown
        Dialog auto = switchAndLogin();
        assertEquals("账号：saved1", text(auto, "tv_automatic_user_name"));
        // At 1.6 s into the countdown the label reads 2s and no new token login has been sent; 3 s
        // more carries it past the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("2s", text(auto, "tv_countdown"));
        assertEquals(2, backend.received("user/token-login").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(auto.isShowing());
        assertTrue(waitFor(() -> logins() == 2));
        assertEquals("savedtoken01", backend.received("user/token-login").get(2).get("access_token"));
        assertTrue(floatShown());
    }
}
