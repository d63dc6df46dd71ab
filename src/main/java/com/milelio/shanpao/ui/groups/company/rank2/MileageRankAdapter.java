/*
 * Binds each ranking entry to a list row showing a position badge, an avatar, a name, a distance
 * or step value and an optional real name. Recycled rows passed back by the list are reused, and
 * child views are looked up through ViewHolder.get; the data list and context come from
 * CommonXListAdapter.
 */
package com.milelio.shanpao.ui.groups.company.rank2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ViewHolder;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;

public class MileageRankAdapter extends CommonXListAdapter<CompanyHomeRankBean> {

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.activity_rank_item, parent, false);
        ImageView image_user = ViewHolder.get(view, R.id.image_user);
        TextView tv_no = ViewHolder.get(view, R.id.tv_no);
        TextView tv_name = ViewHolder.get(view, R.id.tv_name);
        TextView tv_km = ViewHolder.get(view, R.id.tv_km);
        TextView tv_realname = ViewHolder.get(view, R.id.tv_realname);
        View v_line = ViewHolder.get(view, R.id.v_line);
        // The divider is hidden only under the final row and is reset to visible otherwise, since
        // a recycled last-row view can reappear at another position.
        if (position == getCount() - 1) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        CompanyHomeRankBean bean = list.get(position);
        // Positions are zero-based, so rows 0 to 2 get the first-, second- and third-place badges
        // with no text, and later rows show their number on the generic badge; for example,
        // position 4 shows "5".
        switch (position + 1) {
            case 1:
                tv_no.setText("");
                tv_no.setBackgroundResource(R.drawable.rank_no1);
                break;
            case 2:
                tv_no.setText("");
                tv_no.setBackgroundResource(R.drawable.rank_no2);
                break;
            case 3:
                tv_no.setText("");
                tv_no.setBackgroundResource(R.drawable.rank_no3);
                break;
            default:
                tv_no.setText(String.valueOf(position + 1));
                tv_no.setBackgroundResource(R.drawable.rank_no4);
                break;
        }
        DisplayUtil.displayHead(bean.zlogo, image_user);
        tv_name.setText(bean.zname);
        // Rank type 1 formats the value as kilometres; every other type treats it as a step count.
        if (bean.zranktype == 1)
            tv_km.setText(SportUtils.toKMUnits(bean.zvalue));
        else
            tv_km.setText(SportUtils.formatSteps(bean.zvalue));
        // Visibility is set in both branches so a recycled row does not keep a previous entry's
        // real name.
        if (!TextUtils.isEmpty(bean.zrealname)) {
            tv_realname.setVisibility(View.VISIBLE);
            tv_realname.setText(FormatUtils.format(R.string.realname, bean.zrealname));
        } else {
            tv_realname.setVisibility(View.GONE);
        }
        return view;
    }
}
