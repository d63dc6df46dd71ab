/*
 * Defines the guide flow's pages as int tags 1 through 9 in display order, so callers can compare
 * tags or step between pages by value; nothing here limits a tag to that range.
 */
package com.milelio.shanpao.ui.guide.view;

/**
 * 种子用户界面跳转工具类
 */

public class GuideViewUtils {
    public static final int GUIDE_VIEW_FIRST = 1;            // 首页是欢迎页
    public static final int GUIDE_VIEW_SECOND = 2;           // 第二页是证书界面
    public static final int GUIDE_VIEW_THIRD = 3;            // 第三页是登录/注册切换界面
    public static final int GUIDE_VIEW_FORTH = 4;            // 第四页是资料修改界面
    public static final int GUIDE_VIEW_FIFTH = 5;            // 资料修改下一页
    public static final int GUIDE_VIEW_SIXTH = 6;            // 第六页是性别年龄选择等界面
    public static final int GUIDE_VIEW_SEVENTH = 7;          // 第七页是训练列表界面
    public static final int GUIDE_VIEW_EIGHTH = 8;           // 第八页是测试界面
    public static final int GUIDE_VIEW_NINTH = 9;            // 第九页是完成界面
}
