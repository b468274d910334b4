/*
 * Shows a non-cancelable dialog that renders an HTML message in a WebView and offers two buttons.
 * Disagreeing finishes the host activity and ends the process with System.exit(0), while the other
 * button only closes the dialog. Callers must use show(String), so that the message is loaded
 * after super.show(), which creates the dialog and binds the views on first display.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * describe : dialog 弹窗类
 */
public class CancelAuthorizationProtocolDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private Activity activity;
    private WebView wvCancelAuthorizationProtocolMessage;

    public CancelAuthorizationProtocolDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    private void bindView() {
        wvCancelAuthorizationProtocolMessage = this.findViewById(MappingDerUtil.getResource(activity, "id", "wv_cancel_authorization_protocol_message"));
        Button btnLoginBottomDisagree = this.findViewById(MappingDerUtil.getResource(activity, "id", "btn_cancel_authorization_protocol_disagree"));
        Button btnLoginBottomLetMeThinkAgain = this.findViewById(MappingDerUtil.getResource(activity, "id", "btn_cancel_authorization_let_me_think_again"));
        btnLoginBottomDisagree.setOnClickListener(this);
        btnLoginBottomLetMeThinkAgain.setOnClickListener(this);
    }

    /**
     * Runs on every show(String), reapplying the settings and replacing the page content with the
     * new message.
     */
    private void init(String message) {
        WebSettings webSettings = wvCancelAuthorizationProtocolMessage.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Color 0 is fully transparent, and alpha 0 on the background drawable lets the layout
        // behind the page show through.
        wvCancelAuthorizationProtocolMessage.setBackgroundColor(0); // 设置背景色
        wvCancelAuthorizationProtocolMessage.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // 加载需要显示的网页
        wvCancelAuthorizationProtocolMessage.loadDataWithBaseURL(null, message, "text/html;charset=utf-8", "utf-8", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_cancel_authorization_layout"));
        this.setCancelable(false);
        bindView();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public void show(String message) {
        super.show();
        // init needs the WebView found by bindView, which onCreate runs during the first
        // super.show().
        init(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at click time and compared with the clicked view's id.
        if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_cancel_authorization_protocol_disagree")) {
            activity.finish();
            // Exit code 0 stops the whole process right after the activity is asked to finish.
            System.exit(0);

        } else if (v.getId() == MappingDerUtil.getResource(activity, "id", "btn_cancel_authorization_let_me_think_again")) {
            dismiss();
        }
    }
}
