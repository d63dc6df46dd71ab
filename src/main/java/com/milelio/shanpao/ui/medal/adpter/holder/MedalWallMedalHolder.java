/*
 * Binds one medal wall row with up to three slots, one for each level-three category. A slot shows
 * the category's best medal icon, the medal name, the category name and a new badge. createView
 * inflates the row and fills five parallel lists with the slot views. fillData hides all slots and
 * then shows one per entry of medalDatas. The holder is the slots' click listener and opens
 * LevelThreeMedalActivity for the matching entry. setMedalClickable must be set before binding,
 * because it gates both the badge and the clicks.
 */
package com.milelio.shanpao.ui.medal.adpter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.medal.model.LevelThreeMedalBean;
import com.milelio.shanpao.ui.medal.model.MedalWallBean;
import com.milelio.shanpao.ui.medal.ui.LevelThreeMedalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 我的勋章页面各三级目录对应的最高等级的勋章
 */

public class MedalWallMedalHolder extends RecyclerAdapter.CustomHolder<MedalWallBean>
											  implements View.OnClickListener {

	/**
	 * These are parallel lists, so index i in each refers to the same slot: 0 first, 1 second, 2
	 * third, added in that order by createView.
	 */
	private List<View> containers = new ArrayList<>(3);
	private List<ImageView> medalIcons = new ArrayList<>(3);
	private List<TextView> medalNames = new ArrayList<>(3);
	private List<TextView> medalCateNames = new ArrayList<>(3);
	private List<View> newIcons = new ArrayList<>(3);
	/**
	 * This is the bound bean's list, which onClick uses to map a tapped slot to its category.
	 */
	private List<LevelThreeMedalBean> medalData;
	/**
	 * This is false by default, so badges and navigation stay off unless setMedalClickable(true)
	 * is called.
	 */
	private boolean isClickable;

	@Override
	public View createView(ViewGroup parent, int viewType) {
		View container = LayoutInflater.from(parent.getContext()).inflate(
			R.layout.layout_medal_wall_medal, parent, false);
		containers.add(container.findViewById(R.id.ll_medal_first));
		containers.add(container.findViewById(R.id.ll_medal_second));
		containers.add(container.findViewById(R.id.ll_medal_third));
		medalIcons.add((ImageView) container.findViewById(R.id.iv_medal_icon_first));
		medalIcons.add((ImageView) container.findViewById(R.id.iv_medal_icon_second));
		medalIcons.add((ImageView) container.findViewById(R.id.iv_medal_icon_third));
		medalNames.add((TextView) container.findViewById(R.id.tv_medal_name_first));
		medalNames.add((TextView) container.findViewById(R.id.tv_medal_name_second));
		medalNames.add((TextView) container.findViewById(R.id.tv_medal_name_third));
		medalCateNames.add((TextView) container.findViewById(R.id.tv_medal_cate_name_first));
		medalCateNames.add((TextView) container.findViewById(R.id.tv_medal_cate_name_second));
		medalCateNames.add((TextView) container.findViewById(R.id.tv_medal_cate_name_third));
		newIcons.add(container.findViewById(R.id.iv_new_first));
		newIcons.add(container.findViewById(R.id.iv_new_second));
		newIcons.add(container.findViewById(R.id.iv_new_third));
		for (View view : containers) {
			view.setOnClickListener(this);
		}
		return container;
	}

	@Override
	public void fillData(MedalWallBean t, int position) {
		medalData = t.medalDatas;
		// All slots start INVISIBLE, so slots beyond the data stay hidden but keep their space. A
		// null list leaves the whole row empty.
		for (View view : containers) {
			view.setVisibility(View.INVISIBLE);
		}
		if (t.medalDatas == null) {
			return;
		}
		// At most three entries are shown. For example, a list of two fills slots 0 and 1 and
		// leaves slot 2 invisible, while entries past the third are ignored.
		for (int i = 0; i < 3 && i < t.medalDatas.size(); i++) {
			containers.get(i).setVisibility(View.VISIBLE);
			DisplayUtil.display11(t.medalDatas.get(i).bestMedal.getMedal_icon(), medalIcons.get(i),
				R.drawable.medal_default);
			medalNames.get(i).setText(t.medalDatas.get(i).bestMedal.medal_name);
			medalCateNames.get(i).setText(t.medalDatas.get(i).categoryThreeName);
			// The badge needs the holder to be clickable, the best medal to have is_browse 0 and
			// its medal_type to be 0. In every other case the badge is GONE.
			if (isClickable && t.medalDatas.get(i).bestMedal.is_browse == 0 && t.medalDatas.get(i).bestMedal.medal_type
																				  == 0) {
				newIcons.get(i).setVisibility(View.VISIBLE);
			} else {
				newIcons.get(i).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The size checks map each slot id to an index, so a tap never reads past the end of
		// medalData.
		if (!isClickable || medalData == null) {
			return;
		}
		switch (view.getId()) {
			case R.id.ll_medal_first:
				if (!medalData.isEmpty()) {
					toMedalLevelThreeActivity(view.getContext(), medalData.get(0));
				}
				break;
			case R.id.ll_medal_second:
				if (medalData.size() > 1) {
					toMedalLevelThreeActivity(view.getContext(), medalData.get(1));
				}
				break;
			case R.id.ll_medal_third:
				if (medalData.size() > 2) {
					toMedalLevelThreeActivity(view.getContext(), medalData.get(2));
				}
				break;
			default:
				break;
		}
	}

	private void toMedalLevelThreeActivity(Context context, LevelThreeMedalBean levelThreeMedal) {
		LevelThreeMedalActivity.launchActivity(context, levelThreeMedal.categoryThreeId, levelThreeMedal.categoryThreeName);
	}

	/**
	 * This returns the holder so the call can be chained after construction.
	 */
	public MedalWallMedalHolder setMedalClickable(boolean isClickable) {
		this.isClickable = isClickable;
		return this;
	}
}
