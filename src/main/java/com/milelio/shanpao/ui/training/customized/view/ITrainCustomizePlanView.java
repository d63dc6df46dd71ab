/*
 * Customized-plan screen view: IBaseView's loading progress plus showData overloads for a list, a
 * header, or a header with calendar days and a selection listener.
 */
package com.milelio.shanpao.ui.training.customized.view;

import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;

import java.util.List;

public interface ITrainCustomizePlanView extends IBaseView{

    void showData(List<Object> dataList);

    void showData(Object headerData);

    void showData(Object headerData, List<Object> calendarDayList, TrainingCourseDayView.OnTrainingCourseDaySelectLintener listener);
}
