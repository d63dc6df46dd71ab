package com.milelio.shanpao.ui.guide.view;

import android.content.Intent;

import com.milelio.shanpao.ui.guide.bean.GuideConfigResponse;
import com.milelio.shanpao.ui.guide.view.adapter.GuideRunningPlanDataItem;
import com.milelio.shanpao.ui.guide.view.adapter.GuideTrainDataItem;

import java.util.List;

/**
 * 关于新手指导模块的抽象界面操作接口定义
 */
public interface IGuideControllerView {
    /**
     * 启动另外一个Activity
     *
     * @param intent
     * @param requestCode
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * 完成所有的工作，业务完成/暂时不需要修改的地方
     */
    void finishAll();

    /**
     * 获取屏幕高度
     *
     * @return
     */
    int getWindowHeight();

    /**
     * 显示请稍候对话框，复用原有界面
     */
    void displayPendingDlg();

    /**
     * 关闭请稍候对话框，复用原有界面
     */
    void colsePendingDlg();

    /**
     * 显示提示信息，复用原有界面
     *
     * @param resId
     */
    void showToast(int resId);

    /**
     * 加载跑步训练计划
     *
     * @param items
     */
    void showTrainList(List<GuideTrainDataItem> items);

    /**
     * 加载数据训练计划
     *
     * @param items
     * @param title
     * @param longdis
     */
    void showRunningList(List<GuideRunningPlanDataItem> items, String title, String longdis);

    /**
     * 处理点击事件
     *
     * @param viewid
     */
    void onClick(int viewid);

    /**
     * 处理发生切屏的时候逻辑判断，如果可以执行刷新跳转方法，需要保证皮肤和控制者两个界面同时变化
     *
     * @param toNext
     *                if is true ,goto next
     *                if is false ,goback
     */
    void goNextStep(boolean toNext, int delay);

    /**
     * 根据viewTag的回退刷新界面
     *
     * @param viewTag
     */
    void onRefreshBack(int viewTag);

    /**
     * 根据viewTag刷新跳过按钮
     *
     * @param viewTag
     */
    void onRefreshSkip(int viewTag);

    /**
     * 根据viewTag刷新下一步
     *
     * @param viewTag
     */
    void onRefreshNextClick(boolean canNext, int viewTag, int delay);

    /**
     * 根据配置信息设置Tag
     *
     * @param config
     */
    void setViewTag(GuideConfigResponse config);

    /**
     * 修改生日
     *
     * @param birth
     */
    void modifyBirthday(String birth);
}
