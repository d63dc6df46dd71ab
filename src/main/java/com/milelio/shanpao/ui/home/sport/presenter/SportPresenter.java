/*
 * Coordinates the sport home page between a page view, a second sport view and the shared
 * SportModel instance. It keeps the current sport type, which is read from the model at
 * construction and saved back on every change. It uses that type to choose which page to show,
 * which tip lists to fetch and which target type goals are stored under. Content callbacks compare
 * the type captured at request time with the current one, so results for a type the user has
 * already left are dropped.
 */
package com.milelio.shanpao.ui.home.sport.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.ISportBaseView;
import com.milelio.shanpao.ui.home.sport.fragment.ISportView;
import com.milelio.shanpao.ui.home.sport.model.ISportModel;
import com.milelio.shanpao.ui.home.sport.model.SportModel;

public class SportPresenter {

    private int mSportType;
    private ISportBaseView baseRunView;
    private ISportView mSportView;
    private ISportModel mSportModel;

    public SportPresenter(@NonNull ISportView sportView, @NonNull ISportBaseView sportBaseView) {
        this.mSportView = sportView;
        this.baseRunView = sportBaseView;
        this.mSportModel = SportModel.getInstance();
        this.mSportType = mSportModel.getSportType();
    }

    /**
     * 获取首页运动的信息
     */
    private void getSportInfo(Context context, boolean reset) {
        // Captures the type at request time so the callbacks below can tell whether the user has
        // switched types since.
        final int type = mSportType;
        mSportModel.getSportInfo(context, -1, (SportInfo sportInfo) -> {
                // The summary request is the same for every type, and its result always goes to
                // the page view.
                baseRunView.refreshData(sportInfo);
        });

        if (4 == mSportType) {
            // Type 4 requests content with "6,7" and shows only the step list, on the page view
            // alone.
            mSportModel.getSportContentInfo(context, type, "6,7", (SportContentinfo sportcontentinfo) -> {
                    if ((type == mSportType) && (sportcontentinfo != null)) {
                        baseRunView.showTips(sportcontentinfo.steplist, reset);
                    }
            });
        } else if (6 == mSportType) {
            // Type 6 issues two content requests, one for type 6 and one for type 1.
            getSportContentInfo(context, type, reset);
            getSportContentInfo(context, 1, reset);
        } else {
            getSportContentInfo(context, type, reset);
        }
    }

    private void getSportContentInfo(Context context, int type, boolean reset) {
        mSportModel.getSportContentInfo(context, type, "", (SportContentinfo sportcontentinfo) -> {
                // The callback needs both a matching type and a non-null result; any type other
                // than 1, 2, 3, 4 or 6 matches no case and is ignored.
                if ((type == mSportType) && (sportcontentinfo != null)) {
                    switch (type) {
                        case 1:
                            baseRunView.showTips(sportcontentinfo.outdoorlist, reset);
                            mSportView.showTips(sportcontentinfo.outdoorlist);
                            break;

                        case 3:
                            baseRunView.showTips(sportcontentinfo.indoorlist, reset);
                            mSportView.showTips(sportcontentinfo.indoorlist);
                            break;

                        case 2:
                            baseRunView.showTips(sportcontentinfo.ridelist, reset);
                            mSportView.showTips(sportcontentinfo.ridelist);
                            break;

                        case 6:
                            baseRunView.showTips(sportcontentinfo.walklist, reset);
                            mSportView.showTips(sportcontentinfo.walklist);
                            break;

                        case 4:
                            baseRunView.showTips(sportcontentinfo.steplist, reset);
                            mSportView.showTips(sportcontentinfo.steplist);
                            break;

                    }
                }
        });
    }
    public int getSportType() {
        return mSportType;
    }

    /**
     * 设置运动类型
     */
    public void setSportType(int sportType) {
        mSportType = sportType;
        // Saving through the model means the next presenter built on SportModel starts on this
        // type.
        mSportModel.saveSportType(sportType);
    }

    /**
     * 获取运动目标类型
     *
     * @return TargetType
     */
    public int getSportTargetType() {
        // Maps sport type to target type: 1, 3 and 6 give 2; 2 gives 3; 4 or any other value gives
        // 1. So with type 2, setTarget stores its goal under target type 3.
        switch (mSportType) {
            case 1:
            case 3:
            case 6:
                return 2;
            case 2:
                return 3;
            case 4:
                return 1;
            default:
                return 1;
        }
    }

    public void setTarget(int sportType, int target) {
        mSportModel.setTarget(getSportTargetType(), target);
    }

    public void registerSportTargetChangedObserver(ISportModel.SportTargetObserver observer) {
        mSportModel.registerSportTargetChangedObserver(observer);
    }

    public void unregisterSportTargetChangedObserver(ISportModel.SportTargetObserver observer) {
        mSportModel.unregisterSportTargetChangedObserver(observer);
    }

    public void showFragment(Context context, boolean isResume) {
        baseRunView.showPage(mSportType, isResume);
        mSportView.showPage(mSportType);
        getSportInfo(context, isResume);
    }

    public void showMainPage(Context context, boolean isResume) {
        // Unlike showFragment, this shows only the page view, always passes false, and fetches
        // info only when showPage returns true.
        if (baseRunView.showPage(mSportType, false)) {
            getSportInfo(context, isResume);
        }
    }

    public void clearNextPage(Context context) {
    }
    public void showSportTypePopupWindow() {
        mSportView.showSportTypePopupWindow();
    }
}
