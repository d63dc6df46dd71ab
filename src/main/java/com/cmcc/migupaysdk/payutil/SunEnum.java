package com.cmcc.migupaysdk.payutil;

/**
 * The phone-bill ("sunshine plan") pay policy of an order, policies one to eleven; PhonePayUtil
 * picks the pay flow from it.
 */
public enum SunEnum {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    TEN,
    ELEVEN
}
