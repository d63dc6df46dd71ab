/*
 * Plain SPSerializable bean holding a category id, a main id, an out_trade_no string and a
 * sum_money integer, each with a getter and setter. Nothing is validated, so int fields stay 0 and
 * the String stays null until set.
 */
package com.milelio.shanpao.ui.groups.group.step.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GroupStepCreateCheckResponse implements SPSerializable {
    private int cate_id;
    private int main_id;
    private String out_trade_no;
    private int sum_money;

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getMain_id() {
        return main_id;
    }

    public void setMain_id(int main_id) {
        this.main_id = main_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getSum_money() {
        return sum_money;
    }

    public void setSum_money(int sum_money) {
        this.sum_money = sum_money;
    }
}
