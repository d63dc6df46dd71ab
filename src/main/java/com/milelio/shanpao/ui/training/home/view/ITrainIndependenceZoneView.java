/*
 * Zone-screen contract: fetching, empty and retry pages, and loading a given count more.
 */
package com.milelio.shanpao.ui.training.home.view;

public interface ITrainIndependenceZoneView{
    void getData();
    void showEmptyPage();
    void showRetryPage();
    void loadMore(int MoreCount);
}
