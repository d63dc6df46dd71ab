/*
 * Feeds an indicator view pager from a list of tab URL entries: each tab gets a single-line text
 * label, and each page gets a layout holding a web view, a loading image and a refresh view.
 * setData stores the list and refreshes the pager, and getCount reports zero until it is called,
 * so page and tab views are only requested once a list exists. Every page bind hands its views and
 * URL to a new JsCallBack, which sets up the web view and starts the load.
 */
package com.milelio.shanpao.ui.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.discovery.bean.DiscoveryUrlResponse;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragmentAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

    public static final int COUNT_BEFORE_LOADING_PAGE = 1;

    private Context mContext;
    private List<DiscoveryUrlResponse.UrlInfo> mTabList;

    /**
     * 当前点击位置
     */
    private int mClickPosition;

    private List<Boolean> mReceivedErrorList = new ArrayList<>();  // 错误标志

    public DiscoveryFragmentAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<DiscoveryUrlResponse.UrlInfo> tabs) {
        this.mTabList = tabs;
        notifyDataSetChanged();
    }

    public void setClickPosition(int clickPosition){
        mClickPosition = clickPosition;
    }


    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ShanPaoApplication.getInstance()).inflate(R.layout.item_discovery_view_pager, container, false);
        }
        AdvancedWebView advancedWebView = (AdvancedWebView) convertView.findViewById(R.id.discovery_web_view);
        ImageView imgLoading = (ImageView) convertView.findViewById(R.id.img_loading);
        View mRefreshView = convertView.findViewById(R.id.discovery_web_empty_view);
        Button RefreshBtn = (Button) mRefreshView.findViewById(R.id.btn_webview_refresh);
        // A new JsCallBack is made on every bind, including when convertView is reused, so the
        // page's web view is set up again and reloads its URL each time.
        initView(imgLoading,RefreshBtn,mRefreshView, advancedWebView, position, mClickPosition, mTabList.get(position).url);
        return convertView;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ShanPaoApplication.getInstance()).inflate(R.layout.real_stuff_top_indicator_view, container, false);
        }

        TextView textView = (TextView) convertView;

        textView.setText(mTabList.get(position).name);
        textView.setBackgroundColor(ShanPaoApplication.getInstance().getResources().getColor(R.color.white));
        textView.setMaxLines(1);
        // Adds one false flag per tab view request, so the list length follows how many times tabs
        // were built rather than the number of tabs.
        mReceivedErrorList.add(false);

        return convertView;
    }

    @Override
    public int getCount() {
        if (mTabList != null) {
            return mTabList.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are recreated when the data changes
        return -2;
    }


    /**
     * The JsCallBack is not stored here; its constructor registers it with the web view as a
     * JavaScript interface and loads the URL.
     */
    protected void initView(ImageView imageView,Button RefreshBtn,View mEmptyView, AdvancedWebView webView, int position, int clickPosition, String loadingUrl) {
        new JsCallBack(imageView,webView,RefreshBtn,mEmptyView,position, clickPosition, mContext,loadingUrl);
    }
}
