/*
 * Starts the demo without agreeing and checks that each of its nine buttons, found by drawable
 * name, has a label, and that the privacy dialog is the one showing.
 */
package com.brabevel;

import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.brabevel.yysdk.view.customize.ProtocolDialog;

import org.junit.Test;

public class DemoScreenTest extends DemoCase {

    @Test
    public void demoOpensWithNineButtonsAndThePrivacyDialog() throws Exception {
        startDemo();
        String[] buttons = {"abc_scrubber_control_to_pressed_mtrl_005", "abc_scrubber_track_mtrl_alpha", "abc_seekbar_track_material",
                "abc_spinner_mtrl_am_alpha", "abc_scrubber_control_to_pressed_mtrl_000", "abc_ratingbar_small_material",
                "abc_scrubber_control_off_mtrl_alpha", "abc_scrubber_primary_mtrl_alpha", "abc_spinner_textfield_background_material"};
        for (String name : buttons) {
            Button button = activity.findViewById(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
            // The name is the assertion message, so a failure says which button has no label.
            assertTrue(name, button.getText().length() > 0);
        }
        assertTrue(dialog() instanceof ProtocolDialog);
        assertTrue(dialog().isShowing());
    }
}
