/*
 * RecyclerView adapter for a group's today ranking with a single row type; each row shows rank,
 * nickname, whole kilometres and avatar and opens that user's profile on click. setData appends
 * items and refreshes. Rank is not read from the server but derived from the row position at bind
 * time, so list order is the ranking. While setScrolled(true) is in force, binds skip avatar
 * loading.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑团今日活跃排名适配器
 */
public class GroupTodayActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = GroupTodayActiveAdapter.class.getSimpleName();
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int VIEW_TYPE_NORMAL_RUN = 0;
    private Activity activity;
    private Context mContext;
    private List<GroupActiveDataItem> mDataList = new ArrayList<>();
    /**
     * When true, onBindViewHolder skips the avatar request and leaves the image view as it was.
     */
    private boolean isScrolled = false;

    public GroupTodayActiveAdapter(Activity activity) {
        this.activity = activity;
        this.mContext = this.activity;
        mDataList.clear();
    }

    public void setScrolled(boolean scrolled) {
        isScrolled = scrolled;
    }

    /**
     * Appends to the existing items and nothing here removes them, so repeated calls grow the
     * list; a null list throws from addAll.
     */
    public void setData(List<GroupActiveDataItem> sourseData) {
        mDataList.addAll(sourseData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    	// Rank is rewritten on every bind as position plus one, e.g. the item at position 0 shows
    	// 1.
    	mDataList.get(position).sort = position+1;
        // Final so the click listener created below captures this row's item and opens its id.
        final GroupActiveDataItem itemBean = mDataList.get(position);
        getItemViewType(position);
        if (holder instanceof GroupTodayActiveHolder) {
        	// Meters are shown as whole kilometres by integer division, e.g. 3500 becomes 3 and
        	// 999 becomes 0.
        	GroupTodayActiveHolder normalFeedItemViewHolder = (GroupTodayActiveHolder) holder;
         	//排名
        	normalFeedItemViewHolder.mUserSort.setText(String.valueOf(itemBean.sort));

         	//用户名称
            if (itemBean.name == null || "".equals(itemBean.name)) {
                // A null or empty name is set to "" explicitly so a reused row does not keep the
                // previous user's name.
                normalFeedItemViewHolder.mUserName.setText("");
            } else {
                normalFeedItemViewHolder.mUserName.setText(itemBean.name);
            }

          //公里数
            normalFeedItemViewHolder.mUserMeters.setText(FormatUtils.format(R.string.today_all_meters, String.valueOf(itemBean.meters / 1000)));
            //头像
            if (!isScrolled) {
                BitmapCache.display(itemBean.imgUrl, normalFeedItemViewHolder.mUserPortrait, R.drawable.default_1_1);
            }
            
            // A new listener is set on each bind, replacing the one left by the row's previous
            // item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   GoTo.toOtherPeopleCenter(mContext, itemBean.id);
               }
            });
        } 
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_today_active, parent, false);
        return new GroupTodayActiveHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NORMAL_RUN;
    }

}
