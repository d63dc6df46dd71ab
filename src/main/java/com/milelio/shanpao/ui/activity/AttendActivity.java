/*
 * Screen listing the run items the current user has joined, in a list that supports
 * pull-to-refresh and pull-to-load-more and carries a header button. getJoinTask sends a
 * RunItem/getJoinItems request for the current page: it encrypts the Gson form of the request with
 * DES and sends it as the APIDATA body field. handlerMsg receives the reply and, according to the
 * shared action field, either replaces the list (refresh) or appends to it (load more). onResume,
 * onRefresh and onLoadMore set page and action before each request.
 */
package com.milelio.shanpao.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.adapter.AttendedTaskAdapter;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.jni.des.DES;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.ChangeItemRequest;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.request.GetJoinItemsRequest;
import com.milelio.shanpao.model.response.GetJoinItemsResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private Context context;
    private View mHeadView;
    private XListView listView = null;
    private AttendedTaskAdapter adapter = null;
    private List<ShanPaoItemBean> list = null;
    private UserInfo userInfo = null;
    /**
     * Page size sent with each request; handlerMsg compares the reply size against a literal 10,
     * so both must change together.
     */
    private int perpage = 10;
    /**
     * Zero-based page index; it is reset to 0 on refresh and incremented on load more.
     */
    private int page = 0;
    private final int refresh = 1000;
    private final int loadmore = 1001;
    /**
     * Chosen before each request, so handlerMsg knows whether to replace or append the returned
     * page.
     */
    private int action = refresh;
    private ImageView back;
    private Button bt_attend_none;
    private ShanPaoItemBean bean;
    private void initListView() {
        listView = (XListView) findViewById(R.id.listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attended);
        context = this;
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 0 in refresh mode and re-enables loading
        // more.
        action = refresh;
        page = 0;
        listView.setPullLoadEnable(true);
        getJoinTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getJoinTask() {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(AttendActivity.this);
        GetJoinItemsRequest bean = new GetJoinItemsRequest();
        // The request carries the user's id and token from the database row read in initData, plus
        // the current page and perpage.
        bean.setUser_id(userInfo.getUser_id());
        bean.setUser_token(userInfo.getUser_token());
        bean.setType(2);
        bean.setPage(page);
        bean.setPerpage(perpage);
        bean.setCmd("RunItem");
        bean.setOpt("getJoinItems");
        String data = null;
        try {
            data = DES.encryptDES(GsonTool.toString(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("APIDATA", data);
        // 8 tags this request; handlerMsg parses the list only when msg.arg1 is 8.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 8);
        showProgressDialog(AttendActivity.this, true);
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        closeProgressDialog();
        listView.stopLoadMore();
        listView.stopRefresh();
        switch (msg.what) {
        case 0:
            String result = msg.obj.toString();
            Log.d("tag", result);
            ResponseBean responseBean = Parser.parseResponse(result);
            if (responseBean.getResult().equalsIgnoreCase("10000")) {
                if (msg.arg1 == 8) {
                    GetJoinItemsResponse bean = Parser.parseGetJoinItemsResponse(responseBean.getData());
                    if (bean != null) {
                        List<ShanPaoItemBean> tempList = bean.getList();
                        if (tempList != null && tempList.size() > 0) {
                            // A short page means there are no more items. With perpage 10, a reply
                            // of 7 items is shown and load-more is turned off, while a full page
                            // of 10 leaves it on.
                            if (tempList.size() < 10) {
                                listView.setPullLoadEnable(false);
                            }
                            // refresh replaces the whole list; loadmore appends after the items
                            // already shown.
                            if (action == refresh) {
                                list.clear();
                                list.addAll(tempList);
                                adapter.notifyDataSetChanged();
                            } else if (action == loadmore) {
                                list.addAll(tempList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty or missing page also ends paging, and on refresh it also
                            // empties the list so stale items are not left showing.
                            listView.setPullLoadEnable(false);
                            if (action == refresh) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                    	// A null parse result disables load-more and reports a parse error without
                    	// touching the current list.
                    	listView.setPullLoadEnable(false);
                        ToastUtil.showShortToast(AttendActivity.this, "数据解析异常");
                    }
                } else if (msg.arg1 == 10) {
                	SharedPreferencesUtils.saveSharedPreferences(AttendActivity.this, "hometaskid",bean.getItem_id()+"");
                	finish();
                }
            } 
            else {
            	Codes.Show(context, responseBean.getResult());
            }
            break;
        case 601:
            // A 601 reply turns load-more off; any other code besides 0 and 601 only stops the
            // indicators.
            listView.setPullLoadEnable(false);
            break;
        }
    }
    @Override
    public void onClick(View v) {
      switch(v.getId()){
      case R.id.left_res:
    	  finish();
    	  break;
      case R.id.bt_attend_none:
    	  // Stores -1 under hometaskid before going to the home screen, in place of a joined
    	  // item's id.
    	  SharedPreferencesUtils.saveSharedPreferences(AttendActivity.this, "hometaskid","-1");
    	  jumpToPage(HomeActivity.class, null, true);
    	  break;
      }
      
    }
    @Override
    protected void initView() {
        initListView();
        back=(ImageView) findViewById(R.id.left_res);
        // The header is inflated without a parent and added before initData sets the adapter. The
        // button lives inside the header, so it is looked up there.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.attend_header, null);
        listView.addHeaderView(mHeadView);
        bt_attend_none=(Button) mHeadView.findViewById(R.id.bt_attend_none);
        bt_attend_none.setOnClickListener(this);
    }
	@SuppressLint("NewApi")
	@Override
    protected void initData() {
        List<UserInfo> userInfoList = UserInfoDBManage.shareManage(AttendActivity.this).find();
        // userInfo is taken only when the table holds exactly one row; otherwise it stays null.
        if(userInfoList!=null&&userInfoList.size()==1){
            userInfo = userInfoList.get(0);
        }
        list = new ArrayList<ShanPaoItemBean>();
        adapter = new AttendedTaskAdapter(AttendActivity.this, list);
        listView.setAdapter(adapter);
        getJoinTask();
    }

    @Override
    protected void bindListener() {
        listView.setOnItemClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Builds and sends a RunItem/changeItem request for itemId through the same Gson, DES and
     * APIDATA path as getJoinTask, tagged 10 and without a progress dialog.
     */
    private void changeItem(int itemId) {
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(AttendActivity.this);
        ChangeItemRequest bean = new ChangeItemRequest();
        bean.setCmd("RunItem");
        bean.setOpt("changeItem");
        bean.setUser_id(userInfo.getUser_id());
        bean.setUser_token(userInfo.getUser_token());
        bean.setItem_id(itemId);
        String data = null;
        try {
            data = DES.encryptDES(GsonTool.toString(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("APIDATA", data);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    }

    @Override
    public void onRefresh() {
        action = refresh;
        page=0;
        listView.setPullLoadEnable(true);
        getJoinTask();
    }

    @Override
    public void onLoadMore() {
        action = loadmore;
        // The page is advanced before sending, so the first load-more after a refresh asks for
        // page 1.
        page++;
        listView.setPullLoadEnable(true);
        getJoinTask();
    }
    
}
