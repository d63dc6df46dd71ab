/*
 * Binds donation items into rows showing a cover image, name, raised amount and a details icon
 * that opens the item's web page. Each row also lays its text labels into two single-line rows. It
 * fills the first until a fixed width budget is exceeded, then the second, and leaves out any
 * label that overflows both. The width counters are adapter fields reset at the start of each
 * bind, so they only hold meaning during one getView call.
 */
package com.milelio.shanpao.ui.shanpao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.response.DonateItemBean;

import java.util.List;

public class ChooseItemAdapter extends BaseAdapter {
    public class ViewHolder {
        public ImageView cover = null;
        public TextView title = null;
        public TextView donated_money = null;
        public ImageView detail = null;
        public LinearLayout layout_labellist1;
        public LinearLayout layout_labellist2;
    }
    private Context context = null;
    private List<DonateItemBean> list = null;
    /**
     * Width budget for each label row, compared against summed measured pixel widths plus margins.
     */
    private static int layout_labelwidth=555;
    private int layout1_labelwidth;
    private int layout2_labelwidth;
    private final int ResultCode=10001;

    public ChooseItemAdapter() {
    }

    public ChooseItemAdapter(Context context, List<DonateItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built with the no-argument constructor
        // reports zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_item_list_item, null);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.project_cover);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.donated_money = (TextView) convertView.findViewById(R.id.tv_donated_money);
            holder.detail = (ImageView) convertView.findViewById(R.id.img_item_detail);
            holder.layout_labellist1 = (LinearLayout)convertView.findViewById(R.id.layout_labellist1);
            holder.layout_labellist2 = (LinearLayout)convertView.findViewById(R.id.layout_labellist2);
            // Attached once when the row view is created; it reads the position from the tag set
            // on every bind, so a recycled row opens the item it currently shows.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = (Integer) view.getTag();
                    DonateItemBean bean = list.get(pos);
                    if (bean != null){
                        GoTo.toWebNoShareActivity(context, AppConfig.getDonatedItemUrl(bean.getDonated_item_id()));
                    }
                }
            });
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.detail.setTag(position);
        DonateItemBean bean = list.get(position);
        if (bean != null){
            if(!TextUtils.isEmpty(bean.getIcon_src())){
                // Requests a 330 by 330 picture by icon id, with default_item as the fallback. The
                // emptiness check is on icon_src, while the URL is built from icon_id.
                BitmapCache.display(AppConfig.getPicServerUrl(bean.getIcon_id(), 330, 330), holder.cover, R.drawable.default_item);
            }
            if (!TextUtils.isEmpty(bean.getName())) {
                holder.title.setText(bean.getName());
            } else {
                holder.title.setText("");
            }
            // The stored amount is divided by 100.0 before formatting, so 12345 is passed as
            // 123.45, and "元" is appended.
            holder.donated_money.setText(AmountUtil.formatMoneyNotDot(bean.getDonated_money()/100.0D) + "元");
			/*添加标签列表*/
            holder.layout_labellist1.removeAllViews();
            holder.layout_labellist2.removeAllViews();
            layout1_labelwidth = 0;//新建之前清零
            layout2_labelwidth = 0;
            if (bean.getLabellist() != null){
                for (int i = 0; i < bean.getLabellist().size(); i++) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(1,0, 1, 0);
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(layoutParams);
                    textView.setText(bean.getLabellist().get(i));
                    textView.setSingleLine(true);
                    textView.setTextSize(11);//字体大小
                    textView.setPadding(5, 2, 5, 2);
                    textView.setTextColor(context.getResources().getColor(R.color.label_text_color));
                    textView.setBackgroundColor(context.getResources().getColor(R.color.label_bg_color));
                    holder.layout_labellist1.addView(textView);
                    // Measuring with UNSPECIFIED gives the label's natural single-line width,
                    // padding included. The extra 2 added below covers its 1-pixel left and right
                    // margins.
                    textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Example with labels 200 pixels wide: row one totals 202, then 404, then 606,
                    // which exceeds 555, so the third label moves to row two at 202. Row one's
                    // total keeps growing, so every later label is also tried on row two.
                    layout1_labelwidth = layout1_labelwidth+2+textView.getMeasuredWidth();//margin+padding+width
                    if (layout1_labelwidth > layout_labelwidth){
                        holder.layout_labellist1.removeView(textView);
                        holder.layout_labellist2.addView(textView);
                        layout2_labelwidth = layout2_labelwidth+2+textView.getMeasuredWidth();//margin+padding+width
                        // A label that also pushes row two past the budget is removed and not
                        // shown at all.
                        if(layout2_labelwidth > layout_labelwidth){
                            holder.layout_labellist2.removeView(textView);
                        }
                    }
                }
            }
        }

        return convertView;
    }
}
