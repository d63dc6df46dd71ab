/*
 * Lists the red bags the user has received, under a header with totals for amount, mileage and
 * counts. Each refresh or load-more builds a Redbag receivelist request for the current page and
 * posts it. The success path redraws the header totals and either replaces or extends the shared
 * list depending on action, while both failure paths undo a load-more page step. A no-data header
 * sits under the summary until the first non-empty page removes it, and tapping a row opens its
 * detail screen by id.
 */
package com.milelio.shanpao.ui.redbag.cash.receive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontHBTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.ReceivedRedBagBean;
import com.milelio.shanpao.ui.redbag.cash.receive.request.ReceivedRedBagListRequest;
import com.milelio.shanpao.ui.redbag.cash.receive.response.ReceivedRedBagResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包-我收到的红包
 */
public class ReceivedRedBagActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "我的红包-收到的红包-ReceivedRedBagActivity";

    private XListView xlist_redbag; // 列表
    private ReceivedRedBagAdapter adapter;
    private List<ReceivedRedBagBean> list; // 收到的红包列表
    private View v_no_data;
    private View v_head;
    private RoundImageView img_user; // 用户头像
    private TextView tv_gongshoudao; // 共收到的文字说明
    private CustomFontHBTextView cft_total_received_money; // 共收到的红包金额
    private CustomFontHBTextView cft_total_run_mileage; // 共运动的里程
    private TextView tv_received_redbag_num; // 收到的红包个数
    private TextView tv_received_pinshouqi_redbag_num; // 收到的拼手气红包个数

    /**
     * Records which kind of request is in flight. The response handler uses it to decide whether
     * to clear the list first, and the failure handlers use it to decide whether to roll back
     * page; REFRESH and LOADMORE are its only values.
     */
    private int action = 1000;// 默认为刷新
    private final int REFRESH = 1000;// 刷新
    private final int LOADMORE = 1001;// 继续加载
    /**
     * Zero-based page sent with each request; onLoadMore advances it before sending.
     */
    private int page = 0;// 页码,刷新时为0
    private int perpage = 10;// 每页条数
    private CommonTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_hong_bao);
        initView();
        bindListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests again every time the screen comes to the front, as a refresh of page 0.
        // The first call after onCreate is a refresh of page 0.
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        title = (CommonTitle) findViewById(R.id.title);
        title.findViewById(R.id.left_res).setOnClickListener(this);

        v_head = LayoutInflater.from(context).inflate(R.layout.layout_received_hongbao_head, null);
        img_user = (RoundImageView) v_head.findViewById(R.id.img_user);
        tv_gongshoudao = (TextView) v_head.findViewById(R.id.tv_gongshoudao);
        cft_total_received_money = (CustomFontHBTextView) v_head.findViewById(R.id.cft_total_received_money);
        cft_total_run_mileage = (CustomFontHBTextView) v_head.findViewById(R.id.cft_total_run_mileage);
        tv_received_redbag_num = (TextView) v_head.findViewById(R.id.tv_received_hongbao_num);
        tv_received_pinshouqi_redbag_num = (TextView) v_head.findViewById(R.id.tv_received_pinshouqi_hongbao_num);

        xlist_redbag = (XListView) findViewById(R.id.xlist_hongbao);

        // Added as a second list header in initData and removed once a non-empty page arrives.
        v_no_data = LayoutInflater.from(context).inflate(R.layout.layout_listview_no_data, null);
        TextView tv_tip = (TextView) v_no_data.findViewById(R.id.tv_tip);
        tv_tip.setText(R.string.redbag_received_no_data_tip);
    }

    @Override
    protected void initData() {

        // The header fields show - until the first successful response supplies real totals.
        BitmapCache.display(xUserInfo.getAvatar_src(), img_user);
        tv_gongshoudao.setText("共收到");
        cft_total_received_money.setText("-");
        cft_total_run_mileage.setText("-");
        tv_received_redbag_num.setText("-");
        tv_received_pinshouqi_redbag_num.setText("-");

        list = new ArrayList<ReceivedRedBagBean>();
        adapter = new ReceivedRedBagAdapter(context, list);

        // Both headers are added before setAdapter, and from then on list positions include these
        // header rows.
        xlist_redbag.addHeaderView(v_head);
        xlist_redbag.addHeaderView(v_no_data); // 处理无数据
        xlist_redbag.setAdapter(adapter);
        // Load-more stays off until a response returns a full page.
        xlist_redbag.setPullLoadEnable(false);
        xlist_redbag.setPullRefreshEnable(true);
    }

    @Override
    protected void bindListener() {
        v_head.setOnClickListener(this);

        xlist_redbag.setOnItemClickListener(this);
        xlist_redbag.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        action = REFRESH;
        page = 0;
        getReceivedRedBagList();
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, and if the request fails, onFailure or onErrCode
        // steps it back; for example, page 2 becomes 3 and then returns to 2.
        action = LOADMORE;
        page++;
        getReceivedRedBagList();
    }

    /**
     * 获取我收到的红包列表
     */
    private void getReceivedRedBagList() {
        ReceivedRedBagListRequest bean = new ReceivedRedBagListRequest();
        bean.setCmd("Redbag");
        bean.setOpt("receivelist");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        bean.setPage(page);// 第几页，从0开始
        bean.setPerpage(perpage);
        bean.setStmp(System.currentTimeMillis());

        Request.post(context, bean, new ResCallBack<ReceivedRedBagResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Only a load-more past the first page is rolled back, while a refresh stays at
                // page 0. Both indicators are stopped because either one may be running.
                if (action == LOADMORE && page > 0) {
                    page--;
                }
                xlist_redbag.stopRefresh();
                xlist_redbag.stopLoadMore();
            }

            @Override
            public void onSuccess(ReceivedRedBagResponse bean, String responseString) {
                setReceivedRedBagList(bean);
            }

            @Override
            public void onErrCode(String errCode, String errStr) {
                if (action == LOADMORE && page > 0) {
                    page--;
                }
                xlist_redbag.stopRefresh();
                xlist_redbag.stopLoadMore();
                // Unlike onFailure, this path also shows the error code to the user through Codes.
                Codes.Show(ReceivedRedBagActivity.this.context, errCode);
            }
        });
    }

    private void setReceivedRedBagList(ReceivedRedBagResponse bean) {
        // Both indicators stop first so the list settles whatever the outcome.
        xlist_redbag.stopRefresh();
        xlist_redbag.stopLoadMore();
        if (bean == null) {
            ToastUtil.showShortToast(context, "数据解析失败");
        } else {
            // The totals are redrawn on every success, including load-more pages.
            cft_total_received_money.setText(AmountUtil.convertFtoIntY(bean.getAmount()));
            tv_received_redbag_num.setText(String.valueOf(bean.getCount()));
            cft_total_run_mileage.setText(SportUtils.toKMInt(bean.getMiles()));
            tv_received_pinshouqi_redbag_num.setText(String.valueOf(bean.getLuck_count()));

            List<ReceivedRedBagBean> tempList = bean.getHongBaoList();
            if (tempList != null && tempList.size() > 0) {
                xlist_redbag.removeHeaderView(v_no_data); // 处理无数据

                // A short page marks the end. With perpage 10, seven rows turn load-more off,
                // while exactly ten leave it on, and a later load-more that returns nothing turns
                // it off.
                if (tempList.size() < perpage) {
                    xlist_redbag.setPullLoadEnable(false);
                } else {
                    xlist_redbag.setPullLoadEnable(true);
                }

                // A refresh replaces the rows and a load-more appends them. An empty page skips
                // this block and leaves the current rows as they are.
                if (action == REFRESH) {
                    list.clear();
                }

                list.addAll(tempList);
                adapter.notifyDataSetChanged();
            } else {
                xlist_redbag.setPullLoadEnable(false);
            }
        }

    }

    // 点击历史记录,跳转到红包详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts header rows too. A header row carries no bean and is passed over by the
        // null check, while a data row yields its bean.
        ReceivedRedBagBean bean = (ReceivedRedBagBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            int redbag_item_id = bean.getId();
            Bundle bundle = new Bundle();
            bundle.putInt("redbag_item_id", redbag_item_id);
            jumpToPage(ReceivedRedBagDetailActivity.class, bundle, false);
        }
    }

    // 动态设置ListView的高度
    public void setListViewHeight(XListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Sizes the list to show every row without scrolling. Each row from the adapter is
        // measured with an unspecified measure spec and the heights are summed, then the dividers
        // between rows are added. For example, three rows of 100 px with a 2 px divider give 300 +
        // 2 × 2 = 304.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }

    }
}
