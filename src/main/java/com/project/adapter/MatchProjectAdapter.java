/*
 * Binds match project rows in one of two modes, chosen at construction by isShow. In display mode
 * the checkbox is hidden and the price and sale fields show the cost. When a sale value exists,
 * the original price is shown struck through beside it. In selection mode the price fields are
 * removed, the checkbox is shown, and the cost is appended to the name text instead.
 */
package com.project.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.project.HTTPClient.Node.MatchProjectNode;

import java.util.List;

public class MatchProjectAdapter extends MyBaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<MatchProjectNode> list;

	/**
	 * Read unboxed in getView, so it must not be null.
	 */
	private Boolean isShow = false;

	public MatchProjectAdapter(final Context context,
			final List<MatchProjectNode> list, final Boolean isShow) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.isShow = isShow;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.listitem_for_match_project, null, false);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MatchProjectNode node = this.list.get(position);

		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.price = (TextView) convertView.findViewById(R.id.price);
		holder.sale = (TextView) convertView.findViewById(R.id.sale);
        holder.checkBox= (CheckBox)convertView.findViewById(R.id.checkBox);
		holder.name.setText(node.name);
		// setFlags replaces every paint flag, which is why anti-aliasing is switched back on in
		// the next line.
		holder.price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		holder.price.getPaint().setAntiAlias(true);
		
		
		
		
		
		
		
		if(isShow){
			
			holder.checkBox.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(node.sale)) {
				holder.price.setText(node.price);
				holder.sale.setText(node.sale);
				holder.price.setVisibility(View.VISIBLE);
				holder.sale.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE hides the price but keeps its space, and the plain price is then shown
				// in the sale field instead.
				holder.price.setVisibility(View.INVISIBLE);
				holder.sale.setVisibility(View.VISIBLE);
				holder.sale.setText(node.price);
			}
		}else{
			holder.price.setVisibility(View.GONE);
			holder.sale.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			String sale = node.sale;
			String price = node.price;
			// Sale wins over price. With name A, sale 50 and price 80 the text is A(50)位; with
			// only price 80 it is A(80/位). With neither value, the name stays as set above.
			if(sale!=null){
				holder.name.setText(node.name+"("+sale+")位");
			}else if(price!=null){
				holder.name.setText(node.name+"("+price+"/位)");
			}
			
		
		}
		
		
		
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView price;
		private TextView sale;
		private CheckBox checkBox;
		
	}

}
