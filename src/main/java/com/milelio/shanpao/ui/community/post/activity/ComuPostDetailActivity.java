/*
 * Reuses the common post detail screen and only sets which list type its post adapter is built
 * with.
 */
package com.milelio.shanpao.ui.community.post.activity;

import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;

/**
 * comment: 话题帖子详情
 */
public class ComuPostDetailActivity extends CommonPostDetailActivity {

    @Override
    public int getList_type() {
        return ComuPostAdapter.LISTTYPE_DETAIL_DYNAMIC;
    }
}
