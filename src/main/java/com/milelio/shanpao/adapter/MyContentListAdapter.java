package com.milelio.shanpao.adapter;

import android.content.Context;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.Achieve;
import com.milelio.shanpao.model.bean.AchieveBeantwo;
import com.milelio.shanpao.ui.shanpao.adapter.CommonAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.ViewHolder;

import java.util.List;

/**
 * 我的成就列表：每行一种成就类型，列出该类型下获得的成就名称
 */
public class MyContentListAdapter extends CommonAdapter<AchieveBeantwo> {

	public MyContentListAdapter(Context context, List<AchieveBeantwo> list) {
		super(context, list, R.layout.item_my_content_list);
	}

	@Override
	public void convert(ViewHolder helper, AchieveBeantwo bean, int position) {
		// list 可能为 null（见 AchieveBeantwo），此时该类型下没有成就
		StringBuilder names = new StringBuilder();
		if (bean.getList() != null) {
			for (Achieve achieve : bean.getList()) {
				if (names.length() > 0) {
					names.append("、");
				}
				names.append(achieve.getName());
			}
		}
		helper.setText(R.id.tv_achieve_type, bean.getAchieve_type_name());
		helper.setText(R.id.tv_achieve_names, names.toString());
	}
}
