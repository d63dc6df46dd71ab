/*
 * Carries two ints, a praise state and a praise count, both set by the constructor.
 */
package com.milelio.shanpao.ui.groups.event;

/***用作点赞刷新***/
public class PeoplevZanEvents {
public int is_praise;
public int praise_number;
public PeoplevZanEvents(int is_praise, int praise_number) {
    this.is_praise = is_praise;
    this.praise_number = praise_number;
}
}
