/*
 * Shows AddressBookDetailBean contacts in a list, each row with an avatar, two lines of names and
 * one status button that either adds a registered contact as a friend or texts an invitation to an
 * unregistered one. getView reuses rows through a ViewHolder kept in the view's tag, fills it from
 * the bean at the position, and attaches a click listener that captures that bean.
 */
package com.milelio.shanpao.ui.person.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.person.contact.FindFriendAddActivity;
import com.milelio.shanpao.ui.person.contact.bean.AddressBookDetailBean;

import java.util.List;

/**
 * 通讯录同步activity 适配器
 *
 */
public class AddressBookAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is used directly, so getCount and getView reflect its current contents.
     */
    private List<AddressBookDetailBean> list;
    private LayoutInflater inflater = null;


    public AddressBookAdapter(Context context,
                              List<AddressBookDetailBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes when items are inserted or removed.
        return position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its children cached in a ViewHolder stored as its tag; a
        // recycled row reads the holder back, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_addressbook_item, null);
            holder.img_user = (RoundImageView) convertView
                    .findViewById(R.id.img_user);
            holder.tv_user_name = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressBookDetailBean bean = list.get(position);

        if (bean != null) {
            DisplayUtil.displayHead(bean.getAvatar_src(), holder.img_user);
            // A positive user_id marks a registered user: is_friend 0 gets the add label on the
            // blue background and is_friend 1 the added label on white; registered rows show the
            // app nickname, unregistered ones show the phone with the invite label.
            if (bean.getUser_id() > 0) {
                if (bean.getIs_friend() == 0) {
                    holder.tv_status.setText("添加");
                    holder.tv_status.setBackgroundResource(R.drawable.address_bule_yuan);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.white));
                } else if (bean.getIs_friend() == 1) {
                    holder.tv_status.setText("已添加");
                    holder.tv_status.setBackgroundResource(R.color.white);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.adress_book));
                }
                holder.tv_user_name.setText(bean.getAddress_nickname());
                holder.tv_phone.setText(bean.getNickname());
            } else {
                holder.tv_status.setBackgroundResource(R.drawable.address_bule_yuan);
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_user_name.setText(bean.getAddress_nickname());
                holder.tv_phone.setText(bean.getPhone());
                holder.tv_status.setText("邀请加入");
            }
        }

        // Clicks act only on a registered non-friend, opening FindFriendAddActivity with their
        // user_id, or on an unregistered contact, opening the SMS composer to their phone with
        // invitation text plus Urls.INVITE_FRIEND().
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getUser_id() > 0) {
                    if (bean.getIs_friend() == 0) {
                        Intent intent = new Intent(context, FindFriendAddActivity.class);
                        intent.putExtra("to_user_id", bean.getUser_id());
                        context.startActivity(intent);
                    }
                } else {
                    Uri smsToUri = Uri.parse("smsto:" + bean.getPhone());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", "我在使用咪咕善跑跑步，快来和我一起跑步吧！"+ Urls.INVITE_FRIEND());
                    context.startActivity(intent);

                }

            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row, reused for as long as that row view is recycled.
     */
    public class ViewHolder {
        public RelativeLayout rl_holder;
        public RoundImageView img_user;
        public TextView tv_user_name;
        public TextView tv_phone;
        public TextView tv_status;

    }
}
