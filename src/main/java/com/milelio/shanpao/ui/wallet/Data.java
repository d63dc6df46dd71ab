/*
 * Holds three strings and a month number. All are set once by the constructor and read back
 * through getters; there are no setters or checks, so null values pass through as given.
 */
package com.milelio.shanpao.ui.wallet;

public class Data {
    private String text1;
    private String text2;
    private String text3;
    private int month;

    public Data(String text1, String text2, String text3, int month) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.month = month;
    }

    public String getText1(){
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public int getMonth() {
        return month;
    }
}
