/*
 * List-screen contract: a raw-typed list refresh, empty-state toggling and ending the refresh
 * indicator.
 */
package com.milelio.shanpao.ui.training.home.view;

import java.util.List;

public interface ITrainDetailBaseView {
    void refreshData(List listData);
    void showEmptyView();
    void hideEmptyView();
    void hideRefreshView();


}
