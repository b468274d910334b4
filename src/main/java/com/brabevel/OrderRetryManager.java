/*
 * Holds a single queue that re-checks the status of pay orders one at a time. enqueueRetry appends
 * an order and, if no task is scheduled, schedules a RetryTask through ThreadPoolUtil. The task
 * moves the head order into currentOrder, asks the presenter to check it, then schedules the next
 * order. The presenter calls back addCheckingOrder, which reports to YYStatistics using
 * currentOrder's product fields and the reply's amount and status. Queue changes happen under the
 * instance lock, and retryScheduled keeps at most one task pending.
 */
package com.brabevel;

import android.content.Context;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.persenter.PayPresenter;
import com.brabevel.yysdk.persenter.PresenterImpl;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.utils.ThreadPoolUtil;
import com.brabevel.yysdk.view.PayView;

import java.util.ArrayList;

public class OrderRetryManager implements PayView {
    
    public boolean retryScheduled = false;
    public final ArrayList<UserDataBean> pendingOrders = new ArrayList<>();
    public PayPresenter payPresenter;
    public boolean initialized = false;
    public UserDataBean currentOrder; // 要重试的订单

    public static volatile OrderRetryManager instance;

    /**
     * Double-checked locking; the volatile field makes the created instance visible to other
     * threads.
     */
    public static OrderRetryManager getInstance() {
        if (instance == null) {
            synchronized (OrderRetryManager.class) {
                if (instance == null) {
                    instance = new OrderRetryManager();
                }
            }
        }

        return instance;
    }

    /**
     * Only the first context is used. Later calls keep the existing presenter.
     */
    public final void initPresenter(Context context) {

        if (initialized) {
            return;
        }

        initialized = true;
        payPresenter = new PresenterImpl(context);
    }

    @Override
    public void addCheckingOrder(UserDataBean orderData) {
        String amount = orderData.getReport_amount();
        String productName = currentOrder.getGoods_name();
        String productId = currentOrder.getGoods_id();
        String payment = currentOrder.getPayChannel();
        // Only status 1 counts as success; any other value reports a failed payment.
        boolean success = orderData.getPay_status() == 1;
        // 上报订单信息
        int reportAmount = Math.max((int) Double.parseDouble(amount), 1);
        YYStatistics.getInstance().pay(productName, productId, payment, success, reportAmount);
    }

    // 取出队首订单查询其状态，然后调度下一个
    private static class RetryTask implements Runnable {

        private final OrderRetryManager manager;

        RetryTask(OrderRetryManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // Holds the manager's lock, as enqueueRetry and processNextOrder do.
            synchronized (manager) {
                manager.currentOrder = manager.pendingOrders.get(0);
                manager.pendingOrders.remove(0);
                // The token is read when the task runs, not when the order was queued.
                manager.payPresenter.loadCheckingOrder(SharedPreferencesUtil.getToken(), manager.currentOrder.getOrder_id(),
                        manager);
                // The flag is cleared before processNextOrder so the next queued order, if any,
                // gets its own task.
                manager.retryScheduled = false;
                manager.processNextOrder();
            }
        }
    }

    public final synchronized void processNextOrder() {
        if (pendingOrders.size() > 0) {
            if (retryScheduled) {
                return;
            }
            retryScheduled = true;
            // While the flag is set, orders added meanwhile wait in the list until the running
            // task calls processNextOrder.
            ThreadPoolUtil.schedule(new RetryTask(this), 10);
        }
    }

    // 将订单加入重试队列
    public synchronized void enqueueRetry(Context context, UserDataBean order) {
        LogUtil.i("--订单状态失败重试任务队列--");
        initPresenter(context);
        pendingOrders.add(order);
        processNextOrder();
    }
}
