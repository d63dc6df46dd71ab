package com.milelio.shanpao.ui.home.sport.component.nextpage.view;

/**
 * EventBus 事件：删除了运动记录，首页的最近运动与记录列表需重新加载
 */
public class HomeLastSportDeliteEvent {
}
