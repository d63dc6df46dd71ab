// Stand-in for the Cling band SDK's SdkRequestManager (not in this tree): ClingSdk's account and data requests, queued on the network service;
// answers go back to the NetCallback.
package com.tortavia.clingsdk.network;

import com.tortavia.clingsdk.model.UserProfile;

import org.apache.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public class SdkRequestManager {
    private final ClingNetWorkService service;

    public SdkRequestManager(ClingNetWorkService service) {
        this.service = service;
    }

    private void send(String method, Map<String, Object> params, final NetCallback callback) {
        final NetworkRequest request = new NetworkRequest(method, params, null);
        request.callback = new NetworkResponseListener() {
            @Override
            public boolean onParsedResponse(String url, Map<String, Object> response) {
                boolean handled = callback.onMapResponse(url, new HashMap<String, Object>(response));
                callback.onRequestSucceeded(request, response);
                return handled;
            }

            @Override
            public void onRawResponse(String url, String response) {
                callback.onTextResponse(url, response);
            }

            @Override
            public void onRequestFailed(NetworkRequest failed, Object error) {
                callback.onRequestFailed(failed, error);
            }

            @Override
            public void onFileDownloaded(NetworkRequest done, byte[] data) {
                callback.onRequestSucceeded(done, data);
            }

            @Override
            public boolean onHttpResponse(String url, HttpResponse response) {
                return callback.onHttpResponse(url, response);
            }
        };
        service.addRequest(request);
    }

    public void signIn(String email, String password, NetCallback callback) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("email", email);
        p.put("password", password);
        send("signInRequest", p, callback);
    }

    public void signUp(String email, String password, String invitationCode, NetCallback callback) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("email", email);
        p.put("password", password);
        if (invitationCode != null) {
            p.put("invitation_code", invitationCode);
        }
        send("signUpRequest", p, callback);
    }

    public void requestAccessToken(String requestToken, NetCallback callback) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("request_token", requestToken);
        send("getAccessToken", p, callback);
    }

    public void signOut(NetCallback callback) {
        send("signOutRequest", new HashMap<String, Object>(), callback);
    }

    public void requestUserProfile(NetCallback callback) {
        send("getUserProfile", new HashMap<String, Object>(), callback);
    }

    public void updateUserProfile(UserProfile profile, NetCallback callback) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("userid", profile.mMemberId);
        p.put("nickname", profile.mMemberNickName);
        p.put("signature", profile.mMemberSign);
        p.put("height", profile.mMemberHight);
        p.put("weight", profile.mMemberWeight);
        p.put("gender", profile.mGender);
        p.put("stridelength", profile.mStepLength);
        p.put("birthdate", profile.mBirthday);
        send("setUserProfile", p, callback);
    }

    public void requestMinuteData(long startTime, long endTime, NetCallback callback) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("starttime", String.valueOf(startTime));
        p.put("endtime", String.valueOf(endTime));
        send("fetchMinuterData", p, callback);
    }

    public void requestFirmwareInfo(NetCallback callback) {
        send("getLatestVersion", new HashMap<String, Object>(), callback);
    }
}
