/*
 * Row holder for a company member: INIT finds the avatar view and the two name views, and setData
 * shows the logo, the nickname and the real name.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;

public class CompanyMembersViewHolder extends CommonViewHolder{
    private TextView tv_realname,tv_name;
    private ImageView iv_user;
    @Override
    protected int getContentView() {
        return R.layout.company_members_item;
    }

    @Override
    protected void INIT(View convertView) {
        iv_user = convertView.findViewById(R.id.iv_user);
        tv_name = convertView.findViewById(R.id.tv_name);
        tv_realname = convertView.findViewById(R.id.tv_realname);
    }
    
    public void setData(CompanyMemberBean item){
        DisplayUtil.displayHead(item.mem_logo, iv_user);
        tv_name.setText(item.nick_name);
        // The real name is placed into the realname string resource rather than shown on its own,
        // so an empty realname still shows that template text.
        tv_realname.setText(FormatUtils.format(R.string.realname, item.realname));
    }
   
}
