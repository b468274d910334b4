/*
 * Shows a non-cancelable update prompt whose single button opens a download link in another app.
 * Callers use show(message, url). The first show runs onCreate, which loads the layout by name
 * through MappingDerUtil and binds the message view and the button. A click then fires an
 * ACTION_VIEW intent for the stored url.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class UpdateDownloadDialog extends BaseDialog implements View.OnClickListener {

    private final Activity activity;
    private TextView tvUpdateMessage;
    private String url;

    public UpdateDownloadDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    private void bindView() {
        tvUpdateMessage = findViewById(MappingDerUtil.getResource(activity, "id", "tv_update_message"));
        Button btnUpdateDownload = findViewById(MappingDerUtil.getResource(activity, "id", "btn_update_download"));
        btnUpdateDownload.setOnClickListener(this);
    }

    private void init() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // url is whatever the last show(message, url) stored, and the system picks an app able to
        // open it, such as a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_update_download_layout"));
        setCancelable(false);
        bindView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void show(String message, String url) {
        // super.show() comes first because on the first call it runs onCreate, the only place
        // tvUpdateMessage is bound; setting text before it would reach an unbound field.
        super.show();
        tvUpdateMessage.setText(message);
        this.url = url;
    }

}
