/*
 * Pager adapter for the banner that gives endless scrolling: with two or more items it reports
 * 10000 pages and maps each page back onto the list by modulo. Page views are recycled, and each
 * keeps its AdsViewHolder in its tag.
 */
package com.milelio.shanpao.common.ui.ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AdsAdapter extends RecyclingPagerAdapter {
    private AdsViewHolderCreator holderCreator;
    private List<?> mDatas;
    public static final int MAXVALUE = 10000;

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        AdsViewHolder holder;
        if (convertView == null) {
            holder = holderCreator.createHolder();
            convertView = holder.createView(container.getContext());
            convertView.setTag(holder);
        } else {
            holder = (AdsViewHolder) convertView.getTag();
        }
        // With no data the view is still created but left unbound.
        if (mDatas == null || mDatas.isEmpty())
            return convertView;
        holder.updateUI(container.getContext(), position, mDatas.get(getValuePosition(position)));
        return convertView;
    }

    public int getValuePosition(int position) {
        // For 3 items, page 5000 maps to 5000 % 3 = 2.
        return mDatas == null || mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    @Override
    public int getCount() {
        // A single item gets exactly one page, so it cannot be swiped. Null or empty data gives
        // zero pages.
        return mDatas == null || mDatas.isEmpty() ? 0 : (mDatas.size() == 1 ? mDatas.size() : MAXVALUE);
    }

    public void setCreator(AdsViewHolderCreator holderCreator) {
        this.holderCreator = holderCreator;
    }

    public void setData(List<?> mDatas) {
        this.mDatas = mDatas;
    }

}
