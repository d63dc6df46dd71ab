/*
 * Declares the discovery screen contract: the presenter's getData starts a load, and the view gets
 * the resulting DiscoveryUrlModel list through showDiscoveryUrlInfo.
 */
package com.milelio.shanpao.ui.discovery.contract;

import cn.zendarel.component.data.db.model.discovery.DiscoveryUrlModel;
import cn.zendarel.library.base.arch.BaseContract;

import java.util.List;

public interface BaseDiscoveryContract {

    interface View extends BaseContract.BaseView {

        void showDiscoveryUrlInfo(List<DiscoveryUrlModel> data);

    }

    interface BasePresenter extends BaseContract.BasePresenter {

        void getData();
    }

}
