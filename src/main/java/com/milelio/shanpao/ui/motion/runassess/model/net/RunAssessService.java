/*
 * Issues the run-assessment record request: getAssessRecord builds a GetAssessRecordRequest and
 * posts it with the application context from AppUtils, passing the callback, which may be null, to
 * Request.post for a GetAssessRecordResponse result.
 */
package com.milelio.shanpao.ui.motion.runassess.model.net;

import android.support.annotation.Nullable;

import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ui.motion.runassess.model.net.request.GetAssessRecordRequest;
import com.milelio.shanpao.ui.motion.runassess.model.net.response.GetAssessRecordResponse;

public class RunAssessService {

    public static void getAssessRecord(@Nullable APICallback<GetAssessRecordResponse> callback) {
        GetAssessRecordRequest getAssessRecordRequest = new GetAssessRecordRequest();
        Request.post(AppUtils.getContext(), getAssessRecordRequest, callback);
    }
}
