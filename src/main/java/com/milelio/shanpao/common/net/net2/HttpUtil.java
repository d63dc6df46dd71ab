/*
 * Holds the server address and headers process-wide; init must run before Request reads
 * SERVER_URL.
 */
package com.milelio.shanpao.common.net.net2;

import java.util.HashMap;

public class HttpUtil {

    public static String SERVER_URL;

    public static HashMap<String, String> SERVER_HEADER;

    public final static String CODE_SUCCESS = "10000";

    public static void init(String url, HashMap<String, String> header) {
        SERVER_URL = url;
        SERVER_HEADER = header;
    }

}
