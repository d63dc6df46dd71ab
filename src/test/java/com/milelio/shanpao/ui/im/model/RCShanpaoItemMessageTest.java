package com.milelio.shanpao.ui.im.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;

/** A shared shanpao item travels in a chat as JSON: what one side encodes the other side reads back. */
@RunWith(RobolectricTestRunner.class)
public class RCShanpaoItemMessageTest {

    @Test
    public void encodedItemIsReadBackAndMissingKeysStayEmpty() {
        RCShanpaoItemMessage sent = new RCShanpaoItemMessage();
        sent.kShanpaoId = 42;
        sent.kShanpaoTitle = "周末环湖跑";
        sent.kShanpaoDesc = "10公里，配速6分";
        sent.kShanpaoIcon = "http://localhost/icon.png";

        RCShanpaoItemMessage received = new RCShanpaoItemMessage(sent.encode());

        assertEquals(42, received.kShanpaoId);
        assertEquals("周末环湖跑", received.getkShanpaoTitle());
        assertEquals("10公里，配速6分", received.getkShanpaoDesc());
        assertEquals("http://localhost/icon.png", received.getkShanpaoIcon());
        assertNull(received.kShanpaoUrl);

        RCShanpaoItemMessage partial = new RCShanpaoItemMessage(
                "{\"kShanpaoTitle\":\"只有标题\"}".getBytes(Charset.forName("UTF-8")));
        assertEquals("只有标题", partial.getkShanpaoTitle());
        assertEquals(0, partial.kShanpaoId);
        assertNull(partial.getkShanpaoDesc());
    }
}
