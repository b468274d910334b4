/*
 * Shows one dialog for four account edits: binding a phone, real-name verification, changing the
 * password and moving the account to a new phone. A `show` overload records the mode and the
 * callbacks, then one of four private methods switches the visible layout and clears its inputs.
 * The confirm button checks the inputs for the current mode and calls the account presenter. The
 * presenter reports back through the `add*` methods, which update the SDK's cached user and the
 * stored accounts. Changing the phone takes two rounds, linked by the `changeKey` field: the first
 * round verifies the current phone and the second submits the new one.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.persenter.AccountInformationPresenter;
import com.brabevel.yysdk.persenter.LoginPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.AccountInformationView;
import com.brabevel.yysdk.view.LoginView;

/**
 * Acts as its own listener and as both presenter views, so it passes `this` to every presenter
 * call. The `onSuccess`/`onFailure` callbacks hide the SDK's shared loading dialog, which is shown
 * before each request.
 */
public class ModifyInformationDialog extends BaseDialog implements View.OnClickListener ,LoginView, AccountInformationView {
    private Activity activity;
    private Context context;
    private TextView tvModifyInformationHeader;
    private LinearLayout linModifyInformationBindPhoneLayout;
    private LinearLayout linModifyInformationVerifiedLayout;
    private LinearLayout linModifyInformationChangePasswordLayout;
    private ClearButtonEditText editModifyInformationPhone;
    private SMSCodeEditText editModifyInformationSMSCode;
    private VerificationCodeTextView btnModifyInformationSMSCode;
    private ClearButtonEditText editModifyInformationName;
    private ClearButtonEditText editModifyInformationIdentificationNumber;
    private PasswordEditText editModifyInformationPassword;
    private PasswordEditText editModifyInformationPassword1;
    private LoginPresenter loginPresenter;
    private AccountInformationPresenter accountInformationPresenter;
    private LoginCallBack loginCallBack;
    private MethodPasserCallBack methodPasserCallBack;

    /**
     * Mode codes passed to `show` and stored in `type`. Any other value still opens the dialog but
     * leaves the layout as it was.
     */
    public static final int BIND_PHONE = 1;
    public static final int VERIFIED = 2;
    public static final int CHANGE_PASSWORD = 3;
    public static final int CHANGE_PHONE = 4;

    /**
     * Read when the confirm or SMS button is clicked, not when the listener is set up, so each
     * click follows the last `show` call.
     */
    private int type =BIND_PHONE;
    /**
     * Holds the password sent by the last change request, so `addChangePassword` can save it to
     * the stored account after the server confirms.
     */
    private String recordPassword = "";
    /**
     * Code from the first change-phone round. A length under 5 means no code is held (for example
     * "" is the first round), and 5 or more means the dialog is in the new-phone round.
     */
    private String changeKey = "";




    /**
     * `activity` is kept apart from `context` because every resource lookup and both presenters
     * use the activity.
     */
    public ModifyInformationDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;

    }
    /**
     * The phone field is enabled again because `changePhone` may have disabled it on an earlier
     * show of this same dialog instance.
     */
    private void bindPhone(){
        tvModifyInformationHeader.setText("绑定手机");
        linModifyInformationBindPhoneLayout.setVisibility(View.VISIBLE);
        linModifyInformationVerifiedLayout.setVisibility(View.GONE);
        linModifyInformationChangePasswordLayout.setVisibility(View.GONE);
        editModifyInformationPhone.setText("");
        editModifyInformationPhone.setEnabled(true);
        editModifyInformationSMSCode.setText("");

    }

    private void verified(){
        tvModifyInformationHeader.setText("实名认证");
        linModifyInformationBindPhoneLayout.setVisibility(View.GONE);
        linModifyInformationVerifiedLayout.setVisibility(View.VISIBLE);
        linModifyInformationChangePasswordLayout.setVisibility(View.GONE);
        editModifyInformationIdentificationNumber.setText("");
        editModifyInformationName.setText("");
    }

    /**
     * Also clears `recordPassword`, so a password kept from an earlier request is not saved if no
     * new request is made.
     */
    private void changePassword(){
        tvModifyInformationHeader.setText("修改密码");
        linModifyInformationBindPhoneLayout.setVisibility(View.GONE);
        linModifyInformationVerifiedLayout.setVisibility(View.GONE);
        linModifyInformationChangePasswordLayout.setVisibility(View.VISIBLE);
        editModifyInformationPassword.setText("");
        editModifyInformationPassword1.setText("");
        recordPassword="";
    }

    /**
     * First round (no key): shows the current `BrabeVelSDK.Mobile` in a locked field and resets
     * any short key to "". Second round (key of 5+ characters): unlocks an empty field for the new
     * number and stops the countdown left over from the first round, so a new code can be
     * requested at once.
     */
    private void changePhone(){
        if(changeKey.length()<5) {
            tvModifyInformationHeader.setText("换绑手机");
            linModifyInformationBindPhoneLayout.setVisibility(View.VISIBLE);
            linModifyInformationVerifiedLayout.setVisibility(View.GONE);
            linModifyInformationChangePasswordLayout.setVisibility(View.GONE);
            editModifyInformationPhone.setText(BrabeVelSDK.Mobile);
            editModifyInformationPhone.setEnabled(false);
            editModifyInformationPhone.setFocusable(false);
            editModifyInformationSMSCode.setText("");
            changeKey = "";
        }else {
            tvModifyInformationHeader.setText("新绑手机");
            linModifyInformationBindPhoneLayout.setVisibility(View.VISIBLE);
            linModifyInformationVerifiedLayout.setVisibility(View.GONE);
            linModifyInformationChangePasswordLayout.setVisibility(View.GONE);
            editModifyInformationPhone.setEnabled(true);
            editModifyInformationPhone.setFocusable(true);
            editModifyInformationPhone.setFocusableInTouchMode(true);
            editModifyInformationPhone.setText("");
            editModifyInformationSMSCode.setText("");
            btnModifyInformationSMSCode.closeCountdown();
        }
    }

    /**
     * `super.show()` must run before the mode switch because the first show triggers `onCreate`,
     * which binds the views. Calling `bindPhone()` any earlier would use null fields.
     */
    public void show(int type, LoginCallBack loginCallBack, MethodPasserCallBack methodPasserCallBack){
        this.loginCallBack = loginCallBack;
        this.methodPasserCallBack = methodPasserCallBack;
        this.type = type;
        super.show();
        switch (type){
            case BIND_PHONE:
                bindPhone();
                break;
            case VERIFIED:
                verified();
                break;
            case CHANGE_PASSWORD:
                changePassword();
                break;
            case CHANGE_PHONE:
                changePhone();
        }
    }

    /**
     * Leaves `methodPasserCallBack` as it is, so a callback from an earlier three-argument show
     * still applies. `addChangePhoneKey` relies on this when it reopens the dialog for the second
     * round.
     */
    public void show(int type,LoginCallBack loginCallBack){
        this.loginCallBack = loginCallBack;
        this.type = type;
        super.show();
        switch (type){
            case BIND_PHONE:
                bindPhone();
                break;
            case VERIFIED:
                verified();
                break;
            case CHANGE_PASSWORD:
                changePassword();
                break;
            case CHANGE_PHONE:
                changePhone();
        }
    }


    /**
     * View ids are looked up by name through `MappingDerUtil`, not through generated `R`
     * constants. A missing name would leave the field unusable.
     */
    private void bindView(){

        ImageView ivModifyInformationReturn = findViewById(MappingDerUtil.getResource(activity,"id","iv_modify_information_return"));
        ivModifyInformationReturn.setOnClickListener(this);

        tvModifyInformationHeader = findViewById(MappingDerUtil.getResource(activity,"id","tv_modify_information_header"));
        linModifyInformationBindPhoneLayout = findViewById(MappingDerUtil.getResource(activity,"id","lin_modify_information_bind_phone_layout"));
        linModifyInformationVerifiedLayout = findViewById(MappingDerUtil.getResource(activity,"id","lin_modify_information_verified_layout"));
        linModifyInformationChangePasswordLayout = findViewById(MappingDerUtil.getResource(activity,"id","lin_modify_information_change_password_layout"));
        editModifyInformationPhone = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_phone"));
        editModifyInformationSMSCode = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_sms_code"));
        btnModifyInformationSMSCode = findViewById(MappingDerUtil.getResource(activity,"id","btn_modify_information_sms_code"));
        btnModifyInformationSMSCode.setOnClickListener(this);
        Button btnModifyInformationDetermine = findViewById(MappingDerUtil.getResource(activity,"id","btn_modify_information_determine"));
        // The confirm button gets its own lambda, while the return and SMS buttons share
        // `onClick`, which tells them apart by id.
        btnModifyInformationDetermine.setOnClickListener(determineEvent());
        editModifyInformationName = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_name"));
        editModifyInformationIdentificationNumber = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_identification_number"));
        editModifyInformationPassword = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_password"));
        editModifyInformationPassword1 = findViewById(MappingDerUtil.getResource(activity,"id","edit_modify_information_password1"));
    }

    /**
     * Bind and verify only check the length of one field (11 characters for the phone, 18 for the
     * trimmed ID number) before sending a request. Change-password only checks that the two
     * trimmed entries match.
     */
    private View.OnClickListener determineEvent(){
        return view -> {
            switch (type){
                case BIND_PHONE:
                    // The length is checked on the untrimmed text, but the trimmed text is what
                    // gets sent.
                    if(String.valueOf(editModifyInformationPhone.getText()).length() == 11) {
                        BrabeVelSDK.getInstance().loadDialog.show();
                        accountInformationPresenter.loadBindPhone(
                                SharedPreferencesUtil.getToken(),
                                String.valueOf(editModifyInformationPhone.getText()).trim(),
                                String.valueOf(editModifyInformationSMSCode.getText()).trim(),
                                this);
                    }else {
                        Toast.makeText(context,"手机格式错误，请重新输入",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case VERIFIED:
                    if(String.valueOf(editModifyInformationIdentificationNumber.getText()).trim().length() == 18) {
                        BrabeVelSDK.getInstance().loadDialog.show();
                        accountInformationPresenter.loadRealName(
                                SharedPreferencesUtil.getToken(),
                                String.valueOf(editModifyInformationIdentificationNumber.getText()).trim(),
                                String.valueOf(editModifyInformationName.getText()).trim(),
                                this
                                );
                    }else {
                        Toast.makeText(context,"身份证号码错误，请重新输入",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CHANGE_PASSWORD:
                    if (String.valueOf(editModifyInformationPassword.getText()).trim().equals(String.valueOf(editModifyInformationPassword1.getText()).trim())){
                        BrabeVelSDK.getInstance().loadDialog.show();
                        // Saved before the request so that the success callback can write this
                        // exact value to the stored account.
                        recordPassword = String.valueOf(editModifyInformationPassword.getText()).trim();
                        accountInformationPresenter.loadChangePassword(
                                SharedPreferencesUtil.getToken(),
                                String.valueOf(editModifyInformationPassword.getText()).trim(),
                                this
                        );
                    }else {
                        Toast.makeText(context,"输入密码不一致，请重新输入密码!",Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Shows the loading dialog without checking the inputs. The `changeKey` length
                // chooses between asking for a change key with the current phone and code, or
                // submitting the new phone together with the key and the old mobile.
                case CHANGE_PHONE:
                    BrabeVelSDK.getInstance().loadDialog.show();
                    if(changeKey.length()<5){
                        accountInformationPresenter.loadChangePhoneKey(
                                SharedPreferencesUtil.getToken(),
                                String.valueOf(editModifyInformationPhone.getText()).trim(),
                                String.valueOf(editModifyInformationSMSCode.getText()).trim(),
                                this);
                    }else {
                        accountInformationPresenter.loadChangePhone(
                                SharedPreferencesUtil.getToken(),
                                String.valueOf(editModifyInformationPhone.getText()).trim(),
                                String.valueOf(editModifyInformationSMSCode.getText()).trim(),
                                changeKey,
                                BrabeVelSDK.Mobile,
                                this);
                    }

            }

        };
    }

    /**
     * Both presenters are the same implementation class, created once per dialog in `onCreate`, so
     * they are reused across later shows.
     */
    private void init(){
        loginPresenter = new PresenterImpl(activity);
        accountInformationPresenter = new PresenterImpl(activity);
    }

    /**
     * When the current token is also the stored random account, the stored value is replaced with
     * the new access token so the two stay equal. Reopens the floating detail layout only when no
     * `methodPasserCallBack` was given; a caller that passed one takes over through `onPass`.
     */
    private void modifyCacheInformation(UserDataBean userDataBean){
        if(SharedPreferencesUtil.getToken().equals(SharedPreferencesUtil.getRandomAccount())) SharedPreferencesUtil.setRandomAccount(userDataBean.getAccess_token());
        BrabeVelSDK.getInstance().modifyCacheInformation(userDataBean);
        dismiss();
        if(methodPasserCallBack==null) BrabeVelSDK.getInstance().showFloatWindowsDetailedLayout(loginCallBack);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean bool) {
        super.setCancelable(bool);
    }

    @Override
    public void onClick(View view) {
        // Going back closes this dialog and returns to the floating detail layout, which the user
        // can't reach through the back key because `onCreate` makes the dialog non-cancelable.
        if (view.getId() == MappingDerUtil.getResource(activity,"id", "iv_modify_information_return")){
            dismiss();
            BrabeVelSDK.getInstance().showFloatWindowsDetailedLayout(loginCallBack);
        }else if (view.getId() == MappingDerUtil.getResource(activity,"id", "btn_modify_information_sms_code")){
            // Starts the countdown before the request is sent and doesn't stop it if the request
            // fails.
            if(String.valueOf(editModifyInformationPhone.getText()).length() == 11) {
                btnModifyInformationSMSCode.countdown();
                // binding a phone, or the new phone after the change key was obtained, uses "bind"
                String smsType = "";
                // With `type` CHANGE_PHONE and no key, the SMS type is "unbind". VERIFIED or
                // CHANGE_PASSWORD without a key send an empty type, though their layouts hide this
                // button.
                if (type==BIND_PHONE || changeKey.length()>=5){
                    smsType = "bind";
                }else if (type==CHANGE_PHONE){
                    smsType = "unbind";
                }
                loginPresenter.loadSMSCode(String.valueOf(editModifyInformationPhone.getText()), smsType, this);
            }else {
                Toast.makeText(context,"手机格式错误，请重新输入",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name, like the ids, and must be set before `bindView` searches
        // it.
        setContentView(MappingDerUtil.getResource(activity,"layout", "modify_information_layout"));
        // Turns off back-key and outside-touch dismissal, so the return icon is the only way out
        // apart from a successful request.
        setCancelable(false);
        bindView();
        // `init` runs after `bindView`, so no presenter exists until the first show completes.
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess() {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    @Override
    public void onFailure() {
        BrabeVelSDK.getInstance().loadDialog.dismiss();
    }

    @Override
    public void addLogin(UserDataBean userDataBean) {

    }

    @Override
    public void addBindPhone(UserDataBean userDataBean) {
        Toast.makeText(context,"手机绑定成功",Toast.LENGTH_SHORT).show();
        // Cache update and dismissal come before `onPass`, so the callback sees the updated user
        // and a closed dialog.
        modifyCacheInformation(userDataBean);
        if (methodPasserCallBack!=null)methodPasserCallBack.onPass();
    }

    @Override
    public void addRealName(UserDataBean userDataBean) {
        Toast.makeText(context,"认证成功",Toast.LENGTH_SHORT).show();
        modifyCacheInformation(userDataBean);
    }

    /**
     * Looks up the stored account by user name first and then by mobile. It updates the password
     * with `recordPassword` and the token with the new access token, and does nothing if neither
     * key matches.
     */
    @Override
    public void addChangePassword(UserDataBean userDataBean) {
        Toast.makeText(context,"密码修改成功",Toast.LENGTH_SHORT).show();
        modifyCacheInformation(userDataBean);
        AccountDataBean accountDataBean = null;
        if(SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getName()) !=null){
            accountDataBean = SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getName());
        }else if (SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getMobile()) !=null){
            accountDataBean = SharedPreferencesUtil.getOptionalAccount().get(userDataBean.getMobile());
        }
        if (accountDataBean !=null){
            accountDataBean.setPassword(recordPassword);
            accountDataBean.setToken(userDataBean.getAccess_token());
            SharedPreferencesUtil.setOptionalAccount(accountDataBean);
        }
    }

    @Override
    public void addChangePhoneKey(UserDataBean userDataBean) {
        // The returned unique code becomes `changeKey`. Reopening with CHANGE_PHONE then takes the
        // second branch of `changePhone`, as long as the code has at least 5 characters; a shorter
        // one restarts the first round.
        changeKey = userDataBean.getUnique_code();
        dismiss();
        show(CHANGE_PHONE,loginCallBack);
    }

    @Override
    public void addChangePhone(UserDataBean userDataBean) {
        Toast.makeText(context,"手机换绑成功",Toast.LENGTH_SHORT).show();
        // Cleared before the cache update so the next change-phone session starts again at the
        // first round.
        changeKey = "";
        AccountDataBean accountDataBean = null;
        // Stored accounts are keyed by the account string. The entry is looked up under the old
        // `BrabeVelSDK.Mobile`, and this must happen before `modifyCacheInformation` runs and
        // possibly updates the SDK's cached user.
        if(SharedPreferencesUtil.getOptionalAccount().get(BrabeVelSDK.Mobile) !=null){
            accountDataBean = SharedPreferencesUtil.getOptionalAccount().get(BrabeVelSDK.Mobile);
        }
        if (accountDataBean !=null){
            // Deleting before saving re-keys the entry under the new mobile, so the old number's
            // entry doesn't stay next to it.
            SharedPreferencesUtil.deleteOptionalAccount(BrabeVelSDK.Mobile);
            accountDataBean.setAccount(userDataBean.getMobile());
            SharedPreferencesUtil.setOptionalAccount(accountDataBean);
        }
        modifyCacheInformation(userDataBean);
    }
}
