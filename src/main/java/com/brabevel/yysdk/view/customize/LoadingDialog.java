/*
 * Builds a loading dialog that closes itself. Builder.create inflates the given layout, shows or
 * hides the message, applies the two cancel flags, and attaches a five-second timer that dismisses
 * the dialog. show starts that timer and dismiss cancels it, so a dialog that is shown and never
 * dismissed by its caller closes after five seconds.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class LoadingDialog extends BaseDialog {

    /**
     * Each dialog's own timer, set by create(): show and dismiss start or cancel only this dialog's.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only by the Activity constructor. The Context constructor leaves it null.
     */
    private Activity activity;

    public LoadingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here means a dismissed dialog has no countdown still running. When the timer
        // itself calls dismiss, the cancel does nothing further.
        if(countDownTimer !=null){
            countDownTimer.cancel();
        }

    }

    /**
     * A dialog built without create() has no timer.
     */
    @Override
    public void show() {
        super.show();
        if(countDownTimer !=null){
            countDownTimer.start();
        }
    }

    /**
     * By default the message is shown, and neither the back key nor a touch outside cancels the
     * dialog.
     */
    public static class Builder {

        private Activity activity;
        private String message;
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;


        public Builder(Activity activity) {
            this.activity = activity;
        }


        /**
         * 设置提示信息
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * 设置是否显示提示信息
         *
         * @param isShowMessage
         * @return
         */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }


        /**
         * 设置是否可以按返回键取消
         *
         * @param isCancelable
         * @return
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }


        /**
         * 设置是否可以取消
         *
         * @param isCancelOutside
         * @return
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }


        /**
         * 创建自定义Dialog
         *
         * @param layout
         * @return
         */
        public LoadingDialog create(int layout) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            //加载布局文件
            View layoutView = inflater.inflate(layout, null);

            //创建加载样式dialog
            LoadingDialog loadingDialog = new LoadingDialog(activity, MappingDerUtil.getResource(activity,"style","loading_dialog"));
            // The layout passed to create must contain a tipTextView, or the lines below fail.
            TextView tvMessage = layoutView.findViewById(MappingDerUtil.getResource(activity,"id", "tipTextView"));
            if (isShowMessage) {
                // If the message is shown but setMessage was never called, the text is set to
                // null, which a TextView displays as empty.
                tvMessage.setText(message);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            loadingDialog.setContentView(layoutView);

            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            // The timer runs 5000 ms and ticks every 500 ms. The ticks do nothing; only onFinish
            // acts, and it dismisses the dialog.
            loadingDialog.countDownTimer =new CountDownTimer(5000, 500) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }
            };
            //返回创建的自定义dialog
            return loadingDialog;
        }
    }

}
