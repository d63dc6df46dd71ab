/*
 * Message list of replies, built on ComuMsgZanListActivity's list flow. It supplies a reply
 * adapter, a two-entry menu (1 received, 2 sent) and the reply request for each page.
 */
package com.milelio.shanpao.ui.community.msg;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpRequest;

import java.util.TreeMap;

public class ComuMsgReplyListActivity extends ComuMsgZanListActivity {

    ComuMsgReplyListAdapter adapter = new ComuMsgReplyListAdapter();

    @Override
    protected CommonXListAdapter getAdapter() {
        adapter.init(context);
        return adapter;
    }

    @Override
    protected TreeMap<Integer, String> getMenuData() {
        TreeMap<Integer, String> menuData = new TreeMap<>();
        menuData.put(1, "我收到的");
        menuData.put(2, "我发出的");
        return menuData;
    }

    @Override
    protected SpRequest getRequest(int type, int page) {
        // Only the first page logs the analytics event and sets the empty-state text, chosen by
        // the selected menu entry.
        if (page == 0) {
            if (getCurrentAction() == 1) {
                Analy.onEvent("message_review_get");
                nothing2.init(R.string.comu_nothing_receive_reply);
            } else if (getCurrentAction() == 2) {
                Analy.onEvent("message_review_emit");
                nothing2.init(R.string.comu_nothing_reply);
            }
        }
        // The type is handed to the shared adapter before the request is built, so rows bind with
        // the matching wording.
        adapter.setType(type);
        return ComuRequest.getMsgReplyListRequest(type, page);
    }

    @Override
    protected void onListItemClick(Object item) {

    }
}
