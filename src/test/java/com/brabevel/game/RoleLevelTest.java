/*
 * Checks the role and level reports around login. Level-ups are gathered into batches. Creating a
 * role uploads one batch per token with type 0, and entering the game uploads the later levels
 * with type 1. Reaching a configured popup level sends one popup check for that level's popup.
 * Entering with a new role shows the welfare dialog once per role.
 */
package com.brabevel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabevel.DemoCase;
import com.brabevel.host.Host;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.PopupDialog;
import com.brabevel.yysdk.view.customize.RedEnvelopeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RoleLevelTest extends DemoCase {
    private static final String CREATE_ROLE = "abc_ratingbar_small_material", ENTER_GAME = "abc_scrubber_control_off_mtrl_alpha",
            LEVEL_UP = "abc_scrubber_primary_mtrl_alpha";

    @Override
    protected void configure() {
        backend.gameConfig.put("is_welfare", 1);
        backend.gameConfig.put("welfare_url", backend.base + "/welfare");
        // Paired with the level popups below: level 3 expects popup 8 and level 5 expects popup 9.
        backend.gameConfig.put("popup_level_config", List.of("3", "5"));
        backend.popupConfig.put("level", List.of("8", "9"));
        backend.popups.put("8", backend.base + "/popup/8");
        backend.popups.put("9", backend.base + "/popup/9");
    }

    @Test
    public void rolesAndLevelsAreReportedWithOneLevelPopupAndWelfareOncePerRole() throws Exception {
        startAndAgree();
        // Runs the host for 1000 ms with a condition that never holds, only to let time pass.
        Host.runUntil(() -> false, 1000); // past the level timer's first upload
        tapDemo(LEVEL_UP); // level 2, logged before login under no token
        login("p1", "pw1", "", 1);
        String token = SharedPreferencesUtil.getToken();
        tapDemo(CREATE_ROLE); // the level file is uploaded at once, one request per token
        assertTrue(waitFor(() -> backend.received("log/level-log-batch").size() == 2));
        List<Map<String, Object>> batches = backend.received("log/level-log-batch");
        // Sorting puts the empty pre-login token first; one batch was sent for each token.
        assertEquals(List.of("", token), batches.stream().map(b -> (String) b.get("access_token")).sorted().collect(Collectors.toList()));
        assertTrue(batches.stream().allMatch(b -> levels(b).equals("[2]") && "0".equals(b.get("type"))));

        tapDemo(LEVEL_UP); // 3: the configured level popup
        assertTrue(dialog() instanceof PopupDialog);
        Map<String, Object> check = backend.received("popup/check").get(0);
        assertEquals("3", check.get("level"));
        assertEquals(List.of("8"), check.get("popup_id"));
        tap(dialog(), "iv_popup_close");
        tapDemo(LEVEL_UP); // 4
        // batches is the backend's own list, so it stays at two until a later upload; the wait
        // below relies on it growing.
        assertEquals(2, batches.size());

        tapDemo(ENTER_GAME); // role log, welfare dialog and the batch of the levels since
        assertTrue(waitFor(() -> batches.size() == 3));
        assertEquals(token, batches.get(2).get("access_token"));
        assertEquals("1", batches.get(2).get("type"));
        assertEquals("[3, 4]", levels(batches.get(2)));
        assertEquals(1, welfareDialogs());
        // Entering again with role 1 logs the role a second time but adds no welfare dialog; only
        // role 2 adds the second.
        tapDemo(ENTER_GAME);
        // Level 6 skips over 5 without landing on it, yet still sends the check for popup 9.
        BrabeVel.getInstance().loginRole("2", "role2", "1", "server", 6, "spare"); // past 5: the popup configured for 5
        idle();
        assertEquals(2, welfareDialogs());
        assertEquals(List.of("1", "1", "2"), backend.received("log/login-role-log").stream().map(r -> (String) r.get("role_id")).collect(Collectors.toList()));
        assertEquals(2, backend.received("popup/check").size());
        assertEquals(List.of("9"), backend.received("popup/check").get(1).get("popup_id"));
    }

    private static String levels(Map<String, Object> batch) {
        // Collects each entry's level as text, sorted; entries for levels 4 and 3 give "[3, 4]".
        return ((List<?>) batch.get("data")).stream().map(d -> String.valueOf(((Map<?, ?>) d).get("level"))).sorted().collect(Collectors.toList()).toString();
    }

    private static long welfareDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RedEnvelopeDialog).count();
    }
}
