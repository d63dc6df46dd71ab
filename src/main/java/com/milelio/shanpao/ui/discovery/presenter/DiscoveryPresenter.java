/*
 * Connects the discovery view to the shared DiscoveryRepository. observe subscribes the view to
 * the repository's LiveData, getData asks the repository to load the list, and release clears the
 * published value. observe must be registered before a load result can reach the view.
 */
package com.milelio.shanpao.ui.discovery.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.discovery.contract.BaseDiscoveryContract;
import com.milelio.shanpao.ui.discovery.model.DiscoveryRepository;

public class DiscoveryPresenter extends AbstractPresenter<BaseDiscoveryContract.View>
                                        implements BaseDiscoveryContract.BasePresenter {
    public DiscoveryPresenter(@android.support.annotation.NonNull BaseDiscoveryContract.View view) {
        super(view);
    }

    @Override
    public void observe(@NonNull LifecycleOwner lifecycleOwner) {
        SPRepository.get(DiscoveryRepository.class).getDiscoveryViewModel()
                .getObservableDiscoveryUrlList().observe(lifecycleOwner, data -> {
                    // Null is skipped because release sets the LiveData to null, and that change
                    // is also delivered to active observers.
                    if (data != null) {
                        mView.showDiscoveryUrlInfo(data);
                    }
                });
    }

    @Override
    public void getData() {
        if (SPRepository.get(DiscoveryRepository.class).getDiscoveryViewModel() == null) {
            return;
        }

        SPRepository.get(DiscoveryRepository.class).getDiscoveryUrlList();
    }

    public void release() {
        // Clearing the shared value stops the next observer from being handed the old list as soon
        // as it subscribes, since LiveData delivers its latest value to new observers.
        SPRepository.get(DiscoveryRepository.class).getDiscoveryViewModel()
                .getObservableDiscoveryUrlList().setValue(null);
    }
}
