/*
 * Callbacks for FLSSFirstModel: done after both start-up requests, or an error text.
 */
package com.project.HTTPClient.model;

public interface FLSSFirstModelListener {
    void onHttpDone();
    void onHttpErr(String err);
}
