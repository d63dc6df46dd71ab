/*
 * Shows the signed-in user's sent red packets: a header with avatar, total amount and packet count
 * above a paged list that supports pull-to-refresh and load-more. onRefresh and onLoadMore set the
 * shared page and action fields, then getSentRedBagList posts one paged request. Its success
 * callback hands the response to setSentRedBagList, which updates the header and then replaces or
 * appends rows according to action. The failure callbacks step page back after a failed load-more.
 * Tapping a row opens SentRedBagDetailActivity with that packet's id.
 */
package com.milelio.shanpao.ui.redbag.cash.send;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.fonttext.CustomFontHBTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.redbag.cash.send.bean.SentRedBagBean;
import com.milelio.shanpao.ui.redbag.cash.send.request.SentRedBagListRequest;
import com.milelio.shanpao.ui.redbag.cash.send.response.SentRedBagResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包-发出的红包
 */
public class SentRedBagActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "我的红包-发出的红包-SentRedBagActivity";
    /**
     * 控件
     */
    //标题栏
    private CommonTitle title;
    private RoundImageView img_user;
    private TextView tv_gongfachu;
    private CustomFontHBTextView cft_total_fachujine;
    private TextView tv_redbag_num;
    private XListView xlist_redbag;
    private SentRedBagAdapter adapter;
    private List<SentRedBagBean> list;
    private View rl_head;
    private View v_no_data;
    //每页数据个数
    private int perpage = 10;
    /**
     * Zero-based page sent with each request: reset to 0 by onRefresh, raised by one in
     * onLoadMore, and lowered again when a load-more request fails so the next pull asks for the
     * same page.
     */
    private int page = 0;
    //刷新
    private static final int REFRESH = 1000;
    //加载
    private static final int LOADMORE = 1001;
    /**
     * Set just before each request and read in its callback to decide whether rows replace the
     * list (REFRESH) or are appended (LOADMORE).
     */
    private int action = REFRESH;
    private String color_redbag_num = "#EF5D06";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_hong_bao);
        initView();
        bindListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list loads without
        // a pull. It reloads from the first page as a refresh.
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        title = (CommonTitle) findViewById(R.id.title);
        rl_head = LayoutInflater.from(context).inflate(R.layout.layout_sent_hongbao_head, null);
        tv_gongfachu = (TextView) rl_head.findViewById(R.id.tv_gongfachu);
        cft_total_fachujine = (CustomFontHBTextView) rl_head.findViewById(R.id.cft_total_fachujine);
        tv_redbag_num = (TextView) rl_head.findViewById(R.id.tv_hongbao_num);
        img_user = (RoundImageView) rl_head.findViewById(R.id.img_user);
        v_no_data = LayoutInflater.from(context).inflate(R.layout.layout_listview_no_data, null);
        xlist_redbag = (XListView) findViewById(R.id.xlist_hongbao);
        TextView tv_tip = (TextView) v_no_data.findViewById(R.id.tv_tip);
        tv_tip.setText(R.string.redbag_sent_no_data_tip);
    }

    @Override
    protected void initData() {
        BitmapCache.display(xUserInfo.getAvatar_src(), img_user);
        String whose = "共发出";
        tv_gongfachu.setText(String.format(whose, xUserInfo.getNick_name()));
        cft_total_fachujine.setText("0");
        String str = "发出红包0个";
        // Indices 4 to length-1 pick out the count between the four-character prefix and the
        // trailing character, e.g. "发出红包0个" has length 6, so the range 4..5 holds only "0".
        SpannableStringBuilder ssb = TextUtil.setTextViewDiffColor(str, 4, str.length() - 1, color_redbag_num);
        tv_redbag_num.setText(ssb);
        list = new ArrayList<SentRedBagBean>();
        adapter = new SentRedBagAdapter(context, list);
        // Both headers are added before setAdapter. The no-data header stays in the list until the
        // first non-empty page removes it.
        xlist_redbag.addHeaderView(rl_head);
        xlist_redbag.addHeaderView(v_no_data);
        xlist_redbag.setAdapter(adapter);
        xlist_redbag.setPullRefreshEnable(true);
        xlist_redbag.setPullLoadEnable(true);
    }

    /**
     * 获取发出的红包列表
     */
    private void getSentRedBagList() {
        SentRedBagListRequest bean = new SentRedBagListRequest();
        bean.setCmd("Redbag");
        bean.setOpt("createlist");
        bean.setPage(page);
        bean.setPerpage(perpage);
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        // Current time in milliseconds, so each request carries a fresh stamp.
        bean.setStmp(System.currentTimeMillis());
        Request.post(context, bean, new ResCallBack<SentRedBagResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                xlist_redbag.stopRefresh();
                xlist_redbag.stopLoadMore();
                // Only onLoadMore moved page forward, so only a failed load-more rolls it back;
                // the page > 0 check keeps page from going negative.
                if (LOADMORE == action && page > 0) {
                    page -= 1;
                }
            }

            @Override
            public void onSuccess(SentRedBagResponse sentRedBagResponse, String responseString) {
                setSentRedBagList(sentRedBagResponse);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                xlist_redbag.stopRefresh();
                xlist_redbag.stopLoadMore();
                if (LOADMORE == action && page > 0) {
                    page -= 1;
                }
                Codes.Show(context, code);
            }
        });
    }


    /**
     * 设置发出的红包列表
     */
    private void setSentRedBagList(SentRedBagResponse bean) {
        xlist_redbag.stopRefresh();
        xlist_redbag.stopLoadMore();
        // A null response turns off load-more and leaves the current rows and header values
        // unchanged.
        if (bean == null) {
            xlist_redbag.setPullLoadEnable(false);
            ToastUtil.showShortToast(context, "数据解析失败");
        } else {
            cft_total_fachujine.setText(AmountUtil.convertFtoIntY(bean.getAmount()));
            // The same pattern as in initData, filled with the server count, e.g. a count of 12
            // gives "发出红包12个" of length 7, so characters 4..6 hold "12".
            String str = "发出红包%1$s个";
            str = String.format(str, bean.getCount());
            SpannableStringBuilder ssb = TextUtil.setTextViewDiffColor(str, 4, str.length() - 1, color_redbag_num);
            tv_redbag_num.setText(ssb);
            List<SentRedBagBean> tempList = bean.getList();
            // An empty or missing page turns off load-more and leaves the list and the no-data
            // header as they are.
            if (tempList == null || tempList.size() <= 0) {
                xlist_redbag.setPullLoadEnable(false);
            } else {
                xlist_redbag.removeHeaderView(v_no_data);
                // A short page marks the last one: with perpage 10, a page of 7 turns load-more
                // off, while a full page of 10 keeps it on, and an empty next page then turns it
                // off.
                if (tempList.size() < perpage) {
                    xlist_redbag.setPullLoadEnable(false);
                } else {
                    xlist_redbag.setPullLoadEnable(true);
                }
                // Refresh clears old rows so page 0 replaces them; load-more keeps them and
                // appends.
                if (REFRESH == action) {
                    list.clear();
                }
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        action = REFRESH;
        // Restarting at page 0 discards any load-more position reached before.
        page = 0;
        getSentRedBagList();
    }

    @Override
    public void onLoadMore() {
        action = LOADMORE;
        // Raised before the request so the request asks for the next page; the failure callbacks
        // undo this.
        page += 1;
        getSentRedBagList();
    }

    @Override
    protected void bindListener() {
        title.findViewById(R.id.left_res).setOnClickListener(this);
        rl_head.setOnClickListener(this);
        xlist_redbag.setOnItemClickListener(this);
        xlist_redbag.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
        }
    }

    /**
     * 列表item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts header rows too, so the item is taken from the list's own adapter
        // rather than from list; the null check skips rows that have no data item, such as header
        // rows.
        SentRedBagBean bean = (SentRedBagBean) parent.getAdapter().getItem(position);
        if (bean != null){
            //红包ID
            int sent_redbag_id = bean.getId();
            Intent intent = new Intent(this,SentRedBagDetailActivity.class);
            // The id is passed as an int extra under the key sent_redbag_id.
            intent.putExtra("sent_redbag_id",sent_redbag_id);
            startActivity(intent);
        }
    }
}
