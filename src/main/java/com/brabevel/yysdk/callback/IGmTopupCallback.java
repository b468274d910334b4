package com.brabevel.yysdk.callback;

/**
 * 游戏商城 / 充值回调，由渠道处理
 */
public interface IGmTopupCallback {
}
