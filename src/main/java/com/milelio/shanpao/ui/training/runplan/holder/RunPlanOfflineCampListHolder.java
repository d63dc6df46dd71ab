/*
 * Binds one offline camp card: it loads the camp's background image and sets a click that opens
 * the camp's clickUrl through UriParser. The holder is raw-typed, so fillData receives an Object
 * and casts it to RunPlanHomeResponse.OfflineCamp itself.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class RunPlanOfflineCampListHolder extends RecyclerAdapter.CustomHolder{
    private View mRootView;
    private RectImageView imageView;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_home_offline_camp_list_item, parent, false);
        imageView = (RectImageView) mRootView.findViewById(R.id.iv_bg);
        return mRootView;
    }

    @Override
    public void fillData(Object t, int position) {
        // A null item returns early without touching the image or the click listener left by the
        // earlier bind.
        if (t == null) {
            return;
        }
        // Any non-null item that is not an OfflineCamp throws ClassCastException here.
        RunPlanHomeResponse.OfflineCamp offlineCamp = (RunPlanHomeResponse.OfflineCamp) t;
        BitmapCache.display(offlineCamp.backgroundUrl, imageView);
        // Each bind replaces the listener with one that captures this camp, so a recycled card
        // opens the link of the item it now shows.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visitor gets only the login dialog; the camp link is not opened.
                if (UnLoginUtils.showDialogIfIsVisitor(CommonUtils.getActivity(v.getContext()))) {
                    return;
                }
                // 目前游客模式就不处理点击事件了。
                UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(offlineCamp.clickUrl));
            }
        });

    }

}
