/*
 * Shows a paged list of the user's sport records. Outdoor runs stored locally but not yet uploaded
 * are merged with pages fetched from the server, under a header with donated mileage and links to
 * other record screens. receiveIntentArgs reads the request, response and adapter class names from
 * the intent and builds the request object by reflection, which initList and getData rely on.
 * getSportAll reads local runs on a worker thread into the shared sports list, then on the UI
 * thread adds them to the adapter and calls getData. getData sets the page on the request
 * reflectively and posts it. On a pull-down refresh, setData puts the local records ahead of the
 * server list before passing the response to XListViewUtils, and event-bus handlers reload,
 * refresh mileage or drop deleted records.
 */
package com.milelio.shanpao.ui.run.sportrecord;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.RunInfoDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.request.ShanPaoListRequest;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordsResponse;
import com.milelio.shanpao.ui.person.photo.MyPhotoAvtivity;
import com.milelio.shanpao.ui.shanpao.bean.DonateDistanceResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 跑步记录列表
 */
public class SportRecordActivity2 extends CommonActivity implements View.OnClickListener {
    /**
     * Title bar: its left image finishes the activity, and initListViewTitle turns its right text
     * into the album entry.
     */
    protected CommonTitle profile;

    protected XListView listview;
    /**
     * Created reflectively from adapter_type in initList; stays null if that class cannot be
     * loaded or instantiated.
     */
    protected CommonXListAdapter adapter;

    /**
     * Drives pull-down refresh and load-more and receives parsed responses; its action field is
     * what isRefresh inspects.
     */
    protected XListViewUtils utils;
    private DonateDistanceResponse donateDistanceResponse = null;
    // 从准备数据传来的值
    protected int title;
    /**
     * String resource id from the intent; 0 means the extra was absent.
     */
    protected int nothing_str;
    /**
     * Fully qualified name of a CommonXListAdapter subclass with an accessible no-argument
     * constructor.
     */
    protected String adapter_type;
    /**
     * JSON text that receiveIntentArgs deserializes into request using the class named by
     * request_type.
     */
    protected String request_str;
    /**
     * Posted by every getData call; paging only works if its class has a public setPage(int).
     */
    protected Object request;
    protected String request_type;
    protected String response_type;

    protected RelativeLayout tv_nothing;
    /**
     * Page number handed over by the list callbacks and reset to 0 before a full reload.
     */
    protected int page;
    private TextView tv_donatedistance;
    private RelativeLayout layout_donate_mileage;
    private RelativeLayout layout_step_record;
    private RelativeLayout layout_cycling_record;
    private RelativeLayout layout_indoor_record;
    /**
     * Local unuploaded records; replaced on the UI thread by getSportLocale and merged into the
     * adapter and into refreshed server responses.
     */
    private List<SportRecord> sports = new ArrayList<SportRecord>();

    @Override
    protected Object getContentView() {
        return R.layout.activity_sportrecord;
    }


    @Override
    protected void initView() {
        initViewOthers();

        initList();

        // Must run after the other two steps, because it uses both profile and listview.
        initListViewTitle();
    }

    // 初始化标题栏及无数据时的显示
    protected void initViewOthers() {
        profile = (CommonTitle) findViewById(R.id.profile);
        ImageView back = (ImageView) profile.findViewById(R.id.left_res);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A title of 0 means no title extra was passed, so the layout's own text stays.
        if (title != 0) {
            profile.setCenterText(title);
        }

        tv_nothing = (RelativeLayout) findViewById(R.id.ll_preset_photo);
        if (tv_nothing != null) {
            // Kept hidden until the list reports a refresh that returned no data.
            tv_nothing.setVisibility(View.GONE);
            if (nothing_str != 0) {
            }
        }
    }


    // 初始化list
    protected void initList() {
        listview = (XListView) findViewById(R.id.listview);

        try {
            // Failures here are only printed, leaving adapter and utils unset.
            Class<?> forName = Class.forName(adapter_type);
            adapter = (CommonXListAdapter) forName.newInstance();
            adapter.init(this, request);
            // 初始化listview及下拉框
            utils = new XListViewUtils();
            // Both the refresh and load-more callbacks store the page into the shared field that
            // getData reads.
            utils.initList(listview, adapter, new XListViewUtils.CallBack() {

                @Override
                public void onRefresh(int page) {
                    SportRecordActivity2.this.page = page;
                    // 刷新列表
                    getData();
                }

                @Override
                public void onLoadMore(int page) {
                    SportRecordActivity2.this.page = page;
                    // 加载更多
                    getData();
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // 条目的点击事件
                    adapter.onItemClick(parent, view, position, id);
                }

                @Override
                public void onRefreshNoData() {
                    // 刷新且没数据
                    if (tv_nothing != null)
                        tv_nothing.setVisibility(View.VISIBLE);
                }

                @Override
                public void onShowData() {
                    // 有数据
                    if (tv_nothing != null) {
                        tv_nothing.setVisibility(View.GONE);
                        // The list is made visible only when the placeholder view exists.
                        listview.setVisibility(View.VISIBLE);
                    }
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

    // 传给列表初始化的刷新标志
    protected boolean isOnRefresh() {
        // Subclasses can override this to change the refresh flag passed to initList.
        return true;
    }

    @Override
    protected void initData() {
        // Both requests show the progress dialog, and each closes it in its own callbacks.
        getDonateDistance();
        // 在这里请求数据
        // 获取本地跑步记录  并与服务器上记录合并显示
        getSportAll();

    }

    // 初始化列表头及右上角相册入口
    protected void initListViewTitle() {
        View header = LayoutInflater.from(context).inflate(
                R.layout.layout_runrecord_title, null);
        listview.addHeaderView(header);

        tv_donatedistance = (TextView) header.findViewById(R.id.tv_donatedistance);
        layout_donate_mileage = (RelativeLayout) header.findViewById(R.id.layout_donate_mileage);
        layout_step_record = (RelativeLayout) header.findViewById(R.id.layout_step_record);
        layout_cycling_record = (RelativeLayout) header.findViewById(R.id.layout_cycling_record);
        layout_indoor_record = (RelativeLayout) header.findViewById(R.id.layout_indoor_record);

        layout_donate_mileage.setOnClickListener(this);
        layout_step_record.setOnClickListener(this);
        layout_cycling_record.setOnClickListener(this);
        layout_indoor_record.setOnClickListener(this);

        profile.getRightTxt().setText("我的相册");
        profile.getRightTxt().setVisibility(View.VISIBLE);
        profile.getRightTxt().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analy.onEvent(context, "record_myalbum");
Intent intent=new Intent(context, MyPhotoAvtivity.class) ;
                startActivity(intent);
            }
        });
    }

    /**
     * 获取本地添加的运动
     */
    private void getSportLocale() {
        // Sorted by the natural ordering of Runs, which must implement Comparable.
        final ArrayList<Runs> runs = RunInfoDBHelper.getAllRunInfo();
        Collections.sort(runs);
        final List<SportRecord> found = new ArrayList<SportRecord>();

        for (Runs run : runs) {
            // 只添加当前用户未上传的户外跑步
            if (run.getUser_id() == xUserInfo.getUser_id() && run.getUpload_status() == 0
                    && run.getRun_type() == 0) {
                // Path points are loaded in time order; only their count is used below.
                List<RunPaths> runpaths = RunPathsDBManage.shareManage(this).
                        find(null, "run_id=?", new String[]{run.getRun_id()}, null, null, "time ASC", null);
                KilometerDBManage.shareManage(this).
                        find(null, "run_id=?", new String[]{run.getRun_id()}, null, null, null, null);
                //大于10米 或者 至少2个点才显示
                if (run.getRun_distance() >= 10 || runpaths.size() >= 2) {
                    SportRecord sport = new SportRecord();
                    CommitMotionRequest trackBean = new CommitMotionRequest();
                    // The run id stored as only_num is what the delete event later matches
                    // against.
                    trackBean.setItem_id(run.getShapao_id());
                    trackBean.setOnly_num(run.getRun_id());


                    // The int casts drop any fractional part of the stop time, distance and
                    // duration.
                    sport.setFinish_time((int) run.getRun_stoptime());
                    sport.setRun_mileage((int) run.getRun_distance());
                    sport.setCmr(trackBean);
                    sport.setAvatar_id(xUserInfo.getAvatar_id());
                    sport.setAvatar_src(xUserInfo.getAvatar_src());
                    // Marks the record as coming from the local database rather than the server.
                    sport.setLocale(true);
                    sport.setTime_use((int) run.getRun_duration());
                    found.add(sport);
                }
            }
        }
        // The shared list is only touched on the UI thread, before the caller's posted update.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sports.clear();
                sports.addAll(found);
            }
        });
    }


    /**
     * False until initList has created utils; otherwise true only while the list's action is 1000.
     */
    public boolean isRefresh() {
        boolean b = false;
        if (utils != null) {
            int action = utils.action;
            // 1000 表示下拉刷新
            b = action == 1000;
        }

        return b;
    }


    // 处理响应
    protected void setData(Object bean) {
        // Example: 2 local records and a response with 10 items and count 25 become a list of 12,
        // local first, with count 27.
        if (isRefresh() && bean instanceof SportRecordsResponse && (sports!=null&&sports.size()>0)) {
            //刷新处理下数据
            ArrayList<SportRecord> list = new ArrayList<SportRecord>();
            list.addAll(sports);
            list.addAll(((SportRecordsResponse) bean).getList());
            ((SportRecordsResponse) bean).setList(list);
            ((SportRecordsResponse) bean).setCount(((SportRecordsResponse) bean).getCount() + sports.size());
        }
        // Non-refresh responses, other response types, or an empty local list pass through
        // unchanged.
        utils.setData(bean);
    }

    // 重设 request数据
    protected void setRequest() {
    }

    // 请求数据
    protected void getData() {
        try {
            // setPage is looked up with a primitive int parameter; any failure is printed, and the
            // request is still posted with its previous page.
            Method m = request.getClass().getMethod("setPage", Integer.TYPE);
            m.invoke(request, page);
            // 重设 Request数据
            setRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three callbacks stop the list's loading state and close the progress dialog opened
        // by getSportAll.
        Request.post(this, request, new ResCallBack() {

            @Override
            public void onFailure(int code, String msg, Throwable about) {
                if (utils != null) {
                    utils.stopXlist();
                }

                closeProgressDialog();
                ToastUtil.showShortToast(context, msg);
            }

            @Override
            public void onSuccess(Object reqObj, String str) {
                if (utils != null) {
                    utils.stopXlist();

                    // The response class is resolved on every success, and the body is parsed only
                    // when utils exists.
                    Object bean = GsonTool.toObject(str, toClass(response_type));
                    setData(bean);
                }

                closeProgressDialog();
            }


            @Override
            public void onErrCode(String errCode, String msg) {
                if (utils != null) {
                    utils.stopXlist();
                }

                closeProgressDialog();
                Codes.Show(context, errCode);
            }
        });
    }

    /**
     * Returns null when no class of that name can be loaded.
     */
    public static Class<?> toClass(String clazz) {
        Class<?> response_clazz = null;
        try {
            response_clazz = Class.forName(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return response_clazz;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK triggers a full reload of local and server data from page
        // 0.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    //从page为0开始刷新服务器和本地数据
                    sports.clear();
                    page = 0;
                    getSportAll();
                }
                break;
            default:
                break;
        }
    }

    private void getSportAll() {
        // Closed by the callbacks of the getData call issued once the local records are in.
        showProgressDialog(context, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database reads run off the UI thread; only the swap into sports is posted
                // back.
                getSportLocale();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the runnable posted inside getSportLocale, so sports already
                        // holds the fresh local records.
                        adapter.addAll(sports);
                        adapter.notifyDataSetChanged();
                        // The server request starts only after the local records have reached the
                        // adapter.
                        getData();
                    }
                });
            }

        }).start();
    }

    @Override
    protected void receiveIntentArgs() {
        // 接前一个页面的值 -- 在这里获取通过intent传过来的值 --并在界面UI初始化之前
        if (getIntent().hasExtra("title")) { // 页面的标题
            title = getIntent().getExtras().getInt("title");
        }
        if (getIntent().hasExtra("request_str")) { // 数据
            request_str = getIntent().getExtras().getString("request_str");
        }
        if (getIntent().hasExtra("request_type")) { // 请求类型
            request_type = getIntent().getExtras().getString("request_type");
        }
        if (getIntent().hasExtra("response_type")) { // 返回值类型
            response_type = getIntent().getExtras().getString("response_type");
        }
        if (getIntent().hasExtra("adapter_type")) { // adapter类型
            adapter_type = getIntent().getExtras().getString("adapter_type");
        }
        if (getIntent().hasExtra("nothing_str")) { // 没有数据时显示的值
            nothing_str = getIntent().getExtras().getInt("nothing_str");
        }

        Class<?> forName;
        try {
            // If request_type cannot be loaded, request stays unset and later reflective calls and
            // posts use that value.
            forName = Class.forName(request_type);
            request = GsonTool.toObject(request_str, forName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    // 收到捐赠页面的事件后刷新捐赠公里数
    public void onEventMainThread(String event) {
        // Only the exact string event "DonateDistanceActivity" refreshes the mileage; other string
        // events are ignored.
        if ("DonateDistanceActivity".equals(event)) {
            getDonateDistance();
        }
    }

    //点赞后刷新数据
    public void onEventMainThread(EventZan event) {
        //从page为0开始刷新服务器和本地数据
        sports.clear();
        // Any EventZan causes a full reload, whatever its content.
        page = 0;
        getSportAll();
    }

    /**
     * Only type 1, a deletion, is handled; other event types change nothing.
     */
    public void onEventMainThread(EventSportRecord event) {
        // 删除某记录时
        if (event.type == 1) {
            List<SportRecord> lites = adapter.getItems();
            // Walks backwards from the end so that removing an item never shifts an index not yet
            // visited; every matching record is removed.
            for (int i = lites.size(); i > 0; i--) {
                SportRecord lite = lites.get(i - 1);
                CommitMotionRequest cmr = lite.getCmr();
                if (cmr != null) {
                    // A record with a cmr must have a non-null only_num, since equals is called on
                    // it.
                    if (cmr.getOnly_num().equals(event.only_num)) {
                        lites.remove(lite);
                    }
                }
            }
            // Removing the record from sports as well keeps a later refresh merge in setData from
            // putting it back.
            for (int i = sports.size(); i > 0; i--) {
                SportRecord lite = sports.get(i - 1);
                CommitMotionRequest cmr = lite.getCmr();
                if (cmr != null) {
                    if (cmr.getOnly_num().equals(event.only_num)) {
                        sports.remove(lite);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取捐赠公里数
     */
    private void getDonateDistance() {
        // Without a logged-in user no request is sent; only a toast is shown.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            ShanPaoListRequest bean = new ShanPaoListRequest();
            bean.setCmd("DonatedItem");
            bean.setOpt("getDonateMileInfo");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());

            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {
                @Override
                public void onFailure(int code, String msg, Throwable about) {
                    closeProgressDialog();
                    ToastUtil.showShortToast(context, msg);
                }

                @Override
                public void onSuccess(Object reqObj, String str) {
                    closeProgressDialog();

                    donateDistanceResponse = GsonTool.toObject(str, DonateDistanceResponse.class);
                    // The available mileage from the response is formatted by SportUtils.toKMUnits
                    // for the header.
                    tv_donatedistance.setText(SportUtils.toKMUnits(donateDistanceResponse.getAvailable_mileage()));
                }


                @Override
                public void onErrCode(String errCode, String msg) {
                    closeProgressDialog();
                    Codes.Show(context, errCode);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each header row opens its own screen, and all but the donation row also log an analytics
        // event.
        switch (view.getId()) {
            case R.id.layout_donate_mileage:
                GoTo.toDonationDistance(this);
                break;
            case R.id.layout_step_record:
                Analy.onEvent(context, "record_step");
                GoTo.toStepRecordActivity(this);
                break;
            case R.id.layout_cycling_record:
                Analy.onEvent(context, "record_ride");
                GoTo.toCyclingRecordActivity(this);
                break;
            case R.id.layout_indoor_record:
                Analy.onEvent(context, "record_run_indoor");
                GoTo.toIndoorRecordActivity(this);
                break;
        }
    }
}
