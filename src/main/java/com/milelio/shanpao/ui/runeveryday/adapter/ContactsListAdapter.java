/*
 * Feeds a ListView of contact rows and implements SectionIndexer so an alphabet index can jump
 * between them. Each ContactPeopleBean's type picks the row holder: 7 a contact, 11 a contact
 * inside a ranking, any other value a blank spacer. Section numbers are the char code of a
 * contact's first sortkey character, and section searches begin at the index set through
 * setIndexContact.
 */
package com.milelio.shanpao.ui.runeveryday.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostSpaceViewHolder;
import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;
import com.milelio.shanpao.ui.runeveryday.callback.OnRefreshContactsListener;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedContactPeopleViewHolder;
import com.milelio.shanpao.ui.runeveryday.viewholder.RedRankContactPeopleViewHolder;

public class ContactsListAdapter extends CommonXListAdapter<ContactPeopleBean> implements SectionIndexer {

    /**
     * First list index searched by getPositionForSection; contacts before it are never matched.
     * Defaults to 0.
     */
    private int indexcontact;

    private Dialog dialog;

    public ContactsListAdapter(Context mContext) {
        // Built once here and handed to every contact-row holder, so all rows share this one
        // dialog.
        dialog = DialogUtils.getInstanceCenterDialog(mContext, R.layout.layout_send_message_dialog);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        int type = getItemViewType(position);

        // With no recycled view, a holder matching the type inflates a new row; otherwise the
        // holder is read back from the recycled view's tag.
        if (convertView == null) {
            switch (type) {
                /**  通讯录联系人 */
                case 7:
                    holder = new RedContactPeopleViewHolder(context, dialog);
                    break;
                /**  排行中的通讯录联系人 */
                case 11:
                    holder = new RedRankContactPeopleViewHolder();
                    break;
                default:
                    holder = new ComuPostSpaceViewHolder();
                    break;
            }
            convertView = holder.initView(context, inflater, parent);

        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }

        // Only types 11 and 7 bind item data; spacer rows keep what initView produced.
        if (type == 11) {
            ((RedRankContactPeopleViewHolder) holder).setData(getItem(position), position);
        } else if (type == 7) {
            ((RedContactPeopleViewHolder) holder).setData(getItem(position), position);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie in 0..12, which covers types 7
        // and 11.
        return 13;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first type-7 row at or after indexcontact whose sortkey starts with the
        // section char, e.g. section 67 ('C') matches sortkey "Chen"; -1 when none does. Type-7
        // rows need a non-empty sortkey.
        for (int i = indexcontact; i < list.size(); i++) {
            if (list.get(i).type == 7) {
                char firstChar = list.get(i).sortkey.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Checked before getItemViewType reads an item. A contact with sortkey "Bai" gives 66;
        // every other row maps to section 0.
        if (list.size() == 0) {
            return 0;
        }
        int type = getItemViewType(position);
        if (type == 7) {
            return getItem(position).sortkey.charAt(0);
        }
        return 0;
    }

    public void setIndexContact(int indexcontact) {
        this.indexcontact = indexcontact;
    }

    public int getIndexContact() {
        return indexcontact;
    }
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    private OnDataRefreshCallBack onDataRefreshCallBack;

    @Override
    public void notifyDataSetChanged() {
        // The base refresh runs first so getCount reports the updated size to the callback.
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
