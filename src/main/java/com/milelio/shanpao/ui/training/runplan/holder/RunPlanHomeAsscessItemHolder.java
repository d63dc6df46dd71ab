/*
 * Renders one assessment entry on the running plan home screen. createView inflates the row and
 * keeps its views in fields, which fillData then fills from the RunPlanHomeResponse.Access carried
 * inside the bound Item. hasScore switches between showing the score, unit and description group
 * and showing a single no-score label. A tap is stopped when UnLoginUtils.showDialogIfIsVisitor
 * returns true, and otherwise opens the entry's clickUrl through UriParser.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class RunPlanHomeAsscessItemHolder extends RecyclerAdapter.CustomHolder<Item> {

    /**
     * These fields are set by createView and read by fillData, so createView must run first on the
     * same instance.
     */
    private View mRootView;
    private ImageView image_level;
    private TextView tv_discription;
    private TextView mScore;
    private TextView noSroce;
    private TextView unit;

    @Override
    public View createView(ViewGroup parent, int viewType) {
        mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_runplan_home_asscess_item, parent, false);
        image_level = (ImageView) mRootView.findViewById(R.id.image_level);
        tv_discription = (TextView) mRootView.findViewById(R.id.tv_discription);
        mScore = (TextView) mRootView.findViewById(R.id.tv_score);
        noSroce = (TextView) mRootView.findViewById(R.id.no_sroce);
        unit = (TextView) mRootView.findViewById(R.id.unit);
        return mRootView;
    }

    @Override
    public void fillData(Item t, int position) {
        // A missing item or payload returns early, so the row keeps whatever the previous bind
        // showed, including its click listener.
        if (t == null || t.getData() == null) {
            return;
        }
        // The cast relies on every Item given to this holder carrying an Access as its data.
        RunPlanHomeResponse.Access access = (RunPlanHomeResponse.Access) t.getData();
        BitmapCache.display(access.iconUrl, image_level, R.drawable.evaluation_default_runplan_home);
        if (access.hasScore){
            mScore.setVisibility(View.VISIBLE);
            tv_discription.setVisibility(View.VISIBLE);
            unit.setVisibility(View.VISIBLE);
            noSroce.setVisibility(View.GONE);
            // The 分 character is stripped from the score, so "85分" shows as 85 beside the separate
            // unit view, and a null score shows as "--".
            mScore.setText(access.score != null ? access.score.replace("分","") : "--");
            tv_discription.setText(access.description);
        }else {
            mScore.setVisibility(View.GONE);
            tv_discription.setVisibility(View.GONE);
            unit.setVisibility(View.GONE);
            noSroce.setVisibility(View.VISIBLE);
        }
        mRootView.setOnClickListener(v -> {
            // When showDialogIfIsVisitor returns true the tap ends here and clickUrl is not
            // opened; the activity is resolved from the tapped view's context each time.
            if (UnLoginUtils.showDialogIfIsVisitor(CommonUtils.getActivity(v.getContext()))) return;
            UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(access.clickUrl));
        });
    }
}
