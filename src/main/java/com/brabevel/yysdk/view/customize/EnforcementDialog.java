/*
 * Shows a dialog that cannot be dismissed from outside, built from the code and message carried by
 * a UserDataBean. onCreate sets the layout, then bindView looks up the views, then init fills
 * them. That order matters because init changes views that bindView must already have found. Code
 * 1027 shows the real-name section; any other code shows the quit-game section. The real-name
 * button opens a mandatory real-name dialog whose success callback closes this one. The quit
 * button ends the activity and the process.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ReaNameCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 *  未成年用户游戏期间心跳返回事件弹窗
 */
public class EnforcementDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Used both to look up resource ids by name and as the host that the quit button finishes.
     */
    private final Activity activity;

    /**
     * 心跳回调事件消息文本
     */
    private TextView tvHeartbeatEventMessage;
    /**
     * 强制实名弹窗
     */
    private MandatoryReaNameDialog mandatoryReaNameDialog;

    /**
     * Read in init for its code and message, so it must not be null by the time the dialog is
     * first created.
     */
    private UserDataBean userDataBean;


    public EnforcementDialog(Activity activity, int theme, UserDataBean userDataBean) {
        super(activity, theme);
        this.activity = activity;
        this.userDataBean = userDataBean;
    }

    private RelativeLayout rlHeartbeatEventRealNameLayout;
    private RelativeLayout rlHeartbeatEventQuitGameLayout;

    /**
     * Ids are looked up by name when the code runs. If this ran before setContentView, the lookups
     * would find nothing and setOnClickListener would throw.
     */
    private void bindView(){
        tvHeartbeatEventMessage = findViewById(MappingDerUtil.getResource(activity,"id",
                "tv_heartbeat_event_message"));
        rlHeartbeatEventRealNameLayout = findViewById(MappingDerUtil.getResource(activity,"id",
                "rl_heartbeat_event_real_name_layout"));
        rlHeartbeatEventQuitGameLayout = findViewById(MappingDerUtil.getResource(activity,"id",
                "rl_heartbeat_event_quit_game_layout"));

        Button btnHeartbeatEventRealName = findViewById(MappingDerUtil.getResource(activity,"id",
                "btn_heartbeat_event_real_name"));
        Button btnHeartbeatEventQuitGame = findViewById(MappingDerUtil.getResource(activity,"id",
                "btn_heartbeat_event_quit_game"));

        btnHeartbeatEventRealName.setOnClickListener(this);
        btnHeartbeatEventQuitGame.setOnClickListener(this);
    }

    private void init(){
        // Only code 1027 takes the real-name path. Every other code, unknown ones included, falls
        // through to the quit-game layout.
        if(userDataBean.getCode() == 1027){
            rlHeartbeatEventRealNameLayout.setVisibility(View.VISIBLE);
            rlHeartbeatEventQuitGameLayout.setVisibility(View.GONE);
            // The SDK-wide mandatory real-name dialog is read without a null check, so it must
            // already exist when code 1027 arrives. Closing it keeps a second real-name dialog
            // from staying open under this one.
            if(BrabeVelSDK.getInstance().mandatoryReaNameDialog.isShowing()){
                BrabeVelSDK.getInstance().mandatoryReaNameDialog.dismiss();
            }
        }else{

            rlHeartbeatEventRealNameLayout.setVisibility(View.GONE);
            rlHeartbeatEventQuitGameLayout.setVisibility(View.VISIBLE);
        }
        tvHeartbeatEventMessage.setText(userDataBean.getMessage());
        // A new real-name dialog is built here. It is only shown when the real-name button is
        // clicked.
        mandatoryReaNameDialog = new MandatoryReaNameDialog(activity,activity,
                MappingDerUtil.getResource(activity,"style","common_dialog"));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name and must be set before bindView runs.
        setContentView(MappingDerUtil.getResource(activity,"layout",
                "heartbeat_event_enforcement_layout"));
        //点击Dialog以外的区域，不关闭Dialog
        setCancelable(false);
        bindView();
        init();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resource ids come from a lookup at run time rather than compile-time constants, so the
        // click source is matched with if/else, not a switch.
        if(id == MappingDerUtil.getResource(activity,"id","btn_heartbeat_event_real_name")){
            // The callback only handles success, which closes this dialog. Otherwise this dialog
            // stays up, because it is not cancelable.
            mandatoryReaNameDialog.show(0, "antiAddiction", new ReaNameCallBack() {
                                 @Override
                                 public void onSuccessRealName() {
                                     dismiss();
                                 }
                            });
        }else if(id == MappingDerUtil.getResource(activity,"id","btn_heartbeat_event_quit_game")){
            // Finishing the activity and then calling System.exit(0) ends the whole process, not
            // just the screen.
            activity.finish();
            System.exit(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setCancelable(boolean flag){
        super.setCancelable(flag);
    }

    @Override
    public void show() {
        super.show();
    }

}
