/*
 * Binds a list of RunningTaskBean items to rows built from item_running_task for a list view.
 * getView inflates a row only when no recycled view is given, and caches its child views in a
 * ViewHolder stored as the row's tag. Each call then fills the name, description, image and
 * progress ring from the bean at that position. The bean's type then picks the ring's visibility,
 * the description colour and the row background.
 */
package com.milelio.shanpao.ui.motion.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundProgressBarShape;
import com.milelio.shanpao.ui.motion.bean.RunningTaskBean;

import java.util.List;

public class RunningTaskAdapter extends BaseAdapter {
	/**
	 * Stored as passed, not copied, so getCount, getItem and getView always read the caller's
	 * current list.
	 */
	private List<RunningTaskBean> list;
	private Context context;

	public RunningTaskAdapter(Context context, List<RunningTaskBean> list) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions and change when items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position , View convertView , ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating and looking up child views happen only for a new row; a recycled row gets its
		// views back from the tag instead.
		if ( convertView == null ) {
			convertView = LayoutInflater.from( this.context ).inflate(
					R.layout.item_running_task, null );
			holder = new ViewHolder();
			holder.layoutBack = ( LinearLayout ) convertView.findViewById( R.id.ll_task_type );
			holder.taskName = ( TextView ) convertView.findViewById( R.id.tv_task_name );
			holder.taskImg = ( ImageView ) convertView.findViewById( R.id.tv_task_image );
			holder.taskDesc = ( TextView ) convertView
					.findViewById( R.id.tv_task_content );
			holder.progress = ( RoundProgressBarShape ) convertView
					.findViewById( R.id.progress_bar );
			convertView.setTag( holder );
		}
		else {
			holder = ( ViewHolder ) convertView.getTag();
		}

		RunningTaskBean taskList = this.list.get( position );
		// A null entry skips all binding, so a recycled row keeps whatever the previous item put
		// into it.
		if ( null != taskList ) {
			holder.taskName.setText( taskList.getTaskName() );
			holder.taskDesc.setText( taskList.getTaskDesc() );
			holder.taskImg.setImageResource( taskList.getTaskImgId() );
			// circleColor and progressColor are treated as color resource ids and resolved with
			// getColor, so a raw ARGB value in the bean would not resolve.
			holder.progress.setCricleColor( this.context.getResources().getColor(
					taskList.getCircleColor() ) );
			holder.progress.setCricleProgressColor( this.context.getResources().getColor(
					taskList.getProgressColor() ) );

			int value = taskList.getProgressValue();
			holder.progress.setProgress( value );
			// Each known type sets all three of visibility, text colour and background, because a
			// recycled row keeps the last item's settings. Type 1 uses INVISIBLE, so the ring is
			// hidden but keeps its space. Any other type sets none of them.
			switch ( taskList.getType() ) {
			case 0:
				holder.progress.setVisibility( View.VISIBLE );
				holder.taskDesc.setTextColor( this.context.getResources().getColor(
						R.color.redbag_text_color ) );
				holder.layoutBack.setBackgroundResource( R.drawable.red_bag_back );
				break;
			case 1:
				holder.progress.setVisibility( View.INVISIBLE );
				holder.taskDesc.setTextColor( this.context.getResources().getColor(
						R.color.activity_text_color ) );
				holder.layoutBack.setBackgroundResource( R.drawable.activity_back );
				break;
			case 2:
				holder.progress.setVisibility( View.VISIBLE );
				holder.taskDesc.setTextColor( this.context.getResources().getColor(
						R.color.challenge_text_color ) );
				holder.layoutBack.setBackgroundResource( R.drawable.challenge_back );
				break;

			default:
				break;
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so rebinding a recycled row needs no findViewById calls.
	 */
	public class ViewHolder {
		public TextView taskName;
		public ImageView taskImg;
		public TextView taskDesc;
		public RoundProgressBarShape progress;
		public LinearLayout layoutBack;
	}
}
