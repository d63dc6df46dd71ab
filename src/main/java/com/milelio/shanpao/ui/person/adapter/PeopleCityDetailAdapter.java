package com.milelio.shanpao.ui.person.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.home.faxian.adapter.BaseRecyclerAdapter;
import com.milelio.shanpao.ui.person.bean.RunWayDetailRspItem;

/**
 * The grid of users near a runners' route (PeopleCityDetailActivity): each cell shows the
 * user's avatar above the nickname.
 */
public class PeopleCityDetailAdapter extends BaseRecyclerAdapter<RunWayDetailRspItem> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        int avatar = (int) (56 * parent.getResources().getDisplayMetrics().density);
        cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(avatar, avatar));
        TextView name = new TextView(parent.getContext());
        name.setSingleLine(true);
        cell.addView(name);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, RunWayDetailRspItem data) {
        LinearLayout cell = (LinearLayout) viewHolder.itemView;
        DisplayUtil.displayHead(data.avatar_src, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(data.nick_name);
    }
}
