/*
 * Renders user names as colored, clickable spans inside a TextView, using one SpanUtils builder
 * held by a lazily created shared instance. Each public method clears the builder, appends text
 * segments and their spans, applies the result to the view with execute, and clears the builder
 * again so the next call starts empty. Because every caller uses this one builder, calls must
 * finish one at a time and never interleave. Tapping a name opens that user's profile through
 * GoTo, using the uid captured when the span was built.
 */
package com.milelio.shanpao.ui.community.post;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.SpanUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.constant.GoTo;

public class ClickSpanUtils {

    private SpanUtils mSpanUtils;

    private ClickSpanUtils(SpanUtils spanUtils) {
        this.mSpanUtils = spanUtils;
    }

    /**
     * The first call copies the holder's instance into the static field. The holder's static
     * initializer runs only when ClickSpanUtilsHolder is first touched, and it builds the
     * SpanUtils with the application context.
     */
    public static ClickSpanUtils getInstance() {

        if (instance == null) {
            instance = ClickSpanUtilsHolder.instance;
        }
        return instance;
    }

    public TextView appendUserSpan(TextView userName, long uid, String name, boolean isComu) {

        // The builder is cleared before the null and zero checks, so even a rejected call leaves
        // the shared builder empty.
        mSpanUtils.clearAllSpan();

        if (userName == null) {
            return userName;
        }

        // A uid of 0 means there is no user, so the view is returned with its existing text left
        // unchanged.
        if (uid == 0) {
            return userName;
        }

        // isComu only picks the span overload that uses a different color; its value is never
        // read.
        mSpanUtils.text(name)
                .addSpan(getToUserCenterClickSpan(userName.getContext(), uid, isComu))
                .execute(userName);
        mSpanUtils.clearAllSpan();
        return userName;
    }

    public TextView appendUserSpan(TextView userName, long uid, String name) {

        mSpanUtils.clearAllSpan();

        if (userName == null) {
            return userName;
        }

        if (uid == 0) {
            return userName;
        }

        mSpanUtils.text(name)
                .addSpan(getToUserCenterClickSpan(userName.getContext(), uid))
                .execute(userName);
        mSpanUtils.clearAllSpan();
        return userName;
    }

    /**
     * 只设置两个用户
     *
     * @param performUser
     * @param repliedUser
     * @param replyBody
     */
    public void setReplyText(TextView view, @Nullable User performUser, @Nullable User repliedUser,
            String replyBody) {

        if (view == null) {
            return;
        }

        // The view is blanked up front so that text from an earlier bind does not stay when
        // nothing new is appended.
        mSpanUtils.clearAllSpan();
        view.setText("");

        Context mContext = view.getContext();
        if (performUser != null && performUser.getmUserId() != 0) {

            mSpanUtils
                    .text(performUser.getmUserName())
                    .addSpan(getToUserCenterClickSpan(mContext, performUser.getmUserId()))
                    .text(" ");
        }

        // Example: performer "A" (id 5), replied user "B" (id 7) and body "hi" give "A 回复 B：hi". A
        // and B are clickable, and only "回复 " gets the primary text color.
        if (repliedUser != null && repliedUser.getmUserId() != 0) {
            mSpanUtils
                    .text("回复 ")
                    .addSpan(new ForegroundColorSpan(DisplayUtils.getColor(R.color.skin_text_primary)))
                    .text(repliedUser.getmUserName())
                    .addSpan(getToUserCenterClickSpan(mContext, repliedUser.getmUserId()));
        }

        // The colon depends only on the objects being non-null, not on their ids. A performer with
        // id 0 and no replied user therefore still yields "：" followed by the body.
        if (performUser != null || repliedUser != null) {
            mSpanUtils.text("：");
        }

        if (!TextUtils.isEmpty(replyBody)) {
            mSpanUtils.text(replyBody);
        }

        mSpanUtils.execute(view);
        mSpanUtils.clearAllSpan();
    }

    /**
     * Span text is drawn in the username color with no underline. A click opens the profile for
     * the uid captured here.
     */
    private static ClickableSpan getToUserCenterClickSpan(Context context, long uid) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(DisplayUtils.getColor(R.color.dynamic_username));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                GoTo.toOtherPeopleCenter(context, uid);
            }
        };
    }

    /**
     * Behaves like the two-argument version except for the draw color; isComu is not used.
     */
    private static ClickableSpan getToUserCenterClickSpan(Context context, long uid, boolean isComu) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(DisplayUtils.getColor(R.color.ugc_music_selected));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                GoTo.toOtherPeopleCenter(context, uid);
            }
        };
    }

    static class ClickSpanUtilsHolder {

        public final static ClickSpanUtils instance;

        static {
            instance = new ClickSpanUtils(SpanUtils.build(ShanPaoApplication.getInstance()));
        }

        private ClickSpanUtilsHolder() {
        }
    }

    /**
     * Caches the holder's instance after the first getInstance call.
     */
    private static ClickSpanUtils instance;
}
