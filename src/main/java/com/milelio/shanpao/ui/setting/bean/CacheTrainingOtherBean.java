/*
 * Cached file entry with a training id kept as a string, a size and a file path.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CacheTrainingOtherBean implements SPSerializable {

    public String trainId;
    public long trainSize;
    public String filePath;

}
