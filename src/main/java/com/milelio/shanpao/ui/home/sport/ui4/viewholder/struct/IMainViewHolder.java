/*
 * Declares the callbacks a home sport page holder receives: attach and detach, data refresh, tips,
 * scroll hint, mask alpha, page switching and start clicks; each implementation decides which of
 * them act.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder.struct;

import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;

import java.util.List;

public interface IMainViewHolder {
    void onAttached();

    void onDetached();

    void refreshData(SportInfo info);

    void showPage(int index, boolean isWave);

    void showTips(List<SportContentinfo.SportList> sportList);

    void showScrollTips(boolean isShow);

    void transformMask(float alpha);

    void clickStart(boolean isShowStartDialog);

}
