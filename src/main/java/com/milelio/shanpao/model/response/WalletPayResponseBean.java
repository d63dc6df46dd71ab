/*
 * Holds a wallet balance along with bank-binding details: a flag stored as an int, a bank number
 * and a bank name. It only stores what its setters receive; the numbers default to 0 and the
 * strings to null. There is no parsing or validation here.
 */
package com.milelio.shanpao.model.response;

public class WalletPayResponseBean {

	private double wallet_num;

	private int is_bind_bank;

	private String bank_num;

	private String bank;

	public double getWallet_num() {
		return wallet_num;
	}

	public void setWallet_num(double wallet_num) {
		this.wallet_num = wallet_num;
	}

	public int getIs_bind_bank() {
		return is_bind_bank;
	}

	public void setIs_bind_bank(int is_bind_bank) {
		this.is_bind_bank = is_bind_bank;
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

}
