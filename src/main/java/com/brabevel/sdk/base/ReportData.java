/*
 * Handed to every plugin through init so the plugin can report events.
 */
package com.brabevel.sdk.base;

import java.util.HashMap;

/**
 * 插件向游艺服务器上报事件的回调
 */
public interface ReportData {

    void report(String eventName, HashMap<String, String> paramMap);
}
