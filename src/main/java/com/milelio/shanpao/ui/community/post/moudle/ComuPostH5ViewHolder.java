/*
 * Shows a post's content URL inside an embedded web view whose hardware layer is switched off at
 * init. setData keeps the last loaded address in url and calls loadUrl only when the new post's
 * content_url differs, so rebinding the same item keeps the page as it is. getWebView hands the
 * view to callers outside the holder.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.text.TextUtils;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

public class ComuPostH5ViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    protected AdvancedWebView mWebView;

    protected String url = "";

    @Override
    protected int getContentView() {
        return R.layout.comu_post_h5;
    }

    @Override
    protected void INIT(View view) {
        mWebView = (AdvancedWebView) view.findViewById(R.id.webView);

        // LAYER_TYPE_NONE makes the web view draw without an offscreen layer.
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public AdvancedWebView getWebView() {
        return mWebView;
    }

    @Override
    public void setData(ComuRealStuffPostBean comuRealStuffPostBean, int position) {
        // The base setData runs before the null check, so it also receives null items.
        super.setData(comuRealStuffPostBean, position);
        if (comuRealStuffPostBean == null) {
            return;
        }

        // only reload when the url has changed
        if (!TextUtils.equals(comuRealStuffPostBean.content_url, url)) {
            url = comuRealStuffPostBean.content_url;
            mWebView.loadUrl(comuRealStuffPostBean.content_url);
        }
    }

}
