package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

/**
 * 路线上传事件
 */
public class RouteUploadEvent {
}
