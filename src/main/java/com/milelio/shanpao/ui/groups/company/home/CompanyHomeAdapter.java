/*
 * Builds and shows the rows of a company home list with sticky headers. Static helpers turn server
 * responses into CompanyHomeData rows. Each row carries a row type that picks its view holder and
 * a header id that picks its sticky header, and getView and getHeaderView create or recycle
 * holders for those rows. The adapter keeps the info response and the caller's own ranking, set
 * through setResponse and setData, and hands them to every holder it binds, so both should be set
 * before rows are drawn. CompanyHomeActivity.isTodayActive decides which rank row type is built
 * and which setData overload a holder receives.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.follow.tool.model.network.response.ComuFollowResponse;
import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoResponse;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CompanyHomeAdapter extends CommonXListAdapter<CompanyHomeData> implements StickyListHeadersAdapter {
    /**
     * Given to each rank header holder the adapter creates, and the listener below to each
     * Type_THAY_TopUser holder; both are fixed at construction.
     */
    private CompanyHomeRankViewHolder.OnItemClickListener mOnItemClickListener;
    private CompanyHomeThayUserViewHolder.OnItemClickListener mClickListener;
    /**
     * Taken from the info response in setResponse and copied into the post rows that
     * removeRankResponse builds; null until setResponse runs.
     */
    private String circle_name;

    public CompanyHomeAdapter(CompanyHomeRankViewHolder.OnItemClickListener onItemClickListener, CompanyHomeThayUserViewHolder.OnItemClickListener clickListener) {
        this.mOnItemClickListener = onItemClickListener;
        this.mClickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // The row's type field doubles as the list view type, so a recycled view comes back only
        // to rows of the same type.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {

        return CompanyHomeData.TypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyViewHolder holder = null;


        // A holder is made only for a fresh view; a recycled view is expected to carry its holder
        // as its tag. Type_Post and Type_Sport rows share one holder class, and a type with no
        // case leaves holder null, so nothing is bound.
        if (null == convertView) {
            int type = getItemViewType(position);
            switch (type) {
                case CompanyHomeData.Type_Post_None:
                    holder = new HomeViewHolderDynamicNone();
                    break;
                case CompanyHomeData.Type_Sport:
                    holder = new CompanyHomeViewHolderSport();

                    break;
                case CompanyHomeData.Type_Post:
                    holder = new CompanyHomeViewHolderSport();

                    break;
                case CompanyHomeData.Type_IsOpen:
                    holder = new CompanyIsOpenViewHolder();
                    break;
                case CompanyHomeData.Type_Top:
                    holder = new CompanyHomeRankViewHolder(mOnItemClickListener);
                    break;
                case CompanyHomeData.Type_THAY_TopUser:
                    holder = new CompanyHomeThayUserViewHolder(mClickListener);
                    break;
                case CompanyHomeData.Type_My_type:
                    holder = new CompanyHomeLikeViewHolder();
                    break;
                case CompanyHomeData.Type_TopUser:
                    holder = new CompanyHomeRankUserViewHolder();
                    break;
                case CompanyHomeData.Type_TopNo:
                    holder = new CompanyRankNoViewHolder();

                    break;
            }
            if (null != holder) {
                convertView = holder.initView(context, inflater, parent);
            }
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }

        final CompanyHomeData homeType = getItem(position);

        if (null != holder) {
            // With isTodayActive at 0 the holder also receives the row position; otherwise it gets
            // only the row.
            if(CompanyHomeActivity.isTodayActive == 0){
                holder.setData(getItem(position),position);

            }else {
                holder.setData(getItem(position));

            }
            // The own-ranking row is then bound to the adapter's stored ranking. Every holder gets
            // its row and the info response before refreshView, which runs last so it sees all of
            // them.
            if (getItemViewType(position) == CompanyHomeData.Type_My_type) {
                holder.setData(rankingResult);
            }
            holder.setHomeType(homeType);
            holder.setResponse(bean);
            holder.refreshView();
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header id is the item's headtype; StickyListHeaders shows one header for each run of
        // consecutive items with the same id.
        int headtype = (int) getHeaderId(position);

        // activity and notice headers show a title, top and group dynamic headers a divider line
        switch (headtype) {
            case CompanyHomeData.HeadType_Activity:
            case CompanyHomeData.HeadType_Notice: {
                CompanyHomeTitleViewHolder holder;
                if (null == convertView) {
                    holder = new CompanyHomeTitleViewHolder();
                    convertView = holder.initView(context, inflater, parent);
                } else {
                    holder = (CompanyHomeTitleViewHolder) convertView.getTag();
                }
                holder.setData(getItem(position));
            }
            break;
            case CompanyHomeData.HeadType_Top:
            case CompanyHomeData.Title_Type_Group_Dynamic: {
                // Top and group dynamic sections get a plain line view with no data bound.
                if (null == convertView) {
                    CompanyHomeLIneViewHolder viewHolder = new CompanyHomeLIneViewHolder();
                    convertView = viewHolder.initView(context, inflater, parent);
                } else {
                    convertView.getTag();
                }
            }
            break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).headtype;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only ranked user rows navigate: ztype 1 opens that person's page, and any other ztype
        // opens a company home for the zid.
        int type = getItemViewType(position);
        if (type == CompanyHomeData.Type_TopUser) {

                CompanyHomeRankBean info = getItem(position).rank;
                if (info.ztype == 1) {
                    GoTo.toOtherPeopleCenter(context,info.zid);
                }else{
                    GoTo.toCompanyHomeActivity(context,info.zid);

                }


        }
    }

    private  CompanyHomeRankBean rankingResult;
    private CompanyHomeInfoResponse bean;
    /**
     * Starts a fresh list holding only the top row, which carries the whole response; rank and
     * post rows are added later by the other helpers.
     */
    public static List<CompanyHomeData> convertData(CompanyHomeInfoResponse response) {
        List<CompanyHomeData> new_datas = new ArrayList<>();
        CompanyHomeData homeData = new CompanyHomeData();
        homeData.type = CompanyHomeData.Type_Top;
        homeData.headtype = CompanyHomeData.HeadType_Top;
        homeData.info = response;
        new_datas.add(homeData);

        return new_datas;


    }


    /**
     * Replaces all rank user rows of both types with one row per entry of top, appended at the
     * end. The backward walk removes items without skipping any, and the isTodayActive check picks
     * the row type that getView expects. With three rank entries, three rows are added and
     * notifyDataSetChanged runs once per add.
     */
    public static void addRankPersion(CompanyHomeAdapter adapter, List<CompanyHomeRankBean> top, CompanyHomeInfoResponse response,CompanyHomeRankBean rankingResult) {
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            CompanyHomeData item = adapter.getItem(i);
            if (item.type == CompanyHomeData.Type_TopUser||item.type ==CompanyHomeData.Type_THAY_TopUser) {
                adapter.getItems().remove(item);
            }
        }

        int count = top.size();


        for (int i = 0; i < count; i++) {
            CompanyHomeRankBean rank = top.get(i);
            CompanyHomeData homeData = new CompanyHomeData();
            if(CompanyHomeActivity.isTodayActive == 0){
                homeData.type = CompanyHomeData.Type_THAY_TopUser;

            }else{
                homeData.type = CompanyHomeData.Type_TopUser;


            }
            homeData.headtype = CompanyHomeData.HeadType_Top;
            homeData.rank = rank;

            homeData.info = response;
            adapter.add(homeData);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Maps posts to rows: type 1 becomes a Type_Post row carrying the group name, type 2 a
     * Type_Sport row, and entries with no post or another type are dropped. Types 1, 3 and 2 give
     * two rows. A null or empty list gives one Type_Post_None placeholder when isShow is true,
     * otherwise an empty list.
     */
    public static List<CompanyHomeData> getAll(List<ComuRealStuffBean> beans, String run_group_name, boolean isShow) {
        List<CompanyHomeData> data = new ArrayList<>();
        if (null == beans || beans.size() == 0) {

            if (isShow) {
                data.add(getGroupPostCreate());
            }
        } else {
            int count = beans.size();
            for (int i = 0; i < count; i++) {
                ComuRealStuffPostBean realStuffPostBean = beans.get(i).list_data_post;
                if (null == realStuffPostBean) {

                } else if (realStuffPostBean.data.getType() == 1) {
                    data.add(getGroupPost(realStuffPostBean, run_group_name));
                } else if (realStuffPostBean.data.getType() == 2) {
                    data.add(getGroupSport(realStuffPostBean));
                }
            }
        }


        return data;
    }

    /**
     * This builder and the two below all use the group dynamic header id, so their rows share one
     * sticky header.
     */
    public static CompanyHomeData getGroupSport(ComuRealStuffPostBean bean) {
        CompanyHomeData base = new CompanyHomeData();
        base.type = CompanyHomeData.Type_Sport;
        base.card = bean;
        base.headtype = CompanyHomeData.Title_Type_Group_Dynamic;
        return base;
    }

    public static CompanyHomeData getGroupPostCreate() {
        CompanyHomeData base = new CompanyHomeData();
        base.type = CompanyHomeData.Type_Post_None;
        base.headtype = CompanyHomeData.Title_Type_Group_Dynamic;
        return base;
    }

    public static CompanyHomeData getGroupPost(ComuRealStuffPostBean bean, String run_group_name) {
        CompanyHomeData base = new CompanyHomeData();
        base.type = CompanyHomeData.Type_Post;
        base.card = bean;
        base.run_group_name = run_group_name;
        base.headtype = CompanyHomeData.Title_Type_Group_Dynamic;
        return base;
    }

    /**
     * Drops Type_TopUser and Type_IsOpen rows but keeps Type_THAY_TopUser rows. It then appends
     * the dynamic posts when trends are public or the user is in the circle, or else a single
     * is-open row. response must not be null, and a null responseF appends nothing in the first
     * case. The list is not notified here, so the changes show only after the caller notifies it.
     */
    public void removeRankResponse(ComuFollowResponse responseF, CompanyHomeInfoResponse response) {
        for (int i = list.size() - 1; i >= 0; i--) {

            if (list.get(i).type == CompanyHomeData.Type_TopUser||list.get(i).type == CompanyHomeData.Type_IsOpen) {
                list.remove(i);
            }
        }
        if (response.is_trends_public == 1 || response.is_in_circle == 1) {
            boolean isShow = true;
            if(responseF !=null){
                list.addAll(getAll(responseF.list, circle_name, isShow));

            }
        } else {
            list.addAll(getIsOpen());
        }

    }
    public static List<CompanyHomeData> getIsOpen(){
        List<CompanyHomeData> list = new ArrayList<CompanyHomeData>();
        CompanyHomeData data = new CompanyHomeData();
        data.type = CompanyHomeData.Type_IsOpen;
        // Type_Top and HeadType_Top are both 3, so this row falls under the top header id.
        data.headtype =CompanyHomeData.Type_Top ;
        list.add(data);
        return list;
    }

    /**
     * response must not be null; it is kept for binding, and its circle name is used for post
     * rows.
     */
    public void setResponse(CompanyHomeInfoResponse response) {
        this.bean = response;
        this.circle_name = response.circle_name;
    }

    /**
     * Stored for the Type_My_type row, which getView binds to it.
     */
    public void setData(CompanyHomeRankBean rankingResult) {  this.rankingResult = rankingResult;
    }
}
