/*
 * Holds four card-binding values with plain getters and setters and no parsing or checking of
 * their own.
 */
package com.milelio.shanpao.model.response;

public class BindBankCardResponse {

    private String bank;
    /**
     * Stored as an int, so any value passed in must fit the int range.
     */
    private int card_num;
    private String real_name;
    private String ID_num;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getID_num() {
        return ID_num;
    }

    /**
     * The parameter differs from the field only in case, so the field is assigned without this.
     */
    public void setID_num(String iD_num) {
        ID_num = iD_num;
    }

}
