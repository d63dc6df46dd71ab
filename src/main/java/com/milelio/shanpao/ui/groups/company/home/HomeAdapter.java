/*
 * Flattens a company or group home response, plus paged dynamic posts, into one list of HomeType
 * rows for a ListView. getView picks a view holder from each row's type, and it feeds that holder
 * the row and both responses. The raw posts are kept in dynamics so the post rows can be rebuilt
 * after a post is inserted or deleted. Most mutators only change data, and the caller must call
 * notifyDataSetChanged afterwards; reflushRank is the one that refreshes the list itself.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.bean.DynamicListTypeBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicListResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Company-side data, read by the rank refresh, by onItemClick and by holders.
     */
    protected CompanyHomeResponse response;
    /**
     * Group-side data, read by the dynamic-post methods, which need it to be set first.
     */
    protected GroupHomeResponse groupResponse;
    /**
     * Rows in display order; the setters replace it whole, and the dynamic methods edit it in
     * place.
     */
    protected List<HomeType> list = new ArrayList<>();
    /**
     * Raw posts, newest inserted at the front, used as the source whenever the post rows are
     * rebuilt.
     */
    protected List<DynamicListTypeBean> dynamics = new ArrayList<>();
    /**
     * Handed to HomeViewHolderPublicActivity only when such a holder is created.
     */
    boolean mIsColonel;

    public void setIsColonel(boolean is) {
        mIsColonel = is;
    }

    /**
     * The rank type passed to HomeType.getAll and HomeType.setMembers.
     */
    protected int mType = 1;

    public HomeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The type must lie from 0 to 19, because getViewTypeCount returns 20 and BaseAdapter requires
     * types below that count.
     */
    @Override
    public int getItemViewType(int position) {
        HomeType card = (HomeType) getItem(position);
        return card.type;
    }

    @Override
    public int getViewTypeCount() {
        return 20;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    public List<HomeType> getItems() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HomeViewHolder holder;
        // A holder is made only for a new view; ListView recycles views only within one view type,
        // so the holder cast back from the tag matches the type.
        if (convertView == null) {
            switch (type) {
                case 1:
                    holder = new HomeViewHolderPublicActivity();
                    ((HomeViewHolderPublicActivity) holder).setIsColonel(mIsColonel);
                    convertView = holder.initView(mContext, mInflater, parent);
                    break;
                case 6:
                    holder = new HomeViewHolderSpace();
                    convertView = holder.initView(mContext, mInflater, parent);
                    break;
                case 7:
                    holder = new HomeViewHolderPost();
                    convertView = holder.initView(mContext, mInflater, parent);
                    break;
                case 8:
                    holder = new HomeViewHolderSport();
                    convertView = holder.initView(mContext, mInflater, parent);
                    break;
                case 10:
                    holder = new CreateActivityViewHolder();
                    // This holder uses the one-argument initView and receives no inflater or
                    // parent.
                    convertView = holder.initView(mContext);
                    break;
                // Types 11 and 12 share one holder class, whose refreshView picks the text.
                case 11:
                    holder = new HomeViewHolderActivityNone();
                    convertView = holder.initView(mContext, mInflater, parent);
                    break;
                case 12:
                    holder = new HomeViewHolderActivityNone();
                    convertView = holder.initView(mContext, mInflater, parent);
                    break;
                // Unknown types render as a spacer instead of failing.
                default:
                    holder = new HomeViewHolderSpace();
                    convertView = holder.initView(mContext, mInflater, parent);
                    break;
            }
        } else
            holder = (HomeViewHolder) convertView.getTag();
        HomeType homeType = (HomeType) getItem(position);

        // The holder is null only if a recycled view carries no tag.
        if (holder != null) {
            holder.setHomeType(homeType);
            holder.setResponse(response);
            holder.setGroupResponse(groupResponse);
            holder.refreshView();
        }
        return convertView;
    }

    @Deprecated
    public void setResponse(CompanyHomeResponse response) {
        this.response = response;
        // Rebuilds every row from the company response and the current mType, which drops any
        // dynamic rows already added.
        list = HomeType.getAll(response, mType);
    }

    public void setGroupResponse(GroupHomeResponse bean) {
        groupResponse = bean;
        list = HomeType.getAll(groupResponse);
        // Being creator or vice creator makes the user a colonel; the new flag reaches only
        // holders created from now on.
        if (bean.getInfo().getIs_creator() == 1 ||
                bean.getInfo().getIs_vice_creator() == 1)
            mIsColonel = true;
        else
            mIsColonel = false;
    }

    public void addDynamicResponse(DynamicListResponse bean) {
        // Page 0 resets both lists to the base group rows; later pages append. For example, page 0
        // with 10 posts gives the base rows plus 10, and page 1 with 10 more adds 10 rows built
        // only from that page.
        if (bean.getPage() == 0) {
            dynamics.clear();
            list = HomeType.getAll(groupResponse);
        }
        dynamics.addAll(bean.getList());

        boolean isJoined = groupResponse.getInfo().getIs_join() == 1;
        list.addAll(HomeType.getAll(bean.getList(), groupResponse.getInfo().getRun_group_name(), isJoined));

    }

    public void addDynamicResponse(DynamicPostBean bean) {
        DynamicListTypeBean dynamicListTypeBean = new DynamicListTypeBean();
        dynamicListTypeBean.setList_data_post(bean);
        dynamics.add(0, dynamicListTypeBean);

        boolean isJoined = groupResponse.getInfo().getIs_join() == 1;
        // Drops every row with title_type 10 and appends rows rebuilt from all of dynamics, so the
        // new post shows first. The loop runs backwards so that removals do not shift indices
        // still to be visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).title_type == 10) {
                list.remove(i);
            }
        }
        list.addAll(HomeType.getAll(dynamics, groupResponse.getInfo().getRun_group_name(), isJoined));
    }

    public void removeDynamicResponse(int post_id) {
        boolean isJoined = groupResponse.getInfo().getIs_join() == 1;
        boolean isdel = false;
        // Removes every entry with a matching id, not just the first.
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            if (dynamics.get(i).getList_data_post().getId() == post_id) {
                dynamics.remove(i);
                isdel = true;
            }
        }
        // Rows are rebuilt only if a post was removed, so an unknown id leaves the list untouched.
        if (isdel) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).title_type == 10) {
                    list.remove(i);
                }
            }
            list.addAll(HomeType.getAll(dynamics, groupResponse.getInfo().getRun_group_name(), isJoined));
        }
    }

    /**
     * Sets the hit count and hit state on every post matching the id, changing only the post
     * objects in dynamics.
     */
    public void modify(int post_id, int action, int hits_num) {
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            if (dynamics.get(i).getList_data_post().getId() == post_id) {
                dynamics.get(i).getList_data_post().setHits_num(hits_num);
                dynamics.get(i).getList_data_post().setIs_hits(action);
            }
        }
    }

    public void modify(int post_id) {
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            if (dynamics.get(i).getList_data_post().getId() == post_id) {
                // Adds exactly one reply per matching post entry.
                dynamics.get(i).getList_data_post().setReply_num(dynamics.get(i).getList_data_post().getReply_num() + 1);
            }
        }
    }

    /**
     * Re-ranks the member rows from the company response and refreshes the list at once.
     */
    public void reflushRank(int type) {
        mType = type;
        list = HomeType.setMembers(list, response, type);
        notifyDataSetChanged();
    }

    /**
     * Only type-4 rows respond: member_type picks the member, step-rank or department list in the
     * company response, and member_index indexes into it. This therefore needs setResponse to have
     * been called.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeType homeType = list.get(position);
        if (homeType.type == 4) {
            if (homeType.member_type == 1) {
                GoTo.toOtherPeopleCenter(mContext, response.getMember().getList().get(homeType.member_index).getMember_user_id());
            } else if (homeType.member_type == 3) {
                GoTo.toOtherPeopleCenter(mContext, response.getStep_rank().getList().get(homeType.member_index).getUser_id());
            } else if (homeType.member_type == 2) {
                GoTo.toGroupActivity(mContext, response.getDepartment().getList().get(homeType.member_index).getRun_group_id());
            }
        }
    }
}
