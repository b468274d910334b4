/*
 * Shows a web page from the bean's open_url in a transparent, JavaScript-enabled WebView and lets
 * that page ask for a screenshot of the dialog through a bridge named WapJs. onCreate inflates the
 * layout and configures the WebView; show(MethodPasserCallBack) then stores the callback and loads
 * the URL, so the page loads only after the views exist. The close icon either exits the game or
 * dismisses, depending on is_close_game, and each dismiss calls onPass when a callback is set.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.base.BaseDialog;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.io.File;
import java.io.FileOutputStream;

public class PopupDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Fixed at construction; read for the page URL on show and for the close behaviour on click.
     */
    private final UserDataBean userDataBean;

    private WebView wvPopupView;

    private MethodPasserCallBack methodPasserCallBack;

    private Activity activity;

    public PopupDialog(Activity activity, int themeResId, final UserDataBean userDataBean) {
        super(activity, themeResId);
        this.activity = activity;
        this.userDataBean = userDataBean;
    }

    private void bindView(){
        findViewById(MappingDerUtil.getResource(activity,"id","iv_popup_close")).setOnClickListener(this);
        wvPopupView = findViewById(MappingDerUtil.getResource(activity,"id","wv_popup_view"));
        // A color of 0 is fully transparent, so the page draws over the dialog's own background.
        wvPopupView.setBackgroundColor(0);
        WebSettings webSettings = wvPopupView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Only methods annotated with @JavascriptInterface can be called from the page, so
        // screenShot is reachable and saveScreenPic is not.
        wvPopupView.addJavascriptInterface(new PopupJsBridge(),"WapJs");

    }

    class PopupJsBridge {
        @JavascriptInterface
        public void screenShot(final String name) {
            // Bridge calls arrive on a WebView background thread, so the capture is posted to the
            // UI thread before it touches the window's views.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    saveScreenPic(name);
                }
            });

        }

        public void saveScreenPic(String title) {
            // Saves into the Pictures folder of external storage, creating it when missing.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            View dView = getWindow().getDecorView();
            dView.setDrawingCacheEnabled(true);
            dView.buildDrawingCache();
            // Captures this dialog's decor view rather than the activity behind it; a null cache
            // saves nothing and shows no toast.
            Bitmap bitmap = dView.getDrawingCache();
            if (bitmap != null) {
                try {
                    //图片文件路径，只取文件名部分，防止跳出图片目录
                    String filePath = path + File.separator + new File(String.valueOf(title)).getName() + ".png";
                    // e.g. a title of "../x" keeps only "x", giving x.png, and a null title gives
                    // null.png; a repeated title overwrites the earlier file.
                    File picFile = new File(filePath);
                    FileOutputStream os = new FileOutputStream(picFile);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                    os.close();
                    Toast.makeText(activity,"已截图，请前往手机图册查看",Toast.LENGTH_SHORT).show();

                    // The scan request names the saved file.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(picFile);
                    mediaScanIntent.setData(contentUri);
                    activity.sendBroadcast(mediaScanIntent);

                } catch (Exception e) {
                    // Any failure, such as an unwritable path, is only printed; the toast and the
                    // scan are skipped because they come after the write.
                    e.printStackTrace();
                }
            }
        }

    }

    private void init(){
        wvPopupView.loadUrl(userDataBean.getOpen_url());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","yy_popup_layout"));
        setCancelable(false);
        bindView();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void show(MethodPasserCallBack methodPasserCallBack) {
        super.show();
        this.methodPasserCallBack = methodPasserCallBack;
        init();
    }

    @Override
    public void onClick(View v) {
        // When the flag is set the game exits instead of dismissing, so this click does not reach
        // onPass.
        if (userDataBean.isIs_close_game()){
            BrabeVelSDK.getInstance().exitGame(null);
        }else {
            dismiss();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null when show(MethodPasserCallBack) was never used or was given null.
        if (methodPasserCallBack != null){
            methodPasserCallBack.onPass();
        }
    }


}
