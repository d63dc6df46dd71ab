/*
 * Holds one row of recharge amount choices as a left and a right Recharge, each with an id, an
 * amount, a remaining count and a selected flag; either side stays null until set.
 */
package com.milelio.shanpao.ui.wallet.fee.bean;

/**
 * 钱包-充值金额
 */
public class RechargeBean {

    private Recharge rechargeLeft;
    private Recharge rechargeRight;

    public Recharge getRechargeLeft() {
        return rechargeLeft;
    }

    public void setRechargeLeft(Recharge rechargeLeft) {
        this.rechargeLeft = rechargeLeft;
    }

    public Recharge getRechargeRight() {
        return rechargeRight;
    }

    public void setRechargeRight(Recharge rechargeRight) {
        this.rechargeRight = rechargeRight;
    }



    public static class Recharge {

        private int id;
        private long money;
        private long remain_num;
        /**
         * Selection state lives on each Recharge, so clearing a previous choice means setting its
         * flag to false separately.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getMoney() {
            return money;
        }

        public void setMoney(long money) {
            this.money = money;
        }

        public long getRemain_num() {
            return remain_num;
        }

        public void setRemain_num(long remain_num) {
            this.remain_num = remain_num;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
