/*
 * Binds a horizontal row of match friends, each showing a name and a photo, with a detail area
 * that opens that person's profile. getView reuses a holder stored in the row's tag and looks the
 * child views up again on every bind. It also attaches a fresh click listener that carries the id
 * of the player at that position.
 */
package com.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.project.HTTPClient.Node.MatchFriendNode;

import java.util.List;

public class HorizontalPlayAdapter extends MyBaseAdapter {

	private List<MatchFriendNode> list;

	private LayoutInflater inflater;

	private final int ITEM_TITLE = 0;
	private final int ITEM_TEXT = 1;
	private MySectionIndexer mIndexer = null;

	public HorizontalPlayAdapter(final Context context,
			List<MatchFriendNode> list) {
		// context is inherited rather than declared here; the click handler reads it to start the
		// detail screen.
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.listitem_for_friend_horizontal, null, false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MatchFriendNode player = this.list.get(position);
		// These lookups run on every bind, so the holder is filled here and not when the row is
		// inflated.
		holder.photo = (ImageView) convertView
				.findViewById(R.id.photo);

		holder.realname = (TextView) convertView
				.findViewById(R.id.realname);

		holder.detailLayout = (RelativeLayout) convertView
				.findViewById(R.id.button_detail_Layout);


		holder.realname.setText(player.realname);

		// A new listener is set on each bind, so a recycled row opens the player it now shows
		// rather than the one first bound to it.
		holder.detailLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PeopleDetailsActivity.class);
				// The detail screen receives the player id under the key other_person_id.
				intent.putExtra("other_person_id", player.id);
				context.startActivity(intent);
			}
		});


		// Hands the photo value and the target image view to BitmapCache for display.
		BitmapCache.display(player.photo, holder.photo);

		return convertView;
	}

	class ViewHolder {
		// 照片
		private ImageView photo;
		// 名字
		private TextView realname;
		// 跳转(查看详情)
		private RelativeLayout detailLayout;
	
	}
}
