/*
 * Calls PresenterImpl directly, without the demo activity, and follows each request to the backend
 * and back to the view callback. The setup repeats the two init calls the SDK makes before its
 * first request. Each test collects callback names in calls, in order, and polls Host.runUntil
 * because the answer is not there when the presenter call returns. The registration test checks
 * that the backend stored the account and issued the token handed to the view. The login test
 * checks that a wrong password reaches only onFailure, with the error toast.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brabevel.host.BackendStandIn;
import com.brabevel.host.Host;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.RegisterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** PresenterImpl -> ModelImpl -> Retrofit -> backend (reached through BRABEVEL_DOMAIN) -> RequestCallBack -> the view. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {
    private BackendStandIn backend;
    private Activity activity;
    /**
     * Callback names in the order the view received them; both tests assert on the whole list, so
     * order and count both matter.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The bean passed to addRegistration, kept for the assertions made after polling.
     */
    private UserDataBean answer;

    @Before
    public void start() throws Exception {
        backend = Host.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // What BrabeVelSDK.init does before its first request.
        SharedPreferencesUtil.init(activity);
        PhoneParameterUtils.getInstance().init(activity);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void registrationAnswerReachesTheRegisterView() {
        new PresenterImpl(activity).loadOrdinaryRegistration("player1", "secret1", new RegisterView() {
            @Override public void onSuccess() { calls.add("onSuccess"); }
            @Override public void onFailure() { calls.add("onFailure"); }
            @Override public void addRegistration(UserDataBean bean) { calls.add("addRegistration"); answer = bean; }
        });
        // Waits up to 10000 ms for two callbacks; a successful registration delivers onSuccess
        // before addRegistration.
        assertTrue(Host.runUntil(() -> calls.size() == 2, 10000));
        assertEquals(List.of("onSuccess", "addRegistration"), calls);
        assertEquals("player1", answer.getName());
        // The backend's tokens map goes from token to account name, so the access token handed to
        // the view must map back to player1.
        assertEquals("player1", backend.tokens.get(answer.getAccess_token()));
        assertEquals("secret1", backend.accounts.get("player1").get("password"));
    }

    @Test
    public void refusedLoginReachesTheFailurePath() {
        // The account is a mutable HashMap copy of Map.of, since a Map.of map alone cannot be
        // changed.
        backend.accounts.put("player1", new java.util.HashMap<>(Map.of("name", "player1", "password", "secret1", "uid", "100000", "mobile", "", "is_idcard", 0, "integral", 0)));
        new PresenterImpl(activity).loadOrdinaryLogin("player1", "wrong", new LoginView() {
            @Override public void onSuccess() { calls.add("onSuccess"); }
            @Override public void onFailure() { calls.add("onFailure"); }
            @Override public void addLogin(UserDataBean bean) { calls.add("addLogin"); }
        });
        assertTrue(Host.runUntil(() -> backend.paths.size() == 1 && ShadowToast.getTextOfLatestToast() != null, 10000));
        // Runs the looper for a further 300 ms with a condition that never holds, so any late
        // callback, such as a stray addLogin, lands in calls before the list is checked.
        Host.runUntil(() -> false, 300);
        assertEquals(List.of("onFailure"), calls);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.tokens.isEmpty());
    }
}
