/*
 * Binds a user's custom plan card on the run plan home list, using one of two layouts chosen by
 * view type. createView records whether view type 5, the free-custom layout, was inflated.
 * fillData relies on that flag, because only the regular layout has the subtitle and status views.
 * The item's data is cast to RunPlanHomeResponse.Custom, which fills the image, title, description
 * and status. A click opens its clickUrl through UriParser after the visitor check.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class RunPlanMyPlanHolder extends RecyclerAdapter.CustomHolder<Item> {
    private View mRootView;
    private RectImageView imageView;
    private TextView title,subTitle,planStatus;
    /**
     * Fixed when the view is inflated; each holder keeps one layout for its lifetime, so this flag
     * tells fillData which views exist.
     */
    private boolean isFreeCustom;
    private Context context;


    @Override
    public View createView(ViewGroup parent, int viewType) {
        context = parent.getContext();

        // View type 5 inflates a layout with only a title and an image; subTitle and planStatus
        // stay null for such holders.
        if(viewType == 5){//自由定制特殊处理
            isFreeCustom = true;
            mRootView = LayoutInflater.from(context).inflate(R.layout.layout_runplan_home_my_free_custom_item, parent, false);
            title = (TextView) mRootView.findViewById(R.id.tv_title);
            imageView = (RectImageView) mRootView.findViewById(R.id.iv_bg);
        }else{
            mRootView = LayoutInflater.from(context).inflate(R.layout.layout_runplan_home_my_plan_item, parent, false);
            title = (TextView) mRootView.findViewById(R.id.tv_title);
            imageView = (RectImageView) mRootView.findViewById(R.id.iv_bg);
            subTitle = (TextView) mRootView.findViewById(R.id.tv_sub_title);
            planStatus = (TextView) mRootView.findViewById(R.id.runplan_complete_tag);
        }

        return mRootView;
    }

    @Override
    public void fillData(Item t, int position) {
        if (t == null || t.getData() == null) {
            return;
        }
        // The data must be a Custom; any other type throws ClassCastException here.
        RunPlanHomeResponse.Custom custom = (RunPlanHomeResponse.Custom) t.getData();
        BitmapCache.display(custom.backgroundUrl, imageView, R.drawable.default_item);
        // Free-custom cards set only the title; the subtitle and status code below would hit the
        // null views of that layout.
        if(isFreeCustom){
            title.setText(custom.title);
        }else{
            title.setText(custom.title);
            subTitle.setText(custom.description);

            // targetStatus 1 and 2 pick the pending and completed string resources; any other
            // value hides the tag.
            if(custom.targetStatus == 1){
                //待完成
                planStatus.setVisibility(View.VISIBLE);
                planStatus.setText(context.getResources().getString(R.string.runplan_wait_complete));
            }else if(custom.targetStatus == 2){
                //已完成
                planStatus.setVisibility(View.VISIBLE);
                planStatus.setText(context.getResources().getString(R.string.runplan_completed));
            }else{
                planStatus.setVisibility(View.GONE);
            }
        }

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visitor sees only the login dialog; the click stops before the URL is parsed.
                if (UnLoginUtils.showDialogIfIsVisitor(CommonUtils.getActivity(v.getContext()))) {
                    return;
                }
                // 目前游客模式就不处理点击事件了。
                UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(custom.clickUrl));
            }
        });
    }
}
