/*
 * Payload pairing a user id with a list of ExConfig entries, each holding an id, counts, amounts,
 * a grade and start and end times.
 */
package com.milelio.shanpao.ui.wallet.fee.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;


public class WalletCallExConfigResponse implements SPSerializable{

    public long user_id;
    public List<ExConfig> list;

    public static class ExConfig{

        public String mask_id;
        public long count_num;
        public long consume_money;
        public long cash_grade;
        public long surplus_num;
        public long start_time;
        public long end_time;
    }



}
