package com.iflytek.aiui.pro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamMapTest {

    @Test
    public void toStringGivesTheEscapedParameters() {
        ParamMap params = new ParamMap();
        params.put("sub", "iat");

        assertEquals(TextEscaper.escape("sub=iat"), params.toString());
    }
}
