package com.zendarel.utils.image;

/**
 * Where one ad image is cached: its URL, named after the URL's last segment, in the default
 * folder of the external cache.
 */
public class ImageCacheConfig {

	public enum CacheLocation {
		INTERNAL_CACHE,
		EXTERNAL_CACHE
	}

	private static final String DEFAULT_CACHE_DIR = "miguad_images";

	private final String imageUrl;
	private final CacheLocation cacheLocation = CacheLocation.EXTERNAL_CACHE;

	public ImageCacheConfig(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/** No fixed name: the cache names the file after the URL's last segment. */
	public String getFileName() {
		return null;
	}

	/** No own folder: the cache uses the default one. */
	public String getCacheDirName() {
		return null;
	}

	public String getDefaultCacheDirName() {
		return DEFAULT_CACHE_DIR;
	}

	public CacheLocation getCacheLocation() {
		return cacheLocation;
	}
}
