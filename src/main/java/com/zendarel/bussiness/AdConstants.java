/*
 * Groups three enums that name the ad kinds, the stages of an ad request, and the lifecycle states
 * an ad moves through.
 */
package com.zendarel.bussiness;

public class AdConstants {
	
	public enum AdType {
		BANNER,
        INTERSTITIAL,
        FULLSCREEN,
        SPLASH,
        NATIVE,
        VIDEO,
        BOOTSCREEN
	}
    
    public enum RequestState {
    	init,
    	start,
    	timeout,
    	success
    }
    
    public enum AdStatus {
		init,
		request, 
		response,
		show,
		end,
		exit
    }

}
