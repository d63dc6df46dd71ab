/*
 * Pairs a list of strings with a completion callback in public fields, both set once by the
 * constructor, for a type marked SPSerializable.
 */
package com.milelio.shanpao.ui.training.runplan.voice;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.common.event.CommonCallback;

import java.util.List;

public class RunPlanDownloadBean implements SPSerializable {

    public List<String> mDownLoadStrs;

    public CommonCallback mCompleteCallback;

    public RunPlanDownloadBean(List<String> downLoadStrs, CommonCallback completeCallback) {
        this.mDownLoadStrs = downLoadStrs;
        this.mCompleteCallback = completeCallback;
    }
}
