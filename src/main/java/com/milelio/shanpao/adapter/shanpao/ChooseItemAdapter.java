/*
 * Lists donation items with a cover image, a name, the donated money and a detail button that
 * opens MyWebViewActivity on the item's web page. Each row also lays out its labels as TextViews
 * across two rows, checking measured widths against a fixed limit of 555 px. The width counters
 * are instance fields that are reset at the start of each bind and used only while that row is
 * built.
 */
package com.milelio.shanpao.adapter.shanpao;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.response.DonateItemBean;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.webview.MyWebViewActivity;

import java.util.List;

public class ChooseItemAdapter extends BaseAdapter {
	/**
	 * Width limit in pixels for each label row, shared by all instances; each label adds its
	 * measured width plus 2 for its 1 px left and right margins.
	 */
	private static int layout_labelwidth = 555;
	private int layout1_labelwidth;
	private int layout2_labelwidth;

	private Context context = null;
	private List<DonateItemBean> list = null;

	public ChooseItemAdapter() {
	}

	public ChooseItemAdapter(Context context, List<DonateItemBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return (list == null) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_item_list_item, null);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView
					.findViewById(R.id.project_cover);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.donated_money = (TextView) convertView
					.findViewById(R.id.tv_donated_money);
			holder.detail = (ImageView) convertView
					.findViewById(R.id.img_item_detail);

			holder.layout_labellist1 = (LinearLayout) convertView
					.findViewById(R.id.layout_labellist1);
			holder.layout_labellist2 = (LinearLayout) convertView
					.findViewById(R.id.layout_labellist2);

			// The listener is attached once per inflated row and reads the index from the tag
			// refreshed on every bind, so a recycled row opens the item it currently shows; the
			// page URL ends with the item's donated_item_id.
			holder.detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					DonateItemBean bean = list.get(pos);
					if (bean != null) {
						Intent intent = new Intent(context,
								MyWebViewActivity.class);
						intent.putExtra("title", bean.getName());
						intent
								.putExtra("url",
										"http://donate.example/index.php/Web/donatieditem/id/"
												+ bean.getDonated_item_id());
						context.startActivity(intent);
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.detail.setTag(position);
		DonateItemBean bean = list.get(position);
		if (bean != null) {

			if (!Util.strIsEmp(bean.getIcon_src())) {
				ShanPaoApplication.finalBitmap.display(holder.cover, bean
						.getIcon_src());
			} else {
				// Falls back to the avatar drawable when the item has no icon URL.
				holder.cover.setImageResource(R.drawable.avatar);
			}
			if (!Util.strIsEmp(bean.getName())) {
				holder.title.setText(bean.getName());
			} else {
				holder.title.setText("");
			}
			// The donated money is divided by 100.0 before formatting; e.g. 12345 becomes 123.45,
			// shown with the 元 suffix.
			holder.donated_money.setText(AmountUtil
					.formatMoneyNotDot(bean.getDonated_money() / 100.0)
					+ "元");

			// Reset for every row because the counters are instance fields shared by all getView
			// calls.
			layout1_labelwidth=0;
			layout2_labelwidth=0;
			// a recycled row still holds the labels of the previous item
			holder.layout_labellist1.removeAllViews();
			holder.layout_labellist2.removeAllViews();
			if (bean.getLabellist() != null) {
				for (int i = 0; i < bean.getLabellist().size(); i++) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(1, 0, 1, 0);
					TextView textView = new TextView(context);
					textView.setLayoutParams(layoutParams);
					// Each label element is cast to CharSequence, so the label list must hold text
					// values.
					textView.setText((CharSequence) bean.getLabellist().get(i));
					textView.setSingleLine(true);
					textView.setTextSize(11);
					textView.setPadding(5, 2, 5, 2);
					textView.setTextColor(context.getResources().getColor(
							R.color.label_text_color));
					textView.setBackgroundColor(context.getResources()
							.getColor(R.color.label_bg_color));

					// move labels to the second row once the first is full, drop them when both are full
					holder.layout_labellist1.addView(textView);
					// A freshly created view has no measured width until it is measured, so it is
					// measured with UNSPECIFIED specs to get its natural width.
					textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					layout1_labelwidth = layout1_labelwidth + 2
							+ textView.getMeasuredWidth();
					// Example with 200 px labels: 202 and 404 stay in row one, and the third
					// reaches 606 > 555 and moves to row two (202). Because the row-one counter
					// keeps growing, every later label also goes to row two, even a short one.
					// Likewise, once row two overflows, its counter still includes the removed
					// label, so every later label is dropped.
					if (layout1_labelwidth > layout_labelwidth) {
						holder.layout_labellist1.removeView(textView);
						holder.layout_labellist2.addView(textView);
						layout2_labelwidth = layout2_labelwidth + 2
								+ textView.getMeasuredWidth();
						if (layout2_labelwidth > layout_labelwidth) {
							holder.layout_labellist2.removeView(textView);
						}
					}

				}
			}

		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView cover = null;
		public TextView title = null;
		public TextView donated_money = null;
		public ImageView detail = null;
		public LinearLayout layout_labellist1 = null;
		public LinearLayout layout_labellist2 = null;

	}
}
