package com.galvitro.pro;

/**
 * A playlist that is no M3U8 or holds a line that cannot be read.
 */
public class ParseException2 extends Exception {

    public ParseException2(String message) {
        super(message);
    }
}
