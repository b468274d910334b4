/*
 * Logs in through Xiaomi and inspects the channel token login request: channel 1, with a JSON data
 * string holding a uid and a session. The token the SDK saved must map at the backend to
 * channel_1_ plus that uid, and no SDK login dialog was shown.
 */
package com.brabevel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.LoginDialog;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

public class XiaoMiLoginTest extends XiaoMiCase {

    @Test
    public void loginGoesThroughXiaoMiAndTheChannelTokenLogin() throws Exception {
        loginThroughXiaoMi();
        Map<String, Object> request = backend.received("channel-user/token-login").get(0);
        assertEquals("1", request.get("channel_id"));
        JSONObject data = new JSONObject((String) request.get("data"));
        assertFalse(data.getString("uid").isEmpty());
        assertFalse(data.getString("session").isEmpty());
        // The channel account's token is the SDK's token from now on.
        assertEquals("channel_1_" + data.getString("uid"), backend.tokens.get(SharedPreferencesUtil.getToken()));
        assertFalse(dialog() instanceof LoginDialog);
    }
}
