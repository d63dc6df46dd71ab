package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.Sponsor;

import java.util.List;

/**
 * One page of a sponsor ranking. page and perpage describe the slice, count is the total, sponsor
 * is the user's own row (my_rank) and stays outside list.
 */
public class SponsorRankResponseBean {

    public int count;
    public int page;
    public int perpage;
    public Sponsor sponsor;
    public List<Sponsor> list;

    public void setCount(int count) {
        this.count = count;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public void setSponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    public List<Sponsor> getList() {
        return list;
    }

    public void setList(List<Sponsor> list) {
        this.list = list;
    }
}
