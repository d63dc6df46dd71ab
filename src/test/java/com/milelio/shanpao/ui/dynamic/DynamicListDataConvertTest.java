package com.milelio.shanpao.ui.dynamic;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostReplysResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The reply rows of a post's detail list, built from the server's reply page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListDataConvertTest {

    private static List<DynamicListData> rows(String json) {
        return DynamicListDataConvert.converData(new Gson().fromJson(json, DynamicPostReplysResponse.class));
    }

    @Test
    public void onlyTheFirstPageCarriesTheCountTitle() {
        List<DynamicListData> first = rows("{\"count\":5,\"page\":0,\"list\":[{\"id\":11},{\"id\":12}]}");
        assertEquals(3, first.size());
        assertEquals(DynamicListData.Type_Post_ReplyTitle, first.get(0).type);
        assertEquals(5, first.get(0).replyCount);
        assertEquals(12, first.get(2).reply.getId());

        List<DynamicListData> second = rows("{\"count\":5,\"page\":1,\"list\":[{\"id\":13}]}");
        assertEquals(1, second.size());
        assertEquals(DynamicListData.Type_Post_Reply, second.get(0).type);
    }
}
