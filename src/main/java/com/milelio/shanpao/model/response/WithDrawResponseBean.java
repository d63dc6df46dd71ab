/*
 * Carries the figures a withdrawal screen needs, as plain fields with no checks. It implements
 * Serializable, so it can be passed whole as an extra. It declares no serialVersionUID, so the JVM
 * computes one from the class shape.
 */
package com.milelio.shanpao.model.response;

import java.io.Serializable;

public class WithDrawResponseBean implements Serializable {
    //钱包总金额
    private long wallet_num;
    //免费提现过期时间
    private String free_deadline;
    //手续费
    private int fee;
    //开启下次免费提现时走多少公里数触发
    private int next_free;
    //收款所用的支付宝的账号
    private String account;

    /**
     * These low_limit accessors sit above the field's declaration; Java allows members in any
     * order, so this has no effect.
     */
    public int getLow_limit() {
        return low_limit;
    }

    public void setLow_limit(int low_limit) {
        this.low_limit = low_limit;
    }

    //最低提现额度
    private int low_limit;

    public long getWallet_num() {
        return wallet_num;
    }

    public void setWallet_num(long wallet_num) {
        this.wallet_num = wallet_num;
    }

    public String getFree_deadline() {
        return free_deadline;
    }

    public void setFree_deadline(String free_deadline) {
        this.free_deadline = free_deadline;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getNext_free() {
        return next_free;
    }

    public void setNext_free(int next_free) {
        this.next_free = next_free;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
