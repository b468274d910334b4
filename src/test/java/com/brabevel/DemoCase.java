/*
 * Base for Robolectric tests that drive the demo AppActivity against a local backend and act like
 * a player through its dialogs. startDemo must run first: it sets backend, runs configure, builds
 * the activity and waits up to 10 s for the game/config request. The helpers then tap, type and
 * wait, each tap followed by idle so looper work settles; login and startAndAgree chain them into
 * whole flows. stopBackend stops the backend after each test if one was started.
 */
package com.brabevel;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brabevel.host.BackendStandIn;
import com.brabevel.host.Host;
import com.demo.AppActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo game started against the backend stand-in, and the steps a player takes on it. Each test class runs in
 * its own JVM (the SDK keeps its state in singletons).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DemoCase {
    protected BackendStandIn backend;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    /** Starts the backend and the demo; the privacy dialog (if configured) is showing when this returns. */
    protected void startDemo() throws Exception {
        backend = Host.backend();
        configure();
        // setup() takes the activity through create, start and resume; the config request is
        // awaited next.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Fails the test if no path ending in game/config arrives within 10000 ms.
        assertTrue(Host.runUntil(() -> backend.paths.stream().anyMatch(p -> p.endsWith("game/config")), 10000));
        idle();
    }

    /** Runs after the backend has started and before the demo starts: set the backend's configuration here. */
    protected void configure() {
    }

    @After
    public void stopBackend() {
        // backend stays null when a test never called startDemo.
        if (backend != null) {
            backend.stop();
        }
    }

    /** Runs the main looper until the network and the timers it waits for have answered. */
    protected void idle() {
        // The condition is never true, so runUntil uses its full 600 ms.
        Host.runUntil(() -> false, 600);
    }

    protected boolean waitFor(java.util.function.BooleanSupplier condition) {
        // Returns false rather than failing when 10 s pass, which is why callers wrap it in
        // assertTrue.
        return Host.runUntil(condition, 10000);
    }

    /** Taps one of the demo's nine buttons, named by the drawable id AppActivity gives it. */
    protected void tapDemo(String drawableName) {
        activity.findViewById(activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName())).performClick();
        idle();
    }

    protected Dialog dialog() {
        // The latest dialog created, which may already be dismissed; callers check isShowing where
        // it matters.
        return ShadowDialog.getLatestDialog();
    }

    protected int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    protected <T extends View> T view(Dialog dialog, String idName) {
        return dialog.findViewById(id(idName));
    }

    /** True when the control is laid out as high as it asks to be, not squeezed by a window too low for it. */
    protected boolean fullHeight(Dialog dialog, String idName) {
        View v = view(dialog, idName);
        int height = v.getHeight();
        // Remeasures at the current width with unbounded height, so the measured height is what
        // the view asks for; any difference from the laid-out height means it was squeezed, and a
        // zero height never counts as full.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return height > 0 && height == v.getMeasuredHeight();
    }

    protected void tap(Dialog dialog, String idName) {
        View v = view(dialog, idName);
        v.performClick();
        idle();
    }

    protected void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** True when the SDK or the demo logged a line holding this text. */
    protected boolean logged(String text) {
        // Some log entries carry a null msg, hence the check.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    /** Starts the demo and agrees to the privacy dialog. */
    protected void startAndAgree() throws Exception {
        startDemo();
        // Taps agree on the latest dialog, the privacy dialog that startDemo leaves showing.
        tap(dialog(), "btn_protocol_agree");
    }

    /** Makes the account at the backend. */
    protected void account(String name, String password, String mobile, int isIdcard) {
        // The uid is 100000 plus the number of accounts already present, so the first account gets
        // 100000 and the second 100001; copying Map.of's fixed map into a ConcurrentHashMap makes
        // the entry modifiable.
        backend.accounts.put(name, new java.util.concurrent.ConcurrentHashMap<>(java.util.Map.of("name", name, "password", password,
                "mobile", mobile, "uid", String.valueOf(100000 + backend.accounts.size()), "is_idcard", isIdcard, "integral", 0)));
    }

    /** Makes the account at the backend and logs in with it through the login dialog's account+password path. */
    protected void login(String name, String password, String mobile, int isIdcard) {
        account(name, password, mobile, isIdcard);
        // This demo button opens the login dialog that dialog() returns next.
        tapDemo("abc_scrubber_track_mtrl_alpha");
        Dialog login = dialog();
        type(login, "edit_user_name", name);
        type(login, "edit_password", password);
        tap(login, "rbtn_login_privacy_optional_box");
        tap(login, "btn_login");
        // Login counts as done once the dialog closes within 10 s.
        assertTrue(waitFor(() -> !login.isShowing()));
    }
}
