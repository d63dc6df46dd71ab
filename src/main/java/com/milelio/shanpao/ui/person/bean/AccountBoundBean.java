package com.milelio.shanpao.ui.person.bean;

/**
 * A third-party account of the account binding list: type 0 is QQ; is_bound is
 * AccountBoundActivity.Bnound or unBnound.
 */
public class AccountBoundBean {
    public int type;
    public int is_bound;
}
