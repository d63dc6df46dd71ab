package com.milelio.shanpao.ui.dynamic.event;

/**
 * 通知动态刷新
 */

public class DynamicRefresh {
}
