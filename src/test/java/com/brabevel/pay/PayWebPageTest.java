/*
 * Runs a whole pay through the web pay page in landscape with native text layout. Along the way it
 * checks that the privacy and pay buttons get their full height and that the before_pay popup
 * appears. It then checks the pay URL built from the order and how PayActivity routes http(s)
 * links, app schemes and unhandled schemes. Once the backend marks the order paid, it checks
 * paySuccessful, the cleared order id, the ad pay report and the after_pay popup.
 */
package com.brabevel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.demo.DemoStatistics;
import com.brabevel.yysdk.activity.PayActivity;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;
import com.brabevel.yysdk.view.customize.PopupDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class PayWebPageTest extends PayCase {

    @Override
    protected void configure() {
        // adReport 1 turns on the pay event checked at the end.
        backend.adReport = 1;
        backend.popupConfig.put("before_pay", List.of("1"));
        backend.popupConfig.put("after_pay", List.of("2"));
        // Both popup ids point to the same page; the backend opens the first configured id it
        // knows, so each pay stage shows one popup.
        backend.popups.put("1", backend.base + "/popup");
        backend.popups.put("2", backend.base + "/popup");
    }

    /** In landscape on the smallest normal screen, text laid out as on a device: the dialogs' buttons must fit. */
    @Test
    @Config(qualifiers = "land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderPaidOnTheWebPageReachesPaySuccessful() throws Exception {
        startDemo();
        assertTrue(fullHeight(dialog(), "btn_protocol_disagree") && fullHeight(dialog(), "btn_protocol_agree"));
        tap(dialog(), "btn_protocol_agree");
        assertTrue(logged("同意隐私协议 : true"));
        loginAndPay();
        // The before_pay popup opens over the pay details dialog; closing it brings the dialog to
        // the front.
        tap(dialog(), "iv_popup_close");
        PayDetailsDialog details = (PayDetailsDialog) dialog();
        assertTrue(fullHeight(details, "btn_pay_detail_immediately"));
        // Three rows, one for each pay type the backend offers: web page, QR code and platform
        // currency.
        assertEquals(3, ((RecyclerView) view(details, "rv_pay_details_list")).getAdapter().getItemCount());
        tap(details, "btn_pay_detail_immediately");
        String orderId = SharedPreferencesUtil.getOrderId();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String url = intent.getStringExtra("url");
        // The first row is the web pay type, so the URL carries pay_type=alipay and the new
        // order's id.
        assertEquals(backend.base + "/pay/web?order_id=" + orderId + "&pay_type=alipay", url);

        // the web pay page: http(s) in its WebView, other schemes handed on, back from an app finishes it
        controller.pause();
        ActivityController<PayActivity> page = Robolectric.buildActivity(PayActivity.class, intent).setup();
        WebView web = page.get().webView;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // shouldOverrideUrlLoading returns true for an http(s) link and loads it in the page's own
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example/next"));
        assertEquals("https://pay.example/next", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp");
        // A non-http scheme is started as an activity carrying that URL, for another app to
        // handle.
        assertEquals("alipays", shadowOf(page.get()).getNextStartedActivity().getData().getScheme());
        page.pause().resume();
        // Resuming after the app hand-off finishes the page.
        assertTrue(page.get().isFinishing());
        // an app's scheme that no installed app handles: the page closes
        shadowOf(page.get().getApplication()).checkActivities(true);
        assertTrue(Robolectric.buildActivity(PayActivity.class, new Intent(intent).putExtra("url", "weixin://wap/pay?prepayid=1")).setup().get().isFinishing());
        shadowOf(page.get().getApplication()).checkActivities(false);

        backend.markPaid(orderId);
        // Resuming the game triggers the status query, which now finds the order paid.
        controller.resume();
        assertTrue(waitFor(() -> logged("paySuccessful")));
        assertEquals("", SharedPreferencesUtil.getOrderId());
        // The reported amount is 3, what the demo's pay button asks for.
        assertTrue(waitFor(() -> DemoStatistics.EVENTS.stream().anyMatch(e -> "pay".equals(e.get("event"))
                && Boolean.TRUE.equals(e.get("success")) && Integer.valueOf(3).equals(e.get("amount")))));
        assertTrue(waitFor(() -> dialog() instanceof PopupDialog && dialog().isShowing()));
        // The first popup/check request was for before_pay, so the second is for after_pay.
        assertEquals("after_pay", backend.received("popup/check").get(1).get("type"));
    }
}
