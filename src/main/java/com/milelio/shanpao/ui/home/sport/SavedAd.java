package com.milelio.shanpao.ui.home.sport;

import com.milelio.shanpao.model.bean.ShanPaoBanner;

import java.util.List;

/**
 * 首页广告的本地记录, kept as JSON in the cache per user: the hash of the last ads shown, whether
 * the user closed them, the ads and the gap between server and local time.
 */
public class SavedAd {
    public String hash = "";
    public boolean pressed;
    public List<ShanPaoBanner> ad_list;
    /** 服务器时间与本地时间之差（秒） */
    public int cha;
}
