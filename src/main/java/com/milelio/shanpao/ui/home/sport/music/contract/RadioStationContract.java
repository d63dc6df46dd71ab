/*
 * Links the radio station presenter, which fetches picture configuration, a cached recommendation
 * and the live recommendation, to the view callbacks for each.
 */
package com.milelio.shanpao.ui.home.sport.music.contract;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.home.sport.music.base.BaseRadioView;
import com.rich.czlylibary.bean.MusicSheetInfo;

public interface RadioStationContract {
    interface RadioStationPresenter extends BaseContract.BasePresenter {

        void getPicConfigInfo();

        void getRecommendCache();

        void getRecommendInfo();

    }

    interface RadioStationView extends BaseRadioView {

        /**
         * Picture configuration arrives as exactly three separate strings, not as a list.
         */
        void onGotPicConfigInfo(String pic1, String pic2, String pic3);

        void onGotRecommendInfo(MusicSheetInfo info);

        /**
         * The cached recommendation is passed as a raw string, unlike the live one, which arrives
         * as MusicInfo data.
         */
        void onGotRecommendCache(String cache);

    }
}
