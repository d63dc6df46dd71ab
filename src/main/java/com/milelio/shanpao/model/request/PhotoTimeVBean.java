package com.milelio.shanpao.model.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * The photos of the album taken on one day: time is that day (seconds), photoList its photos.
 */
public class PhotoTimeVBean implements SPSerializable {
    public int time;
    public List<PhotoBean> photoList;
}
