package com.brabevel.yysdk;

import android.text.TextUtils;

import com.brabevel.yysdk.base.BaseBrabeVelSDK;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.sdk.utils.LogUtil;

import java.util.TimerTask;

/**
 * 订单查询任务
 */
public class OrderQueryTask extends TimerTask {
    public final BrabeVelSDK sdk;

    public OrderQueryTask(BrabeVelSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        /* 判断状态是否是查询状态 --- 如果不是直接停止 */
        if (BaseBrabeVelSDK.isPayStatus) {
            LogUtil.i(" --进入查询订单状态-- ");
        } else {
            LogUtil.i(" --不进入查询订单状态-- ");
            sdk.timer.cancel();
            return;
        }
        /* 判断状态是否是支付中状态 */
        if (BaseBrabeVelSDK.Paying) {
            // A payment in progress skips this run without counting it toward maxQueryCount.
            LogUtil.i("当前正在支付中... 不进入查询");
        } else {
            LogUtil.i("当前不在支付中... 进入查询...");
            // Counts the query attempts. With maxQueryCount 3, runs 1 to 3 query the order, and run 4 clears
            // the cached order and stops the timer.
            sdk.queryCount++;
            /* 有缓存订单 才进行查询 */
            if (sdk.queryCount <= sdk.maxQueryCount && !TextUtils.isEmpty(SharedPreferencesUtil.getOrderId())) {
                LogUtil.i("========== 有缓存订单 查询订单 第 " + sdk.queryCount + " 次");
                /* 进入查询状态 */
                BrabeVelSDK.getInstance().checkingOrder(null);
            } else {
                LogUtil.i("========== 没有缓存订单 或者 已经查询了3次 --> 清空缓存订单  --> 不再进入查询订单状态");
                /*清空缓存订单*/
                SharedPreferencesUtil.setOrderId("");
                /*终止任务*/
                BaseBrabeVelSDK.isPayStatus = false;
                /*清空查询次数*/
                sdk.queryCount = 0;
                /*关闭定时器*/
                sdk.timer.cancel();
            }
        }
    }
}
