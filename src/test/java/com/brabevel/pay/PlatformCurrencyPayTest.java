/*
 * Pays with platform currency. A zero balance is refused by the backend with a toast, and the pay
 * dialog stays open. A balance of 10 then covers the order of 3 and leaves 7.0. With ad reporting
 * on and report_num 2, each paid order is reported twice to the demo statistics, so two orders
 * give four reports.
 */
package com.brabevel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.sdk.demo.DemoStatistics;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.view.customize.PayDetailsDialog;

import org.junit.Test;

public class PlatformCurrencyPayTest extends PayCase {

    @Override
    protected void configure() {
        backend.adReport = 1;
        backend.reportNum = 2;
    }

    @Test
    public void platformCurrencyPaysWhenTheBalanceCovers() throws Exception {
        startAndAgree();
        loginAndPay();
        PayDetailsDialog details = (PayDetailsDialog) dialog();
        choose(2);
        tap(details, "btn_pay_detail_immediately");
        assertTrue(waitFor(() -> "平台币余额不足".equals(toast())));
        // The refusal closes only the loading dialog; the details dialog stays for another try.
        assertFalse(BrabeVelSDK.getInstance().loadDialog.isShowing());
        assertTrue(details.isShowing());

        // Topping up the backend account in place takes effect on the next request, without
        // reopening the dialog.
        backend.accounts.get("payer").put("integral", 10);
        tap(details, "btn_pay_detail_immediately");
        assertTrue(waitFor(() -> logged("paySuccessful")));
        assertFalse(details.isShowing());
        // The balance is a double because the backend stores balance minus amount: 10 - 3 = 7.0.
        assertEquals(7.0, backend.accounts.get("payer").get("integral"));
        // ad reporting: report_num pay events for each paid order, 5 s apart
        assertTrue(waitFor(() -> payReports() == 2));
        tapDemo("abc_seekbar_track_material");
        choose(2);
        tap(dialog(), "btn_pay_detail_immediately");
        // The second order adds two more reports, four in all.
        assertTrue(waitFor(() -> payReports() == 4));
    }

    private long payReports() {
        return DemoStatistics.EVENTS.stream().filter(e -> "pay".equals(e.get("event")) && Boolean.TRUE.equals(e.get("success"))).count();
    }
}
