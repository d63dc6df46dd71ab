// Stand-in for the CMCC SSO SDK (com.cmic.sso.sdk): the decoder of the strings its native library
// hides. Those strings stay hidden here: it decodes nothing and gives no bytes.
package com.cmic.sso.sdk.util.codec;

import java.io.IOException;

public class StringDecoder {
    public byte[] transformString(String input) throws IOException {
        return new byte[0];
    }
}
