/*
 * Receives FLAllMatchModel results: a more-pages flag after a paged load, a search result list, or
 * an error text.
 */
package com.project.HTTPClient.model;

import com.project.HTTPClient.Node.MatchNode;

import java.util.List;

public interface FLAllMatchModelListener {
    void onHttpDone(boolean isNext);
    void onSearchHttpDone(List<MatchNode> list, boolean isNext);
    void onHttpErr(String err);
}
