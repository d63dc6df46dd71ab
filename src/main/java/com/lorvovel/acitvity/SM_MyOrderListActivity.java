/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list filtered by one of five tabs,
 * and handles the actions on each row such as cancelling, paying, confirming receipt and opening
 * details. Each tab click resets the page to 1, builds a query (null for all, status 1 to 4
 * otherwise) and calls loadDataList, which clears the shared dataList on page 1 and appends every
 * page the server returns. The adapter created in initView reads dataList, so initView must run
 * before the first load. A broadcast receiver registered in onResume can reload any tab, and
 * loadSeq lets only the newest request's reply change the list.
 */
package com.lorvovel.acitvity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.DTO.SM_OrderList_QueryDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the click listener for the five tab buttons and the back button; tabs are switched in code
 * by calling onClick with a button.
 */
public class SM_MyOrderListActivity extends BaseActivity implements View.OnClickListener {
    private XListView orderListView;

    /**
     * 0 means the unfiltered list; otherwise it holds the status of the last query given to
     * loadDataList, and the refresh receiver falls back to it when a broadcast carries no status.
     */
    private int currentLoadOrderStatus;//当前加载的订单状态

    private Button allList_Btn,payList_Btn,fahuoList_Btn,shouhuoList_Btn,pingjiaList_Btn;
    private ImageButton backBtn;

    private OrderListAdapter<SM_MyOrderDTO> orderListAdapter;
    /**
     * The same list object is handed to the adapter, so loads, clears and cancellations edit it in
     * place and then notify the adapter.
     */
    private List<SM_MyOrderDTO> dataList = new ArrayList<SM_MyOrderDTO>();

    /**
     * Filter reused by pull-to-refresh and load-more; null selects all orders.
     */
    private SM_OrderList_QueryDTO queryDTO;
    /**
     * 1-based page to request next; the value 1 also tells loadDataList to clear the list first.
     */
    private int currentPage = 1;
    /**
     * Raised by every loadDataList call; a reply whose captured number differs belongs to a
     * superseded request and is ignored.
     */
    private int loadSeq = 0;
    /**
     * onResume runs on every return to the screen, so this flag keeps the receiver from being
     * registered more than once.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would return null
        // otherwise.
        this.setContentView(R.layout.sm_activity_order_list_layout);

        allList_Btn = (Button)findViewById(R.id.allList_Btn);
        allList_Btn.setOnClickListener(this);
        payList_Btn = (Button)findViewById(R.id.payList_Btn);
        payList_Btn.setOnClickListener(this);
        fahuoList_Btn = (Button)findViewById(R.id.fahuoList_Btn);
        fahuoList_Btn.setOnClickListener(this);
        shouhuoList_Btn = (Button)findViewById(R.id.shouhuoList_Btn);
        shouhuoList_Btn.setOnClickListener(this);
        pingjiaList_Btn = (Button)findViewById(R.id.pingjiaList_Btn);
        pingjiaList_Btn.setOnClickListener(this);

        orderListView = (XListView)findViewById(R.id.order_listView);
        orderListView.setPullRefreshEnable(true);
        orderListView.setPullLoadEnable(true);
        orderListView.setXListViewListener(new XListView.IXListViewListener(){
            @Override
            public void onRefresh() {
                // Refresh restarts at the first page with the current filter, so loadDataList
                // clears the list before reloading.
                currentPage = 1;
                loadDataList(queryDTO);
            }

            @Override
            public void onLoadMore() {
                // The page number rises before the request and is lowered again only when the
                // request fails.
                ++currentPage;
                loadDataList(queryDTO);
            }
        });
        backBtn = (ImageButton)findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        // initView must come before initData: initData starts the first load, which calls
        // notifyDataSetChanged on the adapter that initView creates.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The adapter is subclassed inline so each row's action buttons call back into this
        // activity with that row's order and position.
        orderListAdapter = new OrderListAdapter<SM_MyOrderDTO>(context,R.layout.sm_activity_order_list_layout_item,dataList){
            @Override
            public void cancelOrder(final String orderNo,final int row){
                showLoading("正在取消订单...");
                // The row argument is not used here; matching by order number in onSuccess finds
                // the order even if the list was reloaded or shortened while the request was
                // pending.
                SM_ShoppingMallLogic.getInstance().deleteMyOrder(orderNo, ShanPaoApplication.sUserInfo.getUser_id(), new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        //删除成功
                        hideLoading();
                        // Removes the row holding this order number, once the
                        // server has confirmed the deletion.
                        for (int i = 0; i < SM_MyOrderListActivity.this.dataList.size(); i++) {
                            if (orderNo.equals(SM_MyOrderListActivity.this.dataList.get(i).getOrderNo())) {
                                SM_MyOrderListActivity.this.dataList.remove(i);
                                // Only the first matching row is removed; if none matches, nothing
                                // is removed but the adapter is still notified.
                                break;
                            }
                        }
                        orderListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String arg) {
                        hideLoading();
                        ToastUtil.showLongToast(SM_MyOrderListActivity.this.context,"取消订单失败，请稍候再试!");
                    }
                });
            }
            @Override
            public void payOrder(SM_MyOrderDTO orderDTO,String totalMoney,int row){
                // The payment flow takes a list, so the single order is wrapped in a one-element
                // list and passed on with totalMoney.
                ArrayList<SM_MyOrderDTO> list = new ArrayList<SM_MyOrderDTO>();
                list.add(orderDTO);
                SM_App.getInstance().intentToPayment(SM_MyOrderListActivity.this.context, SM_MyOrderListActivity.this,null,list,totalMoney);
            }
            @Override
            public void commentOrder(SM_MyOrderDTO orderDTO,int row){
                //评论商品
                SM_App.getInstance().intentToGoodsComment(SM_MyOrderListActivity.this, orderDTO);
            }
            @Override
            public void receiveOrder(final SM_MyOrderDTO orderDTO, int row) {
                showLoading("正在确认收货...");
                SM_ShoppingMallLogic.getInstance().orderShouHuoComplete(orderDTO.getOrderNo(), ShanPaoApplication.sUserInfo.getUser_id(), new HttpCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        hideLoading();
                        // Clicking the last tab in code resets the page to 1 and reloads the list
                        // under status 4 before the comment page opens on top of it.
                        SM_MyOrderListActivity.this.onClick(pingjiaList_Btn);

                        //确认收货就直接去评价界面了
                        SM_App.getInstance().intentToGoodsComment(SM_MyOrderListActivity.this, orderDTO);
                    }

                    @Override
                    public void onFailed(String arg) {
                        hideLoading();
                        // On failure the list is left unchanged; the dialog's only button just
                        // closes it.
                        new AlertDialog.Builder(SM_MyOrderListActivity.this)
                                .setTitle("提示")
                                .setMessage("操作失败，请稍后再试")
                                .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialoginterface, int i){
                                    }
                                })
                                .show();
                    }
                });
            }
            @Override
            public void openWuliuCheck(SM_MyOrderDTO orderDTO,int row){
                //查看物流
                Bundle bundle = new Bundle();
                // The order travels in the Bundle under the key orderDto, which requires
                // SM_MyOrderDTO to be Serializable.
                bundle.putSerializable("orderDto",orderDTO);
                jumpToPage(SM_CheckWuliuActivity.class, bundle, false);
            }
            @Override
            public void openShopDetail(SM_MyOrderDTO orderDTO,int row){
                //进入店铺
                SM_App.getInstance().intentToShopDetail(SM_MyOrderListActivity.this, orderDTO.getShopId(),0);
            }
            @Override
            public void openOrderDetail(SM_MyOrderDTO orderDTO,int row){
                //进入订单详情
                Intent intent = new Intent(SM_MyOrderListActivity.this,SM_OrderDetailActivity.class);
                // Only the order number is passed, under the extra name orderNo.
                intent.putExtra("orderNo",orderDTO.getOrderNo());
                startActivity(intent);
            }
        };
        orderListView.setAdapter(orderListAdapter);
    }

    @Override
    protected void initData() {
        // Clicking the all tab in code sets its highlight, clears the filter and starts the first
        // load.
        onClick(allList_Btn);
    }

    public void loadDataList(SM_OrderList_QueryDTO queryDTO){
        // A null query stands for the all tab and is recorded as status 0, the same number
        // loadIdentifyStatus maps back to that tab.
        if(queryDTO == null){
            this.currentLoadOrderStatus = 0;
        }
        else{
            this.currentLoadOrderStatus = queryDTO.getOrderStatus();
        }

       // Page 1 means a fresh list, so old rows are dropped before the request; later pages append
       // to what is there.
       if(this.currentPage == 1){
            this.dataList.clear();
        }
        // Notifying here empties the visible list at once instead of showing stale rows while the
        // request runs.
        orderListAdapter.notifyDataSetChanged();

        showLoading("正在加载...");
        // Example: clicking payList_Btn (seq 3) and then fahuoList_Btn (seq 4) before the first
        // reply arrives leaves loadSeq at 4, so both callbacks of the seq 3 request return early.
        final int seq = ++loadSeq;
        // Asks for page currentPage with 20 rows for the current user and filter.
        SM_ShoppingMallLogic.getInstance().getMyOrderList(ShanPaoApplication.sUserInfo.getUser_id(),this.currentPage,20,queryDTO,new HttpCallback(){
            @Override
            public void onSuccess(String jsonString) {
                if(seq != loadSeq){
                    return;
                }
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // A missing or non-array dataList throws JSONException, handled below by
                    // stopping both indicators and leaving the list as it was.
                    JSONArray array = jsonObject.getJSONArray("dataList");

                    // Both indicators are stopped because this one method serves refresh and
                    // load-more alike.
                    orderListView.stopLoadMore();
                    orderListView.stopRefresh();

                    // fastjson maps each array element onto SM_MyOrderDTO by property name.
                    List<SM_MyOrderDTO> orderDTOList = JSON.parseArray(array.toString(),SM_MyOrderDTO.class);
                    // A null or empty page leaves the list as it is.
                    if(orderDTOList == null||orderDTOList.size() == 0){
                        return;
                    }

                    dataList.addAll(orderDTOList);
                    orderListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    orderListView.stopLoadMore();
                    orderListView.stopRefresh();
                }
            }

            @Override
            public void onFailed(String arg) {
                if(seq != loadSeq){
                    return;
                }
                // Undoes the increment from onLoadMore: a failed load of page 3 sets currentPage
                // back to 2, while a failed page 1 stays at 1 instead of dropping to 0.
                if(currentPage > 1){
                    currentPage--;
                }
                hideLoading();
                orderListView.stopLoadMore();
                orderListView.stopRefresh();
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    /**
     * 组件事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each tab case colours its own button shanpao_red and the other four with the normal text
        // colour, resets the page and loads with a fresh query; statuses 1 to 4 belong to
        // payList_Btn, fahuoList_Btn, shouhuoList_Btn and pingjiaList_Btn in that order.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.allList_Btn:
                allList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
                payList_Btn.setTextColor(getResources().getColor(R.color.text));
                fahuoList_Btn.setTextColor(getResources().getColor(R.color.text));
                shouhuoList_Btn.setTextColor(getResources().getColor(R.color.text));
                pingjiaList_Btn.setTextColor(getResources().getColor(R.color.text));

                this.currentPage = 1;

                this.queryDTO = null;
                loadDataList(this.queryDTO);
                break;
            case R.id.payList_Btn:
                allList_Btn.setTextColor(getResources().getColor(R.color.text));
                payList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
                fahuoList_Btn.setTextColor(getResources().getColor(R.color.text));
                shouhuoList_Btn.setTextColor(getResources().getColor(R.color.text));
                pingjiaList_Btn.setTextColor(getResources().getColor(R.color.text));

                this.currentPage = 1;

                // A new query object is stored in the field, so later refresh and load-more
                // requests keep this tab's status.
                queryDTO= new SM_OrderList_QueryDTO();
                queryDTO.setOrderStatus(1);
                loadDataList(this.queryDTO);
                break;
            case R.id.fahuoList_Btn:
                allList_Btn.setTextColor(getResources().getColor(R.color.text));
                payList_Btn.setTextColor(getResources().getColor(R.color.text));
                fahuoList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
                shouhuoList_Btn.setTextColor(getResources().getColor(R.color.text));
                pingjiaList_Btn.setTextColor(getResources().getColor(R.color.text));

                this.currentPage = 1;

                queryDTO= new SM_OrderList_QueryDTO();
                queryDTO.setOrderStatus(2);
                loadDataList(this.queryDTO);
                break;
            case R.id.shouhuoList_Btn:
                allList_Btn.setTextColor(getResources().getColor(R.color.text));
                payList_Btn.setTextColor(getResources().getColor(R.color.text));
                fahuoList_Btn.setTextColor(getResources().getColor(R.color.text));
                shouhuoList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));
                pingjiaList_Btn.setTextColor(getResources().getColor(R.color.text));

                this.currentPage = 1;

                queryDTO= new SM_OrderList_QueryDTO();
                queryDTO.setOrderStatus(3);
                loadDataList(this.queryDTO);
                break;
            case R.id.pingjiaList_Btn:
                allList_Btn.setTextColor(getResources().getColor(R.color.text));
                payList_Btn.setTextColor(getResources().getColor(R.color.text));
                fahuoList_Btn.setTextColor(getResources().getColor(R.color.text));
                shouhuoList_Btn.setTextColor(getResources().getColor(R.color.text));
                pingjiaList_Btn.setTextColor(getResources().getColor(R.color.shanpao_red));

                this.currentPage = 1;

                queryDTO= new SM_OrderList_QueryDTO();
                queryDTO.setOrderStatus(4);
                loadDataList(this.queryDTO);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a status number to its tab by clicking it in code: 0 is the all tab, 1 to 4 the
     * filtered tabs, and any other value does nothing.
     */
    public void loadIdentifyStatus(int status){
        switch(status){
            case 0:
                onClick(allList_Btn);
                break;
            case 1:
                onClick(payList_Btn);
                break;
            case 2:
                onClick(fahuoList_Btn);
                break;
            case 3:
                onClick(shouhuoList_Btn);
                break;
            case 4:
                onClick(pingjiaList_Btn);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter refreshFilter = new IntentFilter();
        // Only intents with this action reach orderListReceive.
        refreshFilter.addAction("Broadcast_ORDER_LIST_REFRESH");
        if(!receiverRegistered){
            registerReceiver(orderListReceive, refreshFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Reloads from page 1 when a refresh broadcast arrives. The order_status extra picks the tab
     * to show; when it is absent the default -1 makes it reload the status currently shown.
     * Example: an extra of 2 clicks fahuoList_Btn and loads that filter.
     */
    private BroadcastReceiver orderListReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Broadcast_ORDER_LIST_REFRESH")) {
                currentPage = 1;
                int status = intent.getIntExtra("order_status",-1);
                if(status == -1){
                    loadIdentifyStatus(currentLoadOrderStatus);
                }
                else{
                    loadIdentifyStatus(status);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume; since nothing unregisters on pause, the
        // receiver stays active while another screen is in front, so a broadcast can refresh this
        // list behind it.
        unregisterReceiver(orderListReceive);
    }
}
