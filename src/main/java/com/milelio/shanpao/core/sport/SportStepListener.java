package com.milelio.shanpao.core.sport;

/**
 * 跑步步数代理
 */
public interface SportStepListener {
	/**
	 * 跑步计步事件
	 */
	void onStep();
	
	/**
	 * 跑步方向
	 */
	void onValue(float value);
}
