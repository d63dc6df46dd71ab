/*
 * Static entry points for the three run-group level calls. Each one builds a request object,
 * copies the arguments into its serialized fields and posts it. The given callback then receives
 * the matching response type.
 */
package com.milelio.shanpao.ui.groups.group.level.model.net;

import android.support.annotation.NonNull;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.groups.group.level.model.net.request.AuthRunGroupRequest;
import com.milelio.shanpao.ui.groups.group.level.model.net.request.GetRunGroupLevelConfigRequest;
import com.milelio.shanpao.ui.groups.group.level.model.net.request.SaveAuthInfoRequest;
import com.milelio.shanpao.ui.groups.group.level.model.net.response.AuthRunGroupResponse;
import com.milelio.shanpao.ui.groups.group.level.model.net.response.GetRunGroupLevelConfigResponse;
import com.milelio.shanpao.ui.groups.group.level.model.net.response.SaveAuthInfoResponse;

public class RunGroupLevelService {

    /**
     * Takes no parameters; the request only names the service operation that returns the level
     * list.
     */
    public static void getRunGroupLevelConfig(ResCallBack<GetRunGroupLevelConfigResponse> callBack) {
        GetRunGroupLevelConfigRequest request = new GetRunGroupLevelConfigRequest();
        request.post(callBack);
    }

    /**
     * The five values are sent under the keys run_group_id, name, phone, wechat_account and
     * img_id. The phone number travels as a JSON number, not a string.
     */
    public static void saveAuthInfo(@NonNull String runGroupId, @NonNull String ownerName, long phoneNumber,
                                    @NonNull String wechatAccount, @NonNull String imageId,
                                    ResCallBack<SaveAuthInfoResponse> callBack) {
        SaveAuthInfoRequest request = new SaveAuthInfoRequest();
        request.runGroupId = runGroupId;
        request.ownerName = ownerName;
        request.phoneNumber = phoneNumber;
        request.wechatAccount = wechatAccount;
        request.imageId = imageId;
        request.post(callBack);
    }

    /**
     * Needs only the group id; a failed check can be recognised by
     * AuthRunGroupResponse.RESULT_CODE_AUTH_FAIL.
     */
    public static void authRunGroup(@NonNull String runGroupId, ResCallBack<AuthRunGroupResponse> callBack) {
        AuthRunGroupRequest request = new AuthRunGroupRequest();
        request.runGroupId = runGroupId;
        request.post(callBack);
    }
}
