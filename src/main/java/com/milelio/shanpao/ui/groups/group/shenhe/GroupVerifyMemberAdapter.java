/*
 * Binds group join applications to list rows and keeps a multi-select set of row positions for
 * batch review. getView maps each application's status to a VerifyMemberViewHolder mode.
 * showMultiselect switches pending rows between per-row buttons and checkbox editing. onItemClick,
 * selectAll and unSelectAll edit the shared ids list, which getView reads to draw each checkbox.
 * selectAll picks only rows with status 2.
 */
package com.milelio.shanpao.ui.groups.group.shenhe;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zendarel.component.data.db.old.cache.GroupVerifyMemberResponse;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;

import java.util.ArrayList;

public class GroupVerifyMemberAdapter extends CommonXListAdapter<GroupVerifyMemberResponse.ApplyList> {
    /**
     * When true, pending rows show a checkbox instead of the accept and refuse buttons.
     */
    private boolean isEdit = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VerifyMemberViewHolder holder;
        if (convertView == null) {
            holder = new VerifyMemberViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (VerifyMemberViewHolder) convertView.getTag();
        }
        GroupVerifyMemberResponse.ApplyList apply = getItem(position);
        // A non-empty avatar path is expanded into a 150 by 150 image URL on the picture server;
        // an empty or null one is passed to displayHead unchanged.
        if (!TextUtils.isEmpty(apply.getAvatar_src())) {
            DisplayUtil.displayHead(NetworkConfig.getPicServerUrl(apply.getAvatar_src(), 150, 150), holder.img_user);
        } else {
            DisplayUtil.displayHead(apply.getAvatar_src(), holder.img_user);
        }
        holder.tv_name.setText(apply.getApply_user_name());
        holder.tv_say.setText(apply.getContent());
        // Both buttons carry the applicant id as their tag, so the view holder's click handler
        // knows which applicant to accept or refuse.
        holder.btn_join.setTag(apply.getApply_user_id());
        holder.btn_refuse.setTag(apply.getApply_user_id());
        // Status 1 is joined, 2 is pending and 3 is refused; any other status calls no setMode, so
        // a recycled row keeps whatever mode it last had.
        if (apply.getStatus() == 1) {
            // 已加入
            holder.setMode(VerifyMemberViewHolder.MODE_OK);
        } else if (apply.getStatus() == 2) {
            if (isEdit) {
                holder.setMode(VerifyMemberViewHolder.MODE_EDIT, ids.contains(position));
            } else {
                holder.setMode(VerifyMemberViewHolder.MODE_DEFAULT);
            }
        } else if (apply.getStatus() == 3) {
            holder.setMode(VerifyMemberViewHolder.MODE_NO);
        }
        return convertView;
    }

    /**
     * Holds the adapter positions of the selected rows, not applicant ids.
     */
    public ArrayList<Integer> ids = new ArrayList<>();

    /**
     * Clears the selection on every switch, so entering or leaving edit mode starts with nothing
     * chosen, then forces every row to rebind.
     */
    public void showMultiselect(boolean flag) {
        ids.clear();
        isEdit = flag;
        notifyDataSetInvalidated();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (isEdit) {
            VerifyMemberViewHolder holder = (VerifyMemberViewHolder) view.getTag();
            if (ids.contains(position)) {
                // Boxing makes this call remove(Object), which drops the value equal to position
                // rather than the element at that index.
                ids.remove(new Integer(position));
                // The checkbox image is changed directly on the tapped row instead of refreshing
                // the whole list.
                BitmapCache.displaySync(R.drawable.notices_unselected, holder.iv_select);
            } else {
                ids.add(position);
                BitmapCache.displaySync(R.drawable.btn_selected, holder.iv_select);
            }
        }
    }

    /**
     * Rebuilds the selection from scratch with every status 2 row, capped at maxnum unless is_del
     * is true, and returns whether the cap was passed. Example: pending rows at 0, 2 and 3 with
     * maxnum 2 give count 1 and 2 for the first two rows; then 3 exceeds 2, so ids is [0, 2] and
     * true is returned. With is_del true, the short-circuit skips ++count, so every pending row is
     * added and false is returned.
     */
    public boolean selectAll(boolean is_del, int maxnum) {
        boolean full = false;
        ids.clear();
        int len = list.size();
        int count = 0; //可操作的总数
        for (int i = 0; i < len; i++) {
            if (list.get(i).getStatus() == 2) {
                if (!is_del && ++count > maxnum) {
                    full = true;
                    break;
                } else {
                    ids.add(i);
                }
            }
        }
        notifyDataSetInvalidated();
        return full;
    }

    public void unSelectAll() {
        ids.clear();
        notifyDataSetInvalidated();
    }
}
