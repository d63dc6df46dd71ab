package com.lorvovel.acitvity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.milelio.shanpao.R;

import cn.zendarel.library.image.BitmapCache;

/**
 * 商品详情页的基本信息滚动页（布局 sm_good_detail_content_scroll）：封面、名称、价格、规格选择、
 * 参数、评论与店铺，点击交给 GoodsDetailCallBack。
 */
public class Good_detail_scrollView extends ScrollView implements View.OnClickListener {

	private GoodsDetailCallBack callBack;
	private SM_GoodsDetailDTO goodsDetailDTO;

	public Good_detail_scrollView(Context context) {
		super(context);
	}

	public Good_detail_scrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 布局载入后调用：给各行设置点击 */
	public void configScrollView(Context context) {
		findViewById(R.id.sm_detail_attribute_layout).setOnClickListener(this);
		findViewById(R.id.sm_detail_params_layout).setOnClickListener(this);
		findViewById(R.id.sm_detail_comment_layout).setOnClickListener(this);
		findViewById(R.id.sm_detail_shop_layout).setOnClickListener(this);
		findViewById(R.id.sm_detail_shop_all_goods_btn).setOnClickListener(this);
		findViewById(R.id.sm_detail_share_btn).setOnClickListener(this);
	}

	public void configCallback(GoodsDetailCallBack callBack) {
		this.callBack = callBack;
	}

	/** 显示商品详情 */
	public void loadData(SM_GoodsDetailDTO goodsDetailDTO) {
		this.goodsDetailDTO = goodsDetailDTO;
		SM_GoodsDetailDTO.GoodsDTO goodsDTO = goodsDetailDTO.getGoodsDTO();
		BitmapCache.display(goodsDTO.getGoodsImg(), (ImageView) findViewById(R.id.sm_detail_cover_imageView));
		((TextView) findViewById(R.id.sm_detail_name_textView)).setText(goodsDTO.getGoodsName());
		SM_GoodsDetailDTO.GoodsDetail_infoDTO infoDTO = goodsDTO.getGoodsDetail_infoDTO();
		((TextView) findViewById(R.id.sm_detail_price_textView)).setText("￥" + infoDTO.getGoodsPrice());
		((TextView) findViewById(R.id.sm_detail_comment_num_textView)).setText("商品评价(" + infoDTO.getReviewCount() + ")");
		SM_GoodsDetailDTO.GoodShopEntity shopEntity = goodsDetailDTO.getGoodShopEntity();
		BitmapCache.display(shopEntity.getShopLogo(), (ImageView) findViewById(R.id.shop_icon_imageView));
		((TextView) findViewById(R.id.shop_name_textView)).setText(shopEntity.getShopName());
	}

	@Override
	public void onClick(View v) {
		// 详情未加载时不响应
		if (callBack == null || goodsDetailDTO == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.sm_detail_attribute_layout:
			callBack.goodsAttributeSelectAction(goodsDetailDTO);
			break;
		case R.id.sm_detail_params_layout:
			callBack.goodsInfoLookAction(goodsDetailDTO);
			break;
		case R.id.sm_detail_comment_layout:
			callBack.goodsCommentList(goodsDetailDTO);
			break;
		case R.id.sm_detail_shop_layout:
			callBack.shopInfoAction(goodsDetailDTO);
			break;
		case R.id.sm_detail_shop_all_goods_btn:
			callBack.shopAllGoodsAction(goodsDetailDTO);
			break;
		case R.id.sm_detail_share_btn:
			callBack.goodsShareAction(goodsDetailDTO);
			break;
		default:
			break;
		}
	}
}
