package com.zendarel.utils.request;

/**
 * Result of resolving a download link: the final URL and the file name it serves, or why it
 * could not be resolved.
 */
public interface UrlCallback {

    void onSuccess(String downloadUrl, String fileName);

    void onFailure(String info);
}
