/*
 * Listener for ad playback events; only onReward has an empty default, so an implementer must
 * provide the other six.
 */
package com.brabevel.yysdk.callback;

public interface ADCallBack {

    void onAdShow();                        // 视频或插屏开始播放

    void onAdVideoBarClick();               // 点击视频

    void onAdClose();                       // 关闭广告

    void onSkippedVideo();                  // 跳过广告

    void onError(String extra);

    void onVideoComplete();                 // 激励广告，视频播放完成时回调

    default void onReward() { }   // 激励视频播放成功回调
}
