/*
 * Shows a payment page in a WebView, taking the URL and Referer from the launching intent.
 * Navigation inside the page follows the same rules as the first URL: the matched payment host
 * loads with the Referer header, other http and https addresses load plainly, and any other scheme
 * is passed to an external app. The page can close itself through a JavaScript bridge named
 * "WapJs". Once the activity has paused, the next resume finishes it, so coming back from an
 * external payment app closes the page.
 */
package com.brabevel.yysdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.yysdk.base.BaseBrabeVelSDK;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends Activity {
    public WebView webView;
    /**
     * Placeholder only; onCreate replaces it with the intent's "url" extra before anything reads
     * it.
     */
    public String url = "1";
    public String referer;
    /**
     * Only the "Referer" key is ever put here, so each put overwrites the previous value and the
     * map never grows.
     */
    public final Map<String, String> headers = new HashMap<>();
    public Activity activity;
    /**
     * Set in onPause and read in onResume; it stays false through the first onResume after
     * onCreate.
     */
    public boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up by resource name at runtime instead of through a compiled R
        // constant.
        setContentView(MappingDerUtil.getResource(this, "layout", "pay_layout"));

        activity = this;
        url = getIntent().getStringExtra("url");
        referer = getIntent().getStringExtra("referer");
        webView = findViewById(MappingDerUtil.getResource(this, "id", "wv_pay"));

        // Shared static flag, set to true as soon as the payment page opens; nothing in this class
        // resets it.
        BaseBrabeVelSDK.isPayStatus = true;

        WebSettings webSetting = webView.getSettings();

        // JavaScript is needed for the page to reach PayJsBridge.
        webSetting.setJavaScriptEnabled(true);                      //设置与Js交互的权限
        webSetting.setSupportZoom(false);  //是否使用WebView内置的缩放组件
        webSetting.setUseWideViewPort(false);
        // LOAD_NO_CACHE makes every load fetch from the network rather than reuse a cached payment
        // page.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);

        webView.canGoBack();
        // Page scripts reach the bridge as WapJs, for example by calling WapJs.Close().
        webView.addJavascriptInterface(new PayJsBridge(), "WapJs");

        LogUtil.d("Referer:" + referer);
        // URLs on the matched payment host are loaded with the Referer from the intent, other http
        // and https URLs load plainly, and any other scheme is handed to an external app through
        // ACTION_VIEW. When no app handles that scheme there is nothing to show, and the page closes.
        if (url.contains("wx.tenpay.com")) {
            headers.put("Referer", referer);
            webView.loadUrl(url, headers);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            webView.loadUrl(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }

        // The client is set after the first load, so it governs only later navigations. Returning
        // true tells the WebView the URL was handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("wx.tenpay.com")) {
                    headers.put("Referer", referer);
                    view.loadUrl(url, headers);
                    return true;
                } else {
                    try {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        // If launching the external app throws, returning false lets the WebView
                        // try to load the URL itself.
                        return false;
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user is sent to an external payment app, onPause sets paused, and on return
        // onResume closes the page.
        if (paused) {
            finish();
        }
    }

    public class PayJsBridge {
        @JavascriptInterface
        public void Close() {
            activity.finish();
        }

    }
}
