/*
 * Records each uncaught exception as an ErrorDataBean holding the message, stack trace, thread
 * name, local time, device brand and model, OS release, package name and version name. It saves
 * that record through EventStorage, then forwards the exception to the handler given in the
 * constructor. Recording sits inside a try, so if it fails, for example when the package lookup
 * throws, the error is only printed and forwarding still runs.
 */
package com.brabevel.yysdk.other;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

/**
 * Appends every uncaught exception to BRABEVEL_EVENT_LOG.log (uploaded by the next
 * PresenterImpl.loadErrorLog), then hands it to the handler installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Application application;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Application application, Thread.UncaughtExceptionHandler previousHandler) {
        this.application = application;
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            EventCollection<ErrorDataBean> eventCollection = new EventCollection<>();
            eventCollection.add(new ErrorDataBean(String.valueOf(throwable), Log.getStackTraceString(throwable), thread.getName(),
                    PhoneParameterUtils.getInstance().getUserLocalTime(), Build.BRAND + " " + Build.MODEL,
                    Build.VERSION.RELEASE, application.getPackageName(), versionName));
            EventStorage.saveEventToDisk(application, "BRABEVEL_EVENT_LOG.log", eventCollection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no previous handler, the method simply returns after recording.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
