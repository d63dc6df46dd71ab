/*
 * Binds one circle activity item in a recycler list. createView inflates the item layout and
 * caches its image and two text views. fillData later writes an activity's image, title and circle
 * name into those views and sends taps on the whole row to the listener given at construction.
 * createView must run before fillData, because fillData uses the cached views.
 */
package com.milelio.shanpao.ui.community.association.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.community.association.CircleAdapter;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;

public class CircleActivityHolder extends RecyclerAdapter.CustomHolder<CircleActivityBean> {

    View mRoot;

    RectImageView mRecommendGroup;
    TextView mActivityName;
    TextView mCompanyName;

    CircleAdapter.OnCircleActivityClickListener mCircleActivityClickListener;

    public CircleActivityHolder(CircleAdapter.OnCircleActivityClickListener listener) {
        mCircleActivityClickListener = listener;
    }

    @Override
    public View createView(ViewGroup parent, int type) {

        mRoot = inflateView(parent, R.layout.group_all_activity);

        mRecommendGroup = (RectImageView) mRoot.findViewById(R.id.item_recommend_group);
        mActivityName = (TextView) mRoot.findViewById(R.id.item_activity_name);
        mCompanyName = (TextView) mRoot.findViewById(R.id.item_company_name);

        return mRoot;
    }

    @Override
    public void fillData(CircleActivityBean bean, int position) {
        DisplayUtil.display44(bean.img_src, mRecommendGroup);
        mActivityName.setText(bean.title);
        mCompanyName.setText(bean.circle_name);

        // The click listener is reset on every bind, so a recycled row reports the bean it now
        // shows rather than the one it showed before.
        mRoot.setOnClickListener(v -> mCircleActivityClickListener.onCircleActivityClick(bean));
    }
}
