/*
 * Base for the Xiaomi channel tests. configure prepends the Xiaomi router class to the app's
 * BRABEVEL_ROUTERS value and reruns the SDK's attach step so the new list takes effect. Subclasses
 * get helpers for counting log lines and for logging in through Xiaomi.
 */
package com.brabevel.channel;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brabevel.DemoCase;
import com.brabevel.host.Host;
import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.routers.BrabeVelChannel_XiaoMiSDKRouters;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The demo with the Xiaomi router named in BRABEVEL_ROUTERS beside the shipped routers. */
public abstract class XiaoMiCase extends DemoCase {

    @Override
    protected void configure() {
        Application app = RuntimeEnvironment.getApplication();
        // The existing metadata value is kept after the comma, so the shipped routers still load
        // and the Xiaomi router comes first in the list.
        Host.setting("BRABEVEL_ROUTERS", BrabeVelChannel_XiaoMiSDKRouters.class.getName() + "," + PhoneParameterUtils.getMetaData(app, "BRABEVEL_ROUTERS"));
        // The app read the setting before the test set it: its plugin host start runs again, as at app start.
        YYSDK.getInstance().onAppAttachBaseContext(app, app);
    }

    protected long count(String text) {
        // Skips null messages and counts every line that contains the text, not only exact
        // matches.
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains(text)).count();
    }

    /** Starts the demo, agrees to the privacy dialog and logs in through Xiaomi. */
    protected void loginThroughXiaoMi() throws Exception {
        startAndAgree();
        tapDemo("abc_scrubber_track_mtrl_alpha");
        // Login through the channel finishes later, so the callback log line is polled.
        assertTrue(waitFor(() -> logged("callback login")));
    }
}
