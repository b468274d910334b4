/*
 * Runs the SDK's account panel: a popup at the bottom of the screen that lists account actions and
 * links sent by the server in a RecyclerView. One instance per activity is kept in a static field.
 * The constructor creates the information dialog first, then inflates the layout for the SDK's
 * screen orientation, fills the item list and binds the adapter. A tap on a row reaches
 * setOnPopupPositionClick, which opens a ModifyInformationDialog mode, opens a link popup through
 * openURL, or logs out through switchAccount. addItemData rebuilds the rows in place, and every
 * rebuild must clear both lists first because initItemData only appends.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.adapter.FloatWindowDetailedAdapter;
import com.brabevel.yysdk.base.BasePopupWindow;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class FloatViewDetailedPopupWindow {
	private final Activity activity;
	private BasePopupWindow basePopupWindow;
	private RecyclerView recyclerView;
	private FloatWindowDetailedAdapter floatWindowDetailedAdapter;
	/**
	 * Rows in display order. The adapter is built on this same list object, and positions from its
	 * click callback index into it.
	 */
	public ArrayList<FloatWindowDataBean> list = new ArrayList<>();
	/**
	 * SDK entries whose URL matches neither of the two fixed URLs. They are placed after the
	 * change-password row.
	 */
	public ArrayList<FloatWindowDataBean> floatWindowDataBeanArrayList = new ArrayList<>();
	private static FloatViewDetailedPopupWindow instance;
	private View inflate;
	private TextView tvFloatingUserId;
	private ImageView iv_user_icon;
	private ModifyInformationDialog modifyInformationDialog;
	private LoginCallBack loginCallBack;

	private void addPopData() {
		// The id is read from BrabeVelSDK.uId only when the popup is built. addItemData does not
		// refresh it.
		tvFloatingUserId.setText("UID:"+ BrabeVelSDK.uId);
	}

	private void bindView() {
		// Created once per popup and reused for the phone, password and real-name actions. Each
		// action shows it with the loginCallBack current at the time of the tap.
		modifyInformationDialog = new ModifyInformationDialog(activity, activity,MappingDerUtil.getResource(activity,"style","common_dialog"));
	}

	public static FloatViewDetailedPopupWindow getInstance() {
        return instance != null ? instance : null;
    }

	/**
	 * The first call, and the first call from another activity, creates the instance. Later calls
	 * return it and ignore the passed callback, so a new callback has to go through setLoginCallBack.
	 */
	public static synchronized FloatViewDetailedPopupWindow getInstance(Activity activity, LoginCallBack callBack) {
		if(instance==null || instance.activity!=activity){
			instance=new FloatViewDetailedPopupWindow(activity,callBack);
		}
		return instance;
	}

	/**
	 * 构造函数
	 */
	public FloatViewDetailedPopupWindow(Activity activity, LoginCallBack loginCallBack) {
		this.activity = activity;
		this.loginCallBack = loginCallBack;
		init();
	}

	private void init() {
		bindView();
		initPop();
	}

	/**
	 * Appends rows without clearing, so callers clear list and floatWindowDataBeanArrayList first.
	 * The order is: SDK entries whose URL equals one of the two fixed URLs, then user name, phone,
	 * real name, change password, the other SDK entries, and logout last. Example: SDK entries A
	 * (a fixed URL), B and C with no phone bound give A, 用户名, 绑定手机, 实名认证, 修改密码, B, C, 退出登录.
	 */
	private void initItemData(){
		for (FloatWindowDataBean dataBean : BrabeVelSDK.getInstance().getFloatWindowDataBeanArrayList()) {
			if("http://plat.sdkvendor.example/welfare/".equals(dataBean.getUrl())){
				list.add(dataBean);
			}else if("https://act.sdkvendor.example/card".equals(dataBean.getUrl())){
				list.add(dataBean);
			}else {
				floatWindowDataBeanArrayList.add(dataBean);
			}
		}
		list.add(new FloatWindowDataBean("用户名", null,SharedPreferencesUtil.getName(),String.valueOf(MappingDerUtil.getResource(activity,"mipmap","yy_float_window_detailed_user_name"))));
		// A number of exactly 11 characters counts as bound and makes a rebind row that carries
		// the number. Any other length gives a bind row with an empty value, and the click handler
		// relies on that empty value.
		if(BrabeVelSDK.Mobile.length()==11){
			list.add(new FloatWindowDataBean("换绑手机", null, BrabeVelSDK.Mobile,String.valueOf(MappingDerUtil.getResource(activity,"mipmap","yy_float_window_detailed_bind_phone"))));
		}else {
			list.add(new FloatWindowDataBean("绑定手机", null, "",String.valueOf(MappingDerUtil.getResource(activity,"mipmap","yy_float_window_detailed_bind_phone"))));
		}

		// The status text follows BrabeVelSDK.isIdCard at build time. MandatoryReaNameDialog
		// updates that flag after a successful check, but the row changes only when the list is
		// rebuilt.
		if(BrabeVelSDK.isIdCard==1){
			list.add(new FloatWindowDataBean("实名认证", null,"已认证",String.valueOf(MappingDerUtil.getResource(activity,"mipmap","yy_float_window_detailed_real_name_authentication"))));
		}else {
			list.add(new FloatWindowDataBean("实名认证", null,"未认证",String.valueOf(MappingDerUtil.getResource(activity,"mipmap","yy_float_window_detailed_real_name_authentication"))));
		}
		list.add(new FloatWindowDataBean("修改密码",null,"",String.valueOf(MappingDerUtil.getResource(activity,"mipmap","yy_float_window_detailed_change_password"))));
		if(BrabeVelSDK.getInstance().getFloatWindowDataBeanArrayList().size()>0){
			list.addAll(floatWindowDataBeanArrayList);
		}
		list.add(new FloatWindowDataBean("退出登录",null,"",String.valueOf(MappingDerUtil.getResource(activity,"mipmap","yy_float_window_detailed_exit_login"))));
	}

	private void initPop() {
		basePopupWindow = new BasePopupWindow(activity);
		// The layout follows the orientation stored in the SDK, not the activity's current
		// configuration. Both layouts must define every id looked up below.
		if(BrabeVelSDK.getInstance().getScreenOrientation()== Configuration.ORIENTATION_LANDSCAPE){
			inflate = LayoutInflater.from(activity)
					.inflate(MappingDerUtil.getResource(activity,"layout", "floating_window_detailed_landscape_layout"), null);
		}else {
			inflate = LayoutInflater.from(activity)
					.inflate(MappingDerUtil.getResource(activity,"layout", "floating_window_detailed_portrait_layout"), null);
		}
		basePopupWindow.setContentView(inflate);
		tvFloatingUserId = inflate.findViewById(MappingDerUtil.getResource(activity,"id","tv_floating_user_id"));
		iv_user_icon = inflate.findViewById(MappingDerUtil.getResource(activity,"id","iv_user_icon"));
		iv_user_icon.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                LogUtil.d("点击头像");
                // Only with LogUtil debug output on does a tap show a toast and report a pay
                // statistic. The amount "6" is parsed, truncated to 6 and kept at least 1. With
                // debug off the tap is only logged.
                if (LogUtil.getDebug()) {
                    LogUtil.d("广告付费6元");
                    Toast.makeText(activity, "广告付费6元", Toast.LENGTH_LONG).show();
                    double originalValue = Double.parseDouble("6");
                    int intValue = (int) originalValue;
                    String mChannel= BrabeVelSDK.getInstance().payChannel;
                    YYStatistics.getInstance().pay("goodsName", "1", mChannel, true, Math.max(intValue,1));
                }
            }
        });
		recyclerView = inflate.findViewById(MappingDerUtil.getResource(activity,"id", "rv_floating_window_detailed"));
		recyclerView.setLayoutManager(new LinearLayoutManager(activity)); // 设置 LayoutManager
		// initItemData appends, so both lists are emptied first to hold only the rows it builds.
		list.clear();
		floatWindowDataBeanArrayList.clear();
		initItemData();
		// The adapter reports a tap by position only. The row is looked up in list, which
		// addItemData refills in place.
		floatWindowDetailedAdapter = new FloatWindowDetailedAdapter(activity, list, new ViewOnClickCallback() {
			@Override
			public void onClick(int position) {
				setOnPopupPositionClick(position, list);
			}
		});
		recyclerView.setAdapter(floatWindowDetailedAdapter);                // 设置 Adapter
		setOnPopupViewClick(inflate);
		addPopData();
	}

	/**
	 * Dispatches on the row name, so the labels set in initItemData must match these cases. Dialog
	 * actions dismiss this popup after showing the dialog. Link rows and any unlisted name go to
	 * openURL. The user-name row only logs.
	 */
	private void setOnPopupPositionClick(int position, ArrayList<FloatWindowDataBean> data) {
		LogUtil.w("position: " + position);
		LogUtil.w("data: " + data.get(position).toString());
		switch (data.get(position).getName()) {
            case "用户名":
                LogUtil.d("用户名");
                break;
            case "实名认证":
                LogUtil.d("实名认证");
                // An unverified user gets the VERIFIED dialog. A verified user gets only a toast,
                // and the popup stays open.
                if (BrabeVelSDK.isIdCard != 1) {
                    modifyInformationDialog.show(ModifyInformationDialog.VERIFIED,loginCallBack);
                    basePopupWindow.dismiss();
                } else {
                    Toast.makeText(activity, "已实名认证", Toast.LENGTH_SHORT).show();
                }
                break;
            case "换绑手机":
            case "绑定手机":
                LogUtil.d("绑定手机");
                // A value of length 11 opens CHANGE_PHONE. Anything else, including the empty value set
                // for unbound rows, opens BIND_PHONE.
                if(data.get(position).getValue().length()!=11){
                    modifyInformationDialog.show(ModifyInformationDialog.BIND_PHONE,loginCallBack);
                    basePopupWindow.dismiss();
                }else {
                    modifyInformationDialog.show(ModifyInformationDialog.CHANGE_PHONE,loginCallBack);
                    basePopupWindow.dismiss();
                }
                break;
            case "修改密码":
                LogUtil.d("修改密码");
                modifyInformationDialog.show(ModifyInformationDialog.CHANGE_PASSWORD,loginCallBack);
                basePopupWindow.dismiss();
                break;
            case "礼包福利":
                LogUtil.d("礼包福利");
                openURL(data.get(position).getUrl());
                break;
            case "客服中心":
                LogUtil.d("客服中心");
                openURL(data.get(position).getUrl());
                break;
            case "代金券":
                LogUtil.d("代金券");
                openURL(data.get(position).getUrl());
                break;
            case "隐私协议":
                LogUtil.d("隐私协议");
                openURL(data.get(position).getUrl());
                break;
            case "退出登录":
                LogUtil.d("退出登录");
                // The popup is dismissed before switchAccount hides the float windows and possibly
                // opens the login box.
                basePopupWindow.dismiss();
                switchAccount();
                break;
            default:
				openURL(data.get(position).getUrl());
				break;
        }
	}

	private void setOnPopupViewClick(View view) {
		RelativeLayout rl_floating_window_background = view.findViewById(MappingDerUtil.getResource(activity,"id", "rl_floating_window_background"));
		RelativeLayout rl_float_window_detailed_background = view.findViewById(MappingDerUtil.getResource(activity,"id", "rl_float_window_detailed_background"));
		// A tap on the outer background closes the popup.
		rl_floating_window_background.setOnClickListener(v -> basePopupWindow.dismiss());
		// The empty listener makes the inner panel clickable. If the panel lies inside the outer
		// background, a tap on it is consumed here and does not close the popup.
		rl_float_window_detailed_background.setOnClickListener(v -> {

        });
	}

	/**
	 * Rebuilds the rows. A non-null bean is put first, even ahead of the fixed-URL entries; null
	 * just rebuilds. The adapter is handed the same list object through updateData.
	 */
	public void addItemData(FloatWindowDataBean floatWindowDataBean) {
		list.clear();
		floatWindowDataBeanArrayList.clear();
		if(floatWindowDataBean!=null){
			list.add(floatWindowDataBean);
		}
		initItemData();
		LogUtil.w("悬浮列表："+list.toString());
		floatWindowDetailedAdapter.updateData(list);
	}

	public void openURL(String url) {
		// A null URL, or one of five characters or fewer, is ignored and this popup stays open.
		// Otherwise a link popup shows the URL, this popup is dismissed, and the link popup's
		// callback shows this one again.
		if(url!=null){
			if((url.length() > 5)){
				FloatViewDetailedCustomerServicePopupWindow customerServiceDialog = new FloatViewDetailedCustomerServicePopupWindow(activity, new ViewOnClickCallback() {
					@Override
					public void onClick() {
						FloatViewDetailedPopupWindow.this.show();
					}
				});
				customerServiceDialog.show(url);
				basePopupWindow.dismiss();
			}
		}
	}
	public void setLoginCallBack(LoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public void show() {
		// Anchors on the inflated content view. initPop must already have run, which the
		// constructor ensures.
		basePopupWindow.showAtLocation(inflate, Gravity.BOTTOM,0,0);
	}

	public void switchAccount() {
		// Clears the SDK's data and hides the float windows. It reopens the login box only when
		// isSwitchAccountLogin is set, then notifies the callback from the constructor or from the
		// last setLoginCallBack.
		BrabeVelSDK.getInstance().resetData();
		BrabeVelSDK.getInstance().hideFloatWindows();
		if(BrabeVelSDK.getInstance().isSwitchAccountLogin) {
			BrabeVelSDK.getInstance().loginBox();
		}
		loginCallBack.switchAccount();
	}
}
