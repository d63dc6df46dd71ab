package com.milelio.shanpao.ui.cmcc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The CMCC account service only takes its own request types. */
@RunWith(RobolectricTestRunner.class)
public class MobileHttpTest {

    @Test
    public void aRequestOfAnUnknownTypeIsRefusedWithoutSending() {
        final List<String> failures = new ArrayList<>();
        boolean sent = MobileHttp.getInstance().post("<unknown/>", new ResCallBack<Object>() {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable e) {
                failures.add(error_msg);
            }

            @Override
            public void onSuccess(Object o, String response) {
            }

            @Override
            public void onErrCode(String errCode, String error_msg) {
            }
        });
        assertFalse(sent);
        assertEquals(1, failures.size());
        assertEquals("参数错误", failures.get(0));
    }
}
