/*
 * Shows a message with an account and a password as text in a non-cancelable dialog that closes
 * only through its close button. onCreate inflates the layout and binds the views; show then fills
 * the three text views, so it must follow super.show, whose first call runs onCreate.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class ScreenshotShowDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private Activity activity;

    public ScreenshotShowDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }


    /**
     * Bound in onCreate; null until the dialog has been shown once.
     */
    private TextView tvScreenshotMessage;
    private TextView tvScreenshotShowAccount;
    private TextView tvScreenshotShowPassword;
    private Button btnScreenshotClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","screenshot_show_layout"));
        setCancelable(false);
        bindView();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void bindView(){
        tvScreenshotMessage = findViewById(MappingDerUtil.getResource(activity,"id","tv_screenshot_message"));
        tvScreenshotShowAccount = findViewById(MappingDerUtil.getResource(activity,"id","tv_screenshot_show_account"));
        tvScreenshotShowPassword = findViewById(MappingDerUtil.getResource(activity,"id","tv_screenshot_show_password"));
        btnScreenshotClose = findViewById(MappingDerUtil.getResource(activity,"id","btn_screenshot_close"));
        btnScreenshotClose.setOnClickListener(this);
    }

    public void show(String title, String account, String password){
        super.show();
        tvScreenshotMessage.setText(title);
        // String.format inserts each value as given, e.g. account abc shows 账号:abc and a null
        // account shows 账号:null.
        tvScreenshotShowAccount.setText(String.format("账号:%s", account));
        tvScreenshotShowPassword.setText(String.format("密码:%s", password));
    }

    @Override
    public void onClick(View v) {
        // No id check is needed: only the close button registers this listener.
        dismiss();
    }
}
