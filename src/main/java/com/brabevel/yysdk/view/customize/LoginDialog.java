/*
 * Drives the SDK login dialog: one content view switches between the login, registration, password
 * reset and agreement pages, and each action is handed to presenter objects. Button clicks land in
 * onClick, interfaceSwitchingEvent or otherLogin. These check the agreement box, show the shared
 * loading dialog from BrabeVelSDK, and call LoginPresenter or RegisterPresenter with this dialog
 * as the callback view. Results come back through the LoginView, RegisterView and
 * AccountInformationView methods, which update the saved account history in SharedPreferencesUtil,
 * hand the user to BrabeVelSDK and close the dialog. The flags isRestrictedFunction and
 * isRestrictedTokenCreateAccount carry state from a request to its callback. Views exist only
 * after onCreate, which the first show() triggers.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.adapter.OptionalAccountAdapter;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.base.BasePopupWindow;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ScreenshotCallBack;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.persenter.AccountInformationPresenter;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.persenter.RegisterPresenter;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.ScreenshotUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.LoginView;
import com.brabevel.yysdk.view.RegisterView;

/**
 * Acts as its own click listener and as the view for all three presenter interfaces, so every
 * request it starts reports back into this same instance and its fields.
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener, LoginView, RegisterView, AccountInformationView {

    private Context context;
    /**
     * Every resource lookup passes activity to MappingDerUtil.getResource, so ids, strings,
     * layouts and drawables are all resolved by type and name through it.
     */
    private Activity activity;

    private LinearLayout linVisitorLogin;
    private LinearLayout linUserNameRegistered;
    private LinearLayout linResetPassword;
    private LinearLayout linUserAgreement;
    private AccountEditText editUserName;
    private PasswordEditText editPassword;
    Button btnLogin;
    private ClearButtonEditText editUserNameRegistered;
    private PasswordEditText editPasswordRegistered;
    private ClearButtonEditText editPhoneNumber;
    private EditText editVerificationCodeInputBox;
    private PasswordEditText editNewPassword;
    private ImageView ivPhoneIcon;
    private ImageView ivWXIcon;
    private EditText editLoginCodeInputBox;
    private LinearLayout linUserLoginBox;
    private LinearLayout linPhoneLoginBox;
    private ClearButtonEditText editPhoneLogin;
    private LoginPresenter loginPresenter;
    private RegisterPresenter registerPresenter;

    private VerificationCodeTextView btnPhoneLogin;
    private VerificationCodeTextView btnRegisteredVerificationCode;

    //radio box user agreement private protocol
    private PayRadioButton rbtnLoginPrivacyOptionalBox, rbtnRegisterPrivacyOptionalBox;
    private TextView tvUserAgreementTitle;
    private WebView wvUserAgreement;
    /**
     * True when the agreement page was opened from the login page, false when opened from the
     * registration page; iv_return2 reads it to pick the page to go back to.
     */
    private boolean isLoginEnter;

    private ScreenshotShowDialog screenshotShowDialog;//screenshot display dialog
    BasePopupWindow optionalAccountPopupWindow;

    /**
     * Saved history entry picked from the popup when it has no stored password; its token is what
     * the cipher_text login path sends.
     */
    private AccountDataBean accountDataBean;//account information bean class
    private AccountInformationPresenter accountInformationPresenter;

    /**
     * Selects the live login box: true means phone number plus SMS code, false means account plus
     * password. It is read by onClick, by the text watcher and by the phone icon toggle.
     */
    private boolean isPhoneLoginBox = false;

    /**
     * Stays true until showWXIcon has set up api once, so the WeChat setup and receiver
     * registration run at most once per dialog instance.
     */
    private boolean isShowWXIcon = true;
    private IWXAPI api;

    /**
     * Credentials typed for the request in flight, written to the history list only when its
     * success callback arrives; the phone login records an empty password.
     */
    private String recordAccount = "", recordPassword = "";
    /**
     * One-shot flag set after a flow that already saved a history entry itself (password reset,
     * random registration, token login). It makes the next addLogin or addRegistration skip saving
     * recordAccount and clear the flag.
     */
    private boolean isRestrictedFunction = false;
    /**
     * True only while a token login started from a saved history entry is pending; it tells
     * addTokenLoginFailure not to replace the guest account.
     */
    private boolean isRestrictedTokenCreateAccount = false;

    /**
     * The style goes to BaseDialog; activity is kept separately for resource lookups, system
     * services and posting work to the UI thread.
     */
    public LoginDialog(Context context, Activity activity, int style) {
        super(context, style);

        this.context = context;
        this.activity = activity;
    }


    /**
     * login click event
     */
    @Override
    public void onClick(View v) {
        // Login needs the agreement box ticked, then picks phone code, token or password login
        // from isPhoneLoginBox and the password box text.
        if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_login")){//click login

            if (!rbtnLoginPrivacyOptionalBox.isChecked()){//does not agree to user agreement and privacy policy
                userAgreementPrompt();
                return;
            }

            // Phone path: the typed phone number is recorded as the account with an empty
            // password, so the history list never holds the SMS code.
            if (isPhoneLoginBox) {//cell phone login

                BrabeVelSDK.getInstance().loadDialog.show();
                loginPresenter.loadPhoneCodeLogin(String.valueOf(editPhoneLogin.getText()).trim(), String.valueOf(editLoginCodeInputBox.getText()).trim(), this);

                recordAccount = String.valueOf(editPhoneLogin.getText()).trim();
                recordPassword = "";
            } else {
                // Picking a passwordless history entry fills the password box with the cipher_text
                // string. Matching that exact text here means the token stored in accountDataBean
                // is sent instead of a password.
                if (String.valueOf(editPassword.getText()).trim().equals(activity.getResources().getString(MappingDerUtil.getResource(activity, "string", "cipher_text")).trim())) {//token landing

                    // Set before the request so a failing history token does not trigger the guest
                    // re-registration in addTokenLoginFailure. This path shows no loading dialog,
                    // unlike the others.
                    isRestrictedTokenCreateAccount = true;
                    loginPresenter.loadTokenLogin(accountDataBean.getToken(), this);
                } else {//Ordinary login

                    BrabeVelSDK.getInstance().loadDialog.show();
                    loginPresenter.loadOrdinaryLogin(String.valueOf(editUserName.getText()).trim(), String.valueOf(editPassword.getText()).trim(), this);

                    // addLogin later stores these values in the history list, unless
                    // isRestrictedFunction is set by then.
                    recordAccount = String.valueOf(editUserName.getText()).trim();
                    recordPassword = String.valueOf(editPassword.getText()).trim();
                }
            }
            //Hide keyboard
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_try_the_game")){//click to experience the game first/including token automatic login

           tryTheGame();
        }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_phone_login_sms_code")){//click to send verification code

            if (!rbtnLoginPrivacyOptionalBox.isChecked()){//does not agree to user agreement and privacy policy
                userAgreementPrompt();
                return;
            }

            // Only raw text exactly 11 characters long passes. The countdown starts before the SMS
            // request with purpose "login"; any other length only shows a format toast.
            if (String.valueOf(editPhoneLogin.getText()).length() == 11){//verification mobile phone number format
                btnPhoneLogin.countdown();
                loginPresenter.loadSMSCode(String.valueOf(editPhoneLogin.getText()).trim(), "login", this);
            }else {
                Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_registered")){//click register

            // Registration checks its own agreement box, which the sign-up link clears on the way
            // into this page.
            if (!rbtnRegisterPrivacyOptionalBox.isChecked()){//does not agree to user agreement and privacy policy
                userAgreementPrompt();
                return;
            }

            BrabeVelSDK.getInstance().loadDialog.show();
            registerPresenter.loadOrdinaryRegistration(String.valueOf(editUserNameRegistered.getText()).trim(), String.valueOf(editPasswordRegistered.getText()).trim(), this);

            recordAccount = String.valueOf(editUserNameRegistered.getText()).trim();
            recordPassword = String.valueOf(editPasswordRegistered.getText()).trim();

        }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_registered_verification_code")) {//forget password verification code

            // The reset-password SMS uses the same 11-character rule but sends purpose "modify",
            // and it does not require any agreement box.
            if (String.valueOf(editPhoneNumber.getText()).length() == 11){//verification mobile phone number format

                btnRegisteredVerificationCode.countdown();
                loginPresenter.loadSMSCode(String.valueOf(editPhoneNumber.getText()).trim(), "modify", this);
            }else {
                Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();
            }

        }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_determine")) {//click to confirm

            // Confirm sends phone, new password and code together; only the phone length is
            // checked before the request goes out.
            if (String.valueOf(editPhoneNumber.getText()).length() == 11){ //verification mobile phone number format
                BrabeVelSDK.getInstance().loadDialog.show();
                loginPresenter.loadForgetPassword(String.valueOf(editPhoneNumber.getText()).trim(), String.valueOf(editNewPassword.getText()).trim(),String.valueOf(editVerificationCodeInputBox.getText()).trim(), this);

            }else {
                Toast.makeText(context, "手机格式错误，请重新输入", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Guest entry reuses the stored random account if there is one, otherwise it registers a new
     * one; both paths show the loading dialog first.
     */
    private void tryTheGame() {

        if (!rbtnLoginPrivacyOptionalBox.isChecked()){//does not agree to user agreement and privacy policy
            userAgreementPrompt();
            return;
        }

        BrabeVelSDK.getInstance().loadDialog.show();
        // A stored value shorter than 5 characters counts as no guest account;
        // addTokenLoginFailure writes an empty one, length 0. Otherwise the value is the access
        // token saved by addRandomRegistration, so it goes straight to token login.
        if (SharedPreferencesUtil.getRandomAccount().length() < 5){//no random account/register new account
            registerPresenter.loadRandomRegistration(this);
        }else {
            loginPresenter.loadTokenLogin(SharedPreferencesUtil.getRandomAccount(), this);
        }
    }

    //user agreement private protocol event
    private View.OnClickListener interfaceSwitchingEvent(){
        // A new listener instance is created for each bound view, but all of them share the
        // dialog's fields. Page switches call hideLayout and then make one page visible.
        return v -> {
            if (v.getId() == MappingDerUtil.getResource(activity, "id", "tv_sign_up_now")){
                // Opening sign-up clears both agreement boxes and opening reset clears the login
                // box, so the user must tick again after switching.
                rbtnLoginPrivacyOptionalBox.setChecked(false);
                rbtnRegisterPrivacyOptionalBox.setChecked(false);
                hideLayout();
                linUserNameRegistered.setVisibility(View.VISIBLE);

            }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "tv_forget_password")){
                rbtnLoginPrivacyOptionalBox.setChecked(false);
                hideLayout();
                linResetPassword.setVisibility(View.VISIBLE);

            } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "iv_return")){
                hideLayout();
                linVisitorLogin.setVisibility(View.VISIBLE);
            } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "iv_return1")){
                hideLayout();
                linVisitorLogin.setVisibility(View.VISIBLE);
            } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "iv_return2")){
                // Leaves the agreement page and returns to whichever page opened it.
                hideLayout();

                if (isLoginEnter){//click user agreement on the login page to enter
                    linVisitorLogin.setVisibility(View.VISIBLE);
                }else {//click user agreement on the registration page
                    linUserNameRegistered.setVisibility(View.VISIBLE);
                }

            }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "tv_user_agreement")) {//click user agreement

                // These agreement links sit on the registration page. They set isLoginEnter false
                // and leave the register box as it is, unlike the login-page links below.
                isLoginEnter = false;
                agreementLayout(BrabeVelSDK.getInstance().userAgreement, 1);

            }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "tv_privacy_policy")){//click private agreement

                isLoginEnter = false;
                agreementLayout(BrabeVelSDK.getInstance().privacyAgreement, 2);

            }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "tv_login_user_agreement")){//click user agreement

                // Login-page links clear the login agreement box before showing the text, so the
                // user must tick again after reading and coming back.
                rbtnLoginPrivacyOptionalBox.setChecked(false);
                isLoginEnter = true;
                agreementLayout(BrabeVelSDK.getInstance().userAgreement, 1);

            }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "tv_login_privacy_policy")){//click private agreement

                rbtnLoginPrivacyOptionalBox.setChecked(false);
                isLoginEnter = true;
                agreementLayout(BrabeVelSDK.getInstance().privacyAgreement, 2);

            }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "rbtn_login_privacy_optional_box")){//user agreement/private protocol

                // Any click on the login agreement box stores the protocol status as true;
                // addLogin stores the same value after every successful login.
                SharedPreferencesUtil.setRegisterProtocolStatus(true);

            }
        };
    }

    /**
     * hide all layouts/and then show selected layouts
     */
    private void hideLayout(){
        // Hides all four pages; every caller then makes exactly one visible, keeping a single page
        // on screen.
        linVisitorLogin.setVisibility(View.GONE);
        linUserNameRegistered.setVisibility(View.GONE);
        linResetPassword.setVisibility(View.GONE);
        linUserAgreement.setVisibility(View.GONE);
    }

    /**
     * open user agreement/private agreement page
     */
    private void agreementLayout(String url, int type){
        // A type of 1 sets the user agreement title and 2 the privacy title; any other value keeps
        // the previous title. The WebView then loads url in both cases.
        hideLayout();

        if (type == 1){
            tvUserAgreementTitle.setText(MappingDerUtil.getResource(activity, "string", "user_agreement"));
        }else if (type == 2){
            tvUserAgreementTitle.setText(MappingDerUtil.getResource(activity, "string", "privacy_policy"));
        }
        linUserAgreement.setVisibility(View.VISIBLE);
        wvUserAgreement.loadUrl(url);
    }

    private void changeLoginBoxBackground(int state){// 0：焦点行为，1：有内容，2：无内容
    }

    /**
     * password reset successful
     */
    @Override
    public void addForgetPassword(UserDataBean userDataBean) {
        // Saves the phone and the new token as a passwordless history entry, then sets
        // isRestrictedFunction so a following addLogin does not save recordAccount over it.
        SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(userDataBean.getMobile(), "", userDataBean.getAccess_token()));
        isRestrictedFunction = true;
    }

    /**
     * login event
     */
    @Override
    public void addLogin(UserDataBean userDataBean) {
        // Order of steps: cache the user and close the dialog, post the token hand-off to the UI
        // thread, save history, then check the after-login popup.
        SharedPreferencesUtil.setRegisterProtocolStatus(true);
        modifyCacheInformation(userDataBean);
        activity.runOnUiThread(() -> BrabeVelSDK.getInstance().loginOauthToken(userDataBean));
        // With the flag clear, as after a password login, the entry keeps the typed account and
        // password; with it set, the flag is only reset.
        if (!isRestrictedFunction){
            SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(recordAccount, recordPassword, userDataBean.getAccess_token()));
        }else {
            isRestrictedFunction = false;
        }

        //show the after-login popup if configured
        if (BrabeVelSDK.getInstance().popupConfigBean != null && BrabeVelSDK.getInstance().popupConfigBean.getAfter_login() != null){
            BrabeVelSDK.getInstance().checkPopup("after_login", BrabeVelSDK.getInstance().popupConfigBean.getAfter_login(), null);
        }
    }

    /**
     * register event
     */
    @Override
    public void addRegistration(UserDataBean userDataBean) {
        // Same flow as addLogin without the protocol flag or popup, followed by a registration
        // statistics event.
        modifyCacheInformation(userDataBean);
        activity.runOnUiThread(() -> BrabeVelSDK.getInstance().loginOauthToken(userDataBean));
        if (!isRestrictedFunction){
            SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(recordAccount, recordPassword, userDataBean.getAccess_token()));
        }else {
            isRestrictedFunction = false;
        }

        //data statistics registration service
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    /**
     * Third-party success here only reports a registration statistic.
     */
    @Override
    public void addThirdPartyLogin() {
        //data statistics registration service
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    /**
     * Phone-login success here likewise only reports a registration statistic.
     */
    @Override
    public void addPhoneLogin() {
        //data statistics registration service
        YYStatistics.getInstance().registered("ordinary_registration");
    }

    /**
     * A new random account is successfully registered/save it locally
     * 新随机账号注册成功，保存到本地
     */
    @Override
    public void addRandomRegistration(UserDataBean userDataBean) {
        // The access token is stored as the random account, which is why tryTheGame later sends
        // that value to token login.
        SharedPreferencesUtil.setRandomAccount(userDataBean.getAccess_token());

        //Create screenshot information
        ScreenshotUtil.doAccountScreenshot(activity, userDataBean.getName(), userDataBean.getPassword(), new ScreenshotCallBack() {
            @Override
            public void screenshotStatusInformation(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                screenshotShowDialog.show(message, userDataBean.getName(), userDataBean.getPassword());
            }
        });
        // Unlike typed logins, the guest entry keeps the generated password. The flag then stops
        // the next success callback from saving recordAccount over it.
        SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(userDataBean.getName(), userDataBean.getPassword(), userDataBean.getAccess_token()));
        isRestrictedFunction = true;
    }

    /**
     * login token successful
     */
    @Override
    public void addTokenLogin(UserDataBean userDataBean) {

        // Clears the pending-token flag and sets isRestrictedFunction, since the history entry is
        // handled right here.
        isRestrictedFunction = true;
        isRestrictedTokenCreateAccount = false;
        // History is looked up by name and then by mobile. With no match, a passwordless entry
        // with the new token is added; otherwise the existing entry is saved again as stored,
        // preferring the one found by name.
        if (SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getName()) == null && SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getMobile()) == null){//account not saved yet
            SharedPreferencesUtil.setOptionalAccount(new AccountDataBean(userDataBean.getName(), "", userDataBean.getAccess_token()));
        }else {
            SharedPreferencesUtil.setOptionalAccount(SharedPreferencesUtil.getOptionalAccount().get(SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getName()) != null ? userDataBean.getName() : userDataBean.getMobile()));
        }
    }

    /**
     * login token fails
     */
    @Override
    public void addTokenLoginFailure(int errorCode) {
        // Only a guest token failure, with the flag clear, can regenerate the account; a failed
        // history-token login just clears the flag.
        if (!isRestrictedTokenCreateAccount){
            // For error codes 1101, 1102 or 1103 the stored token and random account are wiped and
            // a new random account is registered without a loading dialog. Other codes leave
            // everything unchanged.
            if (errorCode == 1101 || errorCode == 1102 || errorCode == 1103){//清除本地游客账号，重新生成新账号

                SharedPreferencesUtil.setToken("");
                SharedPreferencesUtil.setRandomAccount("");
                registerPresenter.loadRandomRegistration(this);

                Toast.makeText(context, "重新生成新账号", Toast.LENGTH_SHORT).show();
            }
        }else {
            isRestrictedTokenCreateAccount = false;
        }
    }

    /**
     * One watcher instance is shared by all four login inputs. It looks only at the box chosen by
     * isPhoneLoginBox, passing 1 when either of its fields has text and 2 when both are empty.
     */
    private TextWatcher inputMonitoringEvent(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isPhoneLoginBox){
                    if (editPhoneLogin.getText().length() > 0 || editLoginCodeInputBox.getText().length() > 0){
                        changeLoginBoxBackground(1);
                    }else {
                        changeLoginBoxBackground(2);
                    }
                }else {
                    if (editUserName.getText().length() > 0 || editPassword.getText().length() > 0){
                        changeLoginBoxBackground(1);
                    }else {
                        changeLoginBoxBackground(2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Display user information box history input box
     */
    private ViewOnClickCallback optionalAccountEvent(){
        // Hides the keyboard, then drops the history popup below the user name icon.
        return new ViewOnClickCallback() {
            @Override
            public void onClick() {
                InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                optionalAccountPopupWindow.showAsDropDown(findViewById(MappingDerUtil.getResource(activity, "id", "iv_login_user_name_icon")));
            }
        };
    }


    /**
     * show current dialog
     */
    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which creates
        // editUserName and ivWXIcon used below.
        super.show();
        // Marks the user name box as having history when at least one account is saved; this is
        // rechecked on every show.
        editUserName.setIsOptionalAccount(SharedPreferencesUtil.getOptionalAccount().size() > 0);

        showWXIcon();
    }

    /**
     * Passes the user to BrabeVelSDK, then dismiss() also sets the login status false, and only
     * after that is the float window shown.
     */
    private void modifyCacheInformation(UserDataBean userDataBean) {
        BrabeVelSDK.getInstance().modifyCacheInformation(userDataBean);
        dismiss();
        BrabeVelSDK.getInstance().showFloatWindows();
    }

    /**
     * third party (WeChat) login with the returned credentials
     */
    public void thirdPartyLogin(String openId, String accessToken){

        // An openId that is null or at most 5 characters long, e.g. "abc12", is ignored with no
        // request and no message.
        if (openId == null || openId.length() <= 5) return;

        loginPresenter.loadThirdPartyLogin(openId, accessToken, "wechat", this);
    }

    /**
     * third party login interface
     */
    private View.OnClickListener otherLogin(){
        // Handles the phone toggle, WeChat and guest icons; the guest icon goes through tryTheGame
        // exactly like btn_try_the_game.
        return v -> {
            if (v.getId() == MappingDerUtil.getResource(activity, "id", "iv_phone_icon")){//click phone number

                // Switching login mode always clears the login agreement box.
                rbtnLoginPrivacyOptionalBox.setChecked(false);

                // Each click flips isPhoneLoginBox, swaps which box is visible and sets the icon
                // to the other mode; state 0 is passed when the newly shown box is empty.
                if (isPhoneLoginBox){//if it ‘s cellphone number box now, click to switch to account number box

                    isPhoneLoginBox = false;

                    if (editUserName.getText().length() > 0 || editPassword.getText().length() > 0) {
                        changeLoginBoxBackground(1);
                    }else {
                        changeLoginBoxBackground(0);
                    }

                    linUserLoginBox.setVisibility(View.VISIBLE);
                    linPhoneLoginBox.setVisibility(View.GONE);

                    ivPhoneIcon.setImageDrawable(context.getDrawable(MappingDerUtil.getResource(activity, "mipmap", "yy_login_phone")));
                }else {

                    isPhoneLoginBox = true;

                    if (editPhoneLogin.getText().length() > 0 || editLoginCodeInputBox.getText().length() > 0){
                        changeLoginBoxBackground(1);
                    }else {
                        changeLoginBoxBackground(0);
                    }

                    linUserLoginBox.setVisibility(View.GONE);
                    linPhoneLoginBox.setVisibility(View.VISIBLE);

                    ivPhoneIcon.setImageDrawable(context.getDrawable(MappingDerUtil.getResource(activity, "mipmap", "yy_user_login_icon")));

                }
            }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "iv_wx_icon")){//click WeChat

                // WeChat login also requires the agreement box, and the loading dialog is shown
                // before the request leaves.
                if (!rbtnLoginPrivacyOptionalBox.isChecked()){//does not agree to user agreement and privacy policy
                    userAgreementPrompt();
                    return;
                }

                BrabeVelSDK.getInstance().loadDialog.show();

                // Builds a WeChat auth request with user-info scope; api is assigned only in
                // showWXIcon.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
            }else if (v.getId() == MappingDerUtil.getResource(activity, "id", "iv_sw_icon")){//click Try the game first/token login

                tryTheGame();
            }
        };
    }

    /**
     * user agreement and privacy policy prompts
     * 用户协议与隐私策略提示
     */
    private void userAgreementPrompt() {
        // Toast centered and shifted 140 pixels up, shared by every action that needs the
        // agreement box.
        Toast toast = Toast.makeText(activity, "需同意用户协议与隐私政策", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -140);
        toast.show();
    }

    /**
     * initializes object instance
     * 初始化对象实例
     */
    private void init(){
        // One PresenterImpl class backs all three presenter roles, each role as a separate
        // instance bound to activity.
        loginPresenter = new PresenterImpl(activity);
        registerPresenter = new PresenterImpl(activity);
        accountInformationPresenter = new PresenterImpl(activity);

        // The screenshot dialog is created here so addRandomRegistration can show it later.
        screenshotShowDialog = new ScreenshotShowDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));
    }

    /**
     * initializes the pop-up window for historical account information
     * 初始化历史账号信息弹窗
     */
    private void initOptionalAccountView(){
        // The popup content follows the same orientation choice as the main layout.
        optionalAccountPopupWindow = new BasePopupWindow(activity);
        View view;
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            view = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "optional_account_landscape_layout"), null);
        }else {
            view = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "optional_account_layout"), null);
        }

        RecyclerView rvOptionalAccount = view.findViewById(MappingDerUtil.getResource(activity, "id", "rv_optional_account"));

        rvOptionalAccount.setLayoutManager(new LinearLayoutManager(context));
        rvOptionalAccount.setAdapter(new OptionalAccountAdapter(activity, new ViewOnClickCallback() {
            @Override
            public void onClick(AccountDataBean accountDataBean) {
                // Picking an entry fills the account box. A stored password is filled too;
                // otherwise the cipher_text placeholder is shown and the entry is kept for token
                // login.
                editUserName.setText(accountDataBean.getAccount());
                if (accountDataBean.getPassword() != null && accountDataBean.getPassword().length() > 0){
                    editPassword.setText(accountDataBean.getPassword());
                }else {
                    LoginDialog.this.accountDataBean = accountDataBean;
                    editPassword.setText(MappingDerUtil.getResource(activity, "string", "cipher_text"));
                }
                optionalAccountPopupWindow.dismiss();
            }

            @Override
            public void noItem() {
                // When the list runs out of items, the history marker on the user name box is
                // removed and the popup closes.
                editUserName.setIsOptionalAccount(false);
                optionalAccountPopupWindow.dismiss();
            }
        }));
        optionalAccountPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        optionalAccountPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        optionalAccountPopupWindow.setContentView(view);
        // Resets the user name box's drop-down state whenever the popup closes, whatever closed
        // it.
        optionalAccountPopupWindow.setOnDismissListener(() -> editUserName.setIsDownBottom(false));
    }

    /**
     * binding layout
     *
     */
    private void bindView(){
        // Must run after setContentView, since each lookup searches the dialog's own layout.
        linVisitorLogin = findViewById(MappingDerUtil.getResource(activity, "id", "lin_visitor_login"));
        linUserNameRegistered = findViewById(MappingDerUtil.getResource(activity, "id", "lin_user_name_registered"));
        linResetPassword = findViewById(MappingDerUtil.getResource(activity, "id", "lin_reset_password"));
        linUserAgreement = findViewById(MappingDerUtil.getResource(activity, "id", "lin_user_agreement"));

        findViewById(MappingDerUtil.getResource(activity, "id", "tv_sign_up_now")).setOnClickListener(interfaceSwitchingEvent());

        findViewById(MappingDerUtil.getResource(activity, "id", "tv_forget_password")).setOnClickListener(interfaceSwitchingEvent());

        findViewById(MappingDerUtil.getResource(activity, "id", "iv_return")).setOnClickListener(interfaceSwitchingEvent());
        findViewById(MappingDerUtil.getResource(activity, "id", "iv_return1")).setOnClickListener(interfaceSwitchingEvent());
        findViewById(MappingDerUtil.getResource(activity, "id", "iv_return2")).setOnClickListener(interfaceSwitchingEvent());

        //visitor login
        editUserName = findViewById(MappingDerUtil.getResource(activity, "id", "edit_user_name"));
        editUserName.addTextChangedListener(inputMonitoringEvent());
        editUserName.setOptionalAccount(optionalAccountEvent());

        editPassword = findViewById(MappingDerUtil.getResource(activity, "id", "edit_password"));
        editPassword.addTextChangedListener(inputMonitoringEvent());

        btnLogin = findViewById(MappingDerUtil.getResource(activity, "id", "btn_login"));
        btnLogin.setOnClickListener(this);
        findViewById(MappingDerUtil.getResource(activity, "id", "btn_try_the_game")).setOnClickListener(this);

        //register account
        editUserNameRegistered = findViewById(MappingDerUtil.getResource(activity, "id", "edit_user_name_registered"));
        editPasswordRegistered = findViewById(MappingDerUtil.getResource(activity, "id", "edit_password_registered"));
        Button btnRegistered = findViewById(MappingDerUtil.getResource(activity, "id", "btn_registered"));
        rbtnRegisterPrivacyOptionalBox = findViewById(MappingDerUtil.getResource(activity, "id", "rbtn_register_privacy_optional_box"));
        btnRegistered.setOnClickListener(this);

        //forget password
        editPhoneNumber = findViewById(MappingDerUtil.getResource(activity, "id", "edit_phone_number"));
        editVerificationCodeInputBox = findViewById(MappingDerUtil.getResource(activity, "id", "edit_verification_code_input_box"));
        editNewPassword = findViewById(MappingDerUtil.getResource(activity, "id", "edit_new_password"));
        findViewById(MappingDerUtil.getResource(activity, "id", "btn_determine")).setOnClickListener(this);

        //Other ways to log in
        ivPhoneIcon = findViewById(MappingDerUtil.getResource(activity, "id", "iv_phone_icon"));
        ivPhoneIcon.setOnClickListener(otherLogin());
        ivWXIcon = findViewById(MappingDerUtil.getResource(activity, "id", "iv_wx_icon"));
        ivWXIcon.setOnClickListener(otherLogin());
        findViewById(MappingDerUtil.getResource(activity, "id", "iv_sw_icon")).setOnClickListener(otherLogin());

        //Log in with cell phone verification code
        editLoginCodeInputBox = findViewById(MappingDerUtil.getResource(activity, "id", "edit_login_code_input_box"));
        editLoginCodeInputBox.addTextChangedListener(inputMonitoringEvent());
        linUserLoginBox = findViewById(MappingDerUtil.getResource(activity, "id", "lin_user_login_box"));
        linPhoneLoginBox = findViewById(MappingDerUtil.getResource(activity, "id", "lin_phone_login_box"));
        editPhoneLogin = findViewById(MappingDerUtil.getResource(activity, "id", "edit_phone_login"));
        editPhoneLogin.addTextChangedListener(inputMonitoringEvent());
        btnPhoneLogin = findViewById(MappingDerUtil.getResource(activity, "id", "btn_phone_login_sms_code"));
        btnPhoneLogin.setOnClickListener(this);

        //forget password verification code
        btnRegisteredVerificationCode = findViewById(MappingDerUtil.getResource(activity, "id", "btn_registered_verification_code"));
        btnRegisteredVerificationCode.setOnClickListener(this);

        //user agreement
        findViewById(MappingDerUtil.getResource(activity, "id", "tv_user_agreement")).setOnClickListener(interfaceSwitchingEvent());
        findViewById(MappingDerUtil.getResource(activity, "id", "tv_privacy_policy")).setOnClickListener(interfaceSwitchingEvent());
        wvUserAgreement = findViewById(MappingDerUtil.getResource(activity, "id", "wv_user_agreement"));

        // Agreement pages load with JavaScript and DOM storage on, zoom and wide viewport off, and
        // no cache, so each open fetches the page again.
        WebSettings webSettings = wvUserAgreement.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        //Login Privacy Protocol
        rbtnLoginPrivacyOptionalBox = findViewById(MappingDerUtil.getResource(activity, "id", "rbtn_login_privacy_optional_box"));
        // The login agreement box reuses the switching listener, which is where its click records
        // the protocol status.
        rbtnLoginPrivacyOptionalBox.setOnClickListener(interfaceSwitchingEvent());
        findViewById(MappingDerUtil.getResource(activity, "id", "tv_login_user_agreement")).setOnClickListener(interfaceSwitchingEvent());
        findViewById(MappingDerUtil.getResource(activity, "id", "tv_login_privacy_policy")).setOnClickListener(interfaceSwitchingEvent());

        tvUserAgreementTitle = findViewById(MappingDerUtil.getResource(activity, "id", "tv_user_agreement_title"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation picks the layout once, at creation; bindView looks up ids by name, so both
        // layouts must carry the same ids.
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            setContentView(MappingDerUtil.getResource(activity, "layout", "login_landscape_layout"));
        }else {
            setContentView(MappingDerUtil.getResource(activity, "layout", "login_portrait_layout"));
        }

        // Presenters come first, then views, then the popup, whose callbacks use editUserName and
        // editPassword set up by bindView.
        init();

        bindView();

        initOptionalAccountView();

        //属性
        setCancelable(false);
    }

    /**
     * set whether this dialog can be canceled with BACK key.
     * Of course, the user can still cancel the dialog by calling dismiss().
     */
    @Override
    public void setCancelable(boolean flag) {
        // Only forwards to the base class; onCreate passes false so the BACK key does not close
        // the login.
        super.setCancelable(flag);
    }

    /**
     * request result callback (switch load box).
     * 请求结果回调（切换加载框）
     */
    @Override
    public void onSuccess() {
        // Both results just close the loading dialog that most requests show before they start.
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }
    @Override
    public void onFailure() {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    /**
     * dismiss current dialog
     */
    @Override
    public void dismiss() {
        super.dismiss();

        // Every dismissal, including the one inside modifyCacheInformation, sets the login status
        // false.
        BrabeVelSDK.getInstance().setLoginStatus(false);
    }

    /**
     * 初始化WeChat静态登陆方法
     */
    public void showWXIcon(){

        // Setup runs once. When wxIconStatus is 1, the icon is shown, api is created and
        // registered, and a receiver re-registers the app on each refresh broadcast. Otherwise the
        // icon is hidden and the check repeats on the next show.
        if (!isShowWXIcon) return;

        if (BrabeVelSDK.wxIconStatus == 1){
            isShowWXIcon = false;

            ivWXIcon.setVisibility(View.VISIBLE);

            //通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(activity, BrabeVelSDK.wxAppId, true);

            //将应用的appId注册到微信
            api.registerApp(BrabeVelSDK.wxAppId);
            //监听微信启动广播，重新注册到微信
            activity.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    //将该app注册到微信
                    api.registerApp(BrabeVelSDK.wxAppId);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }else {
            ivWXIcon.setVisibility(View.GONE);
        }
    }
}
