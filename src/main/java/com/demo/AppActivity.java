/*
 * Runs a test screen for the BrabeVel SDK. Each Activity callback is passed on to the singleton,
 * and each of nine views is mapped to one SDK action. onCreate passes the creation event on first
 * and then initializes with the class constants. It then attaches this activity as the click
 * handler for every view and registers a listener for the privacy-agreement result. onClick picks
 * the SDK call by the clicked view's id. The role fields are shared by the create-role, enter-game
 * and level-up actions, and only the level-up action changes state.
 */
package com.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.qqnwm.brabevel.huawei.R;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.bean.ADDataBean;
import com.brabevel.yysdk.callback.ADCallBack;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.listener.YYSDKListener;

/**
 * Demo activity that forwards every lifecycle event to the BrabeVel singleton and maps each button to
 * one SDK call.
 */
public class AppActivity extends Activity implements View.OnClickListener {

    /**
     * Both init calls read these public constants, the one in onCreate and the one in the init
     * branch of onClick, so a change here applies to both.
     */
    public static final String appKey = "YOUR_APP_KEY";
    public static final String gameId = "YOUR_GAME_ID";
    public static final String gameVersion = "1.8.8";
    public static final String TAG = "BRABEVEL_SDK| AppActivity";

    /**
     * This is role state read by three click branches. Only level changes: it starts at 1, grows
     * by one on each level-up click, and nothing resets it while this instance lives.
     */
    int level = 1;
    String role_id = "1";
    String role_name = "role_name";
    String server_id = "1";
    String server_name = "server_mame";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_activity);

        Log.i(TAG,"onCreate 1");
        // The creation event, with the possibly null saved state, goes to the SDK before init, so
        // the singleton has seen this activity before it is initialized.
        BrabeVel.getInstance().onCreate(this, savedInstanceState);

        Log.i(TAG, "init 1");
        // 初始化sdk
        BrabeVel.getInstance().init(this, gameId, appKey, gameVersion);

        // Each view id gets this activity as its listener, so every click goes through onClick and
        // its switch on view.getId(). A view added here without a matching case falls into the
        // default branch and does nothing.
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_scrubber_control_to_pressed_mtrl_005).setOnClickListener(this);
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_scrubber_track_mtrl_alpha).setOnClickListener(this);
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_seekbar_track_material).setOnClickListener(this);
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_spinner_mtrl_am_alpha).setOnClickListener(this);
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_scrubber_control_to_pressed_mtrl_000).setOnClickListener(this);
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_ratingbar_small_material).setOnClickListener(this);
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_scrubber_control_off_mtrl_alpha).setOnClickListener(this);
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_scrubber_primary_mtrl_alpha).setOnClickListener(this);
        findViewById(com.zszy.brabevel.mi.R.drawable.abc_spinner_textfield_background_material).setOnClickListener(this);



        // The listener is registered after init has been requested. Its callback receives whether
        // the privacy agreement was accepted.
        BrabeVel.getInstance().addListener(new YYSDKListener() {
            @Override
            public void AgreementCallBack(boolean agreement) {
                // Only acceptance is logged. A false result passes through with no effect.
                if(agreement){
                    Log.i(TAG, "同意隐私协议 : " + agreement);
                }
            }
        });
    }

    /**
     * Each lifecycle override from here down follows the same order. It calls super first, then
     * logs, then passes the same arguments to the singleton, so the SDK handles each event after
     * the framework.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG,"onStart");
        BrabeVel.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        Log.i(TAG,"onRestart");
        BrabeVel.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG,"onResume");
        BrabeVel.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i(TAG,"onPause");
        BrabeVel.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.i(TAG,"onStop");
        BrabeVel.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i(TAG,"onDestroy");
        BrabeVel.getInstance().onDestroy();
    }

    /**
     * Passing the new Intent on lets the SDK handle a relaunch of this already running activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG,"onNewIntent");
        BrabeVel.getInstance().onNewIntent(intent);
    }

    /**
     * Request code, result code and data are passed unchanged, so the SDK can recognize the
     * results of activities it started itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"onActivityResult");
        BrabeVel.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG,"onRequestPermissionsResult");
        BrabeVel.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG,"onSaveInstanceState");
        BrabeVel.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle saveInstanceState) {
        super.onRestoreInstanceState(saveInstanceState);
        Log.i(TAG,"onRestoreInstanceState");
        BrabeVel.getInstance().onRestoreInstanceState(saveInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG,"onConfigurationChanged");
        BrabeVel.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key does not finish the activity here.
        // It only starts the SDK exit flow, and the callback below just logs.
        Log.i(TAG,"onBackPressed");
        BrabeVel.getInstance().exit(new ExitCallBack() {
            @Override
            public void exit() {
                Log.i(TAG,"exit success ! ...");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The case labels are compile-time constant ids, and each must match one view wired in
        // onCreate. Every branch ends with break, so one click triggers exactly one SDK call.
        switch (view.getId()){
            case com.zszy.brabevel.mi.R.drawable.abc_scrubber_track_mtrl_alpha:
            {
                Log.i(TAG,"do login");
                // The login callback has four outcomes: a token on success, account switch,
                // cancel, and failure. Each one only logs here, and the token is not stored.
                BrabeVel.getInstance().login(this, new LoginCallBack() {
                    @Override
                    public void login(String token) {
                        Log.i(TAG, "callback login");
                    }

                    @Override
                    public void switchAccount() {
                        Log.i(TAG, "callback switchAccount");
                    }

                    @Override
                    public void loginCancel() {
                        Log.i(TAG, "callback loginCancel");
                    }

                    @Override
                    public void loginFailed() {
                        Log.i(TAG, "callback loginFailed");
                    }
                });
            }
            break;
            case com.zszy.brabevel.mi.R.drawable.abc_seekbar_track_material:
            {
                Log.i(TAG,"do pay");
                //回调订单号，自己生成
                long orderId = System.currentTimeMillis()/1000;
                // The order id is whole seconds from the clock; 5999 ms divided by 1000 gives 5.
                // Two pay clicks in the same second therefore produce the same string.
                String cp_order_id = orderId + "";
                // Apart from the generated order id and the current level, the arguments are fixed
                // literals, so every payment sends the same goods and role details.
                BrabeVel.getInstance().pay(cp_order_id, "3", "fabulousclinic.3", "goodsName", "123", "roleName", "123", "serverName", level, "123", new PayStatusCallBack() {
                    @Override
                    public void paySuccessful() {
                        Log.i(TAG,"paySuccessful");
                    }

                    @Override
                    public void payFailed() {
                        Log.i(TAG,"payFailed");
                    }

                    @Override
                    public void closePay() {
                        Log.i(TAG,"closePay");
                    }
                });
            }
            break;
            case com.zszy.brabevel.mi.R.drawable.abc_spinner_mtrl_am_alpha:
            {
                Log.i(TAG,"do switch_accout");
                // Switching account takes no callback here. Any result would arrive through the
                // SDK's own channels rather than through this activity.
                BrabeVel.getInstance().switchAccountLogin();
            }
            break;
            case com.zszy.brabevel.mi.R.drawable.abc_scrubber_control_to_pressed_mtrl_000:
            {
                Log.i(TAG,"do exit");
                BrabeVel.getInstance().exit(new ExitCallBack() {
                    @Override
                    public void exit() {
                        Log.i(TAG,"exit success ! ...");
                    }
                });
            }
            break;
            case com.zszy.brabevel.mi.R.drawable.abc_scrubber_control_to_pressed_mtrl_005:{
                // This calls init again with the same constants as onCreate, so init can be
                // retried from the screen.
                Log.i(TAG,"do init");
                // 初始化sdk
                BrabeVel.getInstance().init(this, gameId, appKey, gameVersion);
            }
            break;
            case com.zszy.brabevel.mi.R.drawable.abc_ratingbar_small_material:{
                Log.i(TAG,"create_role");
                // Role creation sends the shared fields with the current level, which is 1 until a
                // level-up click changes it.
                BrabeVel.getInstance().creatingRole(role_id,role_name,server_id,server_name,level,"spare");
            }
            break;
            case com.zszy.brabevel.mi.R.drawable.abc_scrubber_control_off_mtrl_alpha:
            {
                Log.i(TAG,"enter_game");
                // Entering the game reports the same shared role fields, including whatever level
                // has been reached so far.
                BrabeVel.getInstance().loginRole(role_id,role_name,server_id,server_name,level,"spare");
            }
            break;
            case com.zszy.brabevel.mi.R.drawable.abc_scrubber_primary_mtrl_alpha:
            {
                // The increment comes before the report, so the first level-up click sends 2, the
                // second sends 3, and so on.
                level++;
                Log.i(TAG,"level_up");
                BrabeVel.getInstance().levelLog(role_id,role_name,server_id,server_name,level,"spare");
            }
            break;
            case com.zszy.brabevel.mi.R.drawable.abc_spinner_textfield_background_material:
            {
                Log.i(TAG,"MainActivity | video_Ad");
                // This uses the same seconds-based id scheme as the pay branch.
                long orderId = System.currentTimeMillis()/1000; // 回调订单号，自己生成
                // The bean is filled through setters before the call. Role and server ids repeat
                // the field values as literals rather than reading role_id or server_id.
                ADDataBean bean = new ADDataBean();
                bean.setCp_order_id(orderId+ "");
                bean.setGoods_id("victoryVedio");
                bean.setGoods_name( "goods_name");
                bean.setRole_id("1");
                bean.setRole_name( "role_name");
                bean.setServer_id("1");
                bean.setServer_name("server_name");
                bean.setExtendParams("ext"); // 自己的扩展
                // Six ad events come back through this callback, one of them being onError with a
                // message. Every one of them only logs.
                BrabeVel.getInstance().showRewardVideoAd(bean, new ADCallBack() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "MainActivity | onAdShow");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "MainActivity | onVideoComplete");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "MainActivity | onAdVideoBarClick");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "MainActivity | onSkippedVideo");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "MainActivity | onAdClose");
                    }

                    @Override
                    public void onError(String message) {
                        Log.i(TAG, "MainActivity | " + message);
                    }
                });
            }
            break;
            // Any view id not listed above, including views with no matching case, is ignored.
            default:
                break;
        }
    }
}
