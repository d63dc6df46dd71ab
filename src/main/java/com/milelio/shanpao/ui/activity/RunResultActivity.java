/*
 * Shows the outcome of a finished run, or of a past run record, as a map with the drawn track plus
 * text statistics and charity-task figures, and lets the user share a screenshot of it. onCreate
 * sets up the map first, then binds the views, then fills them from the launching intent: a
 * CommitMotionRequest and a RunnerBean when coming from the run screen, or a SportBean when
 * opening a stored record. Server replies arrive in handlerMsg and are routed by msg.arg1: 57
 * fills the task panel, 123 delivers the track and kilometre points, and 11 confirms an upload.
 * Track drawing converts WGS-84 points to GCJ-02 and keeps the solid segments in polyliePaths so
 * that later points can extend the last one. The fx_* fields collect text as the data arrives, and
 * the share button reads them when building the share dialog.
 */
package com.milelio.shanpao.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.RunsDBManage;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.model.bean.Achieve;
import com.milelio.shanpao.model.bean.RunnerBean;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.ui.motion.bean.SimpleCoodinates;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.request.GetDetailMotionRequest;
import com.milelio.shanpao.ui.run.bean.request.SportDetailRequest;
import com.milelio.shanpao.model.response.GetRecordItemMsgResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SportDetailResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.map.AMapUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.map.EvilTransform;
import com.milelio.shanpao.tool.GsonTools;
import com.milelio.shanpao.tool.LocationUtil;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.tool.ScreenshotMap;
import com.milelio.shanpao.tool.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.shanpao.ShanPaoDetailActivity;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 跑完完成后出现的界面
 *
 */
public class RunResultActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnDismissListener {
    //友盟分享平台
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    //运动类型(默认是运动)
    private int run_type = 1;
    //返回按钮
    private ImageView back;
    //分享
    private TextView share;
    // 放大缩小
    private ImageView flex;
    private ImageView fx;
    // 右侧按钮
    private ImageView right_res;
    // 慢速配速
    private double run_min_speed = 7;
    // 快速配速
    private double run_max_speed;
    // 有效速度下限
    private static double minSpeed = 0.3;
    // 有效速度上限
    private static double maxSpeed = 7;
    // 最终的平均配速
    private double run_ava_speed;
    // 调试轨迹入口
    private TextView debug;
    // 累计爬高
    private double climbing;
    // 上传的运动数据
    private CommitMotionRequest trackBean;
    // 善跑项目的id
    private int item_id = -1;
    // 对应数据库的ID
    private String only_num;
    // 运动ID
    private String run_id;
    //更多详情
    private TextView moredetail;
    //数据实体
    private Runs runs;
    private RunPaths runPaths;
    /**
     * Result returned for the just-finished run; it supplies motion_id, earnings and achievements,
     * and it also triggers the record-item request (code 57).
     */
    private RunnerBean runnerBean;
    //分享弹窗样式
    private int theme = R.style.dialog_style;
    //分享图片
    private String picurl = "";
    //分享主标题
    private String title = "";
    //分享内容
    private String content = "";
    //分享链接
    private String shareUrl = "";
    //运动记录ID
    private String motion_id;
    //控制地图动态变化
    private boolean layout_map_flag = true;
    //初始化地图高度
    private int layout_map_height;
    //地图容器
    private RelativeLayout layout_map;
    // 内容区域容器
    private ScrollView scrollView;
    //展开收起按钮
    private RelativeLayout hide_display;
    //隐藏层
    private LinearLayout layout_hide_display;
    //隐藏图标
    private ImageView imageView_hide_display;
    //隐藏文字
    private TextView textView_hide_display;
    //任务信息区域
    private LinearLayout taskinfo;
    // ////////////////////////////////////////////////////////
    // 高德地图
    private AMap aMap;
    // 路径的坐标集合
    private ArrayList<LatLng> pathlist;
    // 高德地图的组件
    private UiSettings mUiSettings;
    // 地图图标
    private Marker startMarker, endMarker;
    /**
     * Hosts aMap; each Activity lifecycle callback below forwards to it, and the map does not
     * render correctly without those calls.
     */
    private MapView mapView;
    //轨迹详情数据
    private List<RunPaths> path;
    /**
     * Per-kilometre split points, taken from trackBean; drawMarker turns each one into a labelled
     * bubble marker.
     */
    private List<Kilometer> kms;
    /**
     * Solid track segments in drawing order. addNewPolyline only ever extends or connects from the
     * last entry, so the order must match the order of the points.
     */
    private List<Polyline> polyliePaths;
    private List<AMapLocation> locationlist;
    //TextView
    private TextView tv_total_mileage, tv_finish_time, tv_average_speed, tv_fastest_speed,
            tv_slowest_speed, tv_time_use, tv_use_calorie, shanpao_title, total_got_money, total_finish_mileage, tv_altitude;
    private CustomFontTextView tv_distances; //总里程
    private CustomFontTextView thistime_got_money; //本次赚的钱
    private CustomFontTextView exchange_rate; //捐多少
    private CustomFontTextView balance;//差多少
    private CustomFontTextView rank;//排名

    /**
     * 跑步分享的相关定义
     */
    private String fx_exchange_rate = "";
    private String fx_money = "";
    /**
     * Stays null unless initData had a RunnerBean or initSportRecord had a SportBean; it is used
     * in both the share title and the share content.
     */
    private String fx_total_mileage;
    private String fx_fastest_speed;
    //跑步时间
    private String fx_time_use;
    //消耗了
    private int fx_use_calorie;


    /**
     * The order of calls matters: init must create aMap and the start/end markers before initData
     * draws on them, and initView must run before initData, initSportRecord and bindListener touch
     * any view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runresult);
        // 获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        //防止重合，整个屏幕不能滑动
        mapView.getMap().setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent arg0) {
                // Stops the enclosing ScrollView from taking over the drag, so that panning the
                // map does not scroll the page instead.
                mapView.requestDisallowInterceptTouchEvent(true);
            }
        });
        // Must precede initData, because drawTrack uses startMarker, endMarker and aMap, and these
        // are null until init runs.
        init();
        // Needs to run before initData, which reads layout_map's height and writes into the text
        // views.
        initView();
        initData();
        //初始化运动记录
        initSportRecord();
        bindListener();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard makes sure the map settings and the two markers are added only once, even if
        // init is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
            // An anchor of (0.5, 1.0) puts the bottom centre of the icon on the coordinate, so the
            // pin tip marks the start or end point.
            startMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.beginrun)));
            endMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.endrun)));
        }
    }

    /**
     * 设置一些amap的属性  设置地图的一些属性和图标的设置
     */
    private void setUpMap() {
        //隐藏缩放的按钮
        mUiSettings.setZoomControlsEnabled(false);
        // 设置是否在地图上显示比例尺，默认true
        mUiSettings.setScaleControlsEnabled(true);
        //缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        // 因为后面会自己绘制mark，所以屏蔽默认定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式
        aMap.setMyLocationType(1);
    }

    //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
    @Override
    protected void onResume() {
        super.onResume();
        //友盟数据统计
        MobclickAgent.onPageStart("RunResultActivity");
        MobclickAgent.onResume(this);
        // Resuming the MapView here pairs with onPause below; skipping it leaves the map frozen
        // after the activity returns.
        mapView.onResume();
    }

    //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计
        MobclickAgent.onPageEnd("RunResultActivity");
        MobclickAgent.onPause(this);
        mapView.onPause();
    }

    //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's native resources; it must be the last use of mapView.
        mapView.onDestroy();
    }

    // 初始化数据
    @Override
    protected void initData() {
        // 轨迹线集合
        polyliePaths = new ArrayList<Polyline>();
        //地图初始化高度
        layout_map_height = layout_map.getLayoutParams().height;
        //分享内容
        mController.setShareMedia(new UMImage(this, R.drawable.ic_launcher));
        // Keeps these two platforms out of the share panel that the Umeng controller builds.
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);

        // 运动列表跳转到轨迹回访
        if (getIntent() != null && "SportRecordActivity".equalsIgnoreCase(getIntent().getStringExtra("fromwhere"))) {
            // A record opened from the list only passes its id here; its statistics and track are
            // filled in afterwards by initSportRecord and the detail request.
            motion_id = getIntent().getStringExtra("motion_id");
            // 跑步过程跳转到轨迹回放
        } else if (getIntent() != null && "RunActivity".equalsIgnoreCase(getIntent().getStringExtra("fromwhere"))) {
            // This is the path taken straight after a run. trackBean holds the locally recorded
            // data, and only_num links it to the local database row that gets marked as uploaded
            // on reply code 11.
            if (getIntent() != null && getIntent().getSerializableExtra("trackBean") != null) {
                // 上传的数据
                trackBean = (CommitMotionRequest) getIntent().getSerializableExtra("trackBean");
                // The altitude is passed through SportUtils.to1Decimal before it is displayed
                // further down, where it is also truncated to an int.
                trackBean.setAltitude(SportUtils.to1Decimal(trackBean.getAltitude()));
                // RunId
                only_num = trackBean.getOnly_num();
            }
            if (getIntent() != null && getIntent().getSerializableExtra("RunnerBean") != null) {
                // 运动成功后的结果
                runnerBean = (RunnerBean) getIntent().getSerializableExtra("RunnerBean");
            }
            // The motion id is stored as a string because the share URL appends it directly. The
            // request sent here is answered with arg1 57, which fills the task panel.
            if (runnerBean != null) {
                motion_id = runnerBean.getMotion_id() + "";
                getRecordItemMsg(runnerBean.getMotion_id(), runnerBean.getItem_id());
                thistime_got_money.setText("￥" + runnerBean.getEarning_money() / 100);
                if (runnerBean.getAchieves() != null) {
                    for (int i = 0; i < runnerBean.getAchieves().size(); i++) {
                        // Each achievement opens its own dialog immediately, so several
                        // achievements produce stacked dialogs, with the last one on top.
                        showAchieveDialog(runnerBean.getAchieves().get(i));//弹出成就dialog
                    }
                }
            }
            // 设置各个View的数值
            if (trackBean != null) {
                //获取itemId
                if (trackBean.getItem_id() != null) {
                    // An empty item id becomes 0. A null id leaves item_id at -1, which makes the
                    // "more details" click do nothing.
                    if (trackBean.getItem_id().length() == 0) {
                        item_id = 0;
                    } else {
                        // Integer.valueOf throws NumberFormatException if the id is non-numeric
                        // text, and that would abort initData.
                        item_id = Integer.valueOf(trackBean.getItem_id());
                    }
                }
                // Visibility is decided by the raw string, not by item_id: only the exact text "0"
                // hides the task panel.
                if ("0".equalsIgnoreCase(trackBean.getItem_id())) {
                    taskinfo.setVisibility(View.GONE);
                } else {
                    taskinfo.setVisibility(View.VISIBLE);
                }
                //总里程
                if (runnerBean != null) {
                    // Distance is shown only when the server result is present, because it uses
                    // the server's valid_distance rather than the locally recorded distance.
                    String runmileage = LocationUtil.meterTokilometre(runnerBean.getValid_distance());
                    tv_distances.setText(runmileage);
                    tv_total_mileage.setText(runmileage + "KM");
                    fx_total_mileage = runmileage + "KM";
                }
                //结束时间
                tv_finish_time.setText("结束时间" + DateUtil.getTimeYear("" + trackBean.getFinish_time()));
                //平均配速
                tv_average_speed.setText(LocationUtil.convertSpeed(trackBean.getAverage_speed()));
                // 快速配速的速度
                double fastest_speed = trackBean.getFastest_speed();
                // 慢速配速的速度
                double slowest_speed = trackBean.getSlowest_speed();
                // A non-positive pace means no usable value was recorded, so "--" is shown and
                // also placed in the share text.
                if (fastest_speed > 0) {
                    tv_fastest_speed.setText(LocationUtil.convertSpeed(fastest_speed));
                    fx_fastest_speed = LocationUtil.convertSpeed(fastest_speed);
                } else {
                    tv_fastest_speed.setText("--");
                    fx_fastest_speed = "--";
                }
                if (slowest_speed > 0) {
                    tv_slowest_speed.setText(LocationUtil.convertSpeed(slowest_speed));
                } else {
                    tv_slowest_speed.setText("--");
                }
                //用时
                tv_time_use.setText(DateUtil.convertSecToTime((int) trackBean.getTime_use()));
                // Saved for the share content built in onClick.
                fx_time_use = DateUtil.convertSecToTime((int) trackBean.getTime_use());
                //消耗
                tv_use_calorie.setText(String.valueOf(trackBean.getUse_calorie()));
                fx_use_calorie = trackBean.getUse_calorie();
                //海拔高度
                tv_altitude.setText("" + ((int) trackBean.getAltitude()));
                //画轨迹
                path = trackBean.getPath();
                // A null path leaves the map with only the two default markers at their initial
                // position.
                if (path != null) {
                    drawTrack(path);
                }
                //绘制公里标注点
                kms = trackBean.getKms();
                // Markers are drawn only for a non-empty list, so a run shorter than one split
                // adds nothing.
                if (kms != null && kms.size() > 0) {
                    drawMarker(kms);
                }
            }

        }

    }

    /**
     * 上传数据到服务器
     */
    private void upload() {
        // Serialises trackBean to JSON, encrypts it with DES into the APIDATA body field, and
        // sends it with code 11, so that handlerMsg treats the reply as an upload result.
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        String data = null;
        try {
            data = DES.encryptDES(GsonTools.getJson(trackBean));
            Log.e("提交数据", GsonTools.getJson(trackBean));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("APIDATA", data);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 11);
    }

    /**
     * 获得成就时，弹出dialog提示
     *
     * @param achieve
     */
    private void showAchieveDialog(Achieve achieve) {
        // The dialog is shown before its content is replaced, because setContentView on the window
        // only takes effect once the window exists. The views are then looked up on that window.
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.achieve_dialog);
        ImageView achieve_img = (ImageView) window.findViewById(R.id.achieve_img);
        TextView achieve_name = (TextView) window.findViewById(R.id.achieve_name);
        TextView achieve_explain = (TextView) window.findViewById(R.id.achieve_explain);

        // The image is loaded by URL through the loader shared across the application, not decoded
        // here.
        ShanPaoApplication.finalBitmap.display(achieve_img, achieve.getImg_src());
        achieve_name.setText(achieve.getName() + "");
        achieve_explain.setText(achieve.getExplain() + "");
    }

    /**
     * 获取当次记录详情
     */
    // 运动返回的trackdata为空，所以调用接口获取数据
    private void getRecordItemMsg(int motion_id, int item_id) {
        // Builds the UserRItem/getRecordItemMsg request with the inherited user id and token. The
        // reply comes back with arg1 57 and fills the task title, totals, balance and rank.
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        GetDetailMotionRequest request = new GetDetailMotionRequest();
        request.setCmd("UserRItem");
        request.setOpt("getRecordItemMsg");
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token() + "");
        request.setMotion_id(motion_id);
        request.setItem_id(item_id);
        String data = null;
        try {
            // Only the DES-encrypted JSON is sent, under the APIDATA key, the same way as in
            // upload.
            data = DES.encryptDES(GsonTools.getJson(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("APIDATA", data);
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 57);
    }

    @Override
    protected void handlerMsg(Message msg) {
        // Codes 600 and 601 only close the progress dialog; code 0 means a reply arrived and is
        // then checked by its result field.
        super.handlerMsg(msg);
        switch (msg.what) {
            case 600:// 返回错误
                ProgressDialogUtil.getInstance().closeProgressDialog();
                break;
            case 601:// 返回失败
                ProgressDialogUtil.getInstance().closeProgressDialog();
                break;
            case 0:// 返回正确
                ProgressDialogUtil.getInstance().closeProgressDialog();
                // 解析数据
                String result = msg.obj.toString();
                Log.d("tag", result);
                // 解析正确之后的数据
                ResponseBean responseBean = Parser.parseResponse(result);
                // The server's result "10000" marks success; any other code is handed to
                // Codes.Show to display a message.
                if (responseBean.getResult().equalsIgnoreCase("10000")) {
                    // An upload reply first marks the local row as uploaded by only_num, then
                    // repeats the same steps as the runnerBean branch in initData: it requests the
                    // item message and shows the earnings and achievements.
                    if (msg.arg1 == 11) {
                        // 更改为已上传状态
                        RunsDBManage.shareManage(this).updateUploadStatusFromOnlyNum(only_num);
                        RunnerBean bean = Parser.parseCommitMotion(responseBean.getData());
                        if (bean != null) {
                            getRecordItemMsg(bean.getMotion_id(), bean.getItem_id());
                            thistime_got_money.setText("￥" + bean.getEarning_money() / 100);
                            if (bean.getAchieves() != null) {
                                for (int i = 0; i < bean.getAchieves().size(); i++) {
                                    showAchieveDialog(bean.getAchieves().get(i));//弹出成就dialog
                                }
                            }
                        }
                    } else if (msg.arg1 == 123) {
                        // 获得数据(服务器跑步数据回访)
                        SportDetailResponse bean = SportDetailResponse.parse(responseBean.getData());
                        // Replaces the path field with the server's track and draws it together
                        // with its kilometre markers.
                        initSportDetail(bean);
                    } else if (msg.arg1 == 57) {// 获取当前跑完记录钱数（以返回的累计赚钱为准）
                        GetRecordItemMsgResponse bean = GetRecordItemMsgResponse.parse(responseBean.getData());
                        if (bean != null) {
                            //本次分享
                            fx_exchange_rate = SportUtils.toCash(bean.getDonate_money(), context);
                            shanpao_title.setText(bean.getItem_msg().getTitle());
                            total_got_money.setText(SportUtils.toCash(bean.getEarning_money(), context));
                            total_finish_mileage.setText(SportUtils.toKM(bean.getRun_mileage(), context));
                            // Shows how far the task is from its target, as target_amount minus
                            // recruit. For example, a target of 10000 with 2500 recruited gives
                            // 7500, which is then formatted by toCashDot.
                            balance.setText(SportUtils.toCashDot(bean.getItem_msg().getTarget_amount() - bean.getItem_msg().getRecruit(), context));
                            rank.setText(SportUtils.toRank(bean.getMy_rank()));
                        } else {
                        	// A reply that cannot be parsed clears the donation part of the share
                        	// text.
                        	fx_exchange_rate = "";
                        }
                    }
                } else {
                    Codes.Show(context, responseBean.getResult());
                }
                break;
        }
    }

    /**
     * 设置标注信息窗口的标题
     */
    public void render(Marker marker, View view) {
        // Fills the title view of a marker's info window. The whole title is coloured white by a
        // single span, and a null title is shown as empty text.
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, titleText.length(), 0);
            titleUi.setTextSize(15);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("");
        }
    }

    /**
     * Copies the bubble bitmap into a mutable ARGB_8888 bitmap, because a Canvas can only draw
     * into a mutable bitmap. It then writes the label in white at 30 px.
     */
    public Bitmap getBitMap(String string) {
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(R.drawable.custom_info_bubble).getBitmap();
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(30);
        textPaint.setColor(Color.WHITE);
        // The text baseline sits 10 px from the left and 45 px from the top. Text wider than the
        // bubble is cut off at its edge.
        canvas.drawText(string, 10, 45, textPaint);
        return bitmap;
    }


    /******************************* 轨迹回访的相关操作 *******************************/

    /**
     * 绘制轨迹的间距标注点
     */
    private void drawMarker(List<Kilometer> kms) {

        // Each split point is converted from WGS-84 to GCJ-02 before it is placed, because AMap
        // draws in GCJ-02, and raw GPS points would appear shifted.
        for (int i = 0; i < kms.size(); i++) {
            Kilometer bean = kms.get(i);
            SimpleCoodinates simpleCoodinates = EvilTransform.wgs84ToGcj02(bean.getLat(), bean.getLon());
            BitmapFactory.decodeResource(getResources(), R.drawable.custom_info_bubble);
            // The label is the kilometre number followed by the pace from convertSpeed. Since
            // 1000.0 is a double, getD() returning 0 gives Infinity rather than an exception.
            String value = bean.getKm()+" "+LocationUtil.convertSpeed(1000.0/bean.getD())+"/KM";
            aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(getBitMap(value))).position(new LatLng(simpleCoodinates.getLat(), simpleCoodinates.getLon())));

        }


    }

    /**
     * Adds one point to the track. With isCheck set and a segment already present, the point is
     * appended to the last solid line. Otherwise it starts a new red line, and a grey dashed line
     * joins the previous segment's last point to it, so that gaps show as dashed.
     */
    private void addNewPolyline(RunPaths location, boolean isCheck) {
        // 需要将具体得坐标进行转换
        SimpleCoodinates coord = EvilTransform.wgs84ToGcj02(location.getLat(), location.getLon());
        if (aMap != null) {
            PolylineOptions polylineOptions = null;
            if (isCheck && polyliePaths.size() > 0) {
                Polyline lastPolyline = polyliePaths.get(polyliePaths.size() - 1);
                ArrayList<LatLng> pathPoints = new ArrayList<LatLng>();
                // getPoints and setPoints work on whole lists, so the existing points are copied,
                // the new one is appended, and the full list is set back.
                pathPoints.addAll(lastPolyline.getPoints());
                pathPoints.add(new LatLng(coord.latitude, coord.longitude));
                lastPolyline.setPoints(pathPoints);
            } else {
                polylineOptions = new PolylineOptions().add(new LatLng(coord.latitude, coord.longitude)).color(Color.argb(255, 252, 84, 87)).width(15);
                Polyline polyline = aMap.addPolyline(polylineOptions);
                // 如果出现断开时，需要连接上之前得坐标
                if (polyliePaths.size() > 0) {
                    Polyline lastPolyline = polyliePaths.get(polyliePaths.size() - 1);
                    List<LatLng> pathPoints = lastPolyline.getPoints();
                    if (pathPoints.size() > 0) {
                        LatLng lastLatLng = pathPoints.get(pathPoints.size() - 1);
                        LatLng nowLatLng = new LatLng(coord.latitude, coord.longitude);
                        PolylineOptions polylineOptions2 = new PolylineOptions().add(lastLatLng, nowLatLng).color(Color.argb(255, 124, 124, 124)).setDottedLine(true).width(10);
                        aMap.addPolyline(polylineOptions2);
                    }
                }
                // The new segment is added after the connector is built, so that "last polyline"
                // pointed at the previous segment while the connector was drawn.
                polyliePaths.add(polyline);
            }
        }
    }

    /**
     * 画轨迹
     */
    private void drawTrack(List<RunPaths> paths) {
        // Both callers assign the list to the path field before calling, and the body iterates
        // over that field. An empty list leaves the markers and camera untouched.
        if (path.size() > 0) {
        	//获取起点终点的经纬度和动态标注
            RunPaths startLocation = path.get(0);
            RunPaths endLocation = path.get(path.size() - 1);
            SimpleCoodinates startCoodinates = EvilTransform.wgs84ToGcj02(startLocation.getLat(), startLocation.getLon());
            SimpleCoodinates endCoodinates = EvilTransform.wgs84ToGcj02(endLocation.getLat(), endLocation.getLon());
            LatLonPoint startPoint = new LatLonPoint(startCoodinates.getLat(), startCoodinates.getLon());
            LatLonPoint endPoint = new LatLonPoint(endCoodinates.getLat(), endCoodinates.getLon());
            //设置起点终点位置
            startMarker.setPosition(AMapUtil.convertToLatLng(startPoint));
            endMarker.setPosition(AMapUtil.convertToLatLng(endPoint));
            //加载动画
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(startPoint), 15f));
            //重新开始寻迹
            pathlist = new ArrayList<LatLng>();
            for (int i = 0; i < path.size(); i++) {
                RunPaths runPaths = path.get(i);
                // A point with s == 1 starts a new solid segment, and any other value extends the
                // current one. For example, the flags 1,0,0,1,0 give two solid lines of 3 and 2
                // points, plus one dashed connector from the third point to the fourth.
                if (runPaths.getS() == 1) {
                    addNewPolyline(runPaths, false);
                } else {
                    addNewPolyline(runPaths, true);

                }
            }
        }

    }

    /**
     * All of these clicks go to onClick, which tells them apart by view id, so every id bound here
     * needs a case there.
     */
    @Override
    protected void bindListener() {
        flex.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        debug.setOnClickListener(this);
        right_res.setOnClickListener(this);
        hide_display.setOnClickListener(this);
        moredetail.setOnClickListener(this);
    }

    /**
     * layout_map must be found here, because initData reads its initial height for the expand and
     * collapse toggle.
     */
    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        share = (TextView) findViewById(R.id.right_txt);
        debug = (TextView) findViewById(R.id.debug);
        flex = (ImageView) findViewById(R.id.flex);
        right_res = (ImageView) findViewById(R.id.right_res);
        //新UI(尚跑)
        layout_map = (RelativeLayout) findViewById(R.id.layout_map);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        hide_display = (RelativeLayout) findViewById(R.id.jiantou);
        layout_hide_display = (LinearLayout) findViewById(R.id.layout_hide_display);
        imageView_hide_display = (ImageView) findViewById(R.id.img_put_away);
        textView_hide_display = (TextView) findViewById(R.id.textView_hide_display);
        moredetail = (TextView) findViewById(R.id.tv_moredetail);
        taskinfo = (LinearLayout) findViewById(R.id.layout_taskinfo);
        // 总里程
        tv_distances = (CustomFontTextView) findViewById(R.id.tv_distances);
        // 完成时间
        tv_finish_time = (TextView) findViewById(R.id.tv_finish_time);
        // 平均配速
        tv_average_speed = (TextView) findViewById(R.id.tv_average_speed);
        // 最快配速
        tv_fastest_speed = (TextView) findViewById(R.id.tv_fastest_speed);
        // 最慢配速
        tv_slowest_speed = (TextView) findViewById(R.id.tv_slowest_speed);
        // 用时
        tv_time_use = (TextView) findViewById(R.id.tv_time_use);
        // 热量
        tv_use_calorie = (TextView) findViewById(R.id.tv_use_calorie);
        // 总里程
        tv_total_mileage = (TextView) findViewById(R.id.tv_total_mileage);
        // 海拔
        tv_altitude = (TextView) findViewById(R.id.tv_altitude);

        //任务数据
        //任务名称
        shanpao_title = (TextView) findViewById(R.id.tv_shanpao_title);
        //已经的的总钱数
        total_got_money = (TextView) findViewById(R.id.tv_gotmoney);
        //已完成的总里程
        total_finish_mileage = (TextView) findViewById(R.id.tv_total_mileage1);
        //本次赚了
        thistime_got_money = (CustomFontTextView) findViewById(R.id.tv_sy);
        //本次捐助的钱数
        exchange_rate = (CustomFontTextView) findViewById(R.id.tv_ps);
        //目标差多少
        balance = (CustomFontTextView) findViewById(R.id.tv_lc);
        //排名
        rank = (CustomFontTextView) findViewById(R.id.tv_pm);
    }

    /**
     * setBackground needs API 16, which is why the NewApi lint warning is suppressed for this
     * method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.debug: // 查看轨迹详情
                Bundle bundle1 = new Bundle();
                // Hands the current track to the debug screen; path is null if no track has been
                // loaded yet.
                bundle1.putSerializable("path", (Serializable) path);
                jumpToPage(DebugTraceActivity.class, bundle1, false);
                break;
            case R.id.left_res:
                finish();
                break;
            case R.id.right_res: // 分享
                // Sharing needs a connection. The button is disabled until onDismiss runs, so
                // repeated taps do not open several dialogs.
                if (NetCheckUtil.isNetLive()) {
                    //防止重复点击，分享弹窗关闭后恢复
                    right_res.setClickable(false);
                    // The screenshot is written inside the AMap callback. The picture path below
                    // is fixed and passed to the dialog no matter when that file is written.
                    GetandSaveCurrentImage();
                    //分享图片
                    picurl = getSDCardPath() + "/shanpao/temp/screenshot.png";
                    //分享主标题
                    title = "为善跑奔跑" + fx_total_mileage;
                    //分享内容
                    content = "跑步" + fx_total_mileage + "," + fx_exchange_rate + "用时" + fx_time_use + ",配速" + fx_fastest_speed + ",消耗了" + fx_use_calorie + "大卡。";
                    //分享链接
                    shareUrl = "http://run-share.example/index.phpWeb/motionShare/motion_id/" + motion_id;
                    UmengShare dialog = new UmengShare(this, theme, picurl, title, content, shareUrl, 3);
                    dialog.show();
                    // The dismiss listener leads to onDismiss, which makes the share button
                    // clickable again.
                    dialog.setOnDismissListener(this);

                } else {
                    Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
                }
                break;
            //放大、缩小按钮
            case R.id.flex:
                // Switches the map between its height from the layout and twice that height; for
                // example, 300 px becomes 600. New LayoutParams replace the original ones, so any
                // layout rules set in XML are dropped.
                if (layout_map_flag) {
                    flex.setBackground(context.getResources().getDrawable(R.drawable.lcation_shrinkage));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, layout_map_height * 2);
                    layout_map.setLayoutParams(params);
                    layout_map_flag = false;
                } else {
                    flex.setBackground(context.getResources().getDrawable(R.drawable.flex));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, layout_map_height);
                    layout_map.setLayoutParams(params);
                    layout_map_flag = true;
                }
                break;
            //隐藏更多数据区域
            case R.id.jiantou:
                // Toggles the extra statistics area and swaps the arrow icon and the label to
                // match.
                if (layout_hide_display.getVisibility() == View.VISIBLE) {
                    layout_hide_display.setVisibility(View.GONE);
                    textView_hide_display.setText("显示更多数据");
                    imageView_hide_display.setImageResource(R.drawable.drop_down);
                } else {
                    layout_hide_display.setVisibility(View.VISIBLE);
                    textView_hide_display.setText("收起");
                    imageView_hide_display.setImageResource(R.drawable.put_away);
                }
                break;
            //更多详情
            case R.id.tv_moredetail:
                // -1 means no task id is known, so the detail page is not opened.
                if (item_id != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("item_id", item_id);
                    jumpToPage(ShanPaoDetailActivity.class, bundle, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 截取当前界面和地图，保存为分享图片
     */
    private void GetandSaveCurrentImage() {
        // A normal view capture does not include the map surface, so the map is captured through
        // AMap's own screenshot callback. ScreenshotMap then merges the two images.
        Bitmap bitmap = ScreenshotMap.getActivityScreen(this);
        mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap shot) {
                shot = ScreenshotMap.getMapActivityScreen(bitmap, shot, mapView);
                //创建文件夹
                String SavePath = getSDCardPath() + "/shanpao/temp";
                try {
                    File path = new File(SavePath);
                    String filepath = SavePath + "/screenshot.png";
                    File file = new File(filepath);
                    // The folder is created first, so that createNewFile and the stream do not
                    // fail on a missing directory.
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    if (fos != null) {
                        try {
                            // PNG is lossless, so the quality value of 90 has no effect on the
                            // output.
                            shot.compress(Bitmap.CompressFormat.PNG, 90, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    }
                } catch (Exception e) {
                    // Any I/O failure is only printed; the share dialog still gets the same
                    // picture path.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取SDCard的目录路径功能
     *
     * @return
     */
    private String getSDCardPath() {
        // Uses external storage when it is mounted and falls back to the app's internal files
        // directory otherwise, so the share path always resolves to a directory.
        File sdcardDir = null;
        //判断SDCard是否存在
        boolean sdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        } else {
            sdcardDir = getFilesDir();
        }
        return sdcardDir.toString();
    }

    /**
     * 尚跑历史详情
     *
     * @param motion_id
     */
    private void getSportDetail(int motion_id) {
        // Without a logged-in user, a toast is shown and no request or progress dialog is started.
        if (xUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            SportDetailRequest request = new SportDetailRequest();
            request.setCmd("UserMotionRecord");
            request.setOpt("getDetailMotion");
            request.setUser_id(xUserInfo.getUser_id());
            request.setUser_token(xUserInfo.getUser_token());
            request.setMotion_id(motion_id);
            HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(request);
            // The reply comes back with arg1 123 and is passed to initSportDetail. The progress
            // dialog shown next is closed by any of the 0, 600 or 601 cases in handlerMsg.
            Request.getInstance().sendRequest(handler, bodyMap, 123);
            ProgressDialogUtil.getInstance().showProgressDialog(context, true);
        }
    }

    /**
     * 尚跑详情数据
     */
    private void initSportDetail(SportDetailResponse bean) {
        // A null response leaves the map as it is.
        if (bean != null) {
            path = bean.getPath();
            drawTrack(path);
            drawMarker(bean.getKms());
        }
    }

    /**
     * 计算最慢时间和累计爬高
     */
    private void initMinSpeedClimbing(List<RunPaths> path) {
        // For each pair of neighbouring points, the speed is the distance divided by the time gap,
        // with the milliseconds divided by 1000. For example, 12 m over 4000 ms gives 3.0 m/s.
        // Only pairs between 0.3 and 7 whose later point has s == 0 count. Among those, climbing
        // adds only altitude gains, and run_min_speed keeps the lowest speed, starting from 7.
        for (int i = 0; i < path.size(); i++) {
            if (i < path.size() - 1) {
                RunPaths from = path.get(i);
                RunPaths to = path.get(i + 1);
                double distance = AMapUtils.calculateLineDistance(new LatLng(from.getLat(), from.getLon()), new LatLng(to.getLat(), to.getLon()));
                // When two points are less than one second apart, the divisor can be 0, which
                // gives Infinity or NaN. Both fail the speed range check, so such pairs are
                // ignored.
                double speed = distance / (double) ((to.getTime() - from.getTime()) / 1000);
                if (speed > minSpeed && speed < maxSpeed && to.getS() == 0) {
                    if (from.getA() < to.getA()) {
                        climbing += (to.getA() - from.getA());
                    }
                    if (run_min_speed > speed) {
                        run_min_speed = speed;
                    }
                }
            }
        }
        tv_slowest_speed.setText(LocationUtil.convertSpeed(run_min_speed) + "");
        tv_altitude.setText((int) climbing + "");
    }

    /**
     * 初始化尚跑历史记录
     */
    private void initSportRecord() {
        // Runs only when a stored record is passed in, and it runs after initData. For that case,
        // the fields it sets, such as item_id and motion_id, are the ones the click handlers use.
        if (getIntent().hasExtra("sportbean")) {
            SportBean sportbean = (SportBean) getIntent().getSerializableExtra("sportbean");
            if (sportbean != null) {
                // 获取item_id信息
                item_id = sportbean.getItem_id();
                motion_id = sportbean.getMotion_id() + "";
                // As in initData, the task panel is hidden only for item id 0.
                if ("0".equalsIgnoreCase(item_id + "")) {
                    taskinfo.setVisibility(View.GONE);
                } else {
                    taskinfo.setVisibility(View.VISIBLE);
                }
                //海拔高度
                tv_altitude.setText((int) (sportbean.getAltitude()) + "");
                //总里程
                tv_total_mileage.setText(SportUtils.toKM(sportbean.getValid_distance(), this));
                fx_total_mileage = SportUtils.toKM(sportbean.getValid_distance(), this);
                //总里程(任务)
                tv_distances.setText(SportUtils.toKM(sportbean.getValid_distance(), this));
                //完成时间
                tv_finish_time.setText(SportUtils.toDate(sportbean.getFinish_time()));
                //平均配速
                tv_average_speed.setText(SportUtils.toSpeed(sportbean.getAverage_speed()));
                //用时
                tv_time_use.setText(SportUtils.toTime(sportbean.getTime_use(), this));
                fx_time_use = SportUtils.toTime(sportbean.getTime_use(), this);
                //热量
                tv_use_calorie.setText(SportUtils.toCal(sportbean.getUse_calorie(), this));
                fx_use_calorie = sportbean.getUse_calorie();
                //最快配速
                double fastest_speed = sportbean.getFastest_speed();
                if (fastest_speed > 0) {
                    tv_fastest_speed.setText(LocationUtil.convertSpeed(fastest_speed));
                    fx_fastest_speed = LocationUtil.convertSpeed(fastest_speed);
                } else {
                    tv_fastest_speed.setText("--");
                    fx_fastest_speed = "--";
                }
                //最慢配速
                double slowest_speed = sportbean.getSlowest_speed();
                if (slowest_speed > 0) {
                    tv_slowest_speed.setText(LocationUtil.convertSpeed(slowest_speed));
                } else {
                    tv_slowest_speed.setText("--");
                }
                //本次赚了
                thistime_got_money.setText(SportUtils.toCash(sportbean.getEarning_money(), context));
                //本次捐助的钱数
                exchange_rate.setText(SportUtils.toCash(sportbean.getDonate_money(), context));
                // This prefixed donation text for sharing is later replaced by the plain amount
                // when reply 57 arrives.
                fx_exchange_rate = "本次捐赠了"+SportUtils.toCash(sportbean.getDonate_money(), context);

                // A record without task data shows an empty task title.
                ShanPaoItemBean itemBean = sportbean.getBean();
                if (itemBean != null) {
                    shanpao_title.setText(itemBean.getTitle());
                } else {
                    shanpao_title.setText("");
                }
                //服务器交互获取轨迹里程标注点的详情
                getSportDetail(sportbean.getMotion_id());
                //获取设定目标的总完成数和赚钱数
                getRecordItemMsg(sportbean.getMotion_id(), sportbean.getItem_id());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Undoes the setClickable(false) done when the share dialog was opened.
        right_res.setClickable(true);
    }
}
