/*
 * Binds recommendation entries to rows built from layout_recommend_shanpao_item. Each new row's
 * child views are looked up once and kept in a ViewHolder stored as the view's tag, so recycled
 * views skip findViewById. Each row shows the icon, the target amount formatted by SportUtils, and
 * a detail string filled from a format resource with the title, the sponsor and the donate price
 * converted by AmountUtil.
 */
package com.milelio.shanpao.ui.run.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.model.response.RecommendItemsResponse;

import java.util.List;

public class RecommendShanpaoAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list reference is kept, so setList and the caller change the same list.
     */
    private List<RecommendItemsResponse> list;

    public RecommendShanpaoAdapter(Context context, List<RecommendItemsResponse> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the contents of the list given to the constructor rather than the reference. It
     * does not notify, so callers must call notifyDataSetChanged. Passing that same list keeps it.
     */
    public void setList(List<RecommendItemsResponse> list) {
        if (this.list != list) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means the list view never calls getView, which reads list
        // without a null check.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list's contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_shanpao_item, null);
            holder.iv_shanpao_bg = (ImageView) convertView.findViewById(R.id.iv_shanpao_bg);
            holder.tv_target_amount = (CustomFontTextView) convertView.findViewById(R.id.tv_target_amount);
            holder.tv_shanpao_detail = (TextView) convertView.findViewById(R.id.tv_shanpao_detail);
            holder.iv_shanpao_xuanzhong = (ImageView) convertView.findViewById(R.id.iv_shanpao_xuanzhong);
            holder.v_mengban = convertView.findViewById(R.id.v_mengban);
            convertView.setTag(holder);
        } else {
            // The tag is only set on views inflated here, so a recycled view always carries a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        DisplayUtil.display44(list.get(position).getIcon_src(), holder.iv_shanpao_bg);
        holder.tv_target_amount.setText(SportUtils.toCashDotRMB(list.get(position).getTarget_amount()));
        // The format resource gets three arguments in order: title, sponsor, and the donate price
        // converted by AmountUtil.convertFtoY.
        String str = String.format(context.getString(R.string.recommend_shanpao_detail), list.get(position).getTitle(),
                list.get(position).getSponsor(), AmountUtil.convertFtoY(list.get(position).getDonate_price()));
        holder.tv_shanpao_detail.setText(str);

        return convertView;
    }

    /**
     * Declared static so the holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        ImageView iv_shanpao_bg;
        CustomFontTextView tv_target_amount;
        TextView tv_shanpao_detail;
        ImageView iv_shanpao_xuanzhong;
        View v_mengban;

    }
}
