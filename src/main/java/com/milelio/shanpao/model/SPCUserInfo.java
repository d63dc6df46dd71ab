package com.milelio.shanpao.model;

import java.io.Serializable;

/**
 * The runner as the oldest run collector (run/RunCollectDetectorDefault) receives it with a run's
 * start ("shan_pao_run_user"): sex and height turn steps into metres when GPS is lost.
 */
public class SPCUserInfo implements Serializable {

    public boolean isMan;

    /** Height in centimetres. */
    public double height;
}
