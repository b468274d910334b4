/*
 * Every callback is a default no-op, so a plugin overrides only what it needs. YYSDK sends the
 * Application, agreement and lifecycle callbacks to every loaded plugin. init instead comes by
 * type, from YYChannels, YYADs or YYStatistics.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道 / 广告 / 统计插件共有的 Application、初始化、协议和生命周期回调，插件按需覆盖。
 */
public interface MWPlugin {

    default void attachBaseContext(Application application) { }

    default void onApplicationInit(Application application, String... strs) { }

    /**
     * Called once for each type set the plugin sits in, with the ReportData the game passed to
     * that type's init.
     */
    default void init(Activity activity, boolean isDebug, ReportData reportData, String... strs) { }

    default void agreementStatus(boolean isAgree) { }

    default void onCreate(Activity activity, Bundle savedInstanceState) { }

    default void onStart(Activity activity) { }

    default void onReStart(Activity activity) { }

    default void onResume(Activity activity) { }

    default void onPause(Activity activity) { }

    default void onStop(Activity activity) { }

    default void onDestroy(Activity activity) { }

    /**
     * For channels this is required, because MWChannels redeclares it without a body.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) { }

    default void onConfigurationChanged(Configuration newConfig) { }

    default void onNewIntent(Intent intent) { }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    default void onRestoreInstanceState(Bundle savedInstanceState) { }

    default void onSaveInstanceState(Bundle outState) { }
}
