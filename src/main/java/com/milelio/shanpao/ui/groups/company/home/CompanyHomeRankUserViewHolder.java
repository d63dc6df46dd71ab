/*
 * Binds one ranked user row from the row's rank bean: rank number, name, value, avatar and an
 * optional real name. All binding happens in setData, and refreshView does nothing.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;

public class CompanyHomeRankUserViewHolder extends CompanyViewHolder {
    private TextView tv_num, tv_name, tv_km,tv_realname;
    private ImageView img_user;
    private View line;

    @Override
    protected int getContentView() {

        return R.layout.company_home_rank_item;
    }

    @Override
    protected void INIT(View view) {
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_realname = (TextView)view.findViewById(R.id.tv_realname);
        tv_km = (TextView) view.findViewById(R.id.tv_km);
        img_user = (ImageView) view.findViewById(R.id.img_user);
        line = view.findViewById(R.id.line);
    }

    @Override
    public void setData(CompanyHomeData data) {
        super.setData(data);

        // Rows without a rank bean keep the text from their last use.
        if (null == data || null == data.rank) {
            return;
        }
        tv_num.setText(String.valueOf(data.rank.zrank));
        tv_name.setText(data.rank.zname);
        // zranktype 1 shows zvalue as kilometres through SportUtils.toKMUnits; any other type
        // formats it as steps.
        if (data.rank.zranktype == 1) {
            tv_km.setText(SportUtils.toKMUnits(data.rank.zvalue));
        } else {
            tv_km.setText(SportUtils.formatSteps(data.rank.zvalue));
        }
        DisplayUtil.displayHead(data.rank.zlogo, img_user);
        // GONE rather than INVISIBLE removes the empty real-name line from the layout. Visibility
        // is reset on each bind, so a recycled row does not keep an old name.
        if(!TextUtils.isEmpty(data.rank.zrealname)){
            tv_realname.setVisibility(View.VISIBLE);
            tv_realname.setText(FormatUtils.format(R.string.realname,data.rank.zrealname));
        }else{
            tv_realname.setVisibility(View.GONE);
        }


    }

    @Override
    protected void refreshView() {

    }
}
