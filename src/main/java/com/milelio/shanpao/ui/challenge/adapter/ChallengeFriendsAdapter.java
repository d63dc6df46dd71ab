/*
 * Binds a list of FriendDekaronbean2 entries to rows of the challenge_rank_list layout, one row
 * per list element. The constructor fixes the list and a challenge_status value for the adapter's
 * whole life. getView either inflates a row or reuses a recycled one, keeping the row's child
 * views in a ViewHolder stored as the row's tag. It then fills in rank, avatar, name and pace, and
 * uses the status and mileage to choose whether the row shows the mileage label or the red icon.
 */
package com.milelio.shanpao.ui.challenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.challenge.bean.FriendDekaronbean2;

import java.util.List;

/**
 * 好友排行榜Adapter
 */
public class ChallengeFriendsAdapter extends BaseAdapter {

    private Context context = null;
    private List<FriendDekaronbean2> list = null;
    private int challenge_status = 0; //1:进行中的挑战 2:已完成的挑战
    private int target_milestone = 0;

    /**
     * Keeps the caller's list reference without copying it, so getCount and getView always read
     * that list's current contents. getView handles only challenge_status 1 and 2.
     */
    public ChallengeFriendsAdapter(Context context, List<FriendDekaronbean2> list, int challenge_status, int target_milestone) {
        this.context = context;
        this.list = list;
        this.challenge_status = challenge_status;
        this.target_milestone = target_milestone;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so an id names a slot rather than a friend; if the list
        // order changes, the same friend gets a different id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        ViewHolder holder = null;
        // A null view means there is no recycled row to reuse. A new row is inflated and its
        // children are stored in a ViewHolder tag, so later calls skip the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent means the layout_* attributes on the root of
            // challenge_rank_list are not applied when the row is inflated.
            view = inflater.inflate(R.layout.challenge_rank_list, null);
            holder.tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            holder.img_uesr = (ImageView) view.findViewById(R.id.img_uesr);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_licheng = (TextView) view.findViewById(R.id.tv_licheng);
            holder.img_redicon = (ImageView) view.findViewById(R.id.img_redicon);

            holder.tv_item_peishu = (TextView) view.findViewById(R.id.peishu);
            // The pace column's visibility is set only when a row is inflated. That is enough
            // because challenge_status never changes after construction, so a recycled row already
            // has the right setting. Any other status leaves the visibility defined in the layout.
            if(challenge_status == 1) {
                holder.tv_item_peishu.setVisibility(View.VISIBLE);
            } else if(challenge_status ==2) {
                holder.tv_item_peishu.setVisibility(View.GONE);
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // On a recycled row the views still hold the previous row's values, and the setters below
        // overwrite them for this position.
        FriendDekaronbean2 bean = list.get(position);
        if (bean != null) {
            holder.tv_rank.setText(String.valueOf(bean.getRank()));
            // default_tx is passed as the default drawable argument to the BitmapCache call.
            BitmapCache.display(bean.getAvatar_src(), holder.img_uesr, R.drawable.default_tx);
            holder.tv_name.setText(bean.getNick_name());
            holder.tv_item_peishu.setText(SportUtils.toSpeed(bean.getSpeed()));
            // Each branch sets the mileage label and the red icon as a pair, so exactly one of
            // them is visible. In status 1 only a strictly positive mileage shows the label; for
            // example, my_mileage 0 or -5 shows the red icon.
            if (challenge_status == 1) {//进行中挑战
                if (bean.getMy_mileage() > 0) {
                    holder.tv_licheng.setVisibility(View.VISIBLE);
                    holder.img_redicon.setVisibility(View.GONE);
                    holder.tv_licheng.setText(SportUtils.toKM(bean.getMy_mileage()) + "KM");
                } else {
                    holder.tv_licheng.setVisibility(View.GONE);
                    holder.img_redicon.setVisibility(View.VISIBLE);
                }
            } else if (challenge_status == 2) {// 已完成挑战
                // Status 2 tests for equality with zero instead. A negative mileage such as -5
                // therefore shows the label here, while 0 shows the red icon in both statuses.
                if (bean.getMy_mileage() == 0) {
                    holder.tv_licheng.setVisibility(View.GONE);
                    holder.img_redicon.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_licheng.setVisibility(View.VISIBLE);
                    holder.img_redicon.setVisibility(View.GONE);
                    holder.tv_licheng.setText(SportUtils.toKM(bean.getMy_mileage()) + "KM");
                }
            }

        }

        return view;
    }

    /**
     * Non-static inner class holding one row's child views; each inflated row keeps one instance
     * in its tag.
     */
    private class ViewHolder {
        TextView tv_rank = null;
        ImageView img_uesr = null;
        TextView tv_name = null;
        TextView tv_licheng = null;
        TextView tv_item_peishu = null;
        ImageView img_redicon = null;
    }

}
