/*
 * Pairs a Runner with a SponsorBean from a ranking response; both are plain references, stored and
 * returned as given, and stay null until set.
 */
package com.milelio.shanpao.model.response;

import com.milelio.shanpao.model.bean.Runner;
import com.milelio.shanpao.model.bean.SponsorBean;

public class GetRankingResponseBean {
    private Runner runner;
    private SponsorBean sponsor;

    public Runner getRunner() {
        return runner;
    }

    public void setRunner(Runner runner) {
        this.runner = runner;
    }

    public SponsorBean getSponsor() {
        return sponsor;
    }

    public void setSponsor(SponsorBean sponsor) {
        this.sponsor = sponsor;
    }
}
