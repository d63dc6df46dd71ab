package com.lorvovel.acitvity.views;

import com.lorvovel.DTO.SM_GoodsDetailDTO;

/**
 * 商品详情滚动页（Good_detail_scrollView）上各处点击交给详情页面处理。
 */
public interface GoodsDetailCallBack {

	/** 店铺信息 */
	void shopInfoAction(SM_GoodsDetailDTO goodsDetailDTO);

	/** 店铺的全部商品 */
	void shopAllGoodsAction(SM_GoodsDetailDTO goodsDetailDTO);

	/** 分享商品 */
	void goodsShareAction(SM_GoodsDetailDTO goodsDetailDTO);

	/** 查看商品参数 */
	void goodsInfoLookAction(SM_GoodsDetailDTO goodsDetailDTO);

	/** 查看评论列表 */
	void goodsCommentList(SM_GoodsDetailDTO goodsDetailDTO);

	/** 选择规格 */
	void goodsAttributeSelectAction(SM_GoodsDetailDTO goodsDetailDTO);
}
