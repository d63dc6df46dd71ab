/*
 * Shows the signed-in user's donation totals in a header and a paged donation history in an
 * XListView. On creation it builds the list adapter and then sends two separate posts through
 * Request: one for the header statistics and one for the first page of the list. Pull-to-refresh
 * and load-more set the shared action and page fields before calling getList. The response
 * callbacks read those same fields to decide whether rows are replaced or appended, and whether
 * the page number is rolled back. Both requests need the cached ShanPaoApplication.sUserInfo, and
 * without it only a toast is shown.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.response.DonateItemBean;
import com.milelio.shanpao.model.request.ShanPaoListRequest;
import com.milelio.shanpao.ui.shanpao.adapter.CommonAdapter;
import com.milelio.shanpao.ui.shanpao.adapter.ViewHolder;
import com.milelio.shanpao.ui.shanpao.bean.DonateListBean;
import com.milelio.shanpao.ui.shanpao.bean.GetMyWelfareData;
import com.milelio.shanpao.ui.shanpao.bean.MyWelfareResonse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的捐益(个人页面)
 */
public class MyPublicInterest extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private ImageView oof_left_res = null;//返回
    private RoundImageView my_welfare_name = null;//头像
    private TextView my_name = null;//姓名
    private TextView my_donate_distance = null;//可捐里程
    private TextView item_num = null;//参与捐益
    private TextView donate_item_money = null;//捐助金额
    private TextView donate_item_diatance = null;//捐助公里
    private XListView listView = null;//集合父类
    private LinearLayout linear_my_public_empty = null;
    private CommonAdapter adapter = null;

    /**
     * Created once in initData and given to the adapter; setData fills it and convert reads the
     * previous row from it, so both work on this same instance.
     */
    private List<DonateItemBean> list = null;
    /**
     * Starts at refresh, so the first getList call made from initData replaces the list contents
     * instead of appending to them.
     */
    private int action = 1000;//判断刷新还是加载更多
    private final int refresh = 1000;
    private final int loadmore = 1001;
    /**
     * Zero-based page index. setData treats the rows loaded so far as (page + 1) * 20.
     */
    private int page = 0;//页数

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oof_welafare_myinterest);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        oof_left_res = (ImageView) findViewById(R.id.left_res);
        oof_left_res.setOnClickListener(this);
        my_welfare_name = (RoundImageView) findViewById(R.id.my_welfare_name);
        my_name = (TextView) findViewById(R.id.my_name);
        my_donate_distance = (TextView) findViewById(R.id.my_donate_distance);
        item_num = (TextView) findViewById(R.id.item_num);
        donate_item_money = (TextView) findViewById(R.id.donate_item_money);
        donate_item_diatance = (TextView) findViewById(R.id.donate_item_diatance);

        listView = (XListView) findViewById(R.id.my_welfare_list);
        linear_my_public_empty = (LinearLayout) findViewById(R.id.linear_my_public_empty);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setXListViewListener(this);
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected void initData() {
        list = new ArrayList<DonateItemBean>();
        listView.setAdapter(adapter = new CommonAdapter<DonateItemBean>(context, list, R.layout.oof_welfare_list_item) {
            @Override
            public void convert(ViewHolder viewHolder, DonateItemBean item, int position) {
                // A row whose time equals the previous row's time hides its date label, so each
                // day's group shows its date once. With times 5, 5, 7, the label is shown at
                // positions 0 and 2 only.
                if (position > 0) {
                    if (MyPublicInterest.this.list.get(position - 1).getTime() == (item.getTime())) {
                        viewHolder.setVisible(R.id.welfare_time, false);
                    } else {
                        viewHolder.setVisible(R.id.welfare_time, true);
                    }
                } else {
                    viewHolder.setVisible(R.id.welfare_time, true);
                }
                // The int time is turned into a string and formatted by SportUtils with the
                // pattern MM.dd.
                viewHolder.setText(R.id.welfare_time, SportUtils.getTimeYear(String.valueOf(item.getTime()), "MM.dd"));
                viewHolder.setText(R.id.welfare_donateitem_name, item.getItem_name());
                // Type 1 is an amount converted to yuan and type 2 a distance shown in KM. Any
                // other type sets no text on this view.
                if (item.getDonated_type() == 1) {
                    viewHolder.setText(R.id.welfare_donateitem_money, "捐助：" + AmountUtil.convertFtoY(item.getDonated_value()) + "元");
                } else if (item.getDonated_type() == 2) {
                    viewHolder.setText(R.id.welfare_donateitem_money, "捐助：" + AmountUtil.convertFtoKMNotDot(item.getDonated_value()) + "KM");
                }

                viewHolder.displayNetPic(R.id.oof_donate_item_icon, item.getFile_src(), true);
            }
        });
        // The two requests run independently. Each one opens the progress dialog and closes it in
        // every one of its callbacks.
        getTopData();
        getList();
    }

    //获取顶部数据
    private void getTopData() {
        // With no cached user no request is sent and the header views keep their layout defaults.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            GetMyWelfareData bean = new GetMyWelfareData();
            bean.setCmd("DonatedItem");
            bean.setOpt("getUserDonatedStatisc");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            bean.setRecent_num(20);
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    closeProgressDialog();
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(Object data, String responseString) {
                    closeProgressDialog();
                    setTopView(responseString);
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    closeProgressDialog();
                    Codes.Show(context, code);
                }
            });
        }
    }

    //放入bean到顶部view
    private void setTopView(String responseString) {
        // Uses the same MyWelfareResonse class as the list response. A null parse leaves the
        // header untouched. Avatar and nickname come from the cached user, not from the response.
        MyWelfareResonse bean = GsonTool.toObject(responseString, MyWelfareResonse.class);
        if (bean != null) {
            DisplayUtil.display44(ShanPaoApplication.sUserInfo.getAvatar_src(), my_welfare_name);
            my_name.setText(ShanPaoApplication.sUserInfo.getNick_name());
            my_donate_distance.setText("可捐里程：" + AmountUtil.convertFtoKMNotDot(bean.getAvailable_mileage()) + "KM");
            item_num.setText(bean.getUser_donated_items() + "个");
            donate_item_money.setText(AmountUtil.convertFtoY(bean.getUser_donated_money()) + "元");
            donate_item_diatance.setText(AmountUtil.convertFtoKMNotDot(bean.getUser_donated_milage()) + "KM");
        }
    }

    //获取集合数据
    private void getList() {

        // Same guard as getTopData: without a cached user no page is requested, and the pull
        // indicators are not stopped here.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            ShanPaoListRequest bean = new ShanPaoListRequest();
            bean.setCmd("DonatedItem");
            bean.setOpt("getDonateList");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            bean.setPage(page);
            // The page size of 20 must match the 20 used in setData's end-of-data check, or
            // load-more will stop too early or too late.
            bean.setPerpage(20);
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    listView.stopLoadMore();
                    // A failed load-more rolls page back so the next load-more asks for the same
                    // page again. The page > 0 check keeps a refresh, which is already at 0, from
                    // going negative.
                    if (action == loadmore && page > 0) {
                        page--;
                    }
                    listView.stopRefresh();
                    closeProgressDialog();
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(Object data, String responseString) {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    closeProgressDialog();
                    setData(responseString);
                }

                // Server error codes follow the same cleanup and page rollback as a transport
                // failure. Only the message shown differs, coming from Codes.Show.
                @Override
                public void onErrCode(String code, String responseString) {
                    listView.stopLoadMore();
                    if (action == loadmore && page > 0) {
                        page--;
                    }
                    listView.stopRefresh();
                    closeProgressDialog();
                    Codes.Show(context, code);
                }
            });
        }
    }

    //解析列表数据并刷新或追加
    private void setData(String response) {
        MyWelfareResonse bean = GsonTool.toObject(response, MyWelfareResonse.class);
        if (bean != null) {
            List<DonateItemBean> tempList = changeList(bean);
            // A null or empty page changes neither the list nor the adapter.
            if (tempList != null && tempList.size() > 0) {
                if (action == refresh) {
                    list.clear();
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                } else if (action == loadmore) {
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The empty placeholder replaces the list only when the server reports a total
                // count of zero.
                if (bean.getCount() == 0) {
                    listView.setVisibility(View.INVISIBLE);
                    linear_my_public_empty.setVisibility(View.VISIBLE);
                }
            }
            // Example: count 45 on page 1 gives 40 < 45, so load-more stays on. On page 2 it gives
            // 60 >= 45, so it is turned off.
            if (bean.getCount() <= ((page + 1) * 20)) {
                listView.setPullLoadEnable(false);
            }
        } else {
            // An unparseable response also turns load-more off. A later refresh turns it back on.
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * 转换列表
     */
    private List<DonateItemBean> changeList(MyWelfareResonse bean) {
        // Flattens the server's day groups into one list and stamps each item with its group's
        // donate_time, which convert compares between neighbouring rows. A null donate_list
        // returns null. A group with a null list also returns null, dropping the groups already
        // collected.
        List<DonateItemBean> tempList = new ArrayList<DonateItemBean>();
        List<DonateListBean> donateList = bean.getDonate_list();
        if (donateList != null) {
            for (int i = 0; i < donateList.size(); i++) {
                DonateListBean listBean = donateList.get(i);
                List<DonateItemBean> finalList = listBean.getList();
                int time = listBean.getDonate_time();
                if (finalList == null) {
                    return null;
                } else {
                    for (int j = 0; j < finalList.size(); j++) {
                        DonateItemBean donateBean = finalList.get(j);
                        donateBean.setTime(time);
                        tempList.add(donateBean);
                    }
                }
            }
            return tempList;
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 0 and turns load-more back on, since setData may have turned
        // it off on an earlier last page.
        action = refresh;
        page = 0;
        listView.setPullLoadEnable(true);
        getList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. The failure and error callbacks in getList undo
        // this if the request does not succeed.
        action = loadmore;
        page++;
        listView.setPullLoadEnable(true);
        getList();
    }
}
