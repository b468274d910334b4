/*
 * Shows a payment QR code image with a countdown and polls the order status while it runs. show
 * sets the title and calls init, which loads the image and starts a CountDownTimer whose ticks
 * display the remaining seconds and request an order check about every 5 seconds. A successful
 * check, the return icon or the end of the countdown each stop the timer and close the dialog. The
 * last two also reopen the SDK's payDetailsDialog, and the return icon sends one more order check
 * first.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.ImageLoaderUtil;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 二维码弹窗
 */
public class QRCodeDialog extends BaseDialog{

    /**
     * 二维码图片
     */
    ImageView ivYYQRCode;

    /**
     * 倒计时
     */
    TextView tvYYQRTime;

    /**
     * 二维码作用名字
     */
    TextView tvYYQRTitle;

    /**
     * 自定义倒计时对象
     */
    private CountDownTimer countDownTimer;

    private Context context;

    private Activity activity;

    /**
     * 总时间
     */
    private final long TOTAL_TIME = 60*2000; // 倒计时时间

    /**
     * 间隔时间
     */
    private final long INTERVAL_TIME = 1000; // 间隔时间

    public QRCodeDialog(Context context, Activity activity,  int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    private void bindView(){
        ImageView ivYYQRReturn = findViewById(MappingDerUtil.getResource(activity,"id","iv_yy_qr_return"));
        // Even on return one more order check is sent, with a callback that closes this dialog on
        // success, before the payment dialog reappears.
        ivYYQRReturn.setOnClickListener(view -> {
            // 将本对象的计时器中断
            countDownTimer.cancel();
            // 关闭本弹窗
            dismiss();
            // 开启检测订单是否完成(支付成功)的网络请求
            BrabeVelSDK.getInstance().checkingOrder(qrCodePayStatusCallBack());
            // 打开支付弹窗
            BrabeVelSDK.getInstance().payDetailsDialog.show();
        });

        ivYYQRCode = findViewById(MappingDerUtil.getResource(activity,"id","iv_yy_qr_code"));
        tvYYQRTime = findViewById(MappingDerUtil.getResource(activity,"id","tv_yy_qr_time"));
        tvYYQRTitle = findViewById(MappingDerUtil.getResource(activity,"id","tv_yy_qr_title"));
    }

    private void init(String qrCode){
        // 设置图片
        ImageLoaderUtil.display(activity, ivYYQRCode,qrCode);

        // 初始化并启动二维码展示倒计时
        countDownTimer = new CountDownTimer(TOTAL_TIME,INTERVAL_TIME) {
            /**
             * 固定间隔被调用
             * @param millisUntilFinished 剩余时间
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 115400 ms left gives 115, a multiple of 5, so
                // that tick requests an order check.
                long time = millisUntilFinished / 1000;
                String timeStr = String.valueOf(time);
                tvYYQRTime.setText(timeStr);
                if (time % 5 == 0){
                    // Each check gets a fresh callback whose success handler stops this timer and
                    // closes this dialog.
                    BrabeVelSDK.getInstance().checkingOrder(qrCodePayStatusCallBack());
                }
            }

            /**
             * 时间到了
             */
            @Override
            public void onFinish() {
                // On timeout the QR dialog closes and the payment dialog returns, so another
                // option can be chosen.
                dismiss();
                BrabeVelSDK.getInstance().payDetailsDialog.show();
            }
        }.start();  // 启动倒计时

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","yy_qr_code_layout"));
        setCancelable(false);
        bindView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Needs countDownTimer, which only init sets, so dismiss must follow show(String, String);
        // cancel also stops polling when the dialog closes by any path.
        countDownTimer.cancel();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void show(String title,String qrCode) {
        super.show();
        // Comes after super.show, since the first show runs onCreate, which binds tvYYQRTitle.
        tvYYQRTitle.setText(title);
        init(qrCode);
    }

    /**
     * 检查用户支付后，支付的状态
     */
    private PayStatusCallBack qrCodePayStatusCallBack(){
        return new PayStatusCallBack() {

            @Override
            public void payFailed() {
            }

            @Override
            public void paySuccessful() {
                countDownTimer.cancel();    // 二维码倒计时中断
                dismiss();       // 顺带 关闭弹窗
            }
        };
    }

}
