package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.model.response.ContactPerson;

import java.util.List;

/**
 * 通讯录好友适配器: the first row of each letter group shows the letter, the other rows the name.
 */
public class AddressListAdapter extends BaseAdapter {
    private List<ContactPerson> list = null;
    private LayoutInflater inflater = null;

    private final int ITEM_TITLE = 0;
    private final int ITEM_TEXT = 1;

    private MySectionIndexer mIndexer = null;

    public AddressListAdapter(Context context, List<ContactPerson> list, MySectionIndexer indexer) {
        this.list = list;
        mIndexer = indexer;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int section = mIndexer.getSectionForPosition(position);
        int pos = mIndexer.getPositionForSection(section);
        return pos == position ? ITEM_TITLE : ITEM_TEXT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            if (getItemViewType(position) == ITEM_TITLE) {
                convertView = inflater.inflate(R.layout.layout_contact_title, null);
                text = (TextView) convertView.findViewById(R.id.group_title);
            } else {
                convertView = inflater.inflate(R.layout.activity_addressbook_item, null);
                text = (TextView) convertView.findViewById(R.id.tv_user_name);
            }
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        ContactPerson bean = list.get(position);
        if (getItemViewType(position) == ITEM_TITLE) {
            text.setText(bean.getFirstCharacter());
        } else {
            text.setText(bean.getName());
        }
        return convertView;
    }
}
