// Stand-in for the CMCC SSO SDK (com.cmic.sso.sdk): the codec's end-of-blocks signal.
package com.cmic.sso.sdk.codec;

import java.io.IOException;

public class BlockEndException extends IOException {
}
