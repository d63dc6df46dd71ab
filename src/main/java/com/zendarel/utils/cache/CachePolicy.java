package com.zendarel.utils.cache;

/**
 * Where the ad file cache lives: the external cache folder (falling back to the internal one
 * when it is missing or short of space) or the internal one.
 */
public class CachePolicy {

	public enum CacheLocation {
		INTERNAL_CACHE,
		EXTERNAL_CACHE
	}

	public CacheLocation getLocation() {
		return CacheLocation.EXTERNAL_CACHE;
	}
}
