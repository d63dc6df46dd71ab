/*
 * Drives a ranking ListView that mixes many row kinds from one ComuRankBean list, each bean's type
 * choosing the holder: 1 tip, 2 own entry, 3 rank title, 4 ranked user, 5 footer, 6 contacts
 * header, 8 permission prompt, 9 no-contacts notice, 10 invitation, any other value a spacer.
 * Holders are created only when ListView has no view to recycle, then bound from the bean field
 * matching their type. The constructor's fragmentType goes to tip rows, and a callback receives
 * the row count after each data change.
 */
package com.milelio.shanpao.ui.runeveryday.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostSpaceViewHolder;
import com.milelio.shanpao.ui.runeveryday.bean.ComuRankBean;
import com.milelio.shanpao.ui.runeveryday.callback.OnRefreshContactsListener;
import com.milelio.shanpao.ui.runeveryday.viewholder.InvitationViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedContactTipViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedRankBottomViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedRankNoPeopleViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedRankTipViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedRankTitleViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedRankUserViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedSelfUserViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.SetPermissionViewHolder;

public class RedRankListAdapter extends CommonXListAdapter<ComuRankBean> {

    private OnDataRefreshCallBack onDataRefreshCallBack;

    /**
     * Passed unchanged to each tip row's setData; being a boxed Integer, it may be null.
     */
    private Integer fragmentType;

    public RedRankListAdapter(Integer fragmentType) {
        this.fragmentType = fragmentType;
    }

    /**
     * Left empty, so a row click does nothing in this adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        int type = getItemViewType(position);

        if (convertView == null) {

            switch (type) {
                /**  显示排行界面提示 */
                case 1:
                    holder = new RedRankTipViewHolder();
                    break;
                /**  显示自己*/
                case 2:
                    holder = new RedSelfUserViewHolder();
                    break;
                /**  显示排行标题*/
                case 3:
                    holder = new RedRankTitleViewHolder();
                    break;
                /**  显示用户*/
                case 4:
                    // Position, the user_id at index 1 and the list size are fixed when this
                    // holder is made; a recycled type-4 view keeps those creation-time values
                    // while setData below supplies the new row. Index 1 must hold a bean with a
                    // non-null rankMeBean.
                    holder = new RedRankUserViewHolder(position, getItem(1).rankMeBean.user_id, getList().size());
                    break;
                /**  显示底部文字*/
                case 5:
                    holder = new RedRankBottomViewHolder();
                    break;
                /**  通讯录列表标题*/
                case 6:
                    holder = new RedContactTipViewHolder();
                    break;
                /**  提示授权通讯录*/
                case 8:
                    holder = new SetPermissionViewHolder();
                    break;
                /**  通讯录无人*/
                case 9:
                    holder = new RedRankNoPeopleViewHolder();
                    break;
                case 10:
                    // Gets the listener set at creation time; a listener set later does not reach
                    // rows already built.
                    holder = new InvitationViewHolder(onRefreshContactsListener);
                    break;
                default:
                    holder = new ComuPostSpaceViewHolder();
                    break;
            }
            convertView = holder.initView(context, inflater, parent);

        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }

        // Only types 1, 2, 4 and 5 are rebound per position; 3, 6, 8, 9, 10 and spacer rows show
        // what initView set up.
        if (type == 1) {
            ((RedRankTipViewHolder) holder).setData(fragmentType, position);
        } else if (type == 2) {
            ((RedSelfUserViewHolder) holder).setData((getItem(position).rankMeBean), position);
        } else if (type == 4) {
            ((RedRankUserViewHolder) holder).setData(getItem(position).rankUserBean, position);
        } else if (type == 5) {
            ((RedRankBottomViewHolder) holder).setData((getItem(position).rankStatusBean), position);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires item types in 0..12; the largest type handled here is 10.
        return 13;
    }


    @Override
    public void notifyDataSetChanged() {
        // super runs first so the callback sees the updated getCount.
        super.notifyDataSetChanged();
        if (onDataRefreshCallBack != null) {
            onDataRefreshCallBack.onDataRefresh(getCount());
        }
    }

    public void setOnDataRefreshCallBack(OnDataRefreshCallBack onDataRefreshCallBack) {
        this.onDataRefreshCallBack = onDataRefreshCallBack;
    }

    public interface OnDataRefreshCallBack {
        void onDataRefresh(int dataCount);
    }

    private OnRefreshContactsListener onRefreshContactsListener;

    public void setOnRefreshContactsListener(OnRefreshContactsListener l) {
        this.onRefreshContactsListener = l;
    }
}
