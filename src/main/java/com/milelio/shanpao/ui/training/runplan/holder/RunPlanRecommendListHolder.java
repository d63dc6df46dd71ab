/*
 * Binds one recommended plan row: an image, a title and a description from a
 * RunPlanHomeResponse.Recommend. The holder is raw-typed, so fillData casts the Object itself. A
 * click, once past the visitor check, opens the recommendation's clickUrl through UriParser and
 * then logs a statistics event built from the same URL. dealPointData picks the event id and its
 * parameter from the URL path.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class RunPlanRecommendListHolder extends RecyclerAdapter.CustomHolder {
    private View mRootView;
    private RectImageView imageView;
    private TextView title,subTitle;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_home_recommend_list_item, parent, false);
        imageView = (RectImageView)mRootView.findViewById(R.id.iv_bg);
        title = (TextView)mRootView.findViewById(R.id.title);
        subTitle = (TextView)mRootView.findViewById(R.id.sub_title);
        return mRootView;
    }

    @Override
    public void fillData(Object t, int position) {
        if (t == null) {
            return;
        }
        RunPlanHomeResponse.Recommend recommend = (RunPlanHomeResponse.Recommend)t;
        // The image is loaded from extraUrl, with the default_recommend_runplan_home drawable as
        // the third argument.
        BitmapCache.display(recommend.extraUrl, imageView,R.drawable.default_recommend_runplan_home);
        title.setText(recommend.title);
        subTitle.setText(recommend.description);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UnLoginUtils.showDialogIfIsVisitor(CommonUtils.getActivity(v.getContext()))) {
                    return;
                }
                // 目前游客模式就不处理点击事件了。
                UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(recommend.clickUrl));
                // Logging runs after navigation, and only when the visitor check lets the click
                // through; clickUrl is parsed a second time for it.
                dealPointData(Uri.parse(recommend.clickUrl));
            }
        });

    }

    // 埋点
    private void dealPointData(Uri uri) {
        // Only the two recognised paths send an event; for any other path the map stays empty and
        // nothing is logged.
        Map<String, String> map = new HashMap<>();
        // Example: a clickUrl with path /planinfo and query uplan_id=12 sends the plan event with
        // plan_id 12; equalsIgnoreCase lets /PlanInfo match too.
        String path = uri.getPath();
        if ("/planinfo".equalsIgnoreCase(path)) { //说明是跳计划首页
            // getQueryParameter returns null when the parameter is missing, so the event is then
            // sent with a null value.
            map.put("plan_id", uri.getQueryParameter("uplan_id"));
            MiguMonitor.onEvent("1050017", map);
        } else if ("/taskinfo".equalsIgnoreCase(path)) {//说明是跳demo终极页
            map.put("class_id", uri.getQueryParameter("sample_task_id"));
            MiguMonitor.onEvent("1050016", map);
        }
    }
}
