/*
 * Sends the free custom plan requests (list, config, save and delete). Each method builds a new
 * request object, fills its fields and posts it with postNoCache. List, config and delete results
 * go into holders on the one FreeCustomViewModel this repository owns. Save results go only to the
 * callback the caller passes in. Screens get those holders through getFreeCustomViewModel and
 * observe them.
 */
package com.milelio.shanpao.ui.training.runplan.model;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.training.runplan.bean.FreeCustomTaskBean;
import com.milelio.shanpao.ui.training.runplan.request.FreeCustomConfigRequest;
import com.milelio.shanpao.ui.training.runplan.request.FreeCustomDeleteRequest;
import com.milelio.shanpao.ui.training.runplan.request.FreeCustomListRequest;
import com.milelio.shanpao.ui.training.runplan.request.FreeCustomSaveRequest;

import java.util.List;

public class FreeCustomRepository extends SPRepository {
    /**
     * Created once with the repository, and the getter always returns this same instance, so
     * anyone observing its holders sees the results of every later call.
     */
    private FreeCustomViewModel freeCustomViewModel = new FreeCustomViewModel();

    public FreeCustomViewModel getFreeCustomViewModel() {
        return freeCustomViewModel;
    }

    public void getFreeCustomList(int type) {
        FreeCustomListRequest freeCustomListRequest = new FreeCustomListRequest();
        freeCustomListRequest.type = type;
        // Results for every type value land in the same list holder, so a caller switching types
        // reads whichever response was posted there.
        freeCustomListRequest.postNoCache(freeCustomViewModel.getFreeCustomList());
    }

    public void getFreeCustomConfig() {
        FreeCustomConfigRequest freeCustomConfigRequest = new FreeCustomConfigRequest();
        freeCustomConfigRequest.postNoCache(freeCustomViewModel.getFreeCustomConfig());
    }

    public void saveFreeCustom(String title, List<FreeCustomTaskBean> taskList, ResCallBack callback) {
        FreeCustomSaveRequest saveRequest = new FreeCustomSaveRequest();
        saveRequest.title = title;
        saveRequest.taskList = taskList;
        // The save result goes to the caller's callback rather than to a view model holder, so
        // observers of the view model are not told about saves.
        saveRequest.postNoCache(callback);
    }

    public void deleteFreeCustom(int id) {
        FreeCustomDeleteRequest deleteRequest = new FreeCustomDeleteRequest();
        // The id is sent as the request's fplanId field.
        deleteRequest.fplanId = id;
        deleteRequest.postNoCache(freeCustomViewModel.deleteFreeCustom());
    }

}
