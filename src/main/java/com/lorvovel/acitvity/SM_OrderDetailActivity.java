/*
 * Shows one order's details, fetched by the order number passed in the launching Intent. onCreate
 * binds the views in initView, then initData requests the order for the current user. On success
 * the JSON is parsed into orderDTO, and loadOrderInfo fills the header, address, shop and price
 * fields, adds one row per goods item through loadContentGoodsItems, and chooses which bottom
 * button group to show from the order status. The click handlers in onClick read orderDTO, so they
 * depend on that request having succeeded first. Cancelling deletes the order, broadcasts an
 * order-list refresh within this package and closes the page.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import cn.zendarel.library.image.BitmapCache;

public class SM_OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "orderNo" Intent extra and sent as is in the detail request; it is null if the
     * extra is absent.
     */
    private String orderNo;
    private ImageButton backBtn;

    /**
     * Parent for the goods rows; loadContentGoodsItems only appends to it, adding one inflated row
     * and one thin white divider per item.
     */
    private LinearLayout order_item_goods_container_layout;
    //地址信息
    private TextView order_number_text_view;
    private TextView address_userinfo;
    private TextView address_user_address;
    //店铺信息
    private ImageView shop_icon_imageView;
    private TextView shop_name_textView;
    private TextView goods_fapiao_info_textView;
    private TextView goods_comments_textView;
    //费用
    private TextView goods_wuliu_price_textview;
    private TextView goods_total_money_textview;
    private TextView goods_youhui_money_textview;
    //底部按钮容器
    private LinearLayout no_pay_layout;
    private Button cancel_order_btn;
    private Button pay_order_btn;
    private LinearLayout no_shouhuo_layout;
    private Button check_wuliu_btn;
    private Button confirm_receive_btn;
    private LinearLayout no_comment_layout;
    private Button order_comment_btn;
    private Button order_rebuy_btn;

    /**
     * Set only when the detail request succeeds and null before that; loadOrderInfo and the button
     * handlers read from it without checking.
     */
    private SM_MyOrderDTO orderDTO;

private LayoutInflater layoutInflater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_order_detail_layout);
        // Cached so loadContentGoodsItems can inflate one row layout per goods item.
        layoutInflater = getLayoutInflater();
        // Must be read before initData runs, because the request sends this value.
        orderNo = getIntent().getStringExtra("orderNo");
        // Views are bound before the request starts, because its success callback writes straight
        // into them.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        order_item_goods_container_layout= (LinearLayout) findViewById(R.id.order_item_goods_container_layout);

        order_number_text_view = (TextView) findViewById(R.id.order_number_text_view);
        address_userinfo = (TextView) findViewById(R.id.address_userinfo);
        address_user_address = (TextView) findViewById(R.id.address_user_address);
        shop_icon_imageView = (ImageView) findViewById(R.id.shop_icon_imageView);
        shop_name_textView = (TextView) findViewById(R.id.shop_name_textView);
        goods_fapiao_info_textView = (TextView) findViewById(R.id.goods_fapiao_info_textView);
        goods_comments_textView = (TextView) findViewById(R.id.goods_comments_textView);
        goods_wuliu_price_textview = (TextView) findViewById(R.id.goods_wuliu_price_textview);
        goods_total_money_textview = (TextView) findViewById(R.id.goods_total_money_textview);
        goods_youhui_money_textview = (TextView) findViewById(R.id.goods_youhui_money_textview);

        no_pay_layout = (LinearLayout) findViewById(R.id.no_pay_layout);
        cancel_order_btn = (Button) findViewById(R.id.cancel_order_btn);
        cancel_order_btn.setOnClickListener(this);
        pay_order_btn = (Button) findViewById(R.id.pay_order_btn);
        pay_order_btn.setOnClickListener(this);
        no_shouhuo_layout = (LinearLayout) findViewById(R.id.no_shouhuo_layout);
        check_wuliu_btn = (Button) findViewById(R.id.check_wuliu_btn);
        check_wuliu_btn.setOnClickListener(this);
        confirm_receive_btn = (Button) findViewById(R.id.confirm_receive_btn);
        confirm_receive_btn.setOnClickListener(this);
        no_comment_layout = (LinearLayout) findViewById(R.id.no_comment_layout);
        order_comment_btn = (Button) findViewById(R.id.order_comment_btn);
        order_comment_btn.setOnClickListener(this);
        order_rebuy_btn = (Button) findViewById(R.id.order_rebuy_btn);
        order_rebuy_btn.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The loading indicator is hidden in both callbacks, so it shows only while the request is
        // pending.
        showLoading("正在加载...");
        // The request pairs the order number with the logged-in user's id from
        // ShanPaoApplication.sUserInfo.
        SM_ShoppingMallLogic.getInstance().getOrderDetail(orderNo, ShanPaoApplication.sUserInfo.getUser_id(), new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                // fastjson maps the whole response body onto SM_MyOrderDTO; everything on screen
                // is then read from this field.
                orderDTO = JSON.parseObject(jsonString,SM_MyOrderDTO.class);
                loadOrderInfo();
                hideLoading();
            }

            @Override
            public void onFailed(String arg) {
                // On failure orderDTO stays null and the views keep their layout defaults; only a
                // toast is shown.
                ToastUtil.showLongToast(context, "加载失败，请稍候再试");
                hideLoading();
            }
        });

    }


    /**
     * Fills every section from orderDTO, so it must run after the response has been parsed.
     */
    public void loadOrderInfo(){

        //第一层 ： 订单号
        order_number_text_view.setText(orderDTO.getOrderNo());
         //第二层：用户地址
        address_userinfo.setText(orderDTO.getReceiveName()+"   "+orderDTO.getReceiveTel());
        address_user_address.setText(orderDTO.getReceiveAdr());
        //第三次：商品
        BitmapCache.display(orderDTO.getShopLogo(),shop_icon_imageView);
        shop_name_textView.setText(orderDTO.getShopName());
        goods_fapiao_info_textView.setText(orderDTO.getInvoiceTitle());
        // The remark line is written only for non-empty remarks. For example, "abc" shows as
        // "留言:abc", while null or "" leaves the view's layout text.
        if(orderDTO.getRemarks()!= null && orderDTO.getRemarks().length() > 0 ){
            goods_comments_textView.setText("留言:"+orderDTO.getRemarks());
        }

        // Amounts are prefixed with ￥ by string concatenation, so a value of 12.5 shows as
        // "￥12.5".
        goods_wuliu_price_textview.setText("￥"+orderDTO.getCarriagePrice());
        goods_total_money_textview.setText("￥"+orderDTO.getPayAmountTotal());



        // Goods rows are built before the status switch, and neither step touches the other's
        // views.
        loadContentGoodsItems();
        // Status 1 shows the cancel/pay group, 3 the logistics/confirm group and 4 the
        // comment/rebuy group. Statuses 2 and 5 hide all three, and any other value leaves the
        // visibilities set in the layout.
        switch (orderDTO.getOrderStatus()){
            case 1:
                no_pay_layout.setVisibility(View.VISIBLE);
                no_shouhuo_layout.setVisibility(View.GONE);
                no_comment_layout.setVisibility(View.GONE);
                break;
            case 2:
                no_pay_layout.setVisibility(View.GONE);
                no_shouhuo_layout.setVisibility(View.GONE);
                no_comment_layout.setVisibility(View.GONE);
                break;
            case 3:
                no_pay_layout.setVisibility(View.GONE);
                no_shouhuo_layout.setVisibility(View.VISIBLE);
                no_comment_layout.setVisibility(View.GONE);
                break;
            case 4:
                no_pay_layout.setVisibility(View.GONE);
                no_shouhuo_layout.setVisibility(View.GONE);
                no_comment_layout.setVisibility(View.VISIBLE);
                break;
            case 5:
                no_pay_layout.setVisibility(View.GONE);
                no_shouhuo_layout.setVisibility(View.GONE);
                no_comment_layout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Loops over the order's detail list, appending a full-width, wrap-height goods row and then a
     * white divider whose height comes from the line_half_one_white dimension. An empty list adds
     * nothing.
     */
    public void loadContentGoodsItems(){



        for (SM_MyOrderDTO.OrderDetailListEntity entity:orderDTO.getOrderDetailList()){
            // Inflated with a null parent, so the RelativeLayout params built next decide the
            // row's size in the container.
            RelativeLayout goodsLayout = (RelativeLayout) layoutInflater.inflate(R.layout.sm_activity_order_list_layout_item_goods_item,null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            order_item_goods_container_layout.addView(goodsLayout,lp);

            // A divider follows every row, the last one included.
            LinearLayout spLinerLayout = new LinearLayout(context);
            spLinerLayout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SM_App.getInstance().getIntFromDimens(R.dimen.line_half_one_white));
            order_item_goods_container_layout.addView(spLinerLayout,param);

            ImageView goods_coverImage = (ImageView) goodsLayout.findViewById(R.id.goods_coverImage);
            // BitmapCache loads each item's image into its row.
            BitmapCache.display(entity.getGoodsImg(),goods_coverImage);
            TextView goods_money_textView = (TextView) goodsLayout.findViewById(R.id.goods_money_textView);
            goods_money_textView.setText("￥"+entity.getGoodsPrice());
            TextView goods_num_textview = (TextView) goodsLayout.findViewById(R.id.goods_num_textview);
            goods_num_textview.setText("X"+entity.getGoodsNum());
           TextView goods_title_textview = (TextView) goodsLayout.findViewById(R.id.goods_title_textview);
            goods_title_textview.setText(entity.getGoodsName());
            TextView goods_attribute_textview = (TextView) goodsLayout.findViewById(R.id.goods_attribute_textview);
            goods_attribute_textview.setText(entity.getGoodsAttr());
            TextView goods_zhekou_textview = (TextView) goodsLayout.findViewById(R.id.goods_zhekou_textview);
            // A non-empty discount gets the "折" suffix, so "8.5" becomes "8.5折"; a null or empty
            // value clears the label.
            if(entity.getActDiscountFmt()!= null && entity.getActDiscountFmt().length() != 0){
                goods_zhekou_textview.setText(entity.getActDiscountFmt()+"折");
            }else {
                goods_zhekou_textview.setText("");
            }

        }
    }



    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.cancel_order_btn:{
                //取消订单
                SM_ShoppingMallLogic.getInstance().deleteMyOrder(orderDTO.getOrderNo(), ShanPaoApplication.sUserInfo.getUser_id(), new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        sendBroadcast(new Intent().setAction("Broadcast_ORDER_LIST_REFRESH").setPackage(getPackageName()));
                        finish();
                    }

                    @Override
                    public void onFailed(String arg) {
                        ToastUtil.showLongToast(context, "操作失败，请稍后再试!");
                    }
                });

            }
                break;
            case R.id.pay_order_btn:{
                // Passes the order number and the total, converted to a string, into SM_App's
                // payment flow.
                SM_App.getInstance().intentToPayment(this, orderDTO.getOrderNo(), String.valueOf(orderDTO.getPayAmountTotal()));
                break;
            }
            case R.id.check_wuliu_btn:{
                Bundle bundle = new Bundle();
                // The whole DTO travels serialized under "orderDto" to SM_CheckWuliuActivity.
                bundle.putSerializable("orderDto", orderDTO);
                jumpToPage(SM_CheckWuliuActivity.class, bundle, false);
            }
                break;
            case R.id.confirm_receive_btn:
                // Only sends the order-list refresh broadcast; no request is made and this page
                // stays open.
                sendBroadcast(new Intent().setAction("Broadcast_ORDER_LIST_REFRESH").setPackage(getPackageName()));
                break;
            default:
                break;
        }
    }
}
