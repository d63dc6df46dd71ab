/*
 * Pairs one video id with a list of transcoding progress entries. The list is stored and returned
 * by reference, and toString prints it through List.toString, which calls each element's own
 * toString.
 */
package com.zendarel.migudemand.bean.transinfo;

import java.io.Serializable;
import java.util.List;

public class TransCodeProgressInfo implements Serializable {
    private String vid;
    private List<TransCodeProgressDetail> list;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public List<TransCodeProgressDetail> getList() {
        return list;
    }

    public void setList(List<TransCodeProgressDetail> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // A null vid or list prints as the text null rather than throwing.
        return "TransCodeProgressInfo{" +
                "vid='" + vid + '\'' +
                ", list=" + list +
                '}';
    }
}
