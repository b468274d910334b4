/*
 * Helpers for tests of the logged-in float button and the account panel it opens. floatView finds
 * the button among the activity's decor children, and drag and openPanel press it with synthetic
 * touch events. popup, rows and text read the latest popup window and its list rows; rows can also
 * tap one row on the way. Tests call openPanel first, then pass its result, or popup(), to rows.
 */
package com.brabevel.account;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.DemoCase;
import com.brabevel.yysdk.view.customize.FloatView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A logged-in player's float button and the account panel it opens. */
abstract class AccountCase extends DemoCase {

    protected FloatView floatView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Returns the first FloatView child; null means no button is attached, which tests use
            // to check that it was removed.
            if (decor.getChildAt(i) instanceof FloatView) return (FloatView) decor.getChildAt(i);
        }
        return null;
    }

    /** Presses the button near its corner, drags to (x, y) and lets go. */
    protected void drag(View button, float x, float y) {
        // Down lands 5 px inside the button's top-left corner, then a move and an up at (x, y).
        // When x and y equal the down point, the gesture is a tap, which openPanel relies on.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, button.getX() + 5, button.getY() + 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected boolean shows(FloatView button, String mipmap) {
        int res = activity.getResources().getIdentifier(mipmap, "mipmap", activity.getPackageName());
        // Constant states are compared because each getDrawable call returns a new object, while
        // drawables from the same resource share their constant state.
        return button.iconView.getDrawable().getConstantState() == activity.getDrawable(res).getConstantState();
    }

    /** Taps the float button; returns the account panel. */
    protected PopupWindow openPanel() {
        FloatView button = floatView();
        drag(button, button.getX() + 5, button.getY() + 5);
        // The panel is read only after idle(), so work posted by the tap has a chance to run
        // first.
        idle();
        return popup();
    }

    protected PopupWindow popup() {
        // Robolectric records the latest popup shown anywhere in the application, so this may be a
        // page opened from the panel rather than the panel itself.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The panel's rows as "name=value"; given a name, also taps that row. */
    protected List<String> rows(PopupWindow panel, String... tap) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = panel.getContentView().findViewById(id("rv_floating_window_detailed"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = text(row, "tv_floating_window_detailed_item_user_name1");
            // Only tap[0] is looked at; with no argument nothing is clicked and the call only
            // lists the rows.
            if (tap.length > 0 && tap[0].equals(name)) row.findViewById(id("rl_floating_window_detailed_item")).performClick();
            // Example: a row named 绑定手机 with an empty value gives "绑定手机=".
            rows.add(name + "=" + text(row, "tv_floating_window_detailed_item_user_name2"));
        }
        // Idles after the loop so that a click's effect, such as a dialog or toast, is visible to
        // the caller.
        idle();
        return rows;
    }

    protected String text(View root, String idName) {
        return ((TextView) root.findViewById(id(idName))).getText().toString();
    }
}
