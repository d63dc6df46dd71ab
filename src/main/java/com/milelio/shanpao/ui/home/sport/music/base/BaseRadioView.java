/*
 * Radio view callbacks for loading start, loading end and failure.
 */
package com.milelio.shanpao.ui.home.sport.music.base;

import cn.zendarel.library.base.arch.BaseContract;

public interface BaseRadioView extends BaseContract.BaseView {

    void onProgress();

    void onProgressFinish();

    void onFailure();
}
