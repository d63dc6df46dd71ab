/*
 * Callbacks the plan-type chooser presenter drives: full-screen and bottom loading indicators,
 * replacing or appending the plan list, and the empty page.
 */
package com.milelio.shanpao.ui.training.customized.view;

import android.content.Context;

import java.util.List;

public interface ITrainChoosePlanView{
    void showLoading();

    void closeLoading();

    void showBottomProgress();

    void dismissBottomProgress();

    void showPlanTypeList(List<Object> dataList);

    void showEmptyPage();

    void addPlanListToListBottom(List<Object> planList);

    Context getContext();

    void closeEmptyView();
}
