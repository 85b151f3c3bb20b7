/*
 * Feeds a pay response with error code -2 straight into WXPayEntryActivity.onResp. It then checks
 * the broadcast that results, read back through AccountTest.lastBroadcast, and that the screen is
 * finishing. Last, it only checks that WXEntryActivity can be built and set up without throwing.
 */
package com.elsavex.wxapi;

import static com.elsavex.ui.activity.user.AccountTest.lastBroadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** A WeChat pay response is passed on inside the app and the screen closes; the OAuth screen opens. */
    @Test
    public void payResultIsRebroadcast() {
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        pay.onResp(resp);
        // The broadcast carries the error code under "errorCode" and the response's type under
        // "type".
        assertEquals("me.privilin.WXPay", lastBroadcast().getAction());
        assertEquals(-2, lastBroadcast().getIntExtra("errorCode", 0));
        assertEquals(resp.getType(), lastBroadcast().getIntExtra("type", 0));
        // Handing the response on must also finish the pay screen.
        assertTrue(pay.isFinishing());
        Robolectric.buildActivity(WXEntryActivity.class).setup();
    }
}
