/*
 * Adapts a list of integer channel codes into share tiles for a grid, each showing an icon and a
 * label chosen by its code. The list is kept by reference rather than copied, so the owner changes
 * it in place and calls notifyDataSetChanged to redraw; ShareDialog2 does this with its slist.
 */
package com.milelio.shanpao.common.three.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Channel codes in display order; each of the codes 1 to 8 maps to one drawable and one string
	 * in getView.
	 */
	private  List<Integer> list;
	public ShareAdapter(Context context,List<Integer> list) {
		this.context =context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid draws no tiles instead of failing.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list==null?null:list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since the codes carry no separate key.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Recycling: a new cell is inflated once and its holder is stored in the tag, so later
		// calls reuse the found views instead of searching again.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.share_list_item, null);
			viewHolder.img_share= (ImageView) view.findViewById(R.id.img_share);
			viewHolder.tv_share = (TextView) view.findViewById(R.id.tv_share);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Example: code 3 sets share_qq and qq_friend. A code outside 1 to 8 sets nothing, so a
		// reused cell keeps what it showed before.
		int type = list.get(position);
		if (type==1) {
			BitmapCache.displaySync(R.drawable.share_wx, viewHolder.img_share);
			viewHolder.tv_share.setText(R.string.wx_friend);
		}else if (type==2) {
			BitmapCache.displaySync(R.drawable.share_wx_friend, viewHolder.img_share);
			viewHolder.tv_share.setText(R.string.wx_pyq);
		}else if (type==3) {
			BitmapCache.displaySync(R.drawable.share_qq, viewHolder.img_share);
			viewHolder.tv_share.setText(R.string.qq_friend);
		}else if (type==4) {
			BitmapCache.displaySync(R.drawable.share_qzone, viewHolder.img_share);
			viewHolder.tv_share.setText(R.string.qq_space);
		}else if (type==5) {
			BitmapCache.displaySync(R.drawable.share_sina, viewHolder.img_share);
			viewHolder.tv_share.setText(R.string.sina);
		}else if (type==6) {
			BitmapCache.displaySync(R.drawable.share_quzu, viewHolder.img_share);
			viewHolder.tv_share.setText(R.string.chart_group);
		}else if (type==7) {
			BitmapCache.displaySync(R.drawable.share_nearby, viewHolder.img_share);
			viewHolder.tv_share.setText(R.string.people_vicinity);
		}else if (type==8) {
			BitmapCache.displaySync(R.drawable.share_my_friends, viewHolder.img_share);
			viewHolder.tv_share.setText(R.string.my_friend);
		}
		return view;
	}
	/**
	 * Caches the two child views of one cell; getView stores it in the view's tag.
	 */
	public class ViewHolder {
		private ImageView img_share = null;
		private TextView tv_share = null;
	}
}
