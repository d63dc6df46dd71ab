/*
 * Builds a post's text with a clickable "#…#" topic prefix and an appended link icon and link
 * title. In non-detail lists it shows a "more" label when the text would exceed six lines. INIT
 * and setData both branch on listtype, so setListtype has to run before INIT for INIT's choice to
 * follow it. setData rebuilds the text from empty on every bind and stores the bean that both
 * click spans and the item click listener read when tapped.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.zendarel.component.widget.EmojiconSpan;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.dynamic.ClickLinkMovementMethod;

public class ComuPostTextViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {
    private TextView tv_content;
    private TextView mTvMoreContent;
    private boolean isMore = false;
    private int listtype;
    private ComuRealStuffPostBean postBean;
    /**
     * Span over the topic prefix. It draws in the username color without underline and opens the
     * topic detail page for the bound post's thread_id.
     */
    private ClickableSpan threadClick = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(DisplayUtils.getColor(R.color.dynamic_username));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Comu.toTopicDetailactivity(mContext, postBean.thread_id);
        }

    };
    /**
     * Span over the link title. It acts only when the post URL has no link_type query parameter or
     * an empty one. It then offers the URI to UriParser and falls back to a no-share web page when
     * parseUri returns false. The cast requires mContext to be an Activity.
     */
    private ClickableSpan linkspan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(DisplayUtils.getColor(R.color.dynamic_username));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse(postBean.data.getUrl().getUrl());
            String likType = uri.getQueryParameter("link_type");
            if (TextUtils.isEmpty(likType)) {
                if (!UriParser.parseUri((Activity) mContext, uri)) {
                    GoTo.toWebNoShareActivity(mContext, postBean.data.getUrl().getUrl(), null);
                }
            }
        }

    };

    /**
     * 设置伸缩
     *
     * @param textView  需要伸缩的textview
     * @param maxLine   最短伸缩大小
     * @param origText  实际文字内容
     * @param isExpand  是否伸缩展开
     */
    public void toggleEllipsize(final Context context, final TextView textView, final TextView showTextView
            , final int maxLine, final String origText, final boolean isExpand) {

        if (TextUtils.isEmpty(origText)) {
            return;
        }
        // getWidth is zero until the view is laid out, so measuring waits for a global layout
        // pass. The listener removes itself after its first run, so each call measures once.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand) {
                    textView.setText(origText, TextView.BufferType.EDITABLE);
                } else {
                    int leftPadding = textView.getPaddingLeft();
                    int rightPadding = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    // Treats maxLine lines as one continuous width. For example, a 400 px view
                    // with 20 px padding on each side and 6 lines gives 360 * 6 = 2160 px. If
                    // ellipsize has to shorten the text to fit that width, the "more" label is
                    // shown.
                    float avilWidth = (textView.getWidth() - leftPadding - rightPadding) * maxLine;
                    //截断
                    CharSequence ellipsizeText = TextUtils.ellipsize(origText, paint, avilWidth, TextUtils.TruncateAt.END);
                    if (ellipsizeText.length() < origText.length()) {
                        showTextView.setVisibility(View.VISIBLE);
                    } else {
                        showTextView.setVisibility(View.GONE);
                    }
                }
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases
                // only have removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }

        });
    }

    /**
     * Read by INIT and setData. A value of 0, or a detail type according to
     * ComuPostAdapter.isDetail, means full text; any other value means collapsible, tappable text.
     */
    public void setListtype(int type) {
        listtype = type;
    }

    @Override
    protected int getContentView() {
        return R.layout.comu_post_text;
    }

    @Override
    protected void INIT(View view) {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        mTvMoreContent = (TextView) view.findViewById(R.id.tv_more_content);
        // Full-text lists drop the line limit and the ellipsis. Other lists turn off selection and
        // install ClickLinkMovementMethod so the spans receive taps.
        if (listtype == 0 || ComuPostAdapter.isDetail(listtype)) {
            tv_content.setMaxLines(Integer.MAX_VALUE);
            tv_content.setEllipsize(null);
        } else {
            tv_content.setTextIsSelectable(false);
            tv_content.setMovementMethod(ClickLinkMovementMethod.getInstance());
        }
        // Opens the post detail only for a bound bean with a nonzero id, never in type 0, and in
        // detail lists only for the original post. When the post has videos, it opens only if the
        // first video's check value is 2.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postBean == null || postBean.id == 0) {
                    return;
                }
                if (listtype == 0 || (ComuPostAdapter.isDetail(listtype) && !postBean.isOriginalPost)) {
                    return;
                }
                if (postBean.data.getVideo() != null && postBean.data.getVideo().size() > 0) {
                    if (postBean.data.getVideo().get(0).getCheck() == 2) {
                        Comu.toPostDetailActivity(mContext, postBean.id);
                    }
                } else {
                    Comu.toPostDetailActivity(mContext, postBean.id);
                }
            }
        });
    }

    @Override
    public void setData(final ComuRealStuffPostBean data, int position) {
        this.postBean = data;
        // Starts each bind from an empty editable buffer so the insert, setSpan and append calls
        // below never build on a recycled item's text. The "more" label stays hidden until it is
        // measured.
        tv_content.setText("", TextView.BufferType.EDITABLE);
        mTvMoreContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.contents)) {
            // The EDITABLE buffer makes getEditableText non-null for the topic insert and the
            // spans below.
            tv_content.setText(data.contents, TextView.BufferType.EDITABLE);
            if (listtype == 0 || ComuPostAdapter.isDetail(listtype)) {
                tv_content.setMaxLines(Integer.MAX_VALUE);
                mTvMoreContent.setVisibility(View.GONE);
            } else {
                // Measures data.contents alone, before the topic prefix and link suffix are added.
                toggleEllipsize(mContext, tv_content, mTvMoreContent, 6, data.contents, false);
            }
        }
        if (!TextUtils.isEmpty(data.thread_title)) {
            String threadStr = SportUtils.toString("#", data.thread_title, "#");
            // The topic tag goes in at index 0, and its span covers exactly the inserted string's
            // length. Existing content shifts right behind it.
            tv_content.getEditableText().insert(0, threadStr);
            tv_content.getEditableText().setSpan(threadClick, 0,
                    threadStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The suffix is built as two spaces, with the icon span on the last one, then a space, the
        // title and a space. For text "Hi" and title "Doc": "Hi  " has length 4, so the icon
        // covers 3..4. After " Doc" the length is 8, so linkspan covers 5..8.
        if (data.data.getUrl() != null && !TextUtils.isEmpty(data.data.getUrl().getUrl())) {
            tv_content.append("  ");
            EmojiconSpan span = new EmojiconSpan(mContext, R.drawable.dynamic_link, (int) tv_content.getTextSize(), DynamicDrawableSpan.ALIGN_BASELINE, (int) tv_content.getTextSize());
            tv_content.getEditableText().setSpan(span,
                    tv_content.getText().length() - 1,
                    tv_content.getText().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.append(" ");
            // Without a URL title, the super_link string resource is shown instead.
            String superName = TextUtils.isEmpty(data.data.getUrl().getTitle())
                    ? SportUtils.toString(R.string.super_link) : data.data.getUrl().getTitle();
            tv_content.append(superName);
            tv_content.getEditableText().setSpan(linkspan,
                    tv_content.getText().length() - superName.length(),
                    tv_content.getText().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.append(" ");
        }
        // Original posts and replies get different background colors.
        if (data.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }
}
