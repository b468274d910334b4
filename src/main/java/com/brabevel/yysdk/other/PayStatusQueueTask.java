/*
 * Singleton retry queue for orders whose payment status must be checked again. setQueueTask
 * appends an order and starts a drain that, on a pool thread, moves the head order into
 * currentOrder, asks the presenter to check it with this object as its PayView, and repeats until
 * the list is empty. addCheckingOrder then reports the payment to YYStatistics. It uses the goods
 * fields of currentOrder and the amount and status of the bean passed in. isExecute keeps at most
 * one scheduled step pending.
 */
package com.brabevel.yysdk.other;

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

public class PayStatusQueueTask implements PayView {

      private static volatile PayStatusQueueTask payStatusQueueTask;
      private final ArrayList<UserDataBean> list;
      private boolean isInit = false;
      private boolean isExecute = false;
      UserDataBean currentOrder;
      private PayPresenter payPresenter;
   private    PayStatusQueueTask(){
           list = new ArrayList<>();
     }


    public static PayStatusQueueTask getInstance(){
            if(payStatusQueueTask==null){
                  synchronized (PayStatusQueueTask.class){
                       if(payStatusQueueTask == null){
                               payStatusQueueTask = new PayStatusQueueTask();
                       }
                  }
            }
         return payStatusQueueTask;
    }

    /**
     * Creates the presenter only on the first call; contexts passed later are ignored.
     */
    private void init(Context context){
        if(isInit){
            return;
        }
            isInit = true;
        payPresenter = new PresenterImpl(context);
    }


    private synchronized void executeQueueTask(){
                if(list.size() >0){
                    // A step that is already scheduled calls executeQueueTask again after taking
                    // its order, so a second schedule is not needed.
                    if(isExecute){
                        return;
                    }
                    isExecute= true;
                    // The task takes the list's lock, as setQueueTask does, while it takes the head order.
                    ThreadPoolUtil.schedule(() -> {
                        synchronized (this) {
                            currentOrder = list.get(0);
                            list.remove(0);
                            payPresenter.loadCheckingOrder(SharedPreferencesUtil.getToken(), currentOrder.getOrder_id(),this);
                            isExecute = false;
                            // Schedules the next order, if one remains, after this one has been
                            // sent for checking.
                            executeQueueTask();
                        }
                    },10);
                    //可以设置执行间隔
                }

    }



    public synchronized void setQueueTask(Context context,UserDataBean userDataBean){
        LogUtil.i("--订单状态失败重试任务队列--");
        init(context);
           list.add(userDataBean);
           executeQueueTask();
    }


    @Override
    public void addCheckingOrder(UserDataBean userDataBean) {

        String money = userDataBean.getReport_amount();
        String name = currentOrder.getGoods_name();
        String code = currentOrder.getGoods_id();
        String type = currentOrder.getPayChannel();
        // Status 1 counts as success; any other value is reported as a failure.
        boolean success = userDataBean.getPay_status() == 1;

        // The amount is truncated toward zero and raised to at least 1: "0.99" gives 0 and then 1,
        // and "12.7" gives 12.
        double newMoneys = Double.parseDouble(money);
        int moneysPay = (int) newMoneys;
        moneysPay = Math.max(moneysPay, 1);
        YYStatistics.getInstance().pay(
                name,
                code,
                type,
                success,
                moneysPay
        );



    }






}
