/*
 * Sets the draft's status to 4, saves it, posts event 11 with the upload, and then calls
 * CService.startNextTask(); it never calls finish().
 */
package com.milelio.shanpao.ui.community.send.service;

import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;

import de.greenrobot.event.EventBus;

public class CError extends COne {
    public CError(ComuSendUpload sendUpload) {
        super(sendUpload);
    }

    @Override
    public void execute() {
        sendUpload.mGetCache().setStatus(4);
        sendUpload.saveCache();
        EventBus.getDefault().post(new ComuEventBus((byte) 11).setUpload(sendUpload));
        CService.startNextTask();
    }
}
