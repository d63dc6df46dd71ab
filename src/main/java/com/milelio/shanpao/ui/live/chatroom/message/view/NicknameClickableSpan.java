/*
 * A text span that draws a nickname in a given color and, when tapped, opens the profile page for
 * the attached user id.
 */
package com.milelio.shanpao.ui.live.chatroom.message.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.milelio.shanpao.constant.GoTo;

import io.rong.imlib.model.UserInfo;

public class NicknameClickableSpan extends ClickableSpan {
    private UserInfo mUserInfo;
    private int mColor;
    private Context mContext;


    public NicknameClickableSpan(Context context, UserInfo userInfo, int color) {
        mContext = context;
        mUserInfo = userInfo;
        mColor = color;
    }

    @Override
    public void onClick(View widget) {//点击事件
        // A span built with no user info ignores taps.
        if (null == mUserInfo) return;

        GoTo.toOtherPeopleCenter(mContext, mUserInfo.getUserId());

    }

    @Override
    public void updateDrawState(TextPaint ds) { // 显示样式
        // Only the color is set and super is not called, so the default link underline and link
        // color are not applied.
        ds.setColor(mColor);
    }
}
