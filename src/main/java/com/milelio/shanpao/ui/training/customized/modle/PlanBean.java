/*
 * Holds int constants only: plan modes, request and result codes, and the screen a page was opened
 * from.
 */
package com.milelio.shanpao.ui.training.customized.modle;

public class PlanBean {

    /**
     * getDataFromServer treats only PLAN_PREVIEW specially; this value and PLAN_COMPLETED both
     * take its started-plan branch.
     */
    public static final int PLAN_STARTED = 0;//用户开始课程
    public static final int PLAN_PREVIEW = 1;//用户预览课程
    public static final int PLAN_COMPLETED = 2;//完成
    /**
     * Several constants here share the values 1 and 2, so they cannot be told apart by value
     * alone.
     */
    public static final int TRAIN_RESULT_QUIT_CODE = 1;
    public static final int TRAIN_RESULT_CODE = 2;
    public static final int TRAIN_REQUEST_CODE = 1;
    public static final int FROM_TRAIN = 0;//从训练部时过来的界面
    public static final int FROM_DIET = 1;//从饮食部分过来的界面
    public static final int DIET_REQUEST_CODE = 2;

}
