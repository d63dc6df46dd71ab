/*
 * Lists recommended projects, each row showing a background image, a target amount and a formatted
 * detail line. Selection lives in the static RecommendItemsActivity.checkedPosition. The matching
 * row shows its check mark without the overlay, and every other row hides the mark and shows the
 * overlay. Drawing the checked row also writes RecommendItemsActivity.lastPosition, so that value
 * changes only when the checked row is rendered.
 */
package com.milelio.shanpao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.response.RecommendItemsResponse;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.tool.SportUtils;
import com.milelio.shanpao.ui.activity.RecommendItemsActivity;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;

import java.util.List;

public class RecommendShanpaoAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendItemsResponse> list;
    private ListView listview;

    public RecommendShanpaoAdapter(Context context, List<RecommendItemsResponse> list) {
        this.context = context;
        this.list = list;
    }

    public void setListView(ListView listview) {
        this.listview = listview;
    }

    /**
     * Unless the same instance is passed, the current list is cleared in place before it is
     * replaced, so it must be non-null. Anyone else holding that list sees it emptied.
     */
    public void setList(List<RecommendItemsResponse> list) {
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; recycled rows take the
        // holder back from the tag.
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
            holder = (ViewHolder) convertView.getTag();
        }

        // For checkedPosition 3, drawing row 3 sets lastPosition to 5; while the checked row is
        // off screen, lastPosition keeps its old value.
        if (RecommendItemsActivity.checkedPosition == position) {
            holder.iv_shanpao_xuanzhong.setVisibility(View.VISIBLE);
            holder.v_mengban.setVisibility(View.GONE);
            RecommendItemsActivity.lastPosition = position + 2;
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when the selection moves.
            holder.iv_shanpao_xuanzhong.setVisibility(View.INVISIBLE);
            holder.v_mengban.setVisibility(View.VISIBLE);
        }

        ShanPaoApplication.finalBitmap.display(holder.iv_shanpao_bg, list.get(position).getIcon_src());
        holder.tv_target_amount.setText(SportUtils.toCashRMB(list.get(position).getTarget_amount(),context));
        // The string resource is filled with the title, sponsor and donate price converted by
        // AmountUtil.convertFtoY, in that order, so its placeholders must take these three
        // arguments.
        String detail = String.format(context.getString(R.string.recommend_shanpao_detail), list.get(position).getTitle(),
                list.get(position).getSponsor(), AmountUtil.convertFtoY(list.get(position).getDonate_price()));
        holder.tv_shanpao_detail.setText(detail);
        return convertView;
    }


    /**
     * Static, so a holder keeps no reference to the adapter; it caches one row's child views for
     * reuse.
     */
    static class ViewHolder {
        ImageView iv_shanpao_bg;
        CustomFontTextView tv_target_amount;
        TextView tv_shanpao_detail;
        ImageView iv_shanpao_xuanzhong;
        View v_mengban;
    }
}
