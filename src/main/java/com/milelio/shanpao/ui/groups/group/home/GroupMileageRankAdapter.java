/*
 * Shows a run group's mileage ranking in a RecyclerView. Each row gets the rank number, nickname,
 * avatar and mileage, and tapping a row opens that user's personal center through GoTo. Rows come
 * only from setData, which replaces the whole list and redraws, so the list shows nothing until
 * the first call. Each holder looks up its views once and hides the separate km view, because the
 * mileage text is written into tv_realname.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.setting.GroupRankResponse;

import java.util.List;

public class GroupMileageRankAdapter extends RecyclerView.Adapter<GroupMileageRankAdapter.GroupHomeRankViewHolder> {

    private Context mContext;
    /**
     * Stays null until setData runs, and getItemCount treats null as an empty list.
     */
    private List<GroupRankResponse.ListBean> list;

    public GroupMileageRankAdapter(Context context) {

        mContext = context;
    }

    public void setData(List<GroupRankResponse.ListBean> list) {
        // Keeps the caller's list reference and redraws every row. Passing null empties the list.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows shift.
        return position;
    }

    @Override
    public void onBindViewHolder(GroupHomeRankViewHolder viewHolder, int position) {

        final GroupRankResponse.ListBean item = this.list.get(position);
        // The rank is joined with an empty string so that setText gets a CharSequence, because an
        // int argument would be read as a string resource id.
        viewHolder.tv_num.setText(item.rank + "");
        viewHolder.tv_name.setText(item.nickname);
        DisplayUtil.displayHead(item.avatar_src, viewHolder.img_user);
        // The mileage is converted by SportUtils.toKM and shown with the label prefix and a "KM"
        // suffix.
        String km = SportUtils.toKM(item.mile);
        viewHolder.tv_realname.setText("里程  " + km + "KM");
        // A listener is attached on every bind, and because item is final each click uses the
        // userId of the row bound last.
        viewHolder.ll_group_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** 个人中心**/
                GoTo.toOtherPeopleCenter(mContext, item.userId);
            }
        });
    }

    @Override
    public GroupHomeRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context from AppUtils. attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new GroupHomeRankViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.company_home_rank_item, parent, false));
    }

    public class GroupHomeRankViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_num;
        private TextView tv_name;
        private TextView tv_realname;
        private TextView tv_km;
        private ImageView img_user;
        private LinearLayout ll_group_rank;

        public GroupHomeRankViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_realname = (TextView) itemView.findViewById(R.id.tv_realname);
            tv_km = (TextView) itemView.findViewById(R.id.tv_km);
            img_user = (ImageView) itemView.findViewById(R.id.img_user);
            ll_group_rank = (LinearLayout) itemView.findViewById(R.id.ll_group_rank);
            // Hidden once per holder, since the mileage is shown in tv_realname instead.
            tv_km.setVisibility(View.GONE);

        }
    }
}
