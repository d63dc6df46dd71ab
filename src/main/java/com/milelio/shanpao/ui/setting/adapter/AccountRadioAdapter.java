/*
 * Shows accounts as single-choice radio rows, filling each row's circular avatar, nickname and
 * user id on top of the checked state that RadioAdapter binds, and returns the account the user
 * last tapped.
 */
package com.milelio.shanpao.ui.setting.adapter;

import android.content.Context;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.external.temp.SPImageLoader;

import java.util.List;

public class AccountRadioAdapter extends RadioAdapter<UserInfo.InnerUser> {
    public AccountRadioAdapter(Context context, List<UserInfo.InnerUser> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(final RadioAdapter.ViewHolder viewHolder, final int i) {
        super.onBindViewHolder(viewHolder, i);

        SPImageLoader.displayCircle(viewHolder.mIv, mItems.get(i).avatar_src, null);
        // String.valueOf turns a null nickname or id into the text "null" instead of failing the
        // format call.
        viewHolder.mNickName.setText(String.format("昵称：%s", String.valueOf(mItems.get(i).nick_name)));
        viewHolder.mUserId.setText(String.format("userId：%s", String.valueOf(mItems.get(i).user_id)));
    }

    /**
     * Needs a row to have been tapped first: mSelectedItem starts at -1, which is not a valid list
     * index.
     */
    public UserInfo.InnerUser getSelectedItem(){
        return mItems.get(mSelectedItem);
    }
}
