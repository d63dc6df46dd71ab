/*
 * Declares what a sport screen implements: refresh from a SportInfo, showPage with status and
 * flag, and showTips.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage;

import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;

import java.util.List;

public interface ISportBaseView {

    /**
     * 跟据运动数据刷新界面
     *
     * @param sportInfo 运动数据
     */
    void refreshData(SportInfo sportInfo);

    boolean showPage(int status, boolean flag);

    void showTips(List<SportContentinfo.SportList> sportList, boolean priority);
}
