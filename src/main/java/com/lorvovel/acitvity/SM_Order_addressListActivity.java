/*
 * Lists the user's saved addresses and lets one be picked. initData requests the list for the
 * logged-in user and replaces dataList; it runs on start, on pull-to-refresh and on a
 * "Broadcast_ADRESS_RELOAD" broadcast. Picking a row that is not selected broadcasts
 * "Broadcast_ORDER_ADDRESS_REFRESH" with that address under "dto" and closes the list. The edit
 * and add buttons open SM_Order_addressShowActivity. A "Broadcast_DELETE_ADDRESS" broadcast
 * removes the matching entry locally, without a request.
 */
package com.lorvovel.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.tools.LogX;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SM_Order_addressListActivity extends BaseActivity implements View.OnClickListener {

    private Button addNewsAddress;
    private XListView addressListView;

    private CommonAdapter<SM_AddressDTO> listAdapter;
    private ImageButton backBtn;

    /**
     * Backing list for listAdapter; each successful load replaces its whole contents.
     */
    private List<SM_AddressDTO> dataList = new ArrayList<SM_AddressDTO>();

    /**
     * Set once both receivers are registered in onResume, so later resumes do not register them
     * again.
     */
    private boolean receiversRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_order_address_list_layout);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        addNewsAddress = (Button) findViewById(R.id.addnew_address);
        addNewsAddress.setOnClickListener(this);
        addressListView = (XListView) findViewById(R.id.address_listView);
        // Pull-to-refresh reloads through initData; load-more stays off because the whole list
        // arrives in one response.
        addressListView.setPullRefreshEnable(true);
        addressListView.setPullLoadEnable(false);
        addressListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);


        listAdapter = new CommonAdapter<SM_AddressDTO>(context,R.layout.sm_activity_order_address_list_layout_item,dataList) {


            @Override
            public void convert(ViewHolder viewHolder, final SM_AddressDTO cell) {

                // Name and phone are separated by six spaces; the address line joins province,
                // city, area and detail with commas.
                viewHolder.setText(R.id.address_userinfo, cell.getName()+"      "+cell.getTel());
                viewHolder.setText(R.id.address_textview, "收货地址:" + cell.getProvName()+","+cell.getCityName()+","+cell.getAreaName()+","+cell.getDetail());

                Button selectBtn = (Button) viewHolder.getView(R.id.item_selectbtn);
                final ImageView stateImageView = (ImageView) viewHolder.getView(R.id.item_select_img);
                // If cell.isSelect() is true, a tap only switches to the unselected icon.
                // Otherwise the row shows as selected, its DTO is broadcast within this package
                // under "dto", and this list closes.
                selectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cell.isSelect()) {
                            stateImageView.setImageResource(R.drawable.sm_radio_un_select);
                        } else {
                            stateImageView.setImageResource(R.drawable.sm_radio_select);
                            Intent intent = new Intent("Broadcast_ORDER_ADDRESS_REFRESH");
                            intent.setPackage(getPackageName());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dto", cell);
                            intent.putExtras(bundle);
                            sendBroadcast(intent);
                            finish();
                        }
                    }
                });

                // At bind time the icon follows getDefaultFlag, not isSelect, so the default
                // address starts out shown as selected.
                if (cell.getDefaultFlag()) {
                    stateImageView.setImageResource(R.drawable.sm_radio_select);
                } else {
                    stateImageView.setImageResource(R.drawable.sm_radio_un_select);
                }
                Button editBtn = (Button) viewHolder.getView(R.id.item_edit_btn);
                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the edit screen with this row's DTO under "address".
                        Intent intent = new Intent(SM_Order_addressListActivity.this, SM_Order_addressShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address", cell);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        addressListView.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {
        int member = ShanPaoApplication.sUserInfo.getUser_id();
        showLoading("正在加载...");
        SM_ShoppingMallLogic.getInstance().getAdressInfoList(member, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                LogX.e("getAdressInfoList", jsonString);
                List<SM_AddressDTO> arrayList = SM_HttpDataParser.parserAddressList(jsonString);
                // Clearing before addAll makes a refresh replace the list rather than append to
                // it.
                dataList.clear();
                dataList.addAll(arrayList);

                listAdapter.notifyDataSetChanged();
                hideLoading();
                // stopRefresh is called on both paths, so the pull-to-refresh state always ends.
                addressListView.stopRefresh();
            }

            @Override
            public void onFailed(String arg) {
                LogX.e("getAdressInfoList", arg);
                hideLoading();
                addressListView.stopRefresh();
            }
        });
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.addnew_address:
                Intent intent = new Intent(this, SM_Order_addressShowActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "delete_id" arrives as a string and is parsed to int; a missing or non-numeric value
            // makes Integer.parseInt throw NumberFormatException.
            int delete_id = Integer.parseInt(intent.getStringExtra("delete_id"));
            for (SM_AddressDTO dto : dataList) {
                if (dto.getId().intValue() == delete_id) {
                    // Returns right after removing, so the loop does not carry on over the changed
                    // list and only the first matching id is removed.
                    dataList.remove(dto);
                    listAdapter.notifyDataSetChanged();
                    return;
                }
            }

        }
    };

    private BroadcastReceiver refreshListDataBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the full list from the server through the same path as pull-to-refresh.
            initData();
        }

    };


    @Override
    protected void onResume() {
        super.onResume();
        if (receiversRegistered) {
            return;
        }

        // Both receivers stay registered from the first onResume until onDestroy, so broadcasts
        // still arrive while this screen is covered by the edit screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Broadcast_DELETE_ADDRESS");
        registerReceiver(broadcastReceiver, intentFilter);


        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("Broadcast_ADRESS_RELOAD");
        registerReceiver(refreshListDataBroadCast, intentFilter2);
        receiversRegistered = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(refreshListDataBroadCast);
    }
}
