/*
 * Asks the user to confirm exiting with a message and two buttons, and reports the choice to a
 * MethodPasserCallBack: onPass for confirm, onFail for cancel. onCreate sets the exit layout,
 * makes the dialog non-cancelable and binds the buttons. bindViews reads message, so setMessage
 * has to be called before the dialog is first shown. Clicks use the callback stored by
 * showWithCallback. The Builder is a separate path: it inflates a tip view, applies its options
 * and arms a five-second auto-dismiss timer.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class ExitConfirmDialog extends BaseDialog implements View.OnClickListener {
    public Activity activity;
    public String message;
    public MethodPasserCallBack callback;

    public ExitConfirmDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }


    public void setMessage(String message) {
        // Must run before the first show, because bindViews copies the message into the view only
        // once, during onCreate.
        this.message = message;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void bindViews() {
        TextView messageView = findViewById(MappingDerUtil.getResource(activity, "id", "tv_exit_message"));
        // A null message leaves the view empty; both buttons share this dialog as listener and
        // onClick tells them apart by id.
        messageView.setText(message);
        Button confirmBtn = findViewById(MappingDerUtil.getResource(activity, "id", "btn_exit_confirm"));
        Button cancelBtn = findViewById(MappingDerUtil.getResource(activity, "id", "btn_exit_cancel"));

        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_exit_layout"));
        // onCreate runs on first show, so this false replaces any cancelable value set earlier.
        setCancelable(false);

        bindViews();
    }


    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public void showWithCallback(MethodPasserCallBack callback) {
        super.show();
        // The callback is assigned after show returns; onClick reads it later, on a user tap.
        this.callback = callback;
    }

    /**
     * Defaults: message shown, not cancelable, and not closed by an outside touch.
     */
    public static class Builder {

        public String message;  // 标题 提示文字
        public boolean showMessage = true;//是否显示提示文字  默认显示
        public boolean cancelable = false;//是否可以取消
        public boolean canceledOnTouchOutside = false;//点击外部区域是否消失
        public Activity activity;

        public Builder(Activity context) {
            activity = context;
        }

        /**
         * 设置文字内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置Cancelable
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置setOnTouchOutside
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ExitConfirmDialog create(int layoutID) {
            // 通过LayoutInflater获取Loading_Dialog的布局对象
            View v = LayoutInflater.from(activity).inflate(layoutID, null);// 得到加载view
            // The dialog uses the loading_dialog style looked up by name, and the activity serves
            // as both context and host.
            ExitConfirmDialog dialog = new ExitConfirmDialog(activity, activity,
                    MappingDerUtil.getResource(activity, "style", "loading_dialog"));// 创建自定义样式dialog

            TextView tipTextView = v.findViewById(MappingDerUtil.getResource(activity, "id", "tipTextView"));// 提示文字


            // When showMessage is false, the message reaches neither the tip view nor the dialog,
            // so the exit layout's message view stays empty.
            if (showMessage) {
                tipTextView.setText(message);
                // onCreate puts in the exit layout, whose message view shows this.
                dialog.setMessage(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }

            dialog.setContentView(v);// 设置布局
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // The timer starts at create time, not at show time: five seconds later dismiss is
            // called whether or not the dialog was shown or a button tapped, and onTick does
            // nothing.
            new CountDownTimer(5000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            }.start();

            return dialog;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name on each click and compared with the tapped view; a view with
        // any other id does nothing.
        if (id == MappingDerUtil.getResource(activity, "id", "btn_exit_confirm")) {
            // 点击确定退出按钮
            callback.onPass();
        } else if (id == MappingDerUtil.getResource(activity, "id", "btn_exit_cancel")) {
            // 点击取消按钮
            callback.onFail();
        }
    }
}
