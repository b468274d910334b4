package com.brabevel.account;

import static org.junit.Assert.*;

import android.widget.PopupWindow;

import com.brabevel.yysdk.view.customize.FloatView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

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
        assertEquals(0f, button.getX(), 0f);
        assertEquals(1f, button.getAlpha(), 0f);
        // let go against the right edge: half of it hides there
        drag(button, button.screenWidth - 10, 300);
        assertEquals(button.screenWidth - button.size / 2f, button.getX(), 0f);
        assertEquals(0.5f, button.getAlpha(), 0f);
        controller.pause();
        assertNull(floatView());
        controller.resume();
        assertSame(button, floatView());

        PopupWindow panel = openPanel();
        assertEquals(List.of("用户名=player1", "绑定手机=", "实名认证=已认证", "修改密码=", "礼包福利=", "退出登录="), rows(panel));
        // a verified player tapping real name is only told so
        rows(panel, "实名认证");
        assertEquals("已实名认证", toast());
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(id("rl_floating_window_background")).performClick();
        assertFalse(panel.isShowing());
    }
}
