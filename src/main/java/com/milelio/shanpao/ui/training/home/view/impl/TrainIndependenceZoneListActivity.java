package com.milelio.shanpao.ui.training.home.view.impl;

import android.content.Intent;

import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.ui.training.home.adapter.TrainIndependenceZoneListAdapter;
import com.milelio.shanpao.ui.training.home.request.TrainHotListRequest;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.response.TrainIndependenceZoneListResponse;

/**
 * 前沿训练 / 运营位列表. TrainRouter starts it either for one zone (train_independence_zone_id) or,
 * with page_type 1, for the hot trainings; both carry the title in train_independence_zone_title.
 * The list itself (paging, empty page, retry) is CommonXListActivity's.
 */
public class TrainIndependenceZoneListActivity extends CommonXListActivity {

    private static final int PAGE_TYPE_HOT = 1;

    private static final int PER_PAGE = 10;

    private String titleText;

    /**
     * Fills in what ToCommonXList would otherwise pass: the request for the page type, the
     * response and the adapter.
     */
    @Override
    protected void receiveIntentArgs() {
        Intent intent = getIntent();
        titleText = intent.getStringExtra("train_independence_zone_title");
        if (intent.getIntExtra("page_type", 0) == PAGE_TYPE_HOT) {
            TrainHotListRequest hotListRequest = new TrainHotListRequest();
            hotListRequest.perpage = PER_PAGE;
            request = hotListRequest;
        } else {
            TrainRequest.GetOperateListRequest operateListRequest = new TrainRequest.GetOperateListRequest();
            operateListRequest.operateId = intent.getLongExtra("train_independence_zone_id", 0L);
            operateListRequest.perpage = PER_PAGE;
            request = operateListRequest;
        }
        response_type = TrainIndependenceZoneListResponse.class.getName();
        adapter_type = TrainIndependenceZoneListAdapter.class.getName();
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), titleText == null ? "" : titleText);
    }
}
