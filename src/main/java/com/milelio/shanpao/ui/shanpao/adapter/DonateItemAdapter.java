/*
 * Binds donation items into list rows showing a cover image, name, raised amount, donated distance
 * and donation count. Zero amounts and zero counts show as "--" instead of a number, and an empty
 * icon falls back to the default_item drawable.
 */
package com.milelio.shanpao.ui.shanpao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.model.response.DonateItemBean;

import java.util.List;

public class DonateItemAdapter extends BaseAdapter {

    private Context context = null;
    private List<DonateItemBean> list = null;
    private LayoutInflater inflater = null;

    public DonateItemAdapter(Context context, List<DonateItemBean> list){
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_donate_list_item, null);
            holder = new ViewHolder();
            holder.donate_item_cover = (ImageView)convertView.findViewById(R.id.donate_item_cover);
            holder.donate_item_name = (TextView)convertView.findViewById(R.id.donate_item_name);
            holder.donate_raise_money = (TextView)convertView.findViewById(R.id.donate_raise_money);
            holder.donate_distance = (TextView)convertView.findViewById(R.id.donate_distance);
            holder.donate_times = (TextView)convertView.findViewById(R.id.donate_times);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        DonateItemBean bean = list.get(position);
        if(bean != null){
            // The cover is requested at 330 by 270 from the icon id. Otherwise default_item is set
            // directly, so a recycled row never keeps the previous item's picture.
            if(!TextUtils.isEmpty(bean.getIcon_src())) {
                BitmapCache.display(AppConfig.getPicServerUrl(bean.getIcon_id(), 330, 270), holder.donate_item_cover, R.drawable.default_item);
            }else{
                BitmapCache.display(R.drawable.default_item, holder.donate_item_cover);
            }
            holder.donate_item_name.setText(bean.getDonated_name());
            // An amount of 0 is shown as "--"; any other value goes through convertFtoY and gets
            // "元" appended.
            if (bean.getDonate_money() == 0){
                holder.donate_raise_money.setText(new StringBuilder().append("--").toString());
            }else{
                holder.donate_raise_money.setText(AmountUtil.convertFtoY(bean.getDonate_money()) + "元");
            }
            // The unit text comes from the KM string resource rather than a literal, unlike the
            // other labels here.
            holder.donate_distance.setText("捐赠里程：" + AmountUtil.convertFtoKM(bean.getRun_total_mileages())
                    + context.getResources().getString(R.string.KM));
            // A count of 0 reads "捐赠次数：--"; otherwise a count of 3 reads "捐赠次数：3次".
            if(bean.getDonate_times() == 0){
                holder.donate_times.setText(new StringBuilder().append("捐赠次数：").append("--").toString());
            }else {
                holder.donate_times.setText("捐赠次数：" + bean.getDonate_times() + "次");
            }
        }
        return convertView;
    }

    /**
     * Holds the five row views, looked up once at inflation and reused through the row's tag on
     * every later bind.
     */
    class ViewHolder{
        public ImageView donate_item_cover = null;
        public TextView donate_item_name = null;
        public TextView donate_raise_money = null;
        public TextView donate_distance = null;
        public TextView donate_times = null;
    }
}
