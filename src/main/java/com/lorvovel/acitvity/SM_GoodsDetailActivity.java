/*
 * Shows one product, chosen by the goodsCode intent extra, with three switchable panes: an info
 * scroll view, a web detail page and a paged comment list. From the same screen the user can
 * collect or uncollect the product, add it to the cart, call the shop or buy it at once. onCreate
 * reads the code, initView wires every view and listener, and initData fires the detail request
 * whose result fills the scroll view and sets detailDTO. The click handler, the scroll view
 * callbacks and the request callbacks share detailDTO, currentPage and isCommentRefresh. Both buy
 * paths end in goodsBuyNowAction, which confirms the order on the server and opens the
 * confirmation screen.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.LogX;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.lorvovel.DTO.SM_GoodsCommentDTO;
import com.lorvovel.DTO.SM_GoodsDetailDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.acitvity.views.Good_detail_scrollView;
import com.lorvovel.acitvity.views.GoodsDetailCallBack;
import com.lorvovel.acitvity.views.ShopCar_GoodsAttributeInfoView;
import com.lorvovel.acitvity.views.ShopCar_GoodsAttributeSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods detail screen with three tabs: the info scroll view, the web detail page and the comment
 * list. detailDTO is set only when the detail request succeeds. The service, collect, cart, buy
 * and detail-tab handlers read it, so they do nothing until that request has succeeded.
 */
public class SM_GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
	
	public ImageButton backBtn;
	public ImageButton open_shopping_cat;
	public Button goods_Service_Btn;
	public Button goods_Collect_Btn;
	public Button goods_add_shop_cart;
	public Button goods_buy_now;
	
	private Button goods_info_btn;
	private Button goods_detail_webView_btn;
	private Button goods_detail_comment_btn;
	public WebView goods_detail_webview;
	public XListView  goods_commentListView;
	
	public RelativeLayout scrollViewLayout;	//详情scrollview所在父控件
	public Good_detail_scrollView scrollView;  //详情scroll控件
	
	/**
	 * Product code taken from the launch intent; null if the extra is absent, and it is sent as-is
	 * to the detail, comment and add-collect requests.
	 */
	public  String  goodCode;
	/**
	 * Left null until the detail request succeeds; onClick uses that null state to ignore the
	 * buttons that read it.
	 */
	public SM_GoodsDetailDTO detailDTO;
	
	/**
	 * Becomes true after the first successful comment load and is never reset, so reopening the
	 * comment tab keeps the loaded rows instead of reloading; a failed load leaves it false and
	 * the next tab tap retries.
	 */
	private boolean isCommentRefresh = false;
	public CommonAdapter<SM_GoodsCommentDTO> goodsCommentAdapter;
	
	/**
	 * Backing list owned by goodsCommentAdapter; it is mutated in place and then
	 * notifyDataSetChanged is called, never replaced.
	 */
	public List<SM_GoodsCommentDTO>  commentListData = new ArrayList<SM_GoodsCommentDTO>();
	/**
	 * One-based page of comments last requested; incremented before a load more and rolled back
	 * when that load fails or returns nothing.
	 */
	public int currentPage = 1;
	/**
	 * Page size sent with every comment request.
	 */
	public int pageNum = 20;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_good_detail_activity);
		
		// 获取启动参数
		goodCode = getIntent().getStringExtra("goodsCode");
		
		// goodCode must be read first, since initData starts the detail request that sends it.
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		//初始化详情控件
		scrollViewLayout = (RelativeLayout )findViewById(R.id.good_detail_scroll_layout);
		scrollView = (Good_detail_scrollView)getLayoutInflater().inflate(R.layout.sm_good_detail_content_scroll, null);
		// The callbacks are attached before the scroll view is added to its parent, so it has a
		// handler before any user interaction.
		scrollView.configScrollView(context);
		configDetailScrollCallBack();
		scrollViewLayout.addView(scrollView);
		
		backBtn = (ImageButton )findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		open_shopping_cat = (ImageButton)findViewById(R.id.open_shopping_cat);
		open_shopping_cat.setOnClickListener(this);
		
		goods_Service_Btn = (Button)findViewById(R.id.goods_service_btn);
		goods_Service_Btn.setOnClickListener(this);
		
		goods_Collect_Btn = (Button)findViewById(R.id.goods_collect_btn);
		goods_Collect_Btn.setOnClickListener(this);
		
		goods_add_shop_cart = (Button)findViewById(R.id.goods_add_shop_cart);
		goods_add_shop_cart.setOnClickListener(this);
		
		goods_buy_now = (Button)findViewById(R.id.goods_buy_now);
		goods_buy_now.setOnClickListener(this);
		
		goods_info_btn = (Button)findViewById(R.id.goods_info_btn);
		goods_info_btn.setOnClickListener(this);
		goods_detail_webView_btn = (Button)findViewById(R.id.goods_detail_webView_btn);
		goods_detail_webView_btn.setOnClickListener(this);
		goods_detail_comment_btn = (Button)findViewById(R.id.goods_detail_comment_btn);
		goods_detail_comment_btn.setOnClickListener(this);
		
		// Needs all three header buttons found first, because it recolours each of them; the info
		// pane is the one selected at start.
		configHeaderBtnState(R.id.goods_info_btn);
		
		goods_detail_webview = 	(WebView) findViewById(R.id.goods_detail_webView);
		goods_detail_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// tel: 链接不在页面内加载
				if (url.indexOf("tel:") < 0) {
					view.loadUrl(url);
				}
				return true;
			}// End shouldOverrideUrlLoading

			@Override
			public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Paired with hideLoading in onPageFinished, so the loading indicator covers each
				// page load, including redirects loaded through shouldOverrideUrlLoading.
				showLoading("正在加载...");
			}// End onPageStarted

			/**
			 * 页面加载完成时回调
			 * 
			 */
			@Override
			public void onPageFinished(final WebView view, final String url) {
				super.onPageFinished(view, url);
				hideLoading();
			}// End onPageFinished
		});// End setWebViewClient
		// Always fetches the detail page from the network so it reflects current server content.
		goods_detail_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		goods_commentListView = (XListView)findViewById(R.id.goods_goods_comment_list);
		goods_commentListView.setPullRefreshEnable(true);
		goods_commentListView.setPullLoadEnable(true);
		goods_commentListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at page 1, and a page 1 success clears the old rows
				// before adding new ones.
				currentPage = 1;
				loadCommentListData();
			}
			@Override
			public void onLoadMore() {
				currentPage = currentPage +1;
				loadCommentListData();
			}
		});
		
		goodsCommentAdapter = new CommonAdapter<SM_GoodsCommentDTO>(context, R.layout.sm_good_detail_comment_list_item, commentListData) {
			@Override
			public void convert(ViewHolder helper, SM_GoodsCommentDTO item) {
				// Masks the name to its first and last character, so "Alice" shows as "A***e" and
				// a one-letter name "A" as "A***A". A null or empty name falls back to a fixed
				// nickname.
				if (item.getMemberName() != null && item.getMemberName().length() > 0){
					String firstChar = String.valueOf(item.getMemberName().charAt(0));
					String lastChar =  String.valueOf(item.getMemberName().charAt(item.getMemberName().length() -1));
					helper.setText(R.id.nickname_textview, firstChar +"***" +lastChar);
				}else{
					helper.setText(R.id.nickname_textview, "善跑者");
				}
				
				helper.setText(R.id.content_textview, item.getReviewContent());
				helper.setText(R.id.time_textview, item.getCreateTime());
				helper.setText(R.id.attribute_textview, item.getGoodsAttr());
			}
		};
		goods_commentListView.setAdapter(goodsCommentAdapter);
	}
	
	public void loadDetailData(){
		showLoading("正在加载...");
		// The request runs with the logged-in user's id, so sUserInfo must already be set when
		// this screen opens.
		SM_ShoppingMallLogic.getInstance().getGoodDetailWithGoodCode(ShanPaoApplication.sUserInfo.getUser_id() , goodCode , new HttpCallback() {
			
			@Override
			public void onSuccess(final String jsonString) {
				hideLoading();
				SM_GoodsDetailDTO detailDTO = SM_HttpDataParser.parserGoodsDetailDTO(jsonString);
				// Assigning the field is what enables the detail-dependent buttons in onClick.
				SM_GoodsDetailActivity.this.detailDTO = detailDTO;
				scrollView.loadData(SM_GoodsDetailActivity.this.detailDTO);
				
				// hasCollect must be a numeric string; only 1 shows the collected icon and label,
				// and any other number shows the uncollected state.
				if (Integer.parseInt(SM_GoodsDetailActivity.this.detailDTO.getHasCollect()) == 1){
					Drawable drawable =getResources().getDrawable(R.drawable.sm_goods_collected); 		
					// setCompoundDrawables draws nothing unless bounds are set, so they are sized
					// to the drawable's intrinsic minimum.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 		
					goods_Collect_Btn.setCompoundDrawables(null, drawable, null, null); 
					goods_Collect_Btn.setText("已收藏");
				}else{
					Drawable drawable =getResources().getDrawable(R.drawable.sm_goods_collect); 		
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 		
					goods_Collect_Btn.setCompoundDrawables(null, drawable, null, null); 
					goods_Collect_Btn.setText("收藏");
				}
			}
			
			@Override
			public void onFailed(String arg) {
				hideLoading();
				ToastUtil.showLongToast(context , "评论加载失败，请稍后再试");
				System.out.print("arg:"+ arg);
			}
		});
	}
	
	@Override
	protected void initData() {
		loadDetailData(); //加载详情数据
	}

	@Override
	protected void bindListener() {
		
	}
	
	@Override
	public void onClick(View v) {
		// Only the web detail, service, collect, cart and buy buttons need detailDTO, so only they
		// are ignored before it arrives. Back, open cart and the info and comment tabs still work.
		if (detailDTO == null && (v.getId() == R.id.goods_detail_webView_btn || v.getId() == R.id.goods_service_btn || v.getId() == R.id.goods_collect_btn || v.getId() == R.id.goods_add_shop_cart || v.getId() == R.id.goods_buy_now)) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.open_shopping_cat:
			Intent intent = new  Intent(this, SM_ShopCarActivity.class);
			startActivity(intent);
			break;
		case R.id.goods_info_btn:  //基本信息
			configHeaderBtnState(R.id.goods_info_btn);
			scrollView.setVisibility(View.VISIBLE);
			goods_detail_webview.setVisibility(View.GONE);
			goods_commentListView.setVisibility(View.GONE);
			break;
		case R.id.goods_detail_webView_btn://图片详情
			configHeaderBtnState(R.id.goods_detail_webView_btn);
			scrollView.setVisibility(View.GONE);
			goods_detail_webview.setVisibility(View.VISIBLE);
			goods_commentListView.setVisibility(View.GONE);
			// The detail page is loaded only on the first visit to this tab; later visits show
			// whatever the WebView already holds.
			if (goods_detail_webview.getUrl() == null){
				goods_detail_webview.loadUrl("http://spmall.example/" + detailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getDetailUrl());
			}
			
			break;
		case R.id.goods_detail_comment_btn://评论
			configHeaderBtnState(R.id.goods_detail_comment_btn);
			scrollView.setVisibility(View.GONE);
			goods_detail_webview.setVisibility(View.GONE);
			goods_commentListView.setVisibility(View.VISIBLE);
			// Loads page 1 only if no comment load has succeeded yet; see isCommentRefresh.
			if (isCommentRefresh == false){
				currentPage = 1;
				loadCommentListData();
			}
			
			break;
		case R.id.goods_service_btn: {//客服
			String phone_number = detailDTO.getGoodShopEntity().getServiceTel();
			
			// The number is trimmed, and a missing or blank number makes the button do nothing.
			if (phone_number != null) {
				phone_number = phone_number.trim();
			}
			if (phone_number == null || phone_number.equals("")) {
				break;
			}
			// ACTION_CALL places the call directly rather than opening the dialer, which on
			// Android requires the CALL_PHONE permission.
			Intent sendIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_number));
			startActivity(sendIntent);
			break;
		}
		case R.id.goods_collect_btn: {//收藏
			// Acts as a toggle: hasCollect 1 sends a delete, anything else sends an add.
			if (Integer.parseInt(detailDTO.getHasCollect())  == 1){
				showLoading("正在取消收藏...");
				SM_ShoppingMallLogic.getInstance().deleteCollect(ShanPaoApplication.sUserInfo.getUser_id(), "", detailDTO.getGoodsDTO().getGoodsCode(),"1", new  HttpCallback() {
					
					@Override
					public void onSuccess(final String jsonString) {
						ToastUtil.showLongToast(context , "取消收藏成功");
						hideLoading();
						Drawable drawable =getResources().getDrawable(R.drawable.sm_goods_collect); 		
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 		
						goods_Collect_Btn.setCompoundDrawables(null, drawable, null, null); 
						goods_Collect_Btn.setText("收藏");
						// Flipping the cached flag only after server success keeps the next tap
						// going the opposite way; on failure both flag and button stay unchanged.
						detailDTO.setHasCollect("0");
					}
					
					@Override
					public void onFailed(String arg) {
						ToastUtil.showLongToast(context , "取消收藏失败");
						hideLoading();
					}
				});
			}else{
				showLoading("正在收藏...");
				SM_ShoppingMallLogic.getInstance().addCollect(ShanPaoApplication.sUserInfo.getUser_id(), 1, goodCode, "", new HttpCallback() {
					
					@Override
					public void onSuccess(final String jsonString) {
						ToastUtil.showLongToast(context , "收藏成功");
						Drawable drawable =getResources().getDrawable(R.drawable.sm_goods_collected); 		
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 		
						goods_Collect_Btn.setCompoundDrawables(null, drawable, null, null); 
						goods_Collect_Btn.setText("已收藏");
						hideLoading();
						detailDTO.setHasCollect("1");
					}
					
					@Override
					public void onFailed(String arg) {
						ToastUtil.showLongToast(context , "收藏失败");
						hideLoading();
					}
				});
			}
			break;
		}
		case R.id.goods_add_shop_cart:{
			//加入购物车
			showLoading("正在加入购物车...");
			// Adds a single unit of the default attribute price; no attribute choice is offered on
			// this path.
			int priceId = detailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getDefaultAttributePriceId();
			SM_ShoppingMallLogic.getInstance().addGoodsToShopCart(ShanPaoApplication.sUserInfo.getUser_id(), detailDTO.getGoodsDTO().getGoodsCode(), priceId, 1, new HttpCallback() {
				
				@Override
				public void onSuccess(final String jsonString) {
					ToastUtil.showLongToast(context, "成功加入购物车");
					hideLoading();
				}
				
				@Override
				public void onFailed(String arg) {
					ToastUtil.showLongToast(context, "操作失败，请稍后再试");
					hideLoading();
				}
			});
			break;
		}
		case R.id.goods_buy_now:{
			//直接购买
			int priceId = detailDTO.getGoodsDTO().getGoodsDetail_infoDTO().getDefaultAttributePriceId();
			int goodsNum = 1;
			goodsBuyNowAction(priceId , goodsNum);
			break;
		}

		default:
			break;
		}
	}
	
	/**
	 * 获取评论列表数据
	 */
	public void loadCommentListData(){
		showLoading("正在加载...");
		 SM_ShoppingMallLogic.getInstance().getGoodsReviewList(goodCode ,currentPage , pageNum , new HttpCallback() {
			@Override
			public void onSuccess(final String jsonString) {
				// Set before parsing, so even an empty or unparsable response counts as loaded for
				// the comment tab.
				isCommentRefresh = true;
				// Both stop calls are made on success and failure alike, so whichever gesture
				// started the load is ended.
				goods_commentListView.stopLoadMore();
				goods_commentListView.stopRefresh();
				hideLoading();
				JSONObject jsonObject;
				List<SM_GoodsCommentDTO> list = null;
				try {
					jsonObject = new JSONObject(jsonString);
					JSONArray jArray = jsonObject.getJSONArray("dataList");
					list = JSON.parseArray(jArray.toString(), SM_GoodsCommentDTO.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A parse failure and an empty page are treated alike: the page number is rolled
				// back and the shown rows are kept. For example, a load more that asks for page 3
				// and gets nothing sets currentPage back to 2, and the next load more asks for 3
				// again.
				if (list == null || list.size() == 0){
					currentPage = currentPage -1;
					return;
				}
				// Only page 1 replaces the list; later pages append.
				if (currentPage ==1){
					commentListData.clear();
				}
				commentListData.addAll(list);
				goodsCommentAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailed(String arg) {
				goods_commentListView.stopLoadMore();
				goods_commentListView.stopRefresh();
				hideLoading();
				// Rolls back the increment from onLoadMore. A failed refresh leaves currentPage at
				// 0, and the next load more then asks for page 1.
				currentPage = currentPage -1;
			}
		});
		
	}
	
	/**
	 * 根据当前展示的页面配置按钮状态
	 * @param btnIndex
	 */
	public void  configHeaderBtnState(int btnIndex){
		// The selected tab's text turns white and the other two use gray_bg_red. Unknown ids
		// change nothing.
		switch (btnIndex) {
		case R.id.goods_info_btn://基本信息界面
			goods_info_btn.setTextColor(getResources().getColor(R.color.white));
			goods_detail_webView_btn.setTextColor(getResources().getColor(R.color.gray_bg_red));
			goods_detail_comment_btn.setTextColor(getResources().getColor(R.color.gray_bg_red));
			break;
		case R.id.goods_detail_webView_btn: 
			goods_info_btn.setTextColor(getResources().getColor(R.color.gray_bg_red));
			goods_detail_webView_btn.setTextColor(getResources().getColor(R.color.white));
			goods_detail_comment_btn.setTextColor(getResources().getColor(R.color.gray_bg_red));
			break;
		case R.id.goods_detail_comment_btn:
			goods_info_btn.setTextColor(getResources().getColor(R.color.gray_bg_red));
			goods_detail_webView_btn.setTextColor(getResources().getColor(R.color.gray_bg_red));
			goods_detail_comment_btn.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 详情界面scrollView的事件回调处理
	 */
	public void  configDetailScrollCallBack(){
		scrollView.configCallback(new GoodsDetailCallBack() {
			@Override
			public void shopInfoAction(SM_GoodsDetailDTO goodsDetailDTO) {
				// 跳转到店铺详情
				SM_App.getInstance().intentToShopDetail(SM_GoodsDetailActivity.this,detailDTO.getGoodShopEntity().getId() , 0);
			}
			
			@Override
			public void shopAllGoodsAction(SM_GoodsDetailDTO goodsDetailDTO) {
				// 跳转到店铺所有商品列表
				SM_App.getInstance().intentToShopDetail(SM_GoodsDetailActivity.this,detailDTO.getGoodShopEntity().getId() , 1);
			}
			
			@Override
			public void goodsShareAction(SM_GoodsDetailDTO goodsDetailDTO) {
				// 商品分享操作
			}
			
			@Override
			public void goodsInfoLookAction(SM_GoodsDetailDTO goodsDetailDTO) {
				// 打开商品参数页面
				Map<String, String> dataMap = goodsDetailDTO.getGoodsDTO().getGoodsDetail_infoDTO().goodsParamsMap;
				ShopCar_GoodsAttributeInfoView infoView = new ShopCar_GoodsAttributeInfoView(SM_GoodsDetailActivity.this ,dataMap);
				infoView.open();
			
			}
			
			@Override
			public void goodsCommentList(SM_GoodsDetailDTO goodsDetailDTO) {
				// 切换到评论列表
				SM_GoodsDetailActivity.this.onClick(goods_detail_comment_btn);
			}
			
			@Override
			public void goodsAttributeSelectAction(SM_GoodsDetailDTO goodsDetailDTO) {
				// 商品SKU选择，立即购买
				ShopCar_GoodsAttributeSelectView infoView = new ShopCar_GoodsAttributeSelectView(SM_GoodsDetailActivity.this.detailDTO ,SM_GoodsDetailActivity.this ,1) {
					
					@Override
					public void goodsByNowAction(String goodsCode, int priceId,
							int goodsNum) {
						// 商品立即购买
						close();
						SM_GoodsDetailActivity.this.goodsBuyNowAction(priceId,goodsNum);
					}
					
					@Override
					public void goodsAttributeSelect(String goodsCode,
							int priceId, String price, String attributeStr) {
						
					}
				};
				infoView.open();
				
			}
		});
	}

	/**
	 * 商品立即购买操作
	 */
	public void goodsBuyNowAction(int priceId, int goodsNum) {
		// The order request takes a list of line items, here a single one holding member id, price
		// id, quantity and an empty id.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", String.valueOf(ShanPaoApplication.sUserInfo.getUser_id()));
		map.put("goodsPriceId", String.valueOf(priceId));
		map.put("goodsNum", String.valueOf(goodsNum));
		map.put("id", "");
		list.add(map);
		showLoading("正在提交订单...");
		SM_ShoppingMallLogic.getInstance().confirmGoodsOrder(list, new HttpCallback() {
	
			@Override
			public void onSuccess(String jsonString) {
				LogX.e("confirmGoodsOrder", jsonString);
				List<SM_OrderConfirmDTO> shopEntities = SM_HttpDataParser.parserOrderShopGoodsList(jsonString);
				// The parsed result is copied into an ArrayList so it can be passed as a
				// Serializable extra. A null or empty parse still opens the confirmation screen,
				// with an empty list.
				ArrayList<SM_OrderConfirmDTO> list = new ArrayList<SM_OrderConfirmDTO>();
				if (shopEntities != null && shopEntities.size() > 0) {
					list.addAll(shopEntities);
				}
				hideLoading();
				Intent intent = new Intent(SM_GoodsDetailActivity.this, SM_OrderConfirmActivity.class);
				intent.putExtra("list", list);
				startActivity(intent);
			}
	
			@Override
			public void onFailed(String arg) {
				// On failure the error is only logged and the loading indicator hidden; the user
				// sees no message.
				LogX.e("confirmGoodsOrder-error", arg);
				hideLoading();
			}
		});
	}
}
