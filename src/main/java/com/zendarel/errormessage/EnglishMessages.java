/*
 * English counterparts of the Chinese tables, kept at the same lengths (15 ad messages, 2 labels)
 * so one index selects the matching entry in either language.
 */
package com.zendarel.errormessage;

public class EnglishMessages {
	
    public static String[] AD_MESSAGES = {
        "succes", 
        "network error",
        "server error",    
        "invalid ad request",
        "no fill",
        "invalid ad unit id",
        "permission error",
        "unknown error",
        "request over limit",
        "invalid appid",
        "ad page load timeout",
        "ad page load error",
        "invalid browser",
        "exposured success",
        "exposured failed"
    };

    public static String[] ERROR_LABELS = {
        "Error code", 
        "Unexpected error"
    };
    
}
