package com.milelio.shanpao.ui.groups.company.home;

/**
 * 打开团队介绍组件
 */

public class RunGroupOpenIntroEvent {
}
