/*
 * Shows a red envelope image that, when tapped, opens a
 * FloatViewDetailedCustomerServicePopupWindow with the url given to show and then closes; the
 * return icon just closes it. onCreate inflates the layout, blocks back and outside taps and binds
 * both icons.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class RedEnvelopeDialog extends BaseDialog {

    private Activity activity;

    /**
     * Set by show before the dialog appears and read only when the image is tapped.
     */
    private String url;

    public RedEnvelopeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    private void bindView(){
        ImageView ivYYRedEnvelopeReturn = findViewById(MappingDerUtil.getResource(activity,"id","iv_yy_red_envelope_return"));
        ivYYRedEnvelopeReturn.setOnClickListener(view -> {
            // 关闭本弹窗
            dismiss();
        });

        ImageView ivYYRedEnvelope = findViewById(MappingDerUtil.getResource(activity,"id","iv_yy_red_envelope"));
        ivYYRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets an empty click callback, so nothing comes back here; this dialog
                // is dismissed right after the popup is shown.
                new FloatViewDetailedCustomerServicePopupWindow(activity, new ViewOnClickCallback() {
                    @Override
                    public void onClick() {

                    }
                }).show(url);
                dismiss();

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","yy_red_envelope_layout"));
        setCancelable(false);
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

    public void show(String url) {
        this.url = url;
        super.show();

    }
}
