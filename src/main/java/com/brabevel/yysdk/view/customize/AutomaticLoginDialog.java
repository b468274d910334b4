/*
 * Shows a non-cancelable dialog with the saved account name and a countdown, then logs in
 * automatically with the saved token. When the timer finishes, it asks a PresenterImpl to load a
 * token login and passes this dialog as the LoginView. The result comes back through addLogin on
 * success or addTokenLoginFailure on failure. Tapping the switch-account view cancels the timer
 * and opens the regular login box instead. Views are bound in onCreate, which runs before onStart
 * starts the timer.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.LoginView;

/**
 *************************************
 * @describe ${自动登录弹窗处理类}
 *************************************
 */
public class AutomaticLoginDialog extends BaseDialog implements View.OnClickListener, LoginView {

    private Context context;
    private Activity activity;
    private TextView tvAutomaticUserName;
    private TextView tvCountdown;
    private TextView tvSwitchAccount;
    private CountDownTimer countDownTimer;
    private LoginPresenter loginPresenter;
    /**
     * Captured from BrabeVelSDK each time show() is called.
     */
    private LoginCallBack loginCallBack;

    /**
     * Total countdown of 4000 ms with a tick every 500 ms, so each displayed second is refreshed
     * about twice.
     */
    private final long TOTAL_TIME = 4 * 1000;
    private final long INTERVAL_TIME = 500;


    public AutomaticLoginDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    /**
     * Ids are resolved by name against the activity, so this must run after setContentView has
     * inflated the layout.
     */
    private void bindView() {
        tvAutomaticUserName = this.findViewById(MappingDerUtil.getResource(activity, "id", "tv_automatic_user_name"));
        tvCountdown = this.findViewById(MappingDerUtil.getResource(activity, "id", "tv_countdown"));
        tvSwitchAccount = this.findViewById(MappingDerUtil.getResource(activity, "id", "tv_switch_account"));
        tvSwitchAccount.setOnClickListener(this);
    }

    private void init() {
        loginPresenter = new PresenterImpl(activity);
    }

    /**
     * On success, caches the user data and passes it to loginOauthToken before closing the dialog
     * and showing the floating window. The after_login popup is checked only when both the popup
     * config and its after-login entry are non-null.
     */
    @Override
    public void addLogin(UserDataBean bean) {
        BrabeVelSDK.getInstance().modifyCacheInformation(bean);
        BrabeVelSDK.getInstance().loginOauthToken(bean);
        dismiss();
        BrabeVelSDK.getInstance().showFloatWindows();

        if (BrabeVelSDK.getInstance().popupConfigBean != null
                && BrabeVelSDK.getInstance().popupConfigBean.getAfter_login() != null) {
            BrabeVelSDK.getInstance().checkPopup("after_login", BrabeVelSDK.getInstance().popupConfigBean.getAfter_login(), null);
        }
    }

    /**
     * token失效
     *
     * @param code
     */
    @Override
    public void addTokenLoginFailure(int code) {
        // 这些错误码时清除保存的 token 和试玩账号
        if (code == 1101 || code == 1102 || code == 1103) {
            SharedPreferencesUtil.setToken("");
            SharedPreferencesUtil.setRandomAccount("");
        }
        // Whatever the code, the user is sent to the login box to sign in manually.
        BrabeVelSDK.getInstance().loginBox();
    }

    /**
     *
     * @param cancelable 传入false 为不能取消
     */

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "automatic_login_layout"));
        // Blocks closing by back press or outside touch, so the dialog ends only through the
        // timer, the switch-account tap or a login result.
        this.setCancelable(false);
        bindView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        tvAutomaticUserName.setText("账号：" + SharedPreferencesUtil.getName());
        // A new timer is built on every onStart, so showing the dialog again restarts the full
        // countdown.
        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2600 ms remaining shows "2s".
                String countTime = millisUntilFinished / 1000 + "";
                tvCountdown.setText(countTime + "s");
            }

            @Override
            public void onFinish() {
                loginPresenter = new PresenterImpl(activity);
                // Passing this dialog as the view routes the result into addLogin or
                // addTokenLoginFailure.
                loginPresenter.loadTokenLogin(SharedPreferencesUtil.getToken(), AutomaticLoginDialog.this);
                dismiss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Cancelling first keeps onFinish from also starting a token login after the user chose to
        // switch accounts.
        countDownTimer.cancel();
        dismiss();
        BrabeVelSDK.getInstance().loginBox();
    }

    @Override
    public void show() {
        // A failure to show is only logged. loginCallBack is still read from BrabeVelSDK afterwards.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginCallBack = BrabeVelSDK.getInstance().loginCallBack;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // Reached only when super.dismiss() did not throw.
            BrabeVelSDK.getInstance().setLoginStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
