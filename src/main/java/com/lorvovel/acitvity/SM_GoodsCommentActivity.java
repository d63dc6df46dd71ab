/*
 * Collects a buyer's written comment for each goods item of an order plus three 1–5 star ratings,
 * then submits them all as separate network requests. onCreate reads the goods list and order
 * number from the launching Intent and builds one comment row per item and three star rows. The
 * submit button checks that every comment is non-blank, then fires one comment request per item
 * and one score request. Each request's callback lowers a shared pending counter and posts a
 * message to the handler, which hides the loading indicator, broadcasts an order list refresh and
 * closes the screen once the counter reaches zero.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import cn.zendarel.library.image.BitmapCache;

import java.util.ArrayList;

/**
 * The goods rows in goods_content_layout are added in the same order as list, so child index i and
 * list index i refer to the same item; submission relies on that pairing.
 */
public class SM_GoodsCommentActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton btn_back;
	private ScrollView commentcontent_scrollview;
	private LinearLayout goods_content_layout;
	private LinearLayout commentScore_layout;
	private Button goods_comment_actionbtn;

	private String orderNo;
	/**
	 * Starts empty so that a missing "goodsList" extra leaves a usable zero-item list instead of
	 * null.
	 */
	private ArrayList<SM_MyOrderDTO.OrderDetailListEntity> list=new ArrayList<SM_MyOrderDTO.OrderDetailListEntity>();

	/**
	 * The three ratings default to 5, so a row the user never touches is submitted as five stars,
	 * matching its initial star drawables only if the layout shows five filled stars.
	 */
	private int wuliuScore=5;
	private int goodsDescScore=5;
	private int serviceScore=5;

	/**
	 * Number of network requests still awaiting a callback, whether it succeeds or fails; the
	 * handler closes the screen only when it is zero.
	 */
	private int totalRequestNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_goods_comment_layout);
		Bundle bundle=getIntent().getExtras();
		ArrayList<SM_MyOrderDTO.OrderDetailListEntity> params=(ArrayList<SM_MyOrderDTO.OrderDetailListEntity>) bundle.getSerializable("goodsList");
		if(params!=null){
			list=params;
		}

		orderNo=bundle.getString("orderNo");

		// One comment request per goods item plus one score request, e.g. an order with 2 items
		// gives 3; with no items it is 1 and only the score is sent.
		totalRequestNum=list.size()+1;
		initView();
		initData();
	}


	@Override
	protected void initView() {
		btn_back=(ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		commentcontent_scrollview=(ScrollView) findViewById(R.id.commentcontent_scrollview);
		goods_content_layout=(LinearLayout) findViewById(R.id.goods_content_layout);
		commentScore_layout=(LinearLayout) findViewById(R.id.commentScore_layout);

		goods_comment_actionbtn=(Button) findViewById(R.id.goods_comment_actionbtn);
		goods_comment_actionbtn.setOnClickListener(this);

		loadGoodsLayout();
		loadCommentScoreLayout();
	}

	/**
	 * Inflates one comment row per goods item, showing its image, name and price, and appends it
	 * to goods_content_layout in list order.
	 */
	public void loadGoodsLayout(){
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		for(int i=0;i<list.size();i++){
			SM_MyOrderDTO.OrderDetailListEntity entity=list.get(i);

			// The row is inflated without a parent and then added, so each iteration creates an
			// independent view whose EditText is found later by id within that row.
			LinearLayout layout=(LinearLayout) layoutInflater.inflate(R.layout.sm_activity_goods_comment_goods_layout, null);
			goods_content_layout.addView(layout);

			ImageView goods_icon=(ImageView) layout.findViewById(R.id.goods_icon);
			BitmapCache.display(entity.getGoodsImg(), goods_icon);

			TextView goods_title=(TextView) layout.findViewById(R.id.goods_title);
			goods_title.setText(entity.getGoodsName());

			TextView goods_price=(TextView) layout.findViewById(R.id.goods_price);
			goods_price.setText("￥"+entity.getGoodsPrice());

			EditText goods_comments_edittext=(EditText) layout.findViewById(R.id.goods_comments_edittext);

		}
	}

	/**
	 * Builds three identical star rows whose position decides which score they drive: index 0 sets
	 * wuliuScore, 1 goodsDescScore and 2 serviceScore, in the order of the titles set below.
	 */
	public void loadCommentScoreLayout(){
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		for(int i=0;i<3;i++){
			RelativeLayout layout=(RelativeLayout) layoutInflater.inflate(R.layout.sm_activity_goods_comment_star_layout, null);
			commentScore_layout.addView(layout);

			TextView title_textview=(TextView) layout.findViewById(R.id.title_textview);
			if(i==0){
				title_textview.setText("物流评价");
			}else if(i==1){
				title_textview.setText("商品描述");
			}else if(i==2){
				title_textview.setText("服务态度");
			}

			final ImageButton star_1=(ImageButton) layout.findViewById(R.id.star_1);
			final ImageButton star_2=(ImageButton) layout.findViewById(R.id.star_2);
			final ImageButton star_3=(ImageButton) layout.findViewById(R.id.star_3);
			final ImageButton star_4=(ImageButton) layout.findViewById(R.id.star_4);
			final ImageButton star_5=(ImageButton) layout.findViewById(R.id.star_5);

			// The anonymous listeners need an effectively final copy of the loop index to know
			// which score their row updates.
			final int finalI=i;

			// Clicking star k paints stars 1 through k with the filled drawable and the rest with
			// the empty one, then stores k for this row; star 1 here gives a score of 1.
			star_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));

					if(finalI==0){
						wuliuScore=1;
					}else if(finalI==1){
						goodsDescScore=1;
					}else if(finalI==2){
						serviceScore=1;
					}
				}
			});
			star_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					if(finalI==0){
						wuliuScore=2;
					}else if(finalI==1){
						goodsDescScore=2;
					}else if(finalI==2){
						serviceScore=2;
					}
				}
			});
			star_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					if(finalI==0){
						wuliuScore=3;
					}else if(finalI==1){
						goodsDescScore=3;
					}else if(finalI==2){
						serviceScore=3;
					}
				}
			});
			star_4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
					if(finalI==0){
						wuliuScore=4;
					}else if(finalI==1){
						goodsDescScore=4;
					}else if(finalI==2){
						serviceScore=4;
					}
				}
			});
			// Star 5 fills all five stars and restores the maximum score, the same value each
			// score starts with.
			star_5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
					if(finalI==0){
						wuliuScore=5;
					}else if(finalI==1){
						goodsDescScore=5;
					}else if(finalI==2){
						serviceScore=5;
					}
				}
			});
		}
	}


	@Override
	protected void initData() {


	}

	@Override
	protected void bindListener() {
	}

	/**
	 * Dispatches both the back button and the submit button registered in initView.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			SM_GoodsCommentActivity.this.finish();
			break;
		case R.id.goods_comment_actionbtn:
			// Validation pass: a single blank (after trimming) comment in any row blocks the whole
			// submission with a toast, and no request is sent; with no rows it stays true.
			boolean isOK=true;
			for(int i=0;i<goods_content_layout.getChildCount();i++){
				View object=goods_content_layout.getChildAt(i);
				if(object instanceof LinearLayout){
					LinearLayout layout=(LinearLayout) object;
					EditText goods_comments_edittext=(EditText) layout.findViewById(R.id.goods_comments_edittext);
					if(goods_comments_edittext.getText().toString().trim().length()==0){
						isOK=false;
					}
				}
			}
			if(!isOK){
				ToastUtil.showLongToast(context, "请填写评论内容");
				return;
			}
			// The loading indicator shown here is hidden only by the handler after the last
			// callback arrives.
			showLoading("正在提交...");
			for(int i=0;i<goods_content_layout.getChildCount();i++){
				View object=goods_content_layout.getChildAt(i);
				if(object instanceof LinearLayout){
					LinearLayout layout=(LinearLayout) object;
					EditText goods_comments_edittext=(EditText) layout.findViewById(R.id.goods_comments_edittext);

					// Relies on the row/list pairing set up by loadGoodsLayout, so child i is
					// commented as goods item i.
					SM_MyOrderDTO.OrderDetailListEntity entity=list.get(i);
					// Sends the untrimmed comment text with the item's code and attributes for the
					// current user; both callbacks count down, so a failed request still lets the
					// screen finish.
					SM_ShoppingMallLogic.getInstance().submitGoodsComment(ShanPaoApplication.sUserInfo.getUser_id(), 
							entity.getGoodsCode(), 
							entity.getGoodsAttr(), 
							goods_comments_edittext.getText().toString(), 
							null, new HttpCallback() {

								@Override
								public void onSuccess(String jsonString) {
									sendRequestCallbackHandle();
								}

								@Override
								public void onFailed(String arg) {
									sendRequestCallbackHandle();
								}
					});
				}
			}

			// Sends the three star ratings once for the whole order; like the comment requests,
			// success and failure both count toward completion.
			SM_ShoppingMallLogic.getInstance().submitGoodsScore(orderNo, ShanPaoApplication.sUserInfo.getUser_id(), serviceScore, wuliuScore, goodsDescScore, new HttpCallback() {

				@Override
				public void onSuccess(String jsonString) {
					sendRequestCallbackHandle();
				}

				@Override
				public void onFailed(String arg) {
					sendRequestCallbackHandle();
				}
			});

			break;
		}
	}



	/**
	 * Created as a field initializer while the activity is constructed, so it is bound to that
	 * thread's looper and runs the completion check there.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				// Each callback posts a message, but only the one that finds the counter at zero
				// finishes; with 3 requests, the first two messages see 2 and 1 and do nothing.
				if(totalRequestNum==0){
					hideLoading();
					sendBroadcast(new Intent().setAction("Broadcast_ORDER_LIST_REFRESH"));
					SM_GoodsCommentActivity.this.finish();
				}
				break;
			}
		};
	};

	/**
	 * Decrements the pending count before posting, so the message handled for the last callback
	 * sees zero.
	 */
	private void sendRequestCallbackHandle(){
		totalRequestNum--;
		Message message=new Message();
		message.what=1;
		handler.sendMessage(message);
	}


}
