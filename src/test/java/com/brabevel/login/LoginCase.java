/*
 * Shared helpers for the login tests, built on DemoCase's tap, type and view lookups. They open
 * the login box from the demo, read dialog text and visibility, and find the showing dialog of a
 * type. They also count login callbacks in the log and check that the float view was added last to
 * the decor view.
 */
package com.brabevel.login;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevel.DemoCase;
import com.brabevel.yysdk.view.customize.FloatView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


/** Login steps shared by the login tests: backend accounts, the login box, what the player sees. */
public abstract class LoginCase extends DemoCase {

    /** Taps the demo's login button; returns the dialog it opened. */
    protected Dialog openLogin() {
        tapDemo("abc_scrubber_track_mtrl_alpha");
        return dialog();
    }

    /** Switches account from the demo, then taps login again. */
    protected Dialog switchAndLogin() {
        tapDemo("abc_spinner_mtrl_am_alpha");
        return openLogin();
    }

    /**
     * Types into both login fields; the login button still has to be tapped.
     */
    protected void fill(Dialog login, String name, String password) {
        type(login, "edit_user_name", name);
        type(login, "edit_password", password);
    }

    protected String text(Dialog d, String idName) {
        return ((TextView) view(d, idName)).getText().toString();
    }

    protected boolean visible(Dialog d, String idName) {
        return view(d, idName).getVisibility() == View.VISIBLE;
    }

    /** The showing dialog of this class, or null. */
    protected <T extends Dialog> T shown(Class<T> type) {
        // Only dialogs that were shown and are still showing count, and the first match wins.
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).map(type::cast).findFirst().orElse(null);
    }

    /** How often the demo's LoginCallBack.login ran. */
    protected long logins() {
        return ShadowLog.getLogs().stream().filter(l -> "callback login".equals(l.msg)).count();
    }

    protected boolean floatShown() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // True only when the float view is the decor view's last child, meaning nothing was added
        // after it.
        return decor.getChildAt(decor.getChildCount() - 1) instanceof FloatView;
    }
}
