/*
 * Shows the result of one recorded workout (outdoor run, riding or indoor) on a tabbed screen and
 * lets its owner share it, delete it and attach photos. onCreate binds the views and then calls
 * initData, which reads the launch extras and uses "fromwhere" to choose the tab strip and the
 * detail request. The detail comes from the local response cache or the server and is stored in
 * sportDetailResponse or getMotionDetailResponse, which public getters expose. initTitle then
 * shows the share and delete buttons only to the record's owner. Photo uploads go through postPic,
 * which stores each file id locally under mRunID, and then syncPhoto sends all of that run's
 * photos to the server.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.libs.utils.GsonTool;
import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MotionPhotoDBManage;
import com.milelio.shanpao.db.SqlManage.Model.MotionPhoto;
import com.milelio.shanpao.db.SqlManage.Model.Photo;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.model.request.AddMotionPhotosRequestBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.challenge.ChallengeRewardDialogManager;
import com.milelio.shanpao.ui.challenge.bean.ChallengeReward;
import com.milelio.shanpao.ui.groups.company.sportrecord.DeleteRecordsRequest;
import com.milelio.shanpao.ui.redbag.cash.receive.DialogManager;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.RedBagBean;
import com.milelio.shanpao.ui.run.bean.request.SportDetailRequest;
import com.milelio.shanpao.ui.run.bean.response.GetMotionDetailResponse;
import com.milelio.shanpao.ui.run.bean.response.SportDetailResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RunResultActivity2 extends BaseFragmentActivity implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Request code for the image picker. onActivityResult reads its paths from the "choose_images"
     * extra, while request code 3 reads them from "filelist" and also shows the uploading
     * placeholder.
     */
    private static final int TACK_PIC = 1;

    /**
     * First tab strip, used for outdoor and riding records. layout_sporttrack, layout_sportdetail,
     * layout_speedanaly and layout_chart map to page and tab indexes 1, 2, 3 and 6.
     */
    private LinearLayout layout_tabselect;
    private RelativeLayout layout_sporttrack, layout_sportdetail, layout_speedanaly, layout_chart;
    private TextView tv_tab, tv_tab2, tv_tab3, tv_tab6;
    private ImageView imageView_tab, imageView_tab2, imageView_tab3, imageView_tab6;

    /**
     * Second tab strip, made visible only for indoor records. layout_sportdetail2,
     * layout_speedanaly2 and layout_chart2 map to page and tab indexes 4, 5 and 7.
     */
    private LinearLayout layout_tabselect2;
    private RelativeLayout layout_sportdetail2, layout_speedanaly2, layout_chart2;
    private TextView tv_tab4, tv_tab5, tv_tab7;
    private ImageView imageView_tab4, imageView_tab5, imageView_tab7;
    /**
     * Header controls: left_res closes the screen, right_res shares and delete removes the record.
     * right_res, delete and shuxian start hidden in initView, and initTitle shows the first two
     * once ownership is known.
     */
    private ImageView btn_close, right_res, delete, shuxian;
    private TextView tv_title;

    /**
     * Value of the "fromwhere" extra, matched ignoring case against IndoorRecordActivity,
     * SportRecordActivity and RidingRecordActivity. The request callbacks, the share click,
     * delRecord, syncPhoto and initTitle all call equalsIgnoreCase on it, so it must be non-null
     * before any of them runs.
     */
    private String fromWhere;

    /**
     * Starts as the "only_num" extra, or null if that extra is absent. After an outdoor or riding
     * detail loads from the network, it is replaced by the server's only_num. It is the runId key
     * for the local MotionPhoto rows that postPic writes and syncPhoto reads.
     */
    public String mRunID;//沟通各个地方的唯一id

    private RunResultFragmentManager runResultFragmentManager;

    private String picurl = "";
    private String title = "";
    private String content = "";
    private String shareUrl = "";

    /**
     * Location stamped on each uploaded photo. It starts at fixed default coordinates and the
     * address "--". onCreate overwrites it from the cached address, and mLocationCallBack
     * overwrites it again as fixes arrive.
     */
    private double mLat = 31.999419, mLon = 118.746127;
    private String mAddress = "--";
    /**
     * Value of the "motion_id" extra. The requests, sharing and syncPhoto parse it with
     * Integer.valueOf, so it must hold a decimal integer (for example "1024" becomes 1024); the
     * delete request sends it as the raw string.
     */
    private String mMotionId;
    /**
     * Local image paths in the batch currently being uploaded. Each new batch from the launch
     * intent or from onActivityResult replaces it.
     */
    private ArrayList<String> fileList;
    private List<MotionPhoto> motionPhotoList;
    private SportDetailResponse sportDetailResponse;
    /**
     * File id of the uploaded map screenshot, passed to the share dialog. It is set to 0 when the
     * map is shown in the share, and to the id returned by postMapScreenShot when it is not.
     */
    private int img_id = 0;
    //1地图轨迹、2骑行
    private int type;
    /**
     * Indoor record detail, filled by getMotionDetail or request. initTitle and indoorShare read
     * it.
     */
    private GetMotionDetailResponse getMotionDetailResponse;
    private Context context;
    /**
     * Message passed to the outdoor share dialog, saying whether the shared image includes the
     * workout map.
     */
    private String shareTitle;
    /**
     * Filled from the "status" and "isAppeal" extras, defaulting to 0. In the shown code they are
     * only reached through their getters and setters.
     */
    private int status;
    private int isAppeal;
    /**
     * Location listener passed to MapLocate.locate. gps updates only the coordinates and keeps the
     * last address text. error falls back to the cached address when one is supplied. address
     * updates the coordinates and sets the text to city plus district.
     */
    private MapLocate.CallBack mLocationCallBack = new MapLocate.CallBack() {
        @Override
        public void gps(double lat, double lon) {
            mLat = lat;
            mLon = lon;
        }

        @Override
        public void error(String info, ShanpaoAddress oldAddress) {
            if (oldAddress != null) {
                mLat = oldAddress.getLat();
                mLon = oldAddress.getLon();
                mAddress = oldAddress.getCity() + " " + oldAddress.getDistrict();
            }
        }

        @Override
        public void address(ShanpaoAddress address) {
            mAddress = address.getCity() + " " + address.getDistrict();
            mLat = address.getLat();
            mLon = address.getLon();
        }
    };
    private File newFile;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAppeal() {
        return isAppeal;
    }

    public void setIsAppeal(int isAppeal) {
        this.isAppeal = isAppeal;
    }

    /**
     * Outdoor or riding record detail. It stays null until the cache lookup or the network request
     * succeeds.
     */
    public SportDetailResponse getSportDetailResponse() {
        return sportDetailResponse;
    }

    public GetMotionDetailResponse getGetMotionDetailResponse() {
        return getMotionDetailResponse;
    }

    public String getmMotionId() {
        return mMotionId;
    }

    public String getmRunID() {
        return mRunID;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * Order matters: initView must bind the views before initData changes their visibility and
     * title, and the fragment manager must exist before initData calls show or
     * setPhotoSrcAndClickable. The red-bag dialog and the location request come after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_runresult3);
        // Stores the support fragment manager in the inherited field and wraps it in
        // RunResultFragmentManager, which every page switch below goes through.
        fragmentManager = getSupportFragmentManager();
        runResultFragmentManager = new RunResultFragmentManager(fragmentManager);
        initView();
        initData();
        initRunnerBean();
        MapLocate.locate(getApplicationContext(), mLocationCallBack);
        // Seeds the location from the last cached address so that photos uploaded before the first
        // fix still get real coordinates instead of the defaults.
        ShanpaoAddress oldAddress = new MapLocate().getCacheAddress();
        if (oldAddress != null) {
            mLat = oldAddress.getLat();
            mLon = oldAddress.getLon();
            mAddress = oldAddress.getCity() + " " + oldAddress.getDistrict();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Clears and drops the fragment manager. The request and syncPhoto callbacks check it for null
     * before calling show or updata, so a response that arrives after the screen closes does not
     * touch it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        runResultFragmentManager.clear();
        runResultFragmentManager = null;
    }


    /**
     * Binds every header and tab view and routes all clicks to onClick. It hides the share button,
     * delete button and divider until initTitle knows who owns the record, and highlights tab 1 by
     * default.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.center_txt);
        btn_close = (ImageView) findViewById(R.id.left_res);
        right_res = (ImageView) findViewById(R.id.right_res);
        delete = (ImageView) findViewById(R.id.imageView_delete);
        shuxian = (ImageView) findViewById(R.id.shuxian);
        tv_tab = (TextView) findViewById(R.id.tv_tab);
        tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
        tv_tab3 = (TextView) findViewById(R.id.tv_tab3);
        tv_tab4 = (TextView) findViewById(R.id.tv_tab4);
        tv_tab5 = (TextView) findViewById(R.id.tv_tab5);
        tv_tab6 = (TextView) findViewById(R.id.tv_tab6);
        tv_tab7 = (TextView) findViewById(R.id.tv_tab7);
        imageView_tab = (ImageView) findViewById(R.id.imageView_tab);
        imageView_tab2 = (ImageView) findViewById(R.id.imageView_tab2);
        imageView_tab3 = (ImageView) findViewById(R.id.imageView_tab3);
        imageView_tab4 = (ImageView) findViewById(R.id.imageView_tab4);
        imageView_tab5 = (ImageView) findViewById(R.id.imageView_tab5);
        imageView_tab6 = (ImageView) findViewById(R.id.imageView_tab6);
        imageView_tab7 = (ImageView) findViewById(R.id.imageView_tab7);
        layout_tabselect = (LinearLayout) findViewById(R.id.layout_tabselect);
        layout_tabselect2 = (LinearLayout) findViewById(R.id.layout_tabselect2);
        layout_sporttrack = (RelativeLayout) findViewById(R.id.layout_sporttrack);
        layout_sportdetail = (RelativeLayout) findViewById(R.id.layout_sportdetail);
        layout_speedanaly = (RelativeLayout) findViewById(R.id.layout_speedanaly);
        layout_sportdetail2 = (RelativeLayout) findViewById(R.id.layout_sportdetail2);
        layout_speedanaly2 = (RelativeLayout) findViewById(R.id.layout_speedanaly2);
        layout_chart = (RelativeLayout) findViewById(R.id.layout_chart);
        layout_chart2 = (RelativeLayout) findViewById(R.id.layout_chart2);
        right_res.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        shuxian.setVisibility(View.GONE);
        btn_close.setOnClickListener(this);
        right_res.setOnClickListener(this);
        delete.setOnClickListener(this);
        layout_sporttrack.setOnClickListener(this);
        layout_sportdetail.setOnClickListener(this);
        layout_speedanaly.setOnClickListener(this);
        layout_sportdetail2.setOnClickListener(this);
        layout_speedanaly2.setOnClickListener(this);
        layout_chart.setOnClickListener(this);
        layout_chart2.setOnClickListener(this);

        setBottomItemSelect(1);
    }

    /**
     * Reads the launch extras. A missing "motion_id" or "only_num" sets its field to null. The
     * source picks the request: indoor uses the second strip and getMotionDetail, outdoor uses cmd
     * UserMotionRecord with opt recordResult, and riding uses riding with getMotionDetail. Any
     * other source value loads no detail.
     */
    private void initData() {

        if (getIntent().hasExtra("motion_id")) {
            mMotionId = getIntent().getStringExtra("motion_id");
        } else {
            mMotionId = null;
        }
        if (getIntent().hasExtra("only_num")) {//sportreslult  onlynum
            mRunID = getIntent().getStringExtra("only_num");
        } else {
            mRunID = null;
        }

        if (getIntent().hasExtra("fromwhere")) {
            fromWhere = getIntent().getStringExtra("fromwhere");
            if (fromWhere.equalsIgnoreCase("IndoorRecordActivity")) {
                layout_tabselect2.setVisibility(View.VISIBLE);
                tv_title.setText("运动详情");
                // Requires the "motion_id" extra to be a numeric string. For example, "57" becomes
                // 57 and is sent as motion_id.
                getMotionDetail(Integer.valueOf(mMotionId));
            } else if (fromWhere.equalsIgnoreCase("SportRecordActivity")) {
                layout_tabselect.setVisibility(View.VISIBLE);
                tv_title.setText("运动轨迹");
                getSportResult(Integer.valueOf(mMotionId), true, "UserMotionRecord", "recordResult");
            } else if (fromWhere.equalsIgnoreCase("RidingRecordActivity")) {
                layout_tabselect.setVisibility(View.VISIBLE);
                tv_title.setText("运动轨迹");
                getSportResult(Integer.valueOf(mMotionId), true, "riding", "getMotionDetail");
            }
        }

        // Photos handed over at launch are uploaded at once. The photo page first gets the
        // uploading image and is made unclickable, and then postPic runs on a new thread so the
        // upload starts off the main thread.
        if (getIntent().hasExtra("filelist")) {
            fileList = getIntent().getStringArrayListExtra("filelist");
            if (fileList != null && fileList.size() > 0) {
                runResultFragmentManager.setPhotoSrcAndClickable(R.drawable.uploading, false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        postPic(fileList);
                    }
                }).start();
            }
        }

        // Both values keep their previous 0 when the extra is absent, because getIntExtra is only
        // reached inside hasExtra.
        if (getIntent().hasExtra("isAppeal")) {
            isAppeal = getIntent().getIntExtra("isAppeal", 0);
        }

        if (getIntent().hasExtra("status")) {
            status = getIntent().getIntExtra("status", 0);
        }

    }

    //室内运动详情
    private void getMotionDetail(final int motion_id) {
        if (xUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            final SportDetailRequest bean = new SportDetailRequest();
            bean.setCmd("indoor");
            bean.setOpt("getMotionDetail");
            bean.setUser_id(xUserInfo.getUser_id());
            bean.setUser_token(xUserInfo.getUser_token());
            bean.setMotion_id(motion_id);
            bean.setIs_get_path(1);
            // The request body map is also the cache key, so opening the same record again with
            // the same user, token and motion id returns the cached response without a network
            // call.
            final HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
            final Cache cache = CacheDBHelper.getDB(bodyMap);
            if (cache != null) {
                // A cached result is the full envelope: Parser extracts the data part before Gson
                // converts it. The network path in request instead converts responseString
                // directly.
                final ResponseBean rb = Parser.parseResponse(cache.getResult());
                getMotionDetailResponse = GsonTool.toObject(rb.getData(), GetMotionDetailResponse.class);
                runResultFragmentManager.show(4);
                closeProgressDialog();
                initTitle();
            } else {
                request(bean);
            }
        }
    }

    //轨迹详情
    private void getSportResult(final int motion_id, final boolean is_get_path, final String cmd, final String opt) {
        if (xUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            final SportDetailRequest bean = new SportDetailRequest();
            bean.setCmd(cmd);
            bean.setOpt(opt);
            bean.setUser_id(xUserInfo.getUser_id());
            bean.setUser_token(xUserInfo.getUser_token());
            bean.setMotion_id(motion_id);
            bean.setIs_get_path(is_get_path);
            if (getIntent() != null) {
                String previousWhere = getIntent().getStringExtra("previousWhere");
                // show_bomb_box is set only on the outdoor recordResult call made right after
                // RunSubmitActivity. Because it changes the body map, that call's cache key
                // differs from a normal open of the same record.
                if ("RunSubmitActivity".equals(previousWhere) && "UserMotionRecord".equals(cmd) && "recordResult".equals(opt)) {
                    bean.setShow_bomb_box(1);
                }
            }

            final HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
            final Cache cache = CacheDBHelper.getDB(bodyMap);
            if (cache != null) {
                final ResponseBean rb = Parser.parseResponse(cache.getResult());
                sportDetailResponse = SportDetailResponse.parse(rb.getData());
                runResultFragmentManager.show(1);
                closeProgressDialog();
                initTitle();
            } else {
                request(bean);
            }
        }
    }

    /**
     * Posts the detail request. The success branch is chosen by fromWhere, not by the bean, so
     * fromWhere must match the request that initData made. Outdoor and riding results also copy
     * the server photos into the local MotionPhoto table. Every success ends with initTitle.
     */
    private void request(SportDetailRequest bean) {

        Request.post(context, bean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                closeProgressDialog();
                if (fromWhere.equalsIgnoreCase("IndoorRecordActivity")) {
                    getMotionDetailResponse = GsonTool.toObject(responseString, GetMotionDetailResponse.class);
                    if (runResultFragmentManager != null) {
                        runResultFragmentManager.show(4);
                    }
                } else if (fromWhere.equalsIgnoreCase("SportRecordActivity")) {
                    sportDetailResponse = SportDetailResponse.parse(responseString);
                    // Takes the run id from the server response, so later photo rows and the
                    // syncPhoto query use the server's only_num even when the "only_num" extra was
                    // absent.
                    mRunID = sportDetailResponse.getOnly_num();
                    if (sportDetailResponse.getPhotos() != null) {
                        // Copies each server photo into a local row with local type 0 for outdoor;
                        // the riding branch below writes type 2.
                        for (Photo photo : sportDetailResponse.getPhotos()) {
                            MotionPhoto bean = new MotionPhoto();
                            bean.setRunId(sportDetailResponse.getOnly_num());
                            bean.setType(0);
                            bean.setPhoto_id(photo.getPhoto_id());
                            bean.setLat(photo.getLat());
                            bean.setLon(photo.getLon());
                            bean.setTime(photo.getTime());
                            MotionPhotoDBManage.shareManage(context).insert(bean);
                        }
                    }
                    if (runResultFragmentManager != null) {
                        runResultFragmentManager.show(1);
                    }
                } else if (fromWhere.equalsIgnoreCase("RidingRecordActivity")) {
                    sportDetailResponse = SportDetailResponse.parse(responseString);
                    mRunID = sportDetailResponse.getOnly_num();
                    if (sportDetailResponse.getPhotos() != null) {
                        for (Photo photo : sportDetailResponse.getPhotos()) {
                            MotionPhoto bean = new MotionPhoto();
                            bean.setRunId(sportDetailResponse.getOnly_num());
                            bean.setType(2);
                            bean.setPhoto_id(photo.getPhoto_id());
                            bean.setLat(photo.getLat());
                            bean.setLon(photo.getLon());
                            bean.setTime(photo.getTime());
                            MotionPhotoDBManage.shareManage(context).insert(bean);
                        }
                    }
                    if (runResultFragmentManager != null) {
                        runResultFragmentManager.show(1);
                    }
                }

                // The challenge reward dialog appears only on the network path right after
                // RunSubmitActivity, and only when an outdoor or riding detail is loaded with a
                // non-empty success_task_list. A cache hit never shows it.
                if (getIntent() != null && "RunSubmitActivity".equals(getIntent().getStringExtra("previousWhere")) && sportDetailResponse != null) {
                    ArrayList<ChallengeReward> challengeRewardsList = sportDetailResponse.getSuccess_task_list();
                    if (challengeRewardsList != null && challengeRewardsList.size() > 0) {
                        ChallengeRewardDialogManager dm = new ChallengeRewardDialogManager(context, challengeRewardsList);
                        dm.showDialog();
                    }
                }

                initTitle();
            }

            // A server error code is passed to Codes.Show, which presents it to the user.
            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });

    }

    /**
     * Indexes 1, 2, 3 and 6 belong to the first strip, and 4, 5 and 7 to the second. The chosen
     * tab's label turns button_orange and its indicator becomes visible, while its siblings turn
     * grey and hide. The other strip is untouched and any other index changes nothing. For
     * example, 6 makes tv_tab6 orange, shows imageView_tab6, and greys tabs 1 to 3.
     */
    public void setBottomItemSelect(int index) {
        switch (index) {
            case 1:
                tv_tab.setTextColor(getApplicationContext().getResources().getColor(
                        R.color.button_orange));
                tv_tab2.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab3.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab6.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                imageView_tab.setVisibility(View.VISIBLE);
                imageView_tab2.setVisibility(View.GONE);
                imageView_tab3.setVisibility(View.GONE);
                imageView_tab6.setVisibility(View.GONE);
                break;
            case 2:
                tv_tab.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab2.setTextColor(getApplicationContext().getResources().getColor(R.color.button_orange));
                tv_tab3.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab6.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                imageView_tab.setVisibility(View.GONE);
                imageView_tab2.setVisibility(View.VISIBLE);
                imageView_tab3.setVisibility(View.GONE);
                imageView_tab6.setVisibility(View.GONE);
                break;
            case 3:
                tv_tab.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab2.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab3.setTextColor(getApplicationContext().getResources().getColor(R.color.button_orange));
                tv_tab6.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                imageView_tab.setVisibility(View.GONE);
                imageView_tab2.setVisibility(View.GONE);
                imageView_tab3.setVisibility(View.VISIBLE);
                imageView_tab6.setVisibility(View.GONE);
                break;
            case 4:
                tv_tab5.setTextColor(getApplicationContext().getResources().getColor(
                        R.color.hui));
                tv_tab4.setTextColor(getApplicationContext().getResources().getColor(R.color.button_orange));
                tv_tab7.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                imageView_tab4.setVisibility(View.VISIBLE);
                imageView_tab5.setVisibility(View.GONE);
                imageView_tab7.setVisibility(View.GONE);
                break;
            case 5:
                tv_tab5.setTextColor(getApplicationContext().getResources().getColor(R.color.button_orange));
                tv_tab4.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab7.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                imageView_tab4.setVisibility(View.GONE);
                imageView_tab5.setVisibility(View.VISIBLE);
                imageView_tab7.setVisibility(View.GONE);
                break;
            case 6:
                tv_tab.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab2.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab3.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab6.setTextColor(getApplicationContext().getResources().getColor(R.color.button_orange));
                imageView_tab.setVisibility(View.GONE);
                imageView_tab2.setVisibility(View.GONE);
                imageView_tab3.setVisibility(View.GONE);
                imageView_tab6.setVisibility(View.VISIBLE);
                break;
            case 7:
                tv_tab5.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab4.setTextColor(getApplicationContext().getResources().getColor(R.color.hui));
                tv_tab7.setTextColor(getApplicationContext().getResources().getColor(R.color.button_orange));
                imageView_tab4.setVisibility(View.GONE);
                imageView_tab5.setVisibility(View.GONE);
                imageView_tab7.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The tab clicks are gated by Util.fastclick(). Each one sets the title, shows the page with
     * the same index and highlights the matching tab, so the page numbers and tab numbers stay in
     * step.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.right_res:
                // Sharing depends on the source. Indoor goes to indoorShare. Riding (type 2)
                // builds its share dialog directly. Outdoor (type 1) either uploads a map
                // screenshot first or shares at once with img_id 0, depending on whether the map
                // is shown.
                if (fromWhere.equalsIgnoreCase("IndoorRecordActivity")) {
                    indoorShare();
                } else {
                    if (fromWhere.equalsIgnoreCase("RidingRecordActivity")) {
                        type = 2;
                        ShareDialog2 dialog = new ShareDialog2(this, ShareUtils.ridingShareBean(context, sportDetailResponse));
                        dialog.show();
                    } else {
                        type = 1;
                        if (!runResultFragmentManager.getShowMap()) {
                            shareTitle = "当前分享不会显示您的运动地图";
                            showProgressDialog(context, true);
                            // When the map is hidden, the fragment manager captures a screenshot
                            // and calls postMap. That callback uploads the image file and then
                            // shares it with the returned file id.
                            runResultFragmentManager.getScreenShot(new getMapScreentShotCallBack() {
                                @Override
                                public void postMap() {
                                    closeProgressDialog();
                                    // The screenshot is read from a fixed path under external
                                    // storage. If the file does not exist, nothing is uploaded or
                                    // shared, and the progress dialog is already closed.
                                    File file = new File(Environment.getExternalStorageDirectory(), "/shanpao/temp/mapScreenshot.png");
                                    if (file.exists()) {
                                        ArrayList<String> fileList = new ArrayList<String>();
                                        fileList.add(file.getAbsolutePath());
                                        postMapScreenShot(fileList);
                                    }
                                }
                            });
                        } else {
                            shareTitle = "当前分享会显示您的运动地图";
                            img_id = 0;
                            startSharePic();
                        }
                    }
                }
                break;
            case R.id.imageView_delete:
                delRecord();
                break;
            case R.id.layout_sporttrack:
                // 运动轨迹
                if (Util.fastclick()) {
                    tv_title.setText("运动轨迹");
                    runResultFragmentManager.show(1);
                    setBottomItemSelect(1);
                }
                break;
            case R.id.layout_sportdetail:
                // 运动详情
                if (Util.fastclick()) {
                    tv_title.setText("运动详情");
                    runResultFragmentManager.show(2);
                    setBottomItemSelect(2);
                }
                break;
            case R.id.layout_speedanaly:
                // 配速分析
                if (Util.fastclick()) {
                    tv_title.setText(" 配速分析");
                    runResultFragmentManager.show(3);
                    setBottomItemSelect(3);
                }

                break;
            case R.id.layout_chart:

                // The chart page opens only when the outdoor detail has a non-empty cadence list;
                // getCadence must return non-null. Each branch ends the case with its own break.
                if (sportDetailResponse != null && sportDetailResponse.getCadence().size() > 0) {
                    if (Util.fastclick()) {
                        tv_title.setText(" 详细图表");
                        runResultFragmentManager.show(6);
                        setBottomItemSelect(6);
                    }
                    break;
                } else {
                    Toast.makeText(this, "此运动记录不支持查看详细图表", Toast.LENGTH_SHORT).show();
                    break;
                }

            case R.id.layout_sportdetail2:
                // 运动详情2
                if (Util.fastclick()) {
                    tv_title.setText("运动详情");
                    runResultFragmentManager.show(4);
                    setBottomItemSelect(4);
                }

                break;
            case R.id.layout_speedanaly2:
                // 配速分析2
                if (Util.fastclick()) {
                    tv_title.setText(" 配速分析");
                    runResultFragmentManager.show(5);
                    setBottomItemSelect(5);
                }
                break;
            // The indoor chart tab has no data check, unlike layout_chart.
            case R.id.layout_chart2:
                if (Util.fastclick()) {

                    tv_title.setText(" 详细图表");
                    runResultFragmentManager.show(7);
                    setBottomItemSelect(7);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 删除记录
     */
    private void delRecord() {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finishrun_savedata_dialog);
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
        TextView text = (TextView) window.findViewById(R.id.textView_message);// 文字框
        text.setText(R.string.delete_run_exp);
        RelativeLayout goopenLay = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopenLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DeleteRecordsRequest request = new DeleteRecordsRequest();
                request.setUser_id(xUserInfo.getUser_id());
                request.setUser_token(xUserInfo.getUser_token());
                request.setMotion_id(mMotionId);
                // An unrecognised source leaves cmd and opt unset on the delete request.
                if (fromWhere.equalsIgnoreCase("SportRecordActivity")) {
                    request.setCmd("UserMotionRecord");
                    request.setOpt("delUserMontionRecord");
                } else if (fromWhere.equalsIgnoreCase("IndoorRecordActivity")) {
                    request.setCmd("indoor");
                    request.setOpt("delIndoorMotion");
                } else if (fromWhere.equalsIgnoreCase("RidingRecordActivity")) {
                    request.setCmd("Riding");
                    request.setOpt("delUserMontionRecord");
                }
                Request.post(context, request, new ResCallBack() {
                    @Override
                    public void onErrCode(String code, String responseString) {
                        closeProgressDialog();
                        Codes.Show(context, code);
                    }

                    @Override
                    public void onSuccess(Object o, String responseString) {
                        closeProgressDialog();
                        // RESULT_OK tells the calling screen that the record was deleted, and the
                        // screen closes before the toast appears.
                        setResult(RESULT_OK);
                        finish();
                        Toast.makeText(RunResultActivity2.this, "删除成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        closeProgressDialog();
                        ToastUtil.showShortToast(context, responseString);
                    }
                });

                dlg.dismiss();
            }
        });
    }

    /**
     * 分享室内运动
     */
    private void indoorShare() {
        if (NetUtils.isConnected()) {
            ShareDialog2 dialog = new ShareDialog2(this, ShareUtils.indoorShare(context, getMotionDetailResponse));
            dialog.show();
            dialog.setOnDismissListener(this);
        } else {
            Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing if the outdoor detail has not loaded yet. Otherwise it passes the numeric
     * motion id, the share type (1 or 2) and img_id to the dialog.
     */
    private void startSharePic() {
        if (NetUtils.isConnected()) {
            if (sportDetailResponse != null) {
                ShareDialog2 dialog = new ShareDialog2(this, ShareUtils.getShareBean(context, sportDetailResponse), shareTitle);
                dialog.show();
                dialog.setSportshare(Integer.valueOf(mMotionId), type, img_id);
                dialog.setOnDismissListener(this);
            }
        } else {
            Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取SD卡根目录
     */
    private String getSDCardPath() {
        File sdcardDir = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir.toString();

    }


    /**
     * Runs when either share dialog registered in indoorShare or startSharePic closes, and makes
     * the share button clickable again.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        right_res.setClickable(true);
    }

    /**
     * 红包
     */
    private void initRunnerBean() {
        ArrayList<RedBagBean> redBagList = getIntent().getParcelableArrayListExtra("red_bag_list");
        if (redBagList != null && redBagList.size() > 0) {
            DialogManager dm = new DialogManager(context, redBagList);
            dm.showDialog();
        }
    }


    /**
     * Both request codes show the progress dialog and then upload the returned paths on a
     * background thread, where postPic's callbacks later close the dialog. An absent or empty list
     * closes the dialog at once. Code 3 also switches the photo page to the uploading image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TACK_PIC:
                showProgressDialog(context, true);
                if (data != null && data.getExtras().getStringArrayList("choose_images") != null) {
                    fileList = data.getExtras().getStringArrayList("choose_images");
                    if (fileList.size() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                postPic(fileList);
                            }
                        }).start();

                    } else {
                        closeProgressDialog();
                    }
                } else {
                    closeProgressDialog();
                }
                break;
            case 3:
                showProgressDialog(context, true);
                if (data != null && data.getExtras().getStringArrayList("filelist") != null) {
                    fileList = data.getExtras().getStringArrayList("filelist");
                    if (fileList.size() > 0) {
                        runResultFragmentManager.setPhotoSrcAndClickable(R.drawable.uploading, false);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                postPic(fileList);
                            }
                        }).start();

                    } else {
                        closeProgressDialog();
                    }
                } else {
                    closeProgressDialog();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 删除本地照片文件
     */
    private void delePhotos(ArrayList<String> fileList) {
        for (String path : fileList) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * Callback that RunResultFragmentManager.getScreenShot invokes once the map screenshot is
     * ready to be read from disk.
     */
    public interface getMapScreentShotCallBack {
        void postMap();
    }

    /**
     * Uploads the screenshot with prefix "circle/". On success it keeps the last returned file id,
     * because the loop overwrites img_id each time (ids 7 then 9 leave 9), and then opens the
     * share dialog.
     */
    private void postMapScreenShot(final ArrayList<String> fileList) {
        FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setPrefix("circle/");
        fileRequest.setUser_id(xUserInfo.getUser_id());
        fileRequest.setToken(xUserInfo.getUser_token());
        Request.upload(context, fileRequest, fileList, new ResCallBack<FileUploadResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(FileUploadResponse response, String responseString) {
                for (FileUploadResponse.DataEntity item : response.getData()) {
                    img_id = item.getFile_id();
                }
                startSharePic();
            }

            @Override
            public void onErrCode(String code, String responseString) {

            }

        });
    }

    /**
     * 上传运动照片
     */
    private void postPic(final ArrayList<String> fileList) {
        FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setPrefix("circle/");
        fileRequest.setUser_id(xUserInfo.getUser_id());
        fileRequest.setToken(xUserInfo.getUser_token());
        Request.upload(context, fileRequest, fileList, new ResCallBack<FileUploadResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
                delePhotos(fileList);
            }

            @Override
            public void onSuccess(FileUploadResponse response, String responseString) {
                delePhotos(fileList);
                for (FileUploadResponse.DataEntity item : response.getData()) {
                    /*保存图片到本地*/
                    MotionPhoto bean = new MotionPhoto();
                    bean.setRunId(mRunID);
                    bean.setPhoto_id(item.getFile_id());
                    bean.setLat(mLat);
                    bean.setLon(mLon);
                    bean.setTime(System.currentTimeMillis());
                    MotionPhotoDBManage.shareManage(context).insert(bean);
                }
                // Sends the numeric motion id as main_id; syncPhoto then posts every stored row
                // for mRunID, not only this batch.
                syncPhoto(Integer.valueOf(mMotionId));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, code);
                delePhotos(fileList);
            }

        });
    }

    /**
     * Reads all local rows for mRunID and posts them as photo_ids. The server type is 1 for
     * outdoor, 2 for riding and 3 for indoor, and defaults to 1; this numbering differs from the
     * local row types 0 and 2. On success it refreshes page 1 and closes the progress dialog.
     */
    private void syncPhoto(int main_id) {
        motionPhotoList = MotionPhotoDBManage.shareManage(context).find(null, "runId=?", new String[]{mRunID}, null,
                null, null, null);
        AddMotionPhotosRequestBean request = new AddMotionPhotosRequestBean();
        request.setCmd("UserMotionPhoto");
        request.setOpt("addMotionPhotos");
        request.setUser_token(xUserInfo.getUser_token());
        request.setUser_id(xUserInfo.getUser_id());
        int type = 1;
        if (fromWhere.equalsIgnoreCase("SportRecordActivity")) {
            type = 1;
        } else if (fromWhere.equalsIgnoreCase("RidingRecordActivity")) {
            type = 2;
        } else if (fromWhere.equalsIgnoreCase("IndoorRecordActivity")) {
            type = 3;
        }
        request.setType(type);
        request.setMain_id(main_id);
        request.setPhoto_ids(motionPhotoList);

        Request.post(context, request, new ResCallBack() {
            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                if (runResultFragmentManager != null)
                    runResultFragmentManager.updata(1);
                closeProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, responseString);
            }
        });
    }

    /**
     * Shows share and delete only when the loaded record's user id equals the signed-in user's.
     * The divider stays hidden in both cases. The indoor branch reads getMotionDetailResponse
     * without a null check, so it must run only after that detail has loaded.
     */
    private void initTitle() {
        // 显示分享和删除
        if (fromWhere.equalsIgnoreCase("IndoorRecordActivity")) {
            if (getMotionDetailResponse.getUser_info().getUser_id() == xUserInfo.getUser_id()) {
                right_res.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
            } else {
                right_res.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                shuxian.setVisibility(View.GONE);
            }
        } else if (fromWhere.equalsIgnoreCase("SportRecordActivity") || fromWhere.equalsIgnoreCase("RidingRecordActivity")) {
            // For outdoor and riding records, a detail that has not loaded counts as not owned, so
            // both buttons stay hidden.
            if (sportDetailResponse != null && sportDetailResponse.getUser_id() == xUserInfo.getUser_id()) {
                right_res.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
            } else {
                right_res.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                shuxian.setVisibility(View.GONE);
            }

        }

        if (content != null && fragmentManager == null) {
        }
    }


}
