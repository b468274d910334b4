/*
 * Shared pay steps for tests built on DemoCase. They log in a real-named account and press the
 * demo's pay button, pick a pay-type row in the pay details dialog, and leave for and come back
 * from the web pay activity. Subclasses call them in that order.
 */
package com.brabevel.pay;

import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.DemoCase;
import com.brabevel.yysdk.activity.PayActivity;

import org.robolectric.Robolectric;

/** The demo's pay button and the steps of a pay on the SDK's own channel. */
abstract class PayCase extends DemoCase {

    /** Logs in with a real-named account and taps the demo's pay button. */
    protected void loginAndPay() {
        login("payer", "secret1", "", 1);
        tapDemo("abc_seekbar_track_material");
    }

    /** Picks a row of the pay-type list of the showing PayDetailsDialog (0 web page, 1 QR code, 2 platform currency). */
    protected void choose(int row) {
        RecyclerView list = view(dialog(), "rv_pay_details_list");
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the pay
        // details list must already be showing.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id("lin_pay_details_layout")).performClick();
    }

    /** The player leaves for the web pay page the SDK started, comes back from it, and the game resumes. */
    protected void payOnWebPageAndReturn() {
        // The game activity is paused first so the SDK sees the player leave, and resumed last so
        // its resume work runs after the pay page has come back.
        controller.pause();
        Robolectric.buildActivity(PayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().pause().resume();
        controller.resume();
    }
}
