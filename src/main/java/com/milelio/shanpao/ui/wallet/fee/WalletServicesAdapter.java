/*
 * Fills a sticky-header list in which each row shows two service cells, left and right, from one
 * ServicesBean. getView reuses row views through a tag-held ServicesViewHolder2, then displayItem
 * binds or hides each half and routes its clicks to the hosting WalletServicesActivity, with the
 * Services object as the view tag. All rows share header id 0, so one header from getHeaderView
 * stays over the whole list.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.wallet.fee.bean.ServicesBean;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class WalletServicesAdapter extends CommonAdapter<ServicesBean> implements StickyListHeadersAdapter {

    public WalletServicesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh inflate stores its holder as the tag; a reused convertView is assumed to come
        // from here, so its tag casts to ServicesViewHolder2.
        ServicesViewHolder2 holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.wallet_services_item, null, false);
            holder = new ServicesViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServicesViewHolder2) convertView.getTag();
        }
        ServicesBean bean = getItem(position);
        ServicesBean.Services leftServices = bean.getLeftServices();
        ServicesBean.Services rightServices = bean.getRightServices();

        displayItem(holder.leftViewHolder, leftServices);
        displayItem(holder.rightViewHolder, rightServices);
        if(getCount() % 2 == 0){

        }

        // The last row has no divider line
        if (getCount() -1 == position) {
            holder.leftViewHolder.vDividerLine.setVisibility(View.GONE);
            holder.rightViewHolder.vDividerLine.setVisibility(View.GONE);
        } else {
            // Resetting is needed because a recycled view last used for the final row would
            // otherwise keep hidden dividers; with 5 items only position 4 hides them.
            holder.leftViewHolder.vDividerLine.setVisibility(View.VISIBLE);
            holder.rightViewHolder.vDividerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private void displayItem(ServicesViewHolder holder, ServicesBean.Services bean) {

        // A null Services hides that half, so a row with only a left entry shows one cell.
        if (bean == null) {
            holder.llContainer.setVisibility(View.GONE);
            return;
        }
        // Restored each time since a recycled half may have been hidden for an earlier null entry.
        holder.llContainer.setVisibility(View.VISIBLE);
        // The context must be a WalletServicesActivity acting as the click listener or this cast
        // throws; the tag set next hands it the clicked Services.
        holder.llContainer.setOnClickListener((WalletServicesActivity) mContext);
        holder.llContainer.setTag(bean);

        holder.ivTitle.setText(bean.getTitle());

        // A nonzero drawable id wins; 0 means none, so the icon value is loaded through
        // DisplayUtil instead.
        if (bean.getIconRes() != 0) {
            holder.ivIcon.setImageResource(bean.getIconRes());
        } else {
            DisplayUtil.display11(bean.getIcon(), holder.ivIcon);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        return mLayoutInflater.inflate(
                R.layout.wallet_services_sticky_head_view, null, false);
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    public static class ServicesViewHolder{
        public LinearLayout llContainer;
        public ImageView ivIcon;
        public TextView ivTitle;
        public View vDividerLine;
    }

    /**
     * The right cell's views use the ids ending in 2 within the same row layout.
     */
    public static class ServicesViewHolder2{
        public ServicesViewHolder leftViewHolder = new ServicesViewHolder();
        public ServicesViewHolder rightViewHolder = new ServicesViewHolder();
        public ServicesViewHolder2(View itemView) {
            leftViewHolder.llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
            leftViewHolder.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            leftViewHolder.ivTitle = (TextView) itemView.findViewById(R.id.tv_title);
            leftViewHolder.vDividerLine = itemView.findViewById(R.id.v_divider_line);

            rightViewHolder.llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container2);
            rightViewHolder.ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon2);
            rightViewHolder.ivTitle = (TextView) itemView.findViewById(R.id.tv_title2);
            rightViewHolder.vDividerLine = itemView.findViewById(R.id.v_divider_line2);

        }
    }
}
