package com.milelio.shanpao.ui.charity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.charity.bean.GetFundListRspDetail;

/**
 * 公益基金列表：图标、名称与导语
 */
public class CharityOrganizationsListAdapter extends CommonXListAdapter<GetFundListRspDetail> {
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder mHolder;
        if (contentView == null) {
            mHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.charity_organizations_item, parent, false);
            mHolder.mIcon = (ImageView) contentView.findViewById(R.id.img_icon1);
            mHolder.mTitle = (TextView) contentView.findViewById(R.id.tv_title);
            mHolder.mContent = (TextView) contentView.findViewById(R.id.tv_content);
            contentView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) contentView.getTag();
        }
        GetFundListRspDetail bean = list.get(position);
        if (bean != null) {
            DisplayUtil.display11(bean.getIcon_src(), mHolder.mIcon, R.drawable.default_item);
            mHolder.mTitle.setText(bean.getFund_name());
            mHolder.mContent.setText(bean.getIntro());
        }
        return contentView;
    }

    private static class ViewHolder {
        ImageView mIcon;
        TextView mTitle;
        TextView mContent;
    }
}
