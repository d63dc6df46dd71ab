package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.LoverBean;
import java.util.List;

/**
 * The donors of one time group (time in seconds).
 */
public class LoverListBean {

    private int time;

    private List<LoverBean> list;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<LoverBean> getList() {
        return list;
    }

    public void setList(List<LoverBean> list) {
        this.list = list;
    }
}
