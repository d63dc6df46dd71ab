/*
 * Placeholder shown when a route has no comments: a full-width empty-state view with an image and
 * a message, given a fixed height of half the screen, so on a 1920px-tall screen it takes 960px.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.EmptyViewDefault;

/**
 * 没有评论
 */
class CommentEmptyLayout extends FrameLayout {
    CommentEmptyLayout(@NonNull Context context) {
        super(context);
        setBackgroundResource(R.color.skin_content_background);
        EmptyViewDefault viewDefault = new EmptyViewDefault(context);
        viewDefault.setImage(R.drawable.group_ico_no_comment);
        viewDefault.setText("暂时还没有评论哦");
        addView(viewDefault, ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getScreenHeight() / 2);
    }
}
