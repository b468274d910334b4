/*
 * Non-cancelable voucher dialog, kept as one static instance per activity and reached through
 * getInstance. show(url) stores the url before showing and raises the static is_show flag.
 * onCreate runs on the first show, loads the layout by resource name and wires two images. The
 * back image only dismisses. The enter image hands the url to a customer-service popup window and
 * dismisses this dialog, and the popup's callback calls show() to bring the dialog back.
 */
package com.brabevel.yysdk.view.customize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.utils.MappingDerUtil;

public class VoucherDialog extends BaseDialog {
    ImageView voucher_back;
    ImageView voucher_enter;
    private Activity activity;
    private String url;

    //单例实例
    @SuppressLint("StaticFieldLeak")
    private static VoucherDialog instance = null;

    public static boolean is_show = false;//是否已显示

    /**
     * The first call's theme is used. Later calls from the same activity return that same dialog; a
     * call from another activity builds a new one for it.
     */
    public static VoucherDialog getInstance(Activity activity, int themeResId) {

        if (instance == null || instance.activity != activity) {
            instance = new VoucherDialog(activity, themeResId);
        }
        return instance;
    }

    public VoucherDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    //绑定控件
    private void bindView() {
        voucher_back = findViewById(MappingDerUtil.getResource(activity, "id", "voucher_back"));
        voucher_back.setOnClickListener(v -> dismiss());

        voucher_enter = findViewById(MappingDerUtil.getResource(activity, "id", "voucher_enter"));
        voucher_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatViewDetailedCustomerServicePopupWindow popupWindow = new FloatViewDetailedCustomerServicePopupWindow(
                        activity, new ViewOnClickCallback() {
                    @Override
                    public void onClick() {
                        // The no-argument show() reuses the url already stored by show(url).
                        show();
                    }
                });
                popupWindow.show(url);
                // Dismissing right after showing the popup leaves the popup alone on screen until
                // its callback shows this dialog again.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "yy_voucher_layout"));
        setCancelable(false);
        bindView();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void show(String url) {
        // url is set before super.show() so it is already in place by the time the enter image can
        // be clicked.
        this.url = url;
        super.show();
        is_show = true;
    }
}
