/*
 * Runs a paged list screen whose request, response and adapter classes are all named by intent
 * extras and created by reflection, with step statistics shown in a list header. receiveIntentArgs
 * parses the request JSON into the request class. initList creates the adapter and hands paging to
 * XListViewUtils, whose refresh and load-more callbacks set page and call getData. getData writes
 * page into the request through setPage, posts it, and parses the reply into response_type. On a
 * refresh reply, setData puts the records in sports ahead of the server list. Returning from a
 * result screen, or receiving some EventBus events, clears sports and reloads starting from page
 * 0.
 */
package com.milelio.shanpao.ui.motion.motionrecord;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsRequest;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsResponse;
import com.milelio.shanpao.ui.groups.company.sportrecord.StepRecordsResponse2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StepRecordActivity extends CommonActivity {
    protected CommonTitle profile;
    protected XListView listview;
    protected int title;
    protected int nothing_str;

    /**
     * Whatever class request_type names, it must have a public setPage(int), because getData calls
     * it by reflection.
     */
    protected Object request;//服务器请求引擎
    protected CommonXListAdapter adapter;
    protected XListViewUtils utils;
    protected String request_str;
    /**
     * Each of these holds a class name for Class.forName, so it must be a fully qualified name.
     */
    protected String adapter_type;
    protected String request_type;
    protected String response_type;

    private CustomFontTextView tv_total_steps;
    private CustomFontTextView tv_step_kilometer;
    private CustomFontTextView tv_day_step;

    /**
     * XListViewUtils supplies the page through its callbacks; the reload paths reset it to 0.
     */
    protected int page;

    /**
     * Records in sports are added to the adapter by getSportAll and, on refresh, put in front of
     * the server results; every reload path clears it first.
     */
    private List<SportRecord> sports = new ArrayList<>();

    @Override
    protected Object getContentView() {
        return R.layout.activity_steprecord;
    }

    @Override
    protected void receiveIntentArgs() {
        // Every extra is optional; a missing one leaves the field at 0 or null.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getExtras().getInt("title");
        }

        if (getIntent().hasExtra("request_str")) {
            request_str = getIntent().getExtras().getString("request_str");
        }

        if (getIntent().hasExtra("request_type")) {
            request_type = getIntent().getExtras().getString("request_type");
        }

        if (getIntent().hasExtra("response_type")) {
            response_type = getIntent().getExtras().getString("response_type");
        }

        if (getIntent().hasExtra("adapter_type")) {
            adapter_type = getIntent().getExtras().getString("adapter_type");
        }
        if (getIntent().hasExtra("nothing_str")) {
            nothing_str = getIntent().getExtras().getInt("nothing_str");
        }

        try {
            // If request_type is absent or cannot be loaded, request stays null and the exception
            // is only printed.
            if (request_type != null) {
                Class<?> clazz = Class.forName(request_type);
                request = GsonTool.toObject(request_str, clazz);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // initList must run before initListViewTitle, because the header is added to the listview
        // field that initList sets.
        initViewOthers();
        initList();
        initListViewTitle();
    }

    protected void initViewOthers() {
        profile = (CommonTitle) findViewById(R.id.profile);
        ImageView back = (ImageView) profile.findViewById(R.id.left_res);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initList() {
        listview = (XListView) findViewById(R.id.listview);

        try {
            // adapter_type must name a CommonXListAdapter with a public no-argument constructor.
            // If any of the caught failures occurs, it is printed and adapter and utils stay null,
            // which is why later code checks them.
            adapter = (CommonXListAdapter) Class.forName(adapter_type).newInstance();
            adapter.init(this, request);

            utils = new XListViewUtils();
            utils.initList(listview, adapter, new XListViewUtils.CallBack() {

                @Override
                public void onRefresh(int mIndexPage) {
                    // Refresh and load more do the same thing: store the page index XListViewUtils
                    // chose and fetch it.
                    page = mIndexPage;
                    getData();
                }

                @Override
                public void onLoadMore(int mIndexPage) {
                    page = mIndexPage;
                    getData();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.onItemClick(parent, view, position, id);
                }

                @Override
                public void onShowData() {
                }

                @Override
                public void onRefreshNoData() {

                }
            }, isOnRefresh());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否可以刷新
     */
    protected boolean isOnRefresh() {
        return true;
    }

    @Override
    protected void initData() {
        // The list fetch and the header statistics fetch are started separately, and neither waits
        // for the other.
        getSportAll();
        getTitleData();
    }

    protected void initListViewTitle() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_steprecord_title, null);
        // The header takes a ListView position of its own, so positions passed to onItemClick
        // count it.
        listview.addHeaderView(headerView);
        tv_total_steps = (CustomFontTextView) headerView.findViewById(R.id.tv_total_steps);
        tv_step_kilometer = (CustomFontTextView) headerView.findViewById(R.id.tv_step_kilometer);
        tv_day_step = (CustomFontTextView) headerView.findViewById(R.id.tv_day_step);
    }

    /**
     * 返回中是否为刷新
     */
    public boolean isRefresh() {
        // utils.action equal to 1000 is what marks the current reply as a refresh.
        if (utils != null && utils.action == 1000) {
            return true;
        }

        return false;
    }

    /**
     * 设置请求结果，留待子类重载
     */
    protected void setData(Object bean) {
        // Example: with 2 records in sports and a reply holding 10 items and count 25, the list
        // becomes 12 items, local ones first, and count becomes 27.
        if (isRefresh() && bean instanceof SportRecordsResponse) {
            if (sports != null && sports.size() > 0) {
                ArrayList<SportRecord> sportRecords = new ArrayList<>();
                sportRecords.addAll(sports);
                sportRecords.addAll(((SportRecordsResponse) bean).getList());
                ((SportRecordsResponse) bean).setList(sportRecords);
                ((SportRecordsResponse) bean).setCount(((SportRecordsResponse)bean).getCount()+sports.size());
            }
        }

        utils.setData(bean);
    }

    /**
     * 设置自定义条件
     */
    protected void setRequest() {
    }

    /**
     * 获取网络请求
     */
    protected void getData() {
        try {
            // setRequest runs only after setPage succeeds and inside the same try, so a failure in
            // either is printed and the post still goes ahead.
            Method methodPage = request.getClass().getMethod("setPage", int.class);
            methodPage.invoke(request, page);

            setRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request.post(this, request, new ResCallBack() {

            @Override
            public void onSuccess(Object obj, String o) {
                if (utils != null) {
                    utils.stopXlist();
                    // If response_type is missing or unknown, nothing is rendered, but the list's
                    // loading state still stops and the dialog still closes.
                    Class<?> cls = response_type != null ? toClass(response_type) : null;
                    if (cls != null) {
                        Object bean = GsonTool.toObject(o, cls);
                        setData(bean);
                    }
                }
                closeProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (utils != null) {
                    utils.stopXlist();
                }
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onErrCode(String code, String desc) {
                if (utils != null) {
                    utils.stopXlist();
                }
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    /**
     * 加载类
     */
    public static Class<?> toClass(String s) {
        // Returns null instead of throwing when the class cannot be loaded; callers must check for
        // null.
        Class<?> cls = null;
        try {
            cls = Class.forName(s);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls;
    }

    @Override
    protected boolean isUseEventBus() {
        // Returning true registers this screen with EventBus, so the onEventMainThread handlers
        // below receive events on the main thread.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK starts a reload: sports is cleared and page 0 is
        // fetched again.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    sports.clear();
                    page = 0;
                    getSportAll();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理EventBus事件
     */
    public void onEventMainThread(String event) {

    }

    /**
     * 处理EventBus事件
     */
    public void onEventMainThread(EventZan event) {
        // Handles this event the same way as a successful result: clear sports and reload from
        // page 0.
        sports.clear();
        page = 0;
        getSportAll();
    }

    /**
     * 处理EventBus事件
     */
    public void onEventMainThread(EventSportRecord event) {
        // Only type 1 acts. Records whose CommitMotionRequest only_num matches the event are
        // removed from both the adapter's items and sports. Both loops run backwards so a removal
        // does not move unvisited entries, and records without a cmr are skipped.
        if (event.type == 1 && adapter != null) {
            List<SportRecord> list = adapter.getItems();
            for (int i = list.size(); i > 0; i--) {
                SportRecord sportRecord = list.get(i - 1);
                CommitMotionRequest cmr = sportRecord.getCmr();
                if (cmr != null && cmr.getOnly_num().equals(event.only_num)) {
                    list.remove(sportRecord);
                }
            }

            for (int j = sports.size(); j > 0; j--) {
                SportRecord sportRecord = sports.get(j - 1);
                CommitMotionRequest cmr = sportRecord.getCmr();
                if (cmr != null && cmr.getOnly_num().equals(event.only_num)) {
                    sports.remove(sportRecord);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void getTitleData() {
        // This local request shadows the field and asks only for the header statistics, using the
        // signed-in user's id and token.
        SportRecordsRequest request = new SportRecordsRequest();
        request.setCmd("UserCenter");
        request.setOpt("getUserStepRecordStatistics");
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        Request.post(this, request, new ResCallBack() {

            @Override
            public void onSuccess(Object obj, String o) {
                closeProgressDialog();
                StepRecordsResponse2 response = GsonTool.toObject(o, StepRecordsResponse2.class);
                tv_total_steps.setText(AmountUtil.formatKm(response.getStep_numbers() + ""));
                // Kilometres are estimated as steps times 0.5; for example, 10000 steps gives
                // 5000, which toKM then formats.
                tv_step_kilometer.setText("" + SportUtils.toKM(response.getStep_numbers() * 0.5));
                tv_day_step.setText(response.getMax_step_numbers() + "");
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onErrCode(String code, String desc) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    private void getSportAll() {
        // The background thread does nothing but post back through layout_view, so adding sports
        // to the adapter and calling getData both run on the main thread, in that order.
        showProgressDialog(context, true);
        new Thread(new Runnable() {

            @Override
            public void run() {
                layout_view.post(new Runnable() {

                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.addAll(sports);
                            adapter.notifyDataSetChanged();
                        }
                        getData();
                    }
                });
            }
        }).start();
    }
}
