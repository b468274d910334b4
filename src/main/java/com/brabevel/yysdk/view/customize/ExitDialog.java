/*
 * Shows a confirm/cancel dialog that cannot be dismissed from outside, with a caller-supplied
 * message. The message must be given through setExitMessage before the first show, because
 * bindView copies it into the text view during onCreate. The buttons do not close the dialog
 * themselves. They hand control back to the MethodPasserCallBack given to show: onPass for
 * confirm, onFail for cancel.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 定制SDK退出操作对话框
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Copied into the view only once, in onCreate. Setting it after the dialog has first been
     * shown leaves the text unchanged.
     */
    private String message;

    /**
     * Used by onClick without a null check. The dialog should therefore be opened with
     * show(MethodPasserCallBack) and not with the plain show() inherited from the base class.
     */
    private MethodPasserCallBack methodPasserCallBack;

    public ExitDialog(Context context, Activity activity, int theme) {
        super(context, theme);
        this.activity = activity;
        this.context = context;
    }

    private Activity activity;
    private Context context;

    private void bindView(){
        TextView tvExitMessage = findViewById(MappingDerUtil.getResource(activity, "id",
                "tv_exit_message"));
        tvExitMessage.setText(message);
        Button btnConfirm = findViewById(MappingDerUtil.getResource(activity, "id",
                "btn_exit_confirm"));
        Button btnCancel = findViewById(MappingDerUtil.getResource(activity, "id",
                "btn_exit_cancel"));
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout",
                "yy_exit_layout"));
        //点击Dialog以外的区域，不关闭Dialog
        setCancelable(false);
        bindView();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Neither branch calls dismiss, so the callback decides whether the dialog closes.
        if(id == MappingDerUtil.getResource(activity, "id", "btn_exit_confirm")){
            methodPasserCallBack.onPass();
        } else if(id == MappingDerUtil.getResource(activity, "id", "btn_exit_cancel")){
            methodPasserCallBack.onFail();
        }
    }


    @Override
    public void setCancelable(boolean flag){
        super.setCancelable(flag);
    }

    public void setExitMessage(String message){
        this.message = message;
    }


    public void show(MethodPasserCallBack methodPasserCallBack) {
        super.show();
        // The callback is stored after super.show(). Button clicks arrive as later events, so they
        // see the new callback.
        this.methodPasserCallBack = methodPasserCallBack;
    }

}
