package com.milelio.shanpao.ui.first.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.R;

import java.util.List;

/**
 * 登录时选择账号的列表：每行是账号的昵称和闪跑号
 */
public class LoginDialogAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserInfo> list;

    public LoginDialogAdapter(Context context, List<UserInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_login_item, parent, false);
        }
        UserInfo userInfo = getItem(position);
        TextView nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        TextView accountNum = (TextView) convertView.findViewById(R.id.tv_account_num);
        nickname.setText(userInfo.getNick_name());
        accountNum.setText(String.valueOf(userInfo.getUser_id()));
        return convertView;
    }
}
