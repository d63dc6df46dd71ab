/*
 * Binds RunningTaskBeanX items to rows built from item_running_task_x, reusing recycled rows
 * through a ViewHolder kept in the row's tag. Each row shows the task title, a label and target
 * line chosen by task_type, and a reward label chosen by reward_type. When a row is first built,
 * the task layout's inflated background is saved on that layout's own tag, so a reused row can
 * switch between the recommended background and the normal one.
 */
package com.milelio.shanpao.ui.motion.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundProgressBarShape;
import com.milelio.shanpao.ui.motion.bean.RunningTaskBeanX;

import java.util.List;

public class RunningTaskAdapterX extends BaseAdapter {
	private List<RunningTaskBeanX> list;
	private Context context;

	public RunningTaskAdapterX(Context context, List<RunningTaskBeanX> list) {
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
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_running_task_x, null);
			holder = new ViewHolder();
			holder.ll_task_type = (LinearLayout) convertView
					.findViewById(R.id.ll_task_type);
			// The row's tag already holds the holder, so the inflated background goes on the
			// LinearLayout's own tag; the non-recommended branch below reads it back from there.
			holder.ll_task_type.setTag(holder.ll_task_type.getBackground());
			holder.taskTitle = (TextView) convertView
					.findViewById(R.id.tv_task_title);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.taskTarget = (TextView) convertView
					.findViewById(R.id.tv_task_target);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RunningTaskBeanX taskList = this.list.get(position);

		if (null != taskList) {
			// Recommended tasks set their own background here; other rows get back the background
			// the layout was inflated with.
			if( taskList.getIsRecommend() ) {
				holder.ll_task_type.setBackgroundResource(R.drawable.recomment_task_bg);
			} else {
				holder.ll_task_type.setBackgroundDrawable((Drawable) holder.ll_task_type.getTag());
			}
			holder.taskTitle.setText(taskList.getTitle());
			// For every task_type except 2, task_target is shown after integer division by 1000,
			// so 2500 shows as 2 and 999 as 0. Type 2 shows the raw count. An unknown type leaves
			// tv1 and taskTarget as the recycled row left them.
			switch (taskList.getTask_type()) {
			case 1:
				holder.tv1.setText("红包");
				holder.taskTarget.setText("单次" + taskList.getTask_target()
						/ 1000 + "公里以上");
				break;

			case 2:
				holder.tv1.setText("打卡");
				holder.taskTarget.setText("累计" + taskList.getTask_target()
						+ "次以上");
				break;

			case 3:
				holder.tv1.setText("里程");
				holder.taskTarget.setText("累计" + taskList.getTask_target()
						/ 1000 + "公里以上");
				break;

			case 4:
				holder.tv1.setText("配速");
				holder.taskTarget.setText("单次" + taskList.getTask_target()
						/ 1000 + "公里以上");
				break;

			case 5:
				holder.tv1.setText("红包");
				holder.taskTarget.setText("单次" + taskList.getTask_target()
						/ 1000 + "公里以上");
				break;

			case 6:
				holder.tv1.setText("红包");
				holder.taskTarget.setText("累计" + taskList.getTask_target()
						/ 1000 + "公里以上");
				break;
			default:
				break;
			}

			// Made visible first because the default case below hides it, and a recycled row could
			// still be hidden. Any reward_type outside 1 to 4 then hides it while keeping its
			// space.
			holder.tv2.setVisibility(View.VISIBLE);
			switch (taskList.getReward_type()) {
			case 1:
				holder.tv2.setText("实物");
				break;

			case 2:
				holder.tv2.setText("话费");
				break;

			case 3:
				holder.tv2.setText("流量");
				break;

			case 4:
				holder.tv2.setText("积分");
				break;
			default:
				holder.tv2.setVisibility(View.INVISIBLE);
				break;
			}
		}

		return convertView;
	}

	/**
	 * Holds the row's child views looked up once at inflation, so rebinding a recycled row only
	 * sets text, visibility and background.
	 */
	public class ViewHolder {
		public TextView taskTitle;
		public TextView tv1;
		public TextView tv2;
		public TextView taskTarget;
		public RoundProgressBarShape progress;
		public LinearLayout ll_task_type;
	}
}
