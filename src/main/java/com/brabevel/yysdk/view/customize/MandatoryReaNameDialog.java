/*
 * Asks the user for a name and an 18-character ID number and submits them through the presenter
 * with the stored token. The presenter reports back through the AccountInformationView methods.
 * onSuccess and onFailure hide the SDK's shared loading dialog. addRealName copies the new
 * verification flag into BrabeVelSDK.isIdCard, dismisses the dialog and reports success. Callers
 * open it with show(force, type, callback), which sets the header text and decides whether the
 * return button may close it.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ReaNameCallBack;
import com.brabevel.yysdk.persenter.AccountInformationPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.AccountInformationView;

public class MandatoryReaNameDialog extends BaseDialog implements View.OnClickListener, AccountInformationView {
	private Activity activity;
	private Context context;
	private AccountInformationPresenter accountInformationPresenter;
	private ClearButtonEditText editMandatoryRealName, editMandatoryRealNameIdentificationNumber;
	private TextView tvMandatoryRealNameHeader;
	/**
	 * Set by show and read by the return button. A value of 1 makes the dialog forced.
	 */
	private int force;
	private String type;
	/**
	 * The anonymous class declares no methods, so the interface's methods must have default
	 * bodies. Until show receives a non-null callback, success and failure reports reach only
	 * those defaults.
	 */
	private ReaNameCallBack reaNameCallBack = new ReaNameCallBack() {
	};

	public MandatoryReaNameDialog(Context mContext, Activity activity, int themeResId) {
		super(mContext, themeResId);
		this.context = mContext;
		this.activity = activity;

	}

	private void bindView() {
		ImageView iv_mandatory_real_name_return = findViewById(MappingDerUtil.getResource(activity, "id", "iv_mandatory_real_name_return"));
		iv_mandatory_real_name_return.setOnClickListener(this);
		tvMandatoryRealNameHeader = findViewById(MappingDerUtil.getResource(activity, "id", "tv_mandatory_real_name_header"));
		editMandatoryRealName = findViewById(MappingDerUtil.getResource(activity, "id", "edit_mandatory_real_name"));
		editMandatoryRealNameIdentificationNumber = findViewById(MappingDerUtil.getResource(activity, "id", "edit_mandatory_real_name_identification_number"));
		Button btn_mandatory_real_name_determine = findViewById(MappingDerUtil.getResource(activity, "id", "btn_mandatory_real_name_determine"));
		btn_mandatory_real_name_determine.setOnClickListener(this);
	}

	private void init() {
		accountInformationPresenter = new PresenterImpl(activity);

	}

	@Override
	public void onClick(View view) {
		// Ids are resolved by resource name, because the views were found the same way in
		// bindView.
		int returnId = MappingDerUtil.getResource(activity, "id", "iv_mandatory_real_name_return");
		int determineId = MappingDerUtil.getResource(activity, "id", "btn_mandatory_real_name_determine");
		int id = view.getId();
		// The return button always reports failure, but it closes the dialog only for "pay" or
		// when force is not 1. Example: force 1 with "login" keeps the dialog open, while force 0
		// with any type closes it.
		if (id == returnId) {
			reaNameCallBack.failureRealName();
			if ("pay".equals(type) || force != 1) {
				dismiss();
			}
		} else if (id == determineId) {
			// The length is checked on the trimmed number, the one that is sent.
			if (String.valueOf(editMandatoryRealNameIdentificationNumber.getText()).trim().length() == 18) {
				// The shared loading dialog is shown before the request, and onSuccess or
				// onFailure hides it. The name is trimmed and sent without any check.
				BrabeVelSDK.getInstance().loadDialog.show();
				accountInformationPresenter.loadRealName(SharedPreferencesUtil.getToken(), String.valueOf(editMandatoryRealNameIdentificationNumber.getText()).trim(), String.valueOf(editMandatoryRealName.getText()).trim(), this);
			} else {
				Toast.makeText(context, "身份证号码错误，请重新输入", Toast.LENGTH_SHORT).show();
			}


		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs during the first super.show(). The views are therefore bound before show sets
		// the header.
		super.onCreate(savedInstanceState);
		setContentView(MappingDerUtil.getResource(activity, "layout", "mandatory_rea_name_layout"));
		// With this off, the back key cannot close the dialog; only the return button or a success
		// can.
		setCancelable(false);
		bindView();
		init();
	}

	@Override
	public void onSuccess() {
		BrabeVelSDK.getInstance().loadDialog.dismiss();
	}
	@Override
	public void addRealName(UserDataBean userData) {
		// The dialog is dismissed before the callback reports success.
		modifyCacheInformation(userData);
		reaNameCallBack.onSuccessRealName();
	}
	@Override
	public void onFailure() {
		BrabeVelSDK.getInstance().loadDialog.dismiss();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	private void setHeader(int force, String value) {
		// A forced dialog shows the header for its context. An unforced one always shows the plain
		// "实名" header.
		if (force == 1) {
			tvMandatoryRealNameHeader.setText(value);
		} else {
			tvMandatoryRealNameHeader.setText("实名");
		}
	}

	private void modifyCacheInformation(UserDataBean userData) {
		// FloatViewDetailedPopupWindow reads this flag to label its real-name row and to choose
		// whether to open verification.
		BrabeVelSDK.isIdCard=userData.getIs_idcard();
		dismiss();
	}
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void show(int force, String type, ReaNameCallBack reaNameCallBack) {
		// super.show() comes first so that onCreate has bound tvMandatoryRealNameHeader before
		// setHeader uses it. A null callback keeps the previous one.
		super.show();
		this.type = type;
		this.force = force;
		if(reaNameCallBack!=null){
			this.reaNameCallBack = reaNameCallBack;
		}

		// A type other than the three listed leaves the header text as it already was.
		switch (type) {
			case "pay":
				setHeader(force, "购买需实名");
				break;
			case "antiAddiction":
				setHeader(force, "实名");
				break;
			case "login":
				setHeader(force, "进入游戏需实名");
				break;
			default:
				break;
		}
	}


}
