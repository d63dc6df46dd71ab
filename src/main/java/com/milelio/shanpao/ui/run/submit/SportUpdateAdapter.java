/*
 * Binds a list of recommended items to list rows, each showing an icon, a target amount, the title
 * with its sponsor and a cash reward, with one row marked as selected. reflush picks the selected
 * row once from a saved item id, and getView reads mPosition on each bind to draw the check icon
 * and overlay. Because mPosition is public, outside code can also change the selection.
 */
package com.milelio.shanpao.ui.run.submit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.model.response.RecommendItemsResponse;

import java.util.List;

public class SportUpdateAdapter extends BaseAdapter {

    private Context context = null;
    private List<RecommendItemsResponse> list = null;
    private int item_id;
    /**
     * -1 means no selection has been chosen yet; reflush returns any other value unchanged.
     */
    public int mPosition = -1;

    public SportUpdateAdapter(Context context, List<RecommendItemsResponse> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 只初始化一次
     */
    public int reflush() {
        if (mPosition != -1) {
            return mPosition;
        }
        // Set to 0 before the lookup, so a missing or unparsable stored id, or a null list (whose
        // exception is caught), falls back to the first row.
        mPosition = 0;
        try {
            item_id = Integer.parseInt(SharedPreferencesUtils.getSharedPreferences(context, "shanpaoItemId"));
            if (item_id != -1) {
                // The loop does not break, so the last match wins: ids [5, 7, 5] with stored "5"
                // give mPosition 2.
                for (int i = 0, len = list.size(); i < len; i++) {
                    if (list.get(i).getItem_id() == item_id) {
                        mPosition = i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPosition;
    }  

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return  null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return  (null == list) ? null : (list.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder kept in its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sportupdate, null);
			holder = new ViewHolder();
			holder.iv_shanpao_bg = (ImageView) convertView.findViewById(R.id.iv_shanpao_bg);
			holder.tv_target_amount = (CustomFontTextView) convertView.findViewById(R.id.tv_target_amount);
			holder.tv_shanpao_sp = (TextView) convertView.findViewById(R.id.tv_shanpao_sp);
			holder.tv_shanpao_price = (TextView) convertView.findViewById(R.id.tv_shanpao_price);
			holder.iv_shanpao_select = (ImageView) convertView.findViewById(R.id.iv_shanpao_select);
			holder.v_mengban = convertView.findViewById(R.id.v_mengban);
			convertView.setTag(holder);
        } else {
			holder = (ViewHolder) convertView.getTag();
        }
        RecommendItemsResponse bean = list.get(position);
        if(bean != null){
			BitmapCache.display(bean.getIcon_src(), holder.iv_shanpao_bg, R.drawable.default_item);
			holder.tv_target_amount.setText(SportUtils.toCash¥Float(bean.getTarget_amount()));
			holder.tv_shanpao_sp.setText(bean.getTitle() + "/" + bean.getSponsor()+"赞助");
			holder.tv_shanpao_price.setText("现金奖励 "+ SportUtils.toCashKM(bean.getDonate_price()));
        }
        // Both branches set visibility and overlay on every bind, so a recycled row never keeps
        // another row's selection; the selected row gets the more transparent 0x33 alpha overlay,
        // the others 0x99.
        if (mPosition == position) {
        	holder.iv_shanpao_select.setVisibility(View.VISIBLE);
        	holder.v_mengban.setBackgroundColor(0x33000000);
        } else {
        	holder.iv_shanpao_select.setVisibility(View.INVISIBLE);
        	holder.v_mengban.setBackgroundColor(0x99000000);
        }
        return convertView;
    }

    public class ViewHolder{
        public ImageView iv_shanpao_bg = null;
        public CustomFontTextView tv_target_amount = null;
        public TextView tv_shanpao_sp = null;
        public TextView tv_shanpao_price = null;
        public ImageView iv_shanpao_select = null;
        public View v_mengban;
    }
}
