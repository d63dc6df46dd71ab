package com.zendarel;

/**
 * Failure of an ad request or the result of an ad event, carried as its code: 71000 and up are
 * the SDK's own (e.g. 71003 no network or unreadable reply, 71005 no appid, 71012/71013 exposure
 * counted/not counted), 70xxx the ad server's response code (70204 no ad, 70500 bad reply), other
 * values the HTTP status. The message starts with the code.
 */
public class MIGUAdError extends Exception {

    public MIGUAdError(int errorCode) {
        super(String.valueOf(errorCode));
    }
}
