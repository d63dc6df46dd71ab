/*
 * Response model for a list of entries, each holding three plain strings; every field is public
 * and has no logic.
 */
package com.milelio.shanpao.ui.live.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class LiveCountdownGetResponse implements SPSerializable {
    public List<countdownInfoBean> list;

    public static class countdownInfoBean implements SPSerializable {
        public String title;
        public String gettime;
        public String name;
    }

}
