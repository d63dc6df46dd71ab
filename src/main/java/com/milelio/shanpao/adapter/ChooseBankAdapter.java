package com.milelio.shanpao.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.model.bean.BankBean;
import com.milelio.shanpao.ui.shanpao.adapter.CommonAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.ViewHolder;

import java.util.List;

/**
 * 选择银行列表：每行银行图标和名称，getItem 给出该行的 BankBean
 */
public class ChooseBankAdapter extends CommonAdapter<BankBean> {

	public ChooseBankAdapter(Context context, List<BankBean> list) {
		super(context, list, R.layout.item_choose_bank);
	}

	@Override
	public void convert(ViewHolder helper, BankBean bank, int position) {
		helper.setText(R.id.tv_bank_name, bank.getName());
		BitmapCache.display(bank.getIcon_src(), (ImageView) helper.getView(R.id.iv_bank_icon));
	}
}
