/*
 * Shows agreement text as HTML in a transparent WebView and waits for the user to agree or
 * disagree, reporting the choice through a MethodPasserCallBack. show stores the callback and
 * loads the text after super.show, whose first call runs onCreate to inflate the layout and bind
 * both buttons. Agree closes the dialog and then calls onPass; disagree calls onFail and leaves
 * the dialog open. Since the dialog is not cancelable, these buttons are the user's only way to
 * act on it.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 *  自定义协议弹窗
 */
public class ProtocolDialog extends BaseDialog implements View.OnClickListener{


    /**
     *  展示协议内容的容器
     */
    private WebView wvProtocolMessage;

    private Context context;
    private Activity activity;

    /**
     * Set by show, the only path that makes the buttons visible, and read by both button clicks.
     */
    MethodPasserCallBack methodPasserCallBack;

    public ProtocolDialog(Context context, Activity activity, int themeResId) {
        // The window is built on context, while the activity is used for resource lookups.
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    /**
     * 初始化控件和添加监听事件
     */
    private void bindView(){
        wvProtocolMessage = findViewById(MappingDerUtil.getResource(activity,"id","wv_protocol_message"));
        Button btnProtocolDisagree = findViewById(MappingDerUtil.getResource(activity,"id","btn_protocol_disagree"));
        Button btnProtocolAgree = findViewById(MappingDerUtil.getResource(activity,"id","btn_protocol_agree"));
        // 事件监听
        btnProtocolDisagree.setOnClickListener(this);
        btnProtocolAgree.setOnClickListener(this);
    }

    /**
     * 初始化
     * @param message  协议内容
     */
    private void init(String message){
        WebSettings webSettings = wvProtocolMessage.getSettings();

        //允许加载javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用 localStorage
        webSettings.setDomStorageEnabled(true);

        wvProtocolMessage.setBackgroundColor(0);

        // Also zeroes the alpha of the background drawable, so no backdrop shows behind the text.
        wvProtocolMessage.getBackground().setAlpha(0);

        // The message is rendered as UTF-8 HTML text as it stands, "#" and "%" included, not loaded as a URL.
        wvProtocolMessage.loadDataWithBaseURL(null, message, "text/html;charset=utf-8", "utf-8", null);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MappingDerUtil.getResource(activity,"id","btn_protocol_disagree")){
            // The dialog is not dismissed here; it stays up after onFail.
            methodPasserCallBack.onFail();
        }else
        if (v.getId() == MappingDerUtil.getResource(activity,"id","btn_protocol_agree")){
            // Dismissed before onPass, so the caller's next step runs with this dialog already
            // closed.
            dismiss();
            methodPasserCallBack.onPass();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","yy_protocol_layout"));
        this.setCancelable(false);
        bindView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void show(String message,MethodPasserCallBack methodPasserCallBack){
        LogUtil.d("显示协议");
        // Must come before init: the first show runs onCreate, which binds wvProtocolMessage.
        super.show();
        this.methodPasserCallBack = methodPasserCallBack;
        init(message);
    }
}
