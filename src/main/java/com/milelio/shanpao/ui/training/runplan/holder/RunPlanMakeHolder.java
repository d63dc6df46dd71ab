/*
 * Binds the plan-making card of the run plan home list: a background image, a title, a description
 * and a status tag, all taken from the item's makePlanItem. createView inflates and caches the
 * views once. fillData fills them for each item and sets a click that sends makePlanItem.clickUrl
 * to UriParser. A visitor gets only the login dialog instead.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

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
import com.milelio.shanpao.ui.training.runplan.bean.HomeListItem;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class RunPlanMakeHolder extends RecyclerAdapter.CustomHolder<HomeListItem> {
    private View mRootView;
    private RectImageView mBgIv;
    private TextView mTitleTv;
    private TextView mSubTitleTv;
    private TextView mTag;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_make_runplan, parent, false);
        mBgIv = (RectImageView) mRootView.findViewById(R.id.iv_bg);
        mTitleTv = (TextView) mRootView.findViewById(R.id.tv_title);
        mSubTitleTv = (TextView) mRootView.findViewById(R.id.tv_sub_title);
        mTag = (TextView) mRootView.findViewById(R.id.runplan_complete_tag);
        return mRootView;
    }

    @Override
    public void fillData(HomeListItem t, int position) {
        // Items without a makePlanItem return early, so the row keeps whatever it showed for its
        // earlier item.
        if (t == null || t.makePlanItem == null) {
            return;
        }
        BitmapCache.display(t.makePlanItem.bgUrl, mBgIv);
        mTitleTv.setText(t.makePlanItem.title);
        mSubTitleTv.setText(t.makePlanItem.description);
        // hasPlan 1 shows the pending tag and 2 the completed tag; any other value hides the tag
        // with GONE, so it takes no space.
        if (t.makePlanItem.hasPlan == 1) {
            //待完成
            mTag.setVisibility(View.VISIBLE);
            mTag.setText("待完成");
        } else if (t.makePlanItem.hasPlan == 2) {
            //已完成
            mTag.setVisibility(View.VISIBLE);
            mTag.setText("已完成");
        } else {
            mTag.setVisibility(View.GONE);
        }

        mRootView.setOnClickListener(v -> {
            // When showDialogIfIsVisitor returns true, the click ends here and the link is not
            // opened.
            if (UnLoginUtils.showDialogIfIsVisitor(CommonUtils.getActivity(v.getContext()))) {
                return;
            }
            //点击 自己计划项
            UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(t.makePlanItem.clickUrl));
        });
    }
}
