/*
 * Shows a customer-service web page in a popup window and lets that page trigger payment and
 * account actions through a JavaScript bridge. The constructor builds the popup once: it picks the
 * layout by screen orientation, sets up both WebViews and wires the listeners. show(url) then
 * displays the popup and loads the page with the token and device parameters added to the query.
 * One layout holds two WebViews: the service page, whose bridge can read the access token, and a
 * pay panel, whose bridge cannot; show_web_view switches which one is visible. Both WebViews share
 * extraHeaders, and the urls field serves both as the loaded address and as the origin used to
 * route links.
 */
package com.brabevel.yysdk.view.customize;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabevel.ActivityResultDispatcher;
import com.brabevel.ActivityResultListener;
import com.brabevel.DomainManager;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.activity.ImageChooserActivity;
import com.brabevel.yysdk.base.BasePopupWindow;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.callback.MethodPasserCallBack;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.PhoneParameterUtils;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服中心
 */
public class FloatViewDetailedCustomerServicePopupWindow {

    private static final String TAG = "BRABEVEL_SDK | popWindow";
    private static final String HTTP = "http:";
    private static final String HTTPS = "https:";
    /**
     * Host of WeChat Pay links; the service page compares the parsed host exactly, while the pay
     * page only checks whether the whole URL contains this string.
     */
    private static final String WX_URL = "wx.tenpay.com";
    private ModifyInformationDialog modifyInformationDialog;
    private BasePopupWindow basePopupWindow;
    private View inflate;
    public WebView wv_customer_service_page;

    private RelativeLayout rl_pay_view;
    public WebView wv_pay_page;
    public Button wv_pay_canncel;

    /**
     * Request code that onActivityResultAboveL accepts; results carrying any other code are
     * ignored.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 100100;
    /**
     * These set a 3000 ms window for the double tap that closes the popup from the background;
     * onTick is empty, so the 500 ms interval has no effect.
     */
    private final long TOTAL_TIME = 3000;
    private final long INTERVAL_TIME = 500;

    Activity activity;
    private CountDownTimer countDownTimer;
    /**
     * Background taps counted inside the current window; it only ever holds 0 or 1.
     */
    int count = 0;

    private final ViewOnClickCallback viewOnClickCallback;

    /**
     * Shared, mutable header map: the service page's WeChat branch and show_pay_json write Referer
     * into it, and both WebViews send it. No entry is ever removed, so the last Referer stays
     * until it is overwritten.
     */
    final Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Everything is built eagerly here, but nothing is visible until show is called.
     */
    public FloatViewDetailedCustomerServicePopupWindow(Activity activity, ViewOnClickCallback viewOnClickCallback) {
        this.activity = activity;
        this.viewOnClickCallback = viewOnClickCallback;
        init();
    }

    private void init() {
        // onFinish resets count, so a tap more than 3 s after the first counts as a first tap
        // again.
        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                count = 0;
            }
        };

        initPop();

    }

    private void initPop() {
        basePopupWindow = new BasePopupWindow(activity);
        // The orientation is read only once, at construction; a later rotation keeps the layout
        // already inflated.
        if (BrabeVelSDK.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            inflate = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_customer_service_landscape_layout"), null);
        } else {
            inflate = LayoutInflater.from(activity).inflate(MappingDerUtil.getResource(activity, "layout", "floating_window_detailed_customer_service_portrait_layout"), null);
        }
        basePopupWindow.setContentView(inflate);
        wv_customer_service_page = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "wv_customer_service_page"));
        WebSettings webSettings = wv_customer_service_page.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // The bridge is created with true, so pages loaded in this WebView can read the access
        // token.
        wv_customer_service_page.addJavascriptInterface(new WapJsBridge(true), "WapJs");
        wv_customer_service_page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The parsed host must match exactly, so a subdomain of it would not match. The
                // Referer stored here is also sent later by pay-page WeChat loads.
                if (WX_URL.equals(Uri.parse(url).getHost())) {
                    //微信支付链接需带上 Referer 请求头
                    extraHeaders.put("Referer", DomainManager.getInstance().getDomain());
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // Any exception, such as no app able to handle a custom scheme, returns false, and
                // the WebView then tries to load the URL itself.
                try {
                    // Only the customer-service page's own origin stays in this WebView, which holds the token
                    // bridge; links to other origins open outside it.
                    if ((url.startsWith(HTTP) || url.startsWith(HTTPS)) && isPageOrigin(url)) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        wv_customer_service_page.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards page console output to logcat, tagged with the vest id, and still
                // returns the default result.
                Log.d(TAG, "{vest_id=" + BrabeVel.getInstance().getVestId() + "} " + " [" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + " (" + consoleMessage.sourceId() + ": " + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback stays pending until onActivityResultAboveL answers it; returning
                // true tells the WebView that the app will deliver the selection.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

        rl_pay_view = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "rl_pay_view"));
        wv_pay_page = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "wv_pay_page"));
        wv_pay_canncel = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "wv_pay_canncel"));
        // Only this cancel button is null-checked, so layouts may leave it out.
        if (wv_pay_canncel != null) {
            wv_pay_canncel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        RelativeLayout rl_customer_service_background = inflate.findViewById(MappingDerUtil.getResource(activity, "id", "rl_customer_service_background"));
        rl_customer_service_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: on the first tap count goes from 0 to 1, the timer starts and a toast
                // asks for another tap. A second tap within 3 s sees 1, cancels the timer and
                // dismisses. Without a second tap, onFinish sets count back to 0.
                if (count == 1) {
                    countDownTimer.cancel();
                    dismiss();
                } else {
                    count++;
                    countDownTimer.start();
                    Toast.makeText(activity, "再点一下退出页面", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Created once and reused by every bindPhone call from the bridge.
        modifyInformationDialog = new ModifyInformationDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "common_dialog"));

        WebSettings webSettings_pay = wv_pay_page.getSettings();
        webSettings_pay.setJavaScriptEnabled(true);
        webSettings_pay.setSupportZoom(false);
        webSettings_pay.setUseWideViewPort(false);
        // Unlike the service page, which uses LOAD_NO_CACHE, the pay page uses default caching,
        // and file access is turned off.
        webSettings_pay.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings_pay.setDomStorageEnabled(true);
        webSettings_pay.setAllowFileAccess(false);
        // The pay page loads pages of other origins, so its bridge hands out no token.
        wv_pay_page.addJavascriptInterface(new WapJsBridge(false), "WapJs");
        wv_pay_page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches the host string anywhere in the URL and resends whatever Referer
                // extraHeaders holds, whether the service page or show_pay_json set it.
                if (url.contains(WX_URL)) {
                    //微信支付链接带上已保存的请求头
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                try {
                    // Every http or https URL stays in the pay WebView, whatever its origin; other
                    // schemes are handed to the system, which lets payment apps open.
                    if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        // Back runs the callback before dismissing, the same sequence as close(2) from the bridge.
        basePopupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                viewOnClickCallback.onClick();
                dismiss();
                return true;
            }
            return false;
        });
        // Starts with the service page visible and the pay panel hidden.
        show_web_view(true);
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // A non-OK result or missing data leaves results null, and handing null to the WebView
        // ends the chooser with no file.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data string replaces any clip list; for example, three clip items plus
                // a data string yield one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared after one answer, so a later result with the same code is ignored until the next
        // chooser request.
        uploadMessageAboveL = null;
    }

    ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * 调起图片选择器
     */
    final void openImageChooserActivity() {
        // Each chooser request registers a new listener, and each listener forwards every result
        // it receives; onActivityResultAboveL filters by request code and pending callback.
        ActivityResultDispatcher.getInstance().addListener(
                new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode,
                                                 Intent data) {
                        onActivityResultAboveL(requestCode, resultCode, data);
                        activity.onWindowFocusChanged(true);
                    }
                });
        activity.startActivity(new Intent(activity, ImageChooserActivity.class));
    }

    /**
     * 在支付页面中打开链接
     */
    private void open_wap_pay(final String url) {
        Log.w(TAG, "open_wap_pay: url=" + url);
        // Bridge calls arrive off the UI thread, and view visibility and WebView loads have to run
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show_web_view(false);
                wv_pay_page.loadUrl(url);
            }
        });
    }

    private void show_pay_json(final String json) {
        Log.w(TAG, "show_pay_json: json=" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);

            // getString and getInt throw if any of the four keys is missing or has the wrong type;
            // the catch then only prints the stack trace, and nothing opens.
            final String url = jsonObject.getString("url");
            final String referer = jsonObject.getString("referer");
            final int isBrowser = jsonObject.getInt("isbrowser");
            final int autoRemove = jsonObject.getInt("autoRemove");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-zero isbrowser opens the system browser and leaves the popup as it is.
                    if (isBrowser != 0) {
                        //用系统浏览器打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        show_web_view(false);
                        // Written into the shared map, so later WeChat links in either WebView
                        // also carry this Referer.
                        extraHeaders.put("Referer", referer);
                        wv_pay_page.loadUrl(url, extraHeaders);
                        //autoRemove 秒后自动关闭支付页面
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "show_pay_json: auto_off_pay_webview");

                                wv_pay_page.clearCache(true);
                                wv_pay_page.clearHistory();
                                wv_pay_page.loadUrl("");
                                dismiss();

                            }
                        }, autoRemove * 1000);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class WapJsBridge {
        /**
         * true for the service page and false for the pay page, so script in the pay page gets an
         * empty string in place of the token.
         */
        private final boolean givesToken;

        WapJsBridge(boolean givesToken) {
            this.givesToken = givesToken;
        }

        @JavascriptInterface
        public String getAccessToken() {
            return givesToken ? SharedPreferencesUtil.getToken() : "";
        }

        @JavascriptInterface
        public void close(int id) {
            switch (id) {
                case 1:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                    break;
                case 2:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewOnClickCallback.onClick();
                            dismiss();
                        }
                    });
                    break;
            }
        }

        @JavascriptInterface
        public void bindPhone() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    modifyInformationDialog.show(ModifyInformationDialog.BIND_PHONE, BrabeVelSDK.getInstance().loginCallBack, new MethodPasserCallBack() {//绑定成功后刷新客服页面
                        @Override
                        public void onPass() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    wv_customer_service_page.reload();
                                }
                            });
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void openWap(String url) {
            Log.w(TAG, "openWap: url=" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void openWapPay(String url) {
            Log.w(TAG, "openWapPay: url=" + url);
            open_wap_pay(url);
        }

        @JavascriptInterface
        public void showPayJson(String json) {
            Log.w(TAG, "showPayJson: json=" + json);
            show_pay_json(json);
        }

    }

    /**
     * Has the same bridge methods as WapJsBridge, except that getAccessToken always returns the
     * stored token, with no flag.
     */
    class JS {
        @JavascriptInterface
        public String getAccessToken() {
            return SharedPreferencesUtil.getToken();
        }

        @JavascriptInterface
        public void close(int id) {
            switch (id) {
                case 1:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                    break;
                case 2:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewOnClickCallback.onClick();
                            dismiss();
                        }
                    });
                    break;
            }
        }

        @JavascriptInterface
        public void bindPhone() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    modifyInformationDialog.show(ModifyInformationDialog.BIND_PHONE, BrabeVelSDK.getInstance().loginCallBack, new MethodPasserCallBack() {//绑定成功后刷新客服页面
                        @Override
                        public void onPass() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    wv_customer_service_page.reload();
                                }
                            });
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void openWap(String url) {
            Log.w(TAG, "openWap: url=" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void openWapPay(String url) {
            Log.w(TAG, "openWapPay: url=" + url);
            open_wap_pay(url);
        }

        @JavascriptInterface
        public void showPayJson(final String json) {
            Log.w(TAG, "showPayJson: json=" + json);
            open_wap_pay(json);
        }

    }

    /**
     * INVISIBLE, unlike GONE, keeps the hidden view's layout space, so switching panels does not
     * reflow the layout.
     */
    private void show_web_view(final boolean bWap) {
        Log.w(TAG, "show_web_view");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bWap) {
                    wv_customer_service_page.setVisibility(View.VISIBLE);
                    rl_pay_view.setVisibility(View.INVISIBLE);
                } else {
                    wv_customer_service_page.setVisibility(View.INVISIBLE);
                    rl_pay_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** True when url has the scheme and host of the customer-service page shown. */
    private boolean isPageOrigin(String url) {
        Uri page = Uri.parse(urls);
        Uri target = Uri.parse(url);
        return Objects.equals(page.getScheme(), target.getScheme()) && Objects.equals(page.getAuthority(), target.getAuthority());
    }

    public void dismiss() {
        // Resetting count means the next time the popup opens, the double tap starts again from
        // the first tap.
        count = 0;
        basePopupWindow.dismiss();
    }

    /**
     * Set by show, and read by isPageOrigin to route links.
     */
    public String urls = "";

    public void show(String url) {

        // The popup is shown before the page starts loading, so it appears while the content
        // loads.
        basePopupWindow.showAtLocation(inflate, Gravity.CENTER_VERTICAL, 0, 0);
        //加载客服中心页面
        urls = url + "?access_token=" + SharedPreferencesUtil.getToken() + "&game_id=" + BrabeVelSDK.gameId + "&vest_id=" + PhoneParameterUtils.getInstance().getVestId() + "&plan_id=" + PhoneParameterUtils.getInstance().getPlanId() + "&sv=" + PhoneParameterUtils.getInstance().getSDK_VERSION() + "&gv=" + PhoneParameterUtils.getInstance().getGameVersion() + "&role_id=" + BrabeVelSDK.getInstance().roleId;
        //日志中不输出 access_token
        LogUtil.d("url:" + url);
        // The full address with the token is loaded here, and that address is also the origin that
        // link routing compares against.
        wv_customer_service_page.loadUrl(urls);
    }


}
