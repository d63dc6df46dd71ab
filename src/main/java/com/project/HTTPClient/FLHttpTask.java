/*
 * Keeps the FLHttpListener passed to its constructor in a package-visible field.
 */
package com.project.HTTPClient;

public class FLHttpTask {

	FLHttpListener  listener;
	
	public FLHttpTask(FLHttpListener listener){
		this.listener = listener;
	}
	
	
	
	
}
