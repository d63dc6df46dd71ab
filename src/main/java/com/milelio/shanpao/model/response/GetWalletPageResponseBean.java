/*
 * Holds wallet page data: a long balance, the bank name and bank number as strings, and an int
 * bank-binding flag. The accessors only store and return fields.
 */
package com.milelio.shanpao.model.response;

public class GetWalletPageResponseBean {
    private long wallet_num;
    private String bank_num;
    private String bank;
    /**
     * An int rather than a boolean; nothing here checks its range.
     */
    private int is_bind_bank;

    public long getWallet_num() {
        return wallet_num;
    }

    public void setWallet_num(long wallet_num) {
        this.wallet_num = wallet_num;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public int getIs_bind_bank() {
        return is_bind_bank;
    }

    public void setIs_bind_bank(int is_bind_bank) {
        this.is_bind_bank = is_bind_bank;
    }
}
