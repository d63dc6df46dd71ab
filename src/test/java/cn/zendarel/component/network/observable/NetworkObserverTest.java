package cn.zendarel.component.network.observable;

import static org.junit.Assert.assertEquals;

import android.support.annotation.NonNull;

import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** NetworkLiveData hands each response to a NetworkObserver, which sorts it into success, error or failure. */
@RunWith(RobolectricTestRunner.class)
public class NetworkObserverTest {

    private final List<String> calls = new ArrayList<>();
    private final NetworkLiveData<SPResponse<String>> liveData = new NetworkLiveData<SPResponse<String>>() {};

    private void observe() {
        liveData.observeForever(new NetworkObserver<String>() {
            @Override
            public void onSuccess(@NonNull String data) {
                calls.add("success:" + data);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                calls.add("error:" + resultCode + ":" + message);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                calls.add("failure:" + failCode + ":" + message);
            }

            @Override
            public void onNoData() {
                calls.add("noData");
            }

            @Override
            public void onEnd() {
                calls.add("end");
            }
        });
    }

    private static SPResponse<String> response(int resultCode, Integer failCode, String message, String data) {
        SPResponse<String> response = new SPResponse<>();
        response.resultCode = resultCode;
        response.failCode = failCode;
        response.message = message;
        response.data = data;
        return response;
    }

    @Test
    public void typeComesFromTheSubclass() throws Exception {
        assertEquals(SPResponse.class.getName() + "<java.lang.String>", liveData.getType().getTypeName());
    }

    @Test
    public void eachResponseEndsInOneOutcomeThenEnd() {
        observe();
        liveData.setValue(response(NetworkResultCode.SUCCESS.code, null, null, "ok"));
        liveData.setValue(response(NetworkResultCode.SUCCESS.code, null, null, null));
        liveData.setValue(response(40001, null, "bad", null));
        liveData.setValue(response(NetworkResultCode.SUCCESS.code, NetworkResultCode.FAIL_NO_NET.code, null, null));
        assertEquals(Arrays.asList(
                "success:ok", "end",
                "noData", "end",
                "error:40001:bad", "end",
                "failure:" + NetworkResultCode.FAIL_NO_NET.code + ":", "end"), calls);
    }
}
