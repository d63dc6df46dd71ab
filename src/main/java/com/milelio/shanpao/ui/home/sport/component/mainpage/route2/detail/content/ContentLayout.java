/*
 * Hosts the body of a route post and picks its view from the roadbook's recommend_type each time
 * the view model delivers route post data. Type 3 uses a native view: a picture grid plus remark
 * text collapsed to five lines, with a control to show the rest. Any other type loads the post's
 * content_url into a WebView. Each holder is created and added the first time it is needed and
 * refilled on later deliveries. onLayoutDestroy releases the WebView helper and touches nothing
 * else.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.bean.ComuRoadBookBean;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostNineViewHolder;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 包含了[用户自定义的UGC的具体内容]和[其他推荐的具体内容]
 * 2.内容排版的实现依赖于业务方的WebView
 */
@SuppressLint("ViewConstructor")
class ContentLayout extends LinearLayout {
    private OtherViewHolder otherViewHolder;
    private UgcViewHolder ugcViewHolder;

    ContentLayout(RouteDetailViewModel manager) {
        super(manager.activity);
        setBackgroundResource(R.color.skin_content_background);
        manager.routePostData.observe(new RouteDetailViewModel.RoutePostObserver() {
            @Override
            protected void onReceive(@NonNull ComuRealStuffPostBean postBean) {
                // postBean.roadbook is read without a null check, so route post data reaching this
                // observer is expected to carry a roadbook.
                if (postBean.roadbook.recommend_type == 3) {
                    if (ugcViewHolder == null) {
                        ugcViewHolder = new UgcViewHolder();
                        // -2 is WRAP_CONTENT, so the UGC block takes the height of its content.
                        addView(ugcViewHolder.getView(), ViewGroup.LayoutParams.MATCH_PARENT, -2);
                    }
                    ugcViewHolder.fillData(postBean);
                } else {
                    if (otherViewHolder == null) {
                        otherViewHolder = new OtherViewHolder();
                        addView(otherViewHolder.getView());
                    }
                    otherViewHolder.fillData(postBean);
                }
            }
        });
    }

    /**
     * Only the WebView holder is released; it stays null, and this is skipped, while no non-UGC
     * post has been shown.
     */
    void onLayoutDestroy() {
        if (otherViewHolder != null) {
            otherViewHolder.release();
        }
    }

    private class NinePicViewHolder extends ComuPostNineViewHolder {

        @Override
        protected List<String> getPicUrls(ComuRealStuffPostBean comuRealStuffPostBean) {
            List<String> imgList = new ArrayList<>();
            try {
                imgList.addAll(comuRealStuffPostBean.roadbook.ugc_url);
            } catch (Exception e) {
                SLog.e("", e);
            }
            return imgList;
        }
    }

    private class UgcViewHolder {
        private LinearLayout view;
        private NinePicViewHolder ninePicViewHolder;
        private TextView showAllTv;
        private TextView textView;

        UgcViewHolder() {
            ninePicViewHolder = new NinePicViewHolder();

            Context context = ContentLayout.this.getContext();
            view = new LinearLayout(context);
            int padding = DimensionUtils.getPixelFromDp(12);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setBackgroundResource(R.color.skin_content_foreground);
            ninePicViewHolder.initView(context);
            view.addView(ninePicViewHolder.getView(), ViewGroup.LayoutParams.MATCH_PARENT, -2);

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = padding;
            layoutParams.rightMargin = padding;
            layoutParams.topMargin = padding;
            layoutParams.leftMargin = padding;
            textView = new TextView(context);
            view.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showAllTv = new TextView(context);
            view.addView(showAllTv, -2, -2);
            showAllTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            showAllTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
            showAllTv.setPadding(padding, 0, padding, padding);
            showAllTv.setText("全文");
            showAllTv.setVisibility(View.GONE);
            // Expanding raises the line limit to 10000 and hides the control; the next fillData
            // collapses the text again.
            showAllTv.setOnClickListener(v -> {
                textView.setMaxLines(10000);
                showAllTv.setVisibility(View.GONE);
            });
            textView.setPadding(padding, 0, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
            textView.setMaxLines(5);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        public LinearLayout getView() {
            return view;
        }

        /**
         * Decides whether the show-all control is needed once the text has been laid out. A null
         * layout means measuring has not happened yet, so it returns without changing the control.
         */
        void showAll() {
            if (showAllTv == null || textView.getLayout() == null) {
                return;
            }
            int lineCount = textView.getLineCount();
            // Fewer than five lines cannot be truncated. Otherwise the last line's ellipsis count
            // shows whether text was cut: a positive count shows the control, and zero hides it.
            if (lineCount < 5) {
                showAllTv.setVisibility(View.GONE);
            } else {
                int ellipsisCount = textView.getLayout().getEllipsisCount(lineCount - 1);
                if (ellipsisCount > 0) {
                    showAllTv.setVisibility(View.VISIBLE);
                } else {
                    showAllTv.setVisibility(View.GONE);
                }
            }
        }

        void fillData(ComuRealStuffPostBean postBean) {
            ComuRoadBookBean roadBookBean = postBean.roadbook;
            String text = roadBookBean.remark;
            // Resets to five lines so text expanded for an earlier post starts collapsed again.
            textView.setMaxLines(5);
            textView.setText(text);
            // The 200ms delay gives the TextView time to lay out the new text before showAll
            // measures it. If the layout is still null then, the control keeps its previous
            // visibility.
            textView.postDelayed(this::showAll, 200);
            ninePicViewHolder.setData(postBean, 0);
        }
    }

    private class OtherViewHolder {
        WebView view;
        WebViewHelper mWebViewHelper;

        View getView() {
            return view;
        }

        OtherViewHolder() {
            // The WebView is built on the application context rather than the activity.
            Context mContext = ContentLayout.this.getContext().getApplicationContext();
            AdvancedWebView advancedWebView = new AdvancedWebView(mContext);
            view = advancedWebView;
            advancedWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            mWebViewHelper = new WebViewHelper(mContext, advancedWebView) {
                @Override
                public void onCloseWindow(WebView webView) {

                }
            };
            mWebViewHelper.getWebViewController().setUseWideViewPort(false);
            // Registers a long-click callback that returns true for every long press.
            mWebViewHelper.getWebViewController().addOnLongClickCallback(v -> true);
            mWebViewHelper.setCanLoadUrl(true);
            // Registers the sp_open_browser bridge name with a handler that takes no action.
            mWebViewHelper.getJsBridge().registerHandler("sp_open_browser", (data, jsCallback) -> {
            });
            mWebViewHelper.setCanLoadUrl(true);
            mWebViewHelper.viewBigPictureSupport(false);
        }

        /**
         * Loads content_url as given; each new delivery replaces the page in the same WebView.
         */
        void fillData(ComuRealStuffPostBean postBean) {
            String url = postBean.content_url;
            view.loadUrl(url);
        }

        /**
         * Destroys the helper that wraps this holder's WebView.
         */
        void release() {
            mWebViewHelper.onDestroy();
        }
    }
}
