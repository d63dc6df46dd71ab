/*
 * Reads the stored discovery URL list through the DAO and publishes it into a DiscoveryViewModel
 * owned by this repository, which observers reach through getDiscoveryViewModel.
 */
package com.milelio.shanpao.ui.discovery.model;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.db.business.DaoManager;

public class DiscoveryRepository extends SPRepository {


    private DiscoveryViewModel mDiscoveryViewModel = new DiscoveryViewModel();

    public void getDiscoveryUrlList() {
        DaoManager.getInstance().getDiscoveryUrlDao().getDiscoveryUrlList(data ->
                mDiscoveryViewModel.getObservableDiscoveryUrlList().setValue(data));
    }

    public DiscoveryViewModel getDiscoveryViewModel() {
        return mDiscoveryViewModel;
    }
}
