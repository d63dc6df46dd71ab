package com.milelio.shanpao.ui.guide.bean;

/**
 * Each flag matches one guide setting, named in its comment.
 */
public class GuideConfigResponse {
    public int personal_flag;   //设置用户个人信息
    public int icon_flag;   //设置用户头像
    public int notify_flag; //打开安全通知
    public int locate_flag; //打开GPS，位置精准，运动路径清晰
    public int auto_flag;   //打开自动加入
    public int route_flag;  //打开设置显示路线
    public int scale_flag;  //打开地图比例尺
}
