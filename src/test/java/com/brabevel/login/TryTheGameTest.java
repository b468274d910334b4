package com.brabevel.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.brabevel.yysdk.activity.PermissionsActivity;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.AutomaticLoginDialog;
import com.brabevel.yysdk.view.customize.ScreenshotShowDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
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
        Map<String, Object> trial = backend.accounts.values().iterator().next();
        String name = (String) trial.get("name"), trialToken = SharedPreferencesUtil.getRandomAccount();
        assertEquals(trial.get("password"), SharedPreferencesUtil.getOptionalAccount().get(name).getPassword());

        // the credentials picture asks for the storage permission on PermissionsActivity
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/" + name + "账号密码.jpg").length() > 0);
        assertNotNull(shown(ScreenshotShowDialog.class));

        // next session: from the automatic login box to the login box, where "try the game" uses the trial token
        Dialog auto = switchAndLogin();
        assertTrue(logged("callback switchAccount") && auto instanceof AutomaticLoginDialog);
        tap(auto, "tv_switch_account");
        login = dialog();
        tap(login, "rbtn_login_privacy_optional_box");
        tap(login, "btn_try_the_game");
        assertTrue(waitFor(() -> logins() == 2));
        assertEquals(trialToken, backend.received("user/token-login").get(0).get("access_token"));
        assertEquals(1, backend.received("user/rand-reg").size());
    }
}
