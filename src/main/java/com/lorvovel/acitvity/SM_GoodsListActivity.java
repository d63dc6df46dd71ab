package com.lorvovel.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.lorvovel.DTO.SM_GoodsList_QueryDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌的商品列表（"query_BrandId"）：分页加载，上拉加载下一页；点一件商品打开它的详情（"goodsCode"）。
 */
public class SM_GoodsListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private static final int PAGE_SIZE = 20;

	private XListView goodsListView;
	private final List<JSONObject> goodsList = new ArrayList<JSONObject>();
	private CommonAdapter<JSONObject> goodsAdapter;
	private final SM_GoodsList_QueryDTO queryDTO = new SM_GoodsList_QueryDTO();
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_goods_list);
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		goodsListView = (XListView) findViewById(R.id.goods_list);
		goodsListView.setPullRefreshEnable(false);
		goodsListView.setPullLoadEnable(true);
		goodsListView.setXListViewListener(this);
		queryDTO.setBrandId(getIntent().getStringExtra("query_BrandId"));
		initView();
		initData();
	}

	@Override
	protected void initView() {
		goodsAdapter = showGoods(this, goodsListView, goodsList);
	}

	/** Shows the goods (name, price, picture) in the list; a tap opens that goods' detail page. */
	static CommonAdapter<JSONObject> showGoods(final Activity activity, XListView listView, final List<JSONObject> goods) {
		CommonAdapter<JSONObject> adapter = new CommonAdapter<JSONObject>(activity, R.layout.sm_goods_list_item, goods) {
			@Override
			public void convert(ViewHolder holder, JSONObject item) {
				holder.setText(R.id.goods_name_text, item.getString("goodsName"));
				holder.setText(R.id.goods_price_text, "￥" + item.getString("goodsPrice"));
				holder.setImage(R.id.goods_imageView, item.getString("goodsImg"));
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, SM_GoodsDetailActivity.class);
				intent.putExtra("goodsCode", goods.get((int) id).getString("goodsCode"));
				activity.startActivity(intent);
			}
		});
		return adapter;
	}

	@Override
	protected void initData() {
		showLoading("正在加载数据...");
		loadPage();
	}

	private void loadPage() {
		SM_ShoppingMallLogic.getInstance().queryGoodsListWithQueryDTO(currentPage, PAGE_SIZE, queryDTO, new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				List<JSONObject> page = JSON.parseArray(jsonString, JSONObject.class);
				goodsList.addAll(page);
				goodsListView.setPullLoadEnable(page.size() >= PAGE_SIZE);
				goodsListView.stopLoadMore();
				goodsAdapter.notifyDataSetChanged();
				hideLoading();
			}

			@Override
			public void onFailed(String arg) {
				currentPage--;
				goodsListView.stopLoadMore();
				hideLoading();
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		loadPage();
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			finish();
		}
	}
}
