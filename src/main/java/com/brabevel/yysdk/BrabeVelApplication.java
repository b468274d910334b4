/*
 * Application base class that prepares the SDK before any Activity starts. attachBaseContext
 * installs MultiDex, turns on debug logging and forwards the context to YYSDK. onCreate loads the
 * OAID native library when present, installs a crash handler, reads device parameters, configures
 * YYSDK with them and loads the domain list. Device parameters are obtained before their getters
 * are passed to YYSDK.onApplicationInit, and the final flag lets BrabeVel.init tell whether this
 * class ran.
 */
package com.brabevel.yysdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.brabevel.DomainManager;
import com.brabevel.PrefsUtil;
import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.other.CrashHandler;
import com.brabevel.yysdk.utils.HelpersUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

/**
 * @Describe：必须继承实现！！！
 */
public class BrabeVelApplication extends Application {

    public BrabeVelApplication() {
    }

    /**
     * SDK分发
     *
     * @param base
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("BRABEVEL_SDK", "BrabeVelApplication| attachBaseContext()");
        // MultiDex is installed before YYSDK is called, so classes in secondary dex files can be
        // loaded.
        MultiDex.install(base);
        // Debug logging is switched on for every build, not only debug ones.
        LogUtil.setDebug(base,true);
        YYSDK.getInstance().onAppAttachBaseContext(this, base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BRABEVEL_SDK", "BrabeVelApplication| onCreate()");

        // 只是为了加载OAid
        String oaidName = "com.brabevel.yysdk.utils.OaidUtils";
        // The native library is loaded only when the OAID helper class exists; a failed load is
        // printed and startup continues.
        if (HelpersUtil.isClass(oaidName)) {
            try {
                System.loadLibrary("msaoaidsec");
            } catch (Exception | UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

        // CrashHandler gets the previous default handler, so both take part in handling uncaught
        // exceptions.
        java.lang.Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, java.lang.Thread.getDefaultUncaughtExceptionHandler()));
        //获取oaid、vestid等设备参数
        PhoneParameterUtils.getInstance().obtainOtherID(this.getApplicationContext());
        //游戏配置
        YYSDK.getInstance().onApplicationInit(this,
                PhoneParameterUtils.getInstance().getStatisticsAppId(),
                PhoneParameterUtils.getInstance().getStatisticsAppName(),
                PhoneParameterUtils.getInstance().getStatisticsSerialNumber(),
                PhoneParameterUtils.getInstance().getVestId());

        //域名列表
        String urls = PrefsUtil.getPrefs(BrabeVelApplication.this).getString("urls");
        // The domain list comes from the "urls" preference saved in an earlier run, read through
        // PrefsUtil.
        DomainManager.getInstance().setDomains(urls);
        // Set last, after device IDs, SDK config and domains are in place, so that BrabeVel.init can
        // tell whether this ran.
        BrabeVel.getInstance().isApplicationInit = true;
    }

    public BrabeVelApplication(int i) {
    }

}
