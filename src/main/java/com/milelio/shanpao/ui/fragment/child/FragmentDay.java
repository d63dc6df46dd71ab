/*
 * Shows a paged ranking of users by distance in a pull-to-refresh list, with a three-slot podium
 * header for the top entries and a row for the signed-in user. requestRank sends a paged request
 * through the Request singleton, tagged 63. The reply arrives in handlerMsg, which parses it and
 * either rebuilds the podium and the list (refresh) or appends rows (load more). The page and
 * action fields carry state from the call that starts a request to the handler that reads its
 * reply. Tapping a podium slot, the user's row or a list row opens MyOtherPeopleActivity with a
 * DetailRankBean built from that Sponsor, and podium entries are also copied to static fields of
 * HomeActivity.
 */
package com.milelio.shanpao.ui.fragment.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.adapter.shanpao.CommonRankAdapter;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.RankRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.tool.BitmapUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.HomeActivity;
import com.milelio.shanpao.ui.activity.my.MyOtherPeopleActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for pull refresh and load more, list row clicks and header clicks;
 * initRunnerView wires all of them.
 */
public class FragmentDay extends BaseFragment implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener
{
 
    /**
     * Set from getActivity() in onCreateView and used for toasts, request header maps, intents and
     * the adapter, so it must be assigned before initView runs.
     */
    private Context context;
    /**
     * Built from context and used only to inflate the list header.
     */
    private LayoutInflater mInflater;
     
    /** XListView */
    private XListView runnerList = null;
    /**
     * Backing list shared by reference with adapter_runner. Once created it is cleared and
     * refilled in place, never replaced, so notifyDataSetChanged sees every change. It holds only
     * rows below the podium: on refresh the entries left after the top three, on load more every
     * entry of the later page.
     */
    private List<Sponsor> list_runner = null;
    /**
     * Created in initRunnerView; initData, onRefresh and onLoadMore all call setType(1) on it, so
     * it must exist before any of them run.
     */
    private CommonRankAdapter adapter_runner = null;
   
    /** XListView Header */
    private View runnerHeader = null;
    /**
     * Container of the center podium slot; initRunnerView sets its width from the screen width.
     */
    private RelativeLayout relative_first_avatar = null;
    private ImageView first_avatar = null;
    private TextView first_name = null;
    private CustomFontTextView first_distance = null;
     private RelativeLayout relative_second_avatar=null;
    private ImageView second_avatar = null;
    private TextView second_name = null;
    private CustomFontTextView second_distance = null;
    private RelativeLayout relative_third_avatar = null;
    private RoundImageView third_avatar = null;
    private TextView third_name = null;
    private CustomFontTextView third_distance = null;
    /**
     * Row for the signed-in user's own rank; it is made visible only when a refresh reply carries
     * an entry for the user, and hidden otherwise.
     */
    private RelativeLayout relative_my_rank;
    private CustomFontTextView my_rank = null;
    private RoundImageView my_avatar = null;
    private TextView my_name = null;
    private CustomFontTextView my_num = null;
    
    /** 属性 */
    private int page = 0;
    /**
     * Page size sent with each request; handlerMsg turns off load more when a page has fewer than
     * 10 entries, so this value and that check both use 10.
     */
    private int perpage = 10;
    /**
     * handlerMsg reads this to decide whether a reply replaces the podium and list or appends to
     * the list. It is set before each request is sent and is not carried with the reply, so it
     * always describes the latest request.
     */
    private int action = 1000; // 1000-refresh,1001-load more
    /**
     * The two values stored in action and compared against in handlerMsg.
     */
    private final int refresh = 1000;
    private final int loadmore = 1001;
    /**
     * Entries currently shown in the podium slots and the user row; onClick reads them to build
     * the profile extra, and a slot still null makes its tap do nothing. A refresh resets second
     * and third to null first, while first and my are overwritten from the reply.
     */
    private Sponsor firstSponsor=null,secondSponsor=null,thirdSponsor=null,mySponsor=null;
  
    /**
     * Assigns context and the inflater first because initRunnerView needs both. layout_view must
     * also be set before initView, since every view lookup goes through it. initData runs last
     * because it calls the adapter that initView creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();
        mInflater = LayoutInflater.from(context);
        layout_view = inflater.inflate(R.layout.fragment_runner_time, null);
        initView();
        initData();
        return layout_view;
    }

    /**
     * Builds only the ranking list and its header; all of the work is in initRunnerView.
     */
    @Override
    protected void initView() {
       
        initRunnerView();
    }

    /**
     * Starts the first load. page begins at 0 and action begins as refresh, so the first reply
     * fills both the podium and the list.
     */
    @Override
    protected void initData() {
        adapter_runner.setType(1);
        requestRank("rank", "getRunsRankList");
    }

    /**
     * Builds a RankRequestBean from the current page, page size 10, type 1 and the signed-in
     * user's id and token, turns it into header and body maps, and sends it with the handler and
     * code 63. handlerMsg parses a body only when msg.arg1 equals 63. The progress dialog opened
     * here is closed at the top of handlerMsg for every reply.
     */
    private void requestRank(String cmd, String opt) {
        // Without the static user info there are no credentials to send, so only a toast is shown
        // and no request goes out. Any change the caller already made to page or action stays in
        // place.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(context, "数据库异常");
        } else {
            RankRequestBean bean = new RankRequestBean();
            bean.setCmd(cmd);
            bean.setOpt(opt);
            bean.setPage(page);
            bean.setPerpage(perpage);
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            bean.setType(1);
            // The header map is built from the context and the body map from the bean's fields.
            HashMap<String, String> titleMap = RequestDataCreate
                    .creataTitleMap(context);
            HashMap<String, String> bodyMap = RequestDataCreate
                    .creataBodyMap(bean);
            // Replies come back through the handler field, which is not declared in this class;
            // handlerMsg is where this class reads them.
            Request.getInstance().sendRequest(handler, titleMap, bodyMap,
                    63);
            ProgressDialogUtil.getInstance().showProgressDialog(context, true);
        }
    }

    /**
     * Left empty; every listener is set in initRunnerView.
     */
    @Override
    protected void bindListener() {
    }

    /**
     * Handles taps on the three podium avatars and the user's own row. Each case copies the
     * matching Sponsor's user id, avatar source, data amount and nickname into a DetailRankBean
     * and passes it under the key "other_person". data_amount is passed as run_mileage without the
     * kilometre conversion used for display. A slot whose Sponsor is null, either before the first
     * reply or after a refresh cleared it, does nothing.
     */
    @Override
    public void onClick(View v) {
        DetailRankBean detailRankBean = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.second_runner_avatar:
                if(secondSponsor!=null){
                    detailRankBean=new DetailRankBean();
                    detailRankBean.setUser_id(secondSponsor.getUser_id());
                    detailRankBean.setAvatar_src(secondSponsor.getAvatar_src());
                    detailRankBean.setRun_mileage(secondSponsor.getData_amount());
                    detailRankBean.setNickname(secondSponsor.getNickname());
                    intent = new Intent(context,MyOtherPeopleActivity. class);
                    intent.putExtra("other_person", detailRankBean);
                    startActivity(intent);
                }
                
                break;
            case R.id.first_runner_avatar:
                if(firstSponsor!=null){
                    detailRankBean=new DetailRankBean();
                    detailRankBean.setUser_id(firstSponsor.getUser_id());
                    detailRankBean.setAvatar_src(firstSponsor.getAvatar_src());
                    detailRankBean.setRun_mileage(firstSponsor.getData_amount());
                    detailRankBean.setNickname(firstSponsor.getNickname());
                    intent = new Intent(context,MyOtherPeopleActivity. class);
                    intent.putExtra("other_person", detailRankBean);
                    startActivity(intent);
                }
               
                break;
            case R.id.third_runner_avatar:
                if(thirdSponsor!=null){
                    detailRankBean=new DetailRankBean();
                    detailRankBean.setUser_id(thirdSponsor.getUser_id());
                    detailRankBean.setAvatar_src(thirdSponsor.getAvatar_src());
                    detailRankBean.setRun_mileage(thirdSponsor.getData_amount());
                    detailRankBean.setNickname(thirdSponsor.getNickname());
                    intent = new Intent(context,MyOtherPeopleActivity. class);
                    intent.putExtra("other_person", detailRankBean);
                    startActivity(intent);
                }
                
                break;
            case R.id.relative_my_rank:
                if(mySponsor!=null){
                    detailRankBean=new DetailRankBean();
                    detailRankBean.setUser_id(mySponsor.getUser_id());
                    detailRankBean.setAvatar_src(mySponsor.getAvatar_src());
                    detailRankBean.setRun_mileage(mySponsor.getData_amount());
                    detailRankBean.setNickname(mySponsor.getNickname());
                    intent = new Intent(context,MyOtherPeopleActivity. class);
                    intent.putExtra("other_person", detailRankBean);
                    startActivity(intent);
                }
                
                break;
            default:
                break;
        }
    }
        
    /**
     * Builds the list, its header and the adapter. It runs from initView on every onCreateView, so
     * list_runner survives a recreated view: it is cleared instead of replaced, and a new adapter
     * is made around the same list.
     */
    private void initRunnerView() {
        runnerList = (XListView) layout_view.findViewById(R.id.runner_list);
        if (list_runner == null) {
            list_runner = new ArrayList<Sponsor>();
        } else {
            list_runner.clear();
        }

        // The header holds the three podium slots and the user's rank row; every view lookup below
        // searches the header, not layout_view.
        runnerHeader = mInflater.inflate(R.layout.layout_runner_header, null);
        relative_my_rank=(RelativeLayout) runnerHeader.findViewById(R.id.relative_my_rank);
        // The user's row is clickable as a whole; onClick handles it under its own id.
        relative_my_rank.setOnClickListener(this);
        my_rank = (CustomFontTextView) runnerHeader.findViewById(R.id.my_rank);
        my_avatar = (RoundImageView) runnerHeader.findViewById(R.id.my_avatar);
        my_name = (TextView) runnerHeader.findViewById(R.id.my_name);
        my_num = (CustomFontTextView) runnerHeader.findViewById(R.id.my_num);
        relative_first_avatar=(RelativeLayout) runnerHeader.findViewById(R.id.relative_first_bg);
        relative_first_avatar.setOnClickListener(this);
        // Clicks on the podium are caught on the avatar images; onClick matches their ids.
        first_avatar = (ImageView) runnerHeader.findViewById(R.id.first_runner_avatar);
        first_avatar.setOnClickListener(this);
        first_name = (TextView) runnerHeader.findViewById(R.id.first_runner_name);
        first_distance = (CustomFontTextView) runnerHeader
                .findViewById(R.id.first_runner_distance);
        relative_second_avatar=(RelativeLayout) runnerHeader.findViewById(R.id.relative_second_bg);
        second_avatar = (ImageView) runnerHeader
                .findViewById(R.id.second_runner_avatar);
        second_avatar.setOnClickListener(this);
        second_name = (TextView) runnerHeader
                .findViewById(R.id.second_runner_name);
        second_distance = (CustomFontTextView) runnerHeader
                .findViewById(R.id.second_runner_distance);
        relative_third_avatar=(RelativeLayout) runnerHeader.findViewById(R.id.relative_third_bg);
        third_avatar = (RoundImageView) runnerHeader
                .findViewById(R.id.third_runner_avatar);
        third_avatar.setOnClickListener(this);
        third_name = (TextView) runnerHeader
                .findViewById(R.id.third_runner_name);
        third_distance = (CustomFontTextView) runnerHeader
                .findViewById(R.id.third_runner_distance);
        /** 设置头部 */
        
        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth=dm.widthPixels;
        //第二名
        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(screenWidth/3,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.topMargin=120;
        relative_second_avatar.setLayoutParams(layoutParams2);
        
        //第一名
        if (screenWidth >= 1080) {
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(screenWidth/3+80,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams1.topMargin=90;
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relative_first_avatar.setLayoutParams(layoutParams1);
        } else if (screenWidth == 720) {
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(screenWidth/3+51,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams1.topMargin=90;
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relative_first_avatar.setLayoutParams(layoutParams1);
        } else {
            RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(screenWidth/3+40,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams1.topMargin=90;
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relative_first_avatar.setLayoutParams(layoutParams1);
        }
        
        //第三名
        RelativeLayout.LayoutParams layoutParams3=new RelativeLayout.LayoutParams(screenWidth/3,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.topMargin=150;
        relative_third_avatar.setLayoutParams(layoutParams3);
        
        // The header is attached before the adapter is set below.
        runnerList.addHeaderView(runnerHeader);

        // Both pull gestures start enabled, and the stop calls clear any indicator state before
        // the first request.
        runnerList.setPullLoadEnable(true);
        runnerList.setPullRefreshEnable(true);
        runnerList.stopLoadMore();
        runnerList.stopRefresh();
        runnerList.setXListViewListener(this);
        runnerList.setOnItemClickListener(this);
        // The adapter wraps list_runner by reference; type 1 is set here and again before each
        // request.
        adapter_runner = new CommonRankAdapter(context, list_runner);
        adapter_runner.setType(1);
        runnerList.setAdapter(adapter_runner);
    }

   
    /**
     * The position counts the header row, so the item is taken from the parent's adapter instead
     * of indexing list_runner. A null item opens nothing; otherwise it builds the same profile
     * extra as onClick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Sponsor bean = (Sponsor) parent.getAdapter().getItem(position);
        if (bean != null) {
            DetailRankBean detailRankBean = new DetailRankBean();
            detailRankBean.setUser_id(bean.getUser_id());
            detailRankBean.setAvatar_src(bean.getAvatar_src());
            detailRankBean.setRun_mileage(bean.getData_amount());
            detailRankBean.setNickname(bean.getNickname());
            Intent intent = new Intent(context,MyOtherPeopleActivity. class);
            intent.putExtra("other_person", detailRankBean);
            startActivity(intent);
        }
    }

    /**
     * Pull-down starts again at page 0 and re-enables load more, which an earlier short or empty
     * page may have turned off. The reply then replaces the podium and the whole list.
     */
    @Override
    public void onRefresh() {
        page = 0;
        action = refresh;
        adapter_runner.setType(1);
        runnerList.setPullLoadEnable(true);
        requestRank("rank", "getRunsRankList");
    }

    /**
     * Pull-up asks for the next page. page is raised before sending, and handlerMsg lowers it
     * again on a failed reply so a retry asks for the same page. For example, after a refresh at
     * page 0, two loads request pages 1 and 2; if the second fails, page falls back to 1 and the
     * next pull asks for page 2 again.
     */
    @Override
    public void onLoadMore() {
        page++;
        action = loadmore;
        adapter_runner.setType(1);
        runnerList.setPullLoadEnable(true);
        requestRank("rank", "getRunsRankList");
    }

    /**
     * Receives every reply from Request. Before looking at msg.what it closes the progress dialog
     * and stops both pull indicators, so they end whether the reply succeeds or fails. msg.what 0
     * carries a body to parse; 600 and 601 report failures.
     */
    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // msg.obj is read for every what value, including the failure codes.
        String result = msg.obj.toString();
        Log.d("tag",result);
        ProgressDialogUtil.getInstance().closeProgressDialog();
        runnerList.stopLoadMore();
        runnerList.stopRefresh();
        ResponseBean responseBean = null;
        switch (msg.what) {
            case 0:
                // The envelope must parse and have both a result and data. Otherwise the reply is
                // dropped with no message, and page is not rolled back.
                responseBean = Parser.parseResponse(result);
                if (responseBean != null && responseBean.getResult()!=null && responseBean.getData()!=null) {
                    // Only the result "10000" goes on to parse the ranking; any other result is
                    // turned into a message by Codes below.
                    if (responseBean.getResult().equalsIgnoreCase("10000")) {
                        SponsorRankResponseBean bean = null;
                        List<Sponsor> tempList = null;
                        if (msg.arg1 == 63) {
                            // The data part holds the ranked entries and, when present, the
                            // caller's own entry.
                            bean = Parser.parseSponsor(responseBean.getData());
                            if (bean == null) {
                                ToastUtil.showShortToast(context, "数据返回或解析异常");
                            } else {
                                tempList = bean.getList();
                                if (tempList != null && tempList.size() > 0) {
                                    // A page with fewer than 10 entries turns off load more. For
                                    // example, a page 2 with 7 entries leaves pull-up disabled
                                    // until a refresh turns it back on.
                                    if(tempList.size()<10){
                                        //  不允许加载更多
                                        runnerList.setPullLoadEnable(false);
                                    }
                                    // Only a refresh fills the header. Ranks 1 to 3 are taken from
                                    // the first page, in the order the server sent them.
                                    // Slots a short refresh leaves unfilled are cleared first.
                                    if (action == refresh) {
                                        // Only second and third are reset. The first slot is
                                        // always overwritten, because any non-empty list has an
                                        // entry at index 0.
                                        secondSponsor = null;
                                        thirdSponsor = null;
                                        second_avatar.setImageResource(R.drawable.people);
                                        second_name.setText("");
                                        second_distance.setText("");
                                        third_avatar.setImageResource(R.drawable.people);
                                        third_name.setText("");
                                        third_distance.setText("");
                                        // 第一名
                                        if (tempList.size() == 1) {
                                            // With one entry, that entry fills the first slot and
                                            // is then removed, so the list below the header ends
                                            // up empty.
                                            firstSponsor = tempList.get(0);
                                            if (firstSponsor != null){
                                                // Copied to HomeActivity's static field, so that
                                                // class can read the current leader.
                                                HomeActivity.firstSponsor=firstSponsor;
                                                // Emptiness is tested on avatar_src, while the image
                                                // request is built from avatar_id; an empty source
                                                // shows the placeholder drawable.
                                                if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                                                    first_avatar.setImageResource(R.drawable.people);
                                                }
                                                else{
                                                    // The first and second avatars load through the
                                                    // application's finalBitmap; the third and the user
                                                    // avatars go through BitmapUtil.
                                                    ShanPaoApplication.finalBitmap.display(first_avatar,
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + firstSponsor.getAvatar_id()+"&width=240&height=240");
                                                }
    
                                                first_name.setText(firstSponsor.getNickname());
                                                // data_amount is converted to a kilometre string,
                                                // parsed back to a double and then formatted.
                                                // Double.valueOf throws NumberFormatException if the
                                                // converted string is not a number.
                                                String km = AmountUtil.convertFtoKM(firstSponsor
                                                        .getData_amount());
                                                first_distance.setText(AmountUtil.formatKm(Double
                                                        .valueOf(km)));
                                            }
                                            // remove(Object) drops the first entry equal to the
                                            // argument; firstSponsor is the object taken from
                                            // index 0, so the head entry is the one removed.
                                            tempList.remove(firstSponsor);
                                        }
                                        // 第二名
                                        else if (tempList.size() == 2) {
                                            // Two entries fill first and second place only. The
                                            // third slot stays cleared.
                                            firstSponsor = tempList.get(0); 
                                            if (firstSponsor != null) {
                                                HomeActivity.firstSponsor=firstSponsor;
                                                if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                                                    first_avatar.setImageResource(R.drawable.people);
                                                }
                                                else{
                                                    ShanPaoApplication.finalBitmap.display(first_avatar,
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + firstSponsor.getAvatar_id()
                                                                    +"&width=240&height=240");
                                                }
                                               
                                                first_name.setText(firstSponsor.getNickname());
                                                String km = AmountUtil
                                                        .convertFtoKM(firstSponsor.getData_amount());
                                                first_distance.setText(AmountUtil
                                                        .formatKm(Double.valueOf(km)));
                                            }
                                            // The second entry fills the middle slot; the third
                                            // slot keeps the blank state set above.
                                            secondSponsor = tempList.get(1);
                                            if (secondSponsor != null) {
                                                HomeActivity.secondSponsor=secondSponsor;
    
                                                if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                                                    second_avatar.setImageResource(R.drawable.people);
                                                }
                                                else{
                                                    ShanPaoApplication.finalBitmap
                                                    .display(second_avatar,
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + secondSponsor.getAvatar_id()
                                                                    +"&width=240&height=240");
                                                }
                                                second_name.setText(secondSponsor
                                                        .getNickname());
                                                String km = AmountUtil
                                                        .convertFtoKM(secondSponsor
                                                                .getData_amount());
                                                second_distance.setText(AmountUtil
                                                        .formatKm(Double.valueOf(km)));
                                            }
                                            // Removing both shown entries leaves an empty list
                                            // when the reply had two entries.
                                            tempList.remove(firstSponsor);
                                            tempList.remove(secondSponsor);
                                        }
                                        // 第三名
                                        else if (tempList.size() == 3) {
                                            // Three entries fill all three slots, and removing
                                            // them leaves the list below the header empty.
                                            firstSponsor = tempList.get(0);
                                            if (firstSponsor != null) {
                                                HomeActivity.firstSponsor=firstSponsor; 
                                                if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                                                    first_avatar.setImageResource(R.drawable.people);
                                                }
                                                else{
                                                    ShanPaoApplication.finalBitmap.display(first_avatar,
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + firstSponsor.getAvatar_id()
                                                                    +"&width=240&height=240");
                                                }
    
                                                first_name.setText(firstSponsor.getNickname());
                                                String km = AmountUtil
                                                        .convertFtoKM(firstSponsor
                                                                .getData_amount());
                                                first_distance.setText(AmountUtil
                                                        .formatKm(Double.valueOf(km)));
                                            }
                                            secondSponsor = tempList.get(1);
                                            if (secondSponsor != null) {
                                                HomeActivity.secondSponsor=secondSponsor;
                                                HomeActivity.secondSponsor=secondSponsor;
                                                if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                                                    second_avatar.setImageResource(R.drawable.people);
                                                }
                                                else{
                                                    ShanPaoApplication.finalBitmap.display(second_avatar,
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + secondSponsor.getAvatar_id()
                                                                    +"&width=240&height=240");
                                                }
                                                second_name.setText(secondSponsor
                                                        .getNickname());
                                                String km = AmountUtil
                                                        .convertFtoKM(secondSponsor
                                                                .getData_amount());
                                                second_distance.setText(AmountUtil
                                                        .formatKm(Double.valueOf(km)));
                                            }
                                            // The third entry fills the right slot, and
                                            // HomeActivity gets a copy as with the other slots.
                                            thirdSponsor = tempList.get(2);
                                            if (thirdSponsor != null) {
                                                HomeActivity.thirdSponsor=thirdSponsor;
                                                if (TextUtils.isEmpty(thirdSponsor.getAvatar_src())) {
                                                    third_avatar.setImageResource(R.drawable.people);
                                                }
                                                else{
                                                    // The third avatar loads through BitmapUtil, which
                                                    // is given the activity and the value 2.
                                                    BitmapUtil.getInstance().loadImg(
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + thirdSponsor.getAvatar_id()
                                                                    +"&width=240&height=240",third_avatar,getActivity(),2);
                                                }
                                               
                                                third_name.setText(thirdSponsor.getNickname());
                                                String km = AmountUtil
                                                        .convertFtoKM(thirdSponsor
                                                                .getData_amount());
                                                third_distance.setText(AmountUtil
                                                        .formatKm(Double.valueOf(km)));
                                            }
                                            tempList.remove(firstSponsor);
                                            tempList.remove(secondSponsor);
                                            tempList.remove(thirdSponsor);
                                        } else if (tempList.size() >= 4) {
                                            // With four or more entries, the first three go to the
                                            // podium and the rest stay in tempList for the list; a
                                            // full page of 10 leaves 7 rows.
                                            firstSponsor = tempList.get(0);
                                            if (firstSponsor != null) {
                                                HomeActivity.firstSponsor=firstSponsor;
                                                if (TextUtils.isEmpty(firstSponsor.getAvatar_src())) {
                                                    first_avatar.setImageResource(R.drawable.people);
                                                }
                                                else{
                                                    ShanPaoApplication.finalBitmap.display(first_avatar,
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + firstSponsor.getAvatar_id()
                                                                    +"&width=240&height=240");
                                                }
                                               
                                                first_name.setText(firstSponsor.getNickname());
                                                String km = AmountUtil
                                                        .convertFtoKM(firstSponsor
                                                                .getData_amount());
                                                first_distance.setText(AmountUtil
                                                        .formatKm(Double.valueOf(km)));
                                            }
                                            secondSponsor = tempList.get(1);
                                            if (secondSponsor != null) {
                                                HomeActivity.secondSponsor=secondSponsor;
                                                if (TextUtils.isEmpty(secondSponsor.getAvatar_src())) {
                                                    second_avatar.setImageResource(R.drawable.people);
                                                }
                                                else{
                                                    ShanPaoApplication.finalBitmap.display(second_avatar,
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + secondSponsor.getAvatar_id()
                                                                    +"&width=240&height=240");
                                                }
                                               
                                                second_name.setText(secondSponsor
                                                        .getNickname());
                                                String km = AmountUtil
                                                        .convertFtoKM(secondSponsor
                                                                .getData_amount());
                                                second_distance.setText(AmountUtil
                                                        .formatKm(Double.valueOf(km)));
                                            }
                                            thirdSponsor = tempList.get(2);
                                            if (thirdSponsor != null) {
                                                HomeActivity.thirdSponsor=thirdSponsor;
                                                if (TextUtils.isEmpty(thirdSponsor.getAvatar_src())) {
                                                    third_avatar.setImageResource(R.drawable.people);
                                                }
                                                else {
                                                    BitmapUtil.getInstance().loadImg(
                                                            "http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                                    + thirdSponsor.getAvatar_id()
                                                                    +"&width=240&height=240",third_avatar,getActivity(),2);
                                                }
                                                third_name.setText(thirdSponsor.getNickname());
                                                String km = AmountUtil
                                                        .convertFtoKM(thirdSponsor
                                                                .getData_amount());
                                                third_distance.setText(AmountUtil
                                                        .formatKm(Double.valueOf(km)));
                                            }
                                            // Each remove drops the first entry equal to the
                                            // object, one at a time, so exactly the three podium
                                            // objects leave tempList.
                                            tempList.remove(firstSponsor);
                                            tempList.remove(secondSponsor);
                                            tempList.remove(thirdSponsor);
                                        }
                                        // The user's own entry comes from the reply, not from the
                                        // list, so it can show even when the user is not on this
                                        // page.
                                        mySponsor = bean.getSponsor();
                                        if (mySponsor != null) {
                                            HomeActivity.mySponsor=mySponsor;
                                            relative_my_rank.setVisibility(View.VISIBLE);
                                            // getMyRank is shown as plain text with no further
                                            // formatting.
                                            String myRank=String.valueOf(mySponsor.getMyRank());
                                            my_rank.setText(myRank);
                                            if (TextUtils.isEmpty(mySponsor.getAvatar_src())) {
                                                my_avatar.setImageResource(R.drawable.people);
                                            }
                                            else{
                                                BitmapUtil.getInstance().loadImg("http://file.runclub.example/index.php/Web/getInstationImage?file_id="
                                                        + mySponsor.getAvatar_id()
                                                        +"&width=240&height=240",my_avatar,getActivity(),2);
                                            }
                                           
                                            my_name.setText(mySponsor.getNickname());
                                            String km = AmountUtil
                                                    .convertFtoKM(mySponsor.getData_amount());
                                            // The unit suffix is added only here; the podium
                                            // distances show the number alone.
                                            my_num.setText(AmountUtil.formatKm(Double.valueOf(km))
                                                    + "公里");
                                        } else {
                                            // The shared copy is cleared as well, so HomeActivity
                                            // does not keep an old entry when the reply has none.
                                            HomeActivity.mySponsor=null;
                                            relative_my_rank.setVisibility(View.GONE);
                                        }
                                        // The list is cleared and refilled in place because the
                                        // adapter holds this same list; for a refresh with 10
                                        // entries, the 7 left after the podium replace every
                                        // earlier row.
                                        list_runner.clear();
                                        list_runner.addAll(tempList);
                                        adapter_runner.notifyDataSetChanged();
                                    } else if (action == loadmore) {
    
                                        // Load more appends the whole page, with nothing taken for
                                        // the podium; a second page of 10 adds 10 rows after the 7
                                        // from page 0.
                                        list_runner.addAll(tempList);
                                        adapter_runner.notifyDataSetChanged();
                                    }
                                }
                                else{
                                    //数据没有，不给上拉加载
                                    runnerList.setPullLoadEnable(false);
                                }
                            }
                        }
                    } else {
                        // A rejected load more undoes the page increment so the next pull asks for
                        // the same page; a rejected refresh leaves page at 0.
                        if (action == loadmore) {
                            page--;
                        }
                        // Codes maps the result string to a message, which is shown as a short
                        // toast.
                        Codes codes = new Codes(context);
                        String res = codes.getCodes(responseBean.getResult());
                        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // 600 and 601 show a toast and leave the list unchanged. A failed load-more steps the
            // page number back, so the retry asks for the same page.
            case 600:
                if (action == loadmore) {
                    page--;
                }
                // The list, the podium and load-more state are left as they were; only the message
                // is shown.
                ToastUtil.showShortToast(getActivity(), "网络错误");
                break;
            case 601:
                if (action == loadmore) {
                    page--;
                }
                ToastUtil.showShortToast(getActivity(), "网络延时");
                break;
            default:
                break;
        }
    }
    
    /**
     * After the normal detach, sets the private mChildFragmentManager field of the support
     * Fragment class to null through reflection. The lookup is by field name, so if Fragment has
     * no field of that name, the NoSuchFieldException is rethrown as an unchecked RuntimeException
     * and detaching fails. IllegalAccessException is handled the same way.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            // The field is private to Fragment, so it must be made accessible before set can write
            // it.
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
