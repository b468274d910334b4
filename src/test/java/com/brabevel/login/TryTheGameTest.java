/*
 * Follows a trial ("try the game") account over three sessions. The first registers it; the SDK
 * saves its credentials and writes a picture of them once the storage permission is granted. The
 * second logs the trial account in again by its saved token. The third, after that token expires,
 * registers a new trial account whose picture can't be written. Each session relies on the saved
 * accounts, token and picture folder left by the one before, so the order of steps matters.
 */
package com.brabevel.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.brabevel.yysdk.activity.PermissionsActivity;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.brabevel.yysdk.view.customize.ScreenshotShowDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

public class TryTheGameTest extends LoginCase {

    @Test
    public void trialAccountIsPicturedThenLoggedInAgainByToken() throws Exception {
        startAndAgree();
        backend.realNameDisplay = 0;
        Dialog login = openLogin();
        tap(login, "rbtn_login_privacy_optional_box");
        tap(login, "btn_try_the_game");
        assertTrue(waitFor(() -> logins() == 1));
        // This relies on the trial account being the backend's only account.
        Map<String, Object> trial = backend.accounts.values().iterator().next();
        // getRandomAccount holds the trial account's token, which is kept to compare with the
        // token sent in the next session.
        String name = (String) trial.get("name"), trialToken = SharedPreferencesUtil.getRandomAccount();
        // The device saves the trial account together with the password the backend generated for
        // it.
        assertEquals(trial.get("password"), SharedPreferencesUtil.getOptionalAccount().get(name).getPassword());

        // the credentials picture asks for the storage permission on PermissionsActivity
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted on the application before the result arrives; 0 in the results
        // array is PERMISSION_GRANTED.
        permissions.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        idle();
        // The picture's file name is built from the account name, under Pictures on external
        // storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/" + name + "账号密码.jpg").length() > 0);
        assertNotNull(shown(ScreenshotShowDialog.class));

        // an account logged in later on this device is saved after the trial one
        SharedPreferencesUtil.setOptionalAccount(new AccountDataBean("player9", "secret9", ""));
        // next session: from the automatic login box to the login box, where "try the game" uses the trial token
        Dialog auto = switchAndLogin();
        assertTrue(logged("callback switchAccount") && auto instanceof AutomaticLoginDialog);
        tap(auto, "tv_switch_account");
        login = dialog();
        tap(login, "rbtn_login_privacy_optional_box");
        tap(login, "btn_try_the_game");
        assertTrue(waitFor(() -> logins() == 2));
        // The trial button logs in with the saved trial token and registers no new account, so
        // rand-reg stays at one request.
        assertEquals(trialToken, backend.received("user/token-login").get(0).get("access_token"));
        assertEquals(1, backend.received("user/rand-reg").size());
        // the trial account is the one just logged in, the last of the saved accounts
        assertEquals(name, new ArrayList<>(SharedPreferencesUtil.getOptionalAccount().keySet()).get(1));

        // the trial token has expired: a new trial account, whose picture can't be written, says so
        backend.tokens.remove(trialToken);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        for (File f : pictures.listFiles()) {
            f.delete();
        }
        // Replacing the Pictures folder with an ordinary file of the same name makes the next
        // picture impossible to write.
        assertTrue(pictures.delete() && pictures.createNewFile());
        assertTrue(switchAndLogin() instanceof AutomaticLoginDialog);
        // Moving the main looper's clock on five seconds lets the automatic login box go on; with
        // the token gone, the login box is shown instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> shown(LoginDialog.class) != null));
        login = shown(LoginDialog.class);
        tap(login, "rbtn_login_privacy_optional_box");
        tap(login, "btn_try_the_game");
        assertTrue(waitFor(() -> logins() == 3));
        // Several picture dialogs have been shown by now; reduce keeps the last, the one for the
        // third trial account.
        Dialog picture = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ScreenshotShowDialog).reduce((a, b) -> b).get();
        assertEquals("未能截图账号密码", text(picture, "tv_screenshot_message"));
    }
}
