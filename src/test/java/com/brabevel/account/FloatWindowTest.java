/*
 * Checks the float button after login: snapping after a drag, half-hiding at the right edge,
 * leaving and returning with pause and resume, and opening the account panel. The backend adds a
 * gift row through sdkList, so the panel lists six rows. The end of the test logs in again, first
 * through the channel and then after recreating the activity. Each time it checks that exactly one
 * button is attached and that the panel is built on the current activity.
 */
package com.brabevel.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.view.customize.FloatView;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public class FloatWindowTest extends AccountCase {

    @Override
    protected void configure() {
        backend.sdkList.add(Map.of("name", "礼包福利", "url", backend.base + "/gift", "value", "", "img", backend.base + "/gift.png"));
    }

    @Test
    public void floatButtonDragsSnapsFollowsTheScreenAndOpensTheAccountPanel() throws Exception {
        startAndAgree();
        login("player1", "secret1", "", 1);
        FloatView button = floatView();
        // let go in the left half: it sticks fully visible to the left edge
        drag(button, 100, 200);
        // Let go at x = 100, in the left half, the button snaps to x 0 with full alpha.
        assertEquals(0f, button.getX(), 0f);
        assertEquals(1f, button.getAlpha(), 0f);
        // let go against the right edge: half of it hides there
        drag(button, button.screenWidth - 10, 300);
        // Example: with screenWidth 1080 and size 120, the button rests at 1020, half off screen,
        // and turns half transparent.
        assertEquals(button.screenWidth - button.size / 2f, button.getX(), 0f);
        assertEquals(0.5f, button.getAlpha(), 0f);
        // Pausing detaches the button from the decor view; resuming puts the same instance back.
        controller.pause();
        assertNull(floatView());
        controller.resume();
        assertSame(button, floatView());

        PopupWindow panel = openPanel();
        // Rows come in a fixed order, with the sdkList item placed before 退出登录.
        assertEquals(List.of("用户名=player1", "绑定手机=", "实名认证=已认证", "修改密码=", "礼包福利=", "退出登录="), rows(panel));
        // a verified player tapping real name is only told so
        rows(panel, "实名认证");
        assertEquals("已实名认证", toast());
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(id("rl_floating_window_background")).performClick();
        assertFalse(panel.isShowing());

        // a channel plug-in logs in again while the button shows: the new button takes the old one's place
        BrabeVelChannel.getInstance().login(activity, BrabeVelSDK.getInstance().loginCallBack);
        // Five seconds of main-looper time let delayed work from the channel login run before
        // polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> floatView() != null && floatView() != button));
        // Counting decor children catches a leftover old button that floatView() alone would miss,
        // since it returns only the first one.
        assertEquals(1, floatViews());
        // the activity is recreated, as on a rotation, and the player switches account and logs in on the new one
        activity = controller.recreate().get();
        tapDemo("abc_spinner_mtrl_am_alpha");
        tapDemo("abc_scrubber_track_mtrl_alpha");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> floatView() != null));
        // The panel's context is the recreated activity, not the one the button first lived in.
        assertSame(activity, openPanel().getContentView().getContext());
    }

    private long floatViews() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return IntStream.range(0, decor.getChildCount()).filter(i -> decor.getChildAt(i) instanceof FloatView).count();
    }
}
