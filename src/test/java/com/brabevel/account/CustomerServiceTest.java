/*
 * Adds a service item to the backend's sdkList so the account panel lists it, then opens its
 * customer-service page from the panel. The page is exercised through its WebView shadows and the
 * WapJs bridge object. The checks cover the token in the loaded URL, which links stay inside the
 * page, the tap-twice close, outside links, picture upload through ImageChooserActivity, phone
 * binding, the pay view and close(2). Order matters because later steps reuse the page popup, root
 * view and bridge taken right after the service row is tapped.
 */
package com.brabevel.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.brabevel.yysdk.activity.ImageChooserActivity;
import com.brabevel.yysdk.view.customize.FloatViewDetailedCustomerServicePopupWindow.WapJsBridge;
import com.brabevel.yysdk.view.customize.ModifyInformationDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class CustomerServiceTest extends AccountCase {

    @Override
    protected void configure() {
        // Its url is on backend.base, the same site as the /service/faq link that is later kept
        // inside the page.
        backend.sdkList.add(Map.of("name", "客服中心", "url", backend.base + "/service", "value", "", "img", ""));
    }

    @Test
    public void serviceItemOpensThePageWithItsBridgeAndPictureUpload() throws Exception {
        startAndAgree();
        login("player3", "secret3", "", 1);
        PopupWindow panel = openPanel();
        rows(panel, "客服中心");
        // Tapping the row replaces the panel with the page, so popup() now returns the page.
        assertFalse(panel.isShowing());
        PopupWindow page = popup();
        View root = page.getContentView();
        WebView web = root.findViewById(id("wv_customer_service_page"));
        // Only one player is logged in, so the backend holds a single token and its first key is
        // that player's.
        String token = backend.tokens.keySet().iterator().next();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.base + "/service?access_token=" + token + "&game_id="));
        WapJsBridge js = (WapJsBridge) shadowOf(web).getJavascriptInterface("WapJs");
        assertEquals(token, js.getAccessToken());
        // a link to another site opens outside the page and its token bridge; one on the page's own site stays
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/today"));
        assertEquals("https://news.example/today", shadowOf(activity).getNextStartedActivity().getDataString());
        // The last loaded URL is still the service page, because the outside link was not loaded
        // here.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.base + "/service?"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.base + "/service/faq");
        assertEquals(backend.base + "/service/faq", shadowOf(web).getLastLoadedUrl());

        // one tap beside the page only warns; the page stays
        root.findViewById(id("rl_customer_service_background")).performClick();
        assertEquals("再点一下退出页面", toast());
        assertTrue(page.isShowing());

        js.openWap("https://help.example/faq");
        assertEquals("https://help.example/faq", shadowOf(activity).getNextStartedActivity().getDataString());

        // picture upload: the chooser's result for request 100100 reaches the page
        Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        // The chooser activity is built from the intent the page started, then its own request for
        // a picture is read.
        Activity picker = Robolectric.buildActivity(ImageChooserActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        var pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(100100, pick.requestCode);
        Uri image = Uri.parse("content://media/images/7");
        // Feeding RESULT_OK with the image URI back through the picker must reach the page's
        // callback as a one-element array.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);

        js.bindPhone();
        assertTrue(dialog() instanceof ModifyInformationDialog && dialog().isShowing());
        dialog().dismiss();

        // pay: the order page opens in the page's pay view
        String payUrl = backend.base + "/pay/web?order_id=1";
        js.openWapPay(payUrl);
        WebView pay = root.findViewById(id("wv_pay_page"));
        assertEquals(payUrl, shadowOf(pay).getLastLoadedUrl());
        // the pay view loads other sites' pages: its bridge gives them no token, and it reads no files
        assertEquals("", ((WapJsBridge) shadowOf(pay).getJavascriptInterface("WapJs")).getAccessToken());
        assertFalse(pay.getSettings().getAllowFileAccess());
        // The pay container is shown over the page after openWapPay.
        assertEquals(View.VISIBLE, root.findViewById(id("rl_pay_view")).getVisibility());

        // close(2) goes back to the account panel
        js.close(2);
        idle();
        assertFalse(page.isShowing());
        assertTrue(panel.isShowing());
    }
}
