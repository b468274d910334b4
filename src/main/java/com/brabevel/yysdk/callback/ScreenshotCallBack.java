/*
 * Receives one message string describing the screenshot result.
 */
package com.brabevel.yysdk.callback;

/**
 * 截图结果提示
 */
public interface ScreenshotCallBack {

    void screenshotStatusInformation(String message);
}
