package com.milelio.shanpao.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    @Test
    public void paymentAnsweredUnpaidIsReportedAsNotPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Alipay alipay = new Alipay(activity, handler, 1250, "跑步装备", "T20261214001");

        alipay.pay();
        long end = System.currentTimeMillis() + 5000;
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, received.size());
        assertEquals(1, received.get(0).what);
        // the billing stand-in never pays: any status but 9000 (paid) and 8000 (being confirmed)
        String status = new PayResult((String) received.get(0).obj).getResultStatus();
        assertTrue(status, status.matches("\\d{4}") && !"9000".equals(status) && !"8000".equals(status));
    }

    @Test
    public void orderIsSentInYuanAndCheckRejectsAnOrderWithoutTradeNumber() {
        assertTrue(new Alipay(null, handler, 1250, "t", "T1").getOrderInfo().contains("total_fee=\"12.50\""));
        assertTrue(new Alipay(null, handler, 5, "t", "T1").getOrderInfo().contains("total_fee=\"0.05\""));

        new Alipay(null, handler, 1250, "t", "").check();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.get(0).what);
        assertEquals(Boolean.FALSE, received.get(0).obj);
    }

    @Test
    public void resultStringIsSplitIntoStatusAndResult() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"1\"&success=\"true\"", paid.getResult());
        assertNotNull(new PayResult(null));
    }
}
