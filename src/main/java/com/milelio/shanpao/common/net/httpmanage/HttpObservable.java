/*
 * Broadcasts HTTP response codes to registered java.util.Observer objects through one shared
 * instance, which is created lazily on the first getInstance call.
 */
package com.milelio.shanpao.common.net.httpmanage;

import java.util.Observable;

public class HttpObservable  extends Observable{
	
	private static HttpObservable instance;
	
	
	private HttpObservable(){
	}
	
	public static HttpObservable getInstance() {
		if(instance == null) {
			instance = new HttpObservable();
		}
		return instance;
	}
	
	public void noyifyHttp(int responseCode) {
		// notifyObservers delivers nothing unless setChanged was called first, and the int code
		// reaches each Observer's update as its argument.
		setChanged();
		notifyObservers(responseCode);
	}

}
