/*
 * Runnable whose run method loops forever without doing any work.
 */
package com.milelio.shanpao.common.three.login.JSON;

public class TokenThread implements Runnable {
	private WeiXinLogin accessToken = null;

	@Override
	public void run() {
		while (true) {
		}
	}
}
