/*
 * Main screen with a five-tab bottom bar. Each tab swaps fragments through MainFragmentManager,
 * and setBottomItemSelect keeps the tab's text and icon highlight in step. At startup the screen
 * registers a "home_exit" broadcast that sends the user back to login. If user info is present, it
 * also sets a push alias, checks for updates and sends two requests through baseFragmentHandler,
 * tagged 4 and 18. Replies come back in handlerMsg and are told apart by arg1: tag 4 replaces
 * three local ratio tables on a background thread, and tag 18 updates the static notice flags and
 * the red dot. jumphandler is handed to the application so other screens can switch this activity
 * to tab 2.
 */
package com.milelio.shanpao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.first.LoginingActivity;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.DonateRatioDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.ExchangeRatioDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.PublicDonateRatioDBManage;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.request.InitDataListRequest;
import com.milelio.shanpao.model.request.NumberRequest;
import com.milelio.shanpao.model.response.InitDataListResponseBean;
import com.milelio.shanpao.model.response.NumberResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.fragment.BaseFragmentActivity;
import com.milelio.shanpao.ui.fragment.manager.MainFragmentManager;
import com.milelio.shanpao.widget.UpdateDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static int run_line_type = 0;
    public static Sponsor firstSponsor = null;
    public static Sponsor secondSponsor = null;
    public static Sponsor thirdSponsor = null;
    public static Sponsor mySponsor = null;
    public static Sponsor firstSponsor1 = null;
    public static Sponsor secondSponsor1 = null;
    public static Sponsor thirdSponsor1 = null;
    public static Sponsor mySponsor1 = null;
    public static Sponsor firstSponsor2= null;
    public static Sponsor secondSponsor2 = null;
    public static Sponsor thirdSponsor2 = null;
    public static Sponsor mySponsor2 = null;
    public static Sponsor firstSponsor3= null;
    public static Sponsor secondSponsor3 = null;
    public static Sponsor thirdSponsor3 = null;
    public static Sponsor mySponsor3 = null;
    public static Sponsor donate_first = null;
    public static Sponsor donate_second = null;
    public static Sponsor donate_third = null;
    public static Sponsor donate_my = null;

    /**
     * A static value shared with other screens; this class never reads or changes it.
     */
    public static int shanpaoItemId = -1;

    private TextView txtTabHome, txtTabShanPao, txtTabFind, txtTabMy,txtTabFaXian;
    private ImageView btn_home, btn_shanpao, btn_find, btn_my,btn_faxian;
    private RelativeLayout id_tab_home, id_tab_shanpao, id_tab_find, id_tab_my,id_tab_faxian;

    private Context context;
    private UpdateDialog mUpdate;
    private ShanPaoApplication mapp;
    private long currentTime;

    private FragmentManager fragmentManager;
    private TextView tv_imform_conent;
    private RelativeLayout ll_hongdian;

    // 消息提示
    public static int isShowTongZhi = 0;
    /**
     * isShowTongZhi holds the notice count and isShowChengJiu is true when the achievement count
     * is above zero. Both are set from reply 18 and read by showDot.
     */
    public static boolean isShowChengJiu = false;

    /**
     * Only message 100 does anything: it shows fragment 2 and highlights its tab. Any other code
     * is ignored.
     */
    public Handler jumphandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
	                case 100:// 跳到跑步
	                    MainFragmentManager.getInstance(fragmentManager).show(2);
	                    setBottomItemSelect(2);
	                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // Tab 1 is shown before the views exist; initView later highlights tab 1 to match.
        MainFragmentManager.getInstance(fragmentManager).show(1);
        mapp = (ShanPaoApplication) getApplication();
        // Fragments reach this activity through the application's handler, which is why onDestroy
        // replaces it.
        mapp.setHandler(jumphandler);// 供各类fragment跳转用的
        initView();
        bindListener();
        initData();
    }

    /**
     * Asks UserCenter/getNewInfo for new counts. The last argument, 18, is the tag that handlerMsg
     * matches against msg.arg1.
     */
    private void getnew() {
        NumberRequest bean = new NumberRequest();
        bean.setCmd("UserCenter");
        bean.setOpt("getNewInfo");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        Request.getInstance().sendRequest(baseFragmentHandler, titleMap, bodyMap, 18);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared fragment manager is cleared, pending jump messages are dropped, and the
        // application gets a fresh Handler so later posts no longer reach this finished activity.
        // The receiver registered in initData is removed last.
        MainFragmentManager.getInstance(fragmentManager).clear();
        jumphandler.removeCallbacksAndMessages(null);
        mapp.setHandler(new Handler());
        unregisterReceiver(receiver);
    }

    /**
     * 从服务器获取初始化的相关数据
     */
    private void requestInitDataList() {

        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
        InitDataListRequest bean = new InitDataListRequest("RunItem", "getInitList", xUserInfo.getUser_token(), xUserInfo.getUser_id());
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        // Tag 4 routes the reply to the ratio-table branch of handlerMsg.
        Request.getInstance().sendRequest(baseFragmentHandler, titleMap, bodyMap, 4);

    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // what 0 carries a server reply as text in msg.obj; any other what shows msg.obj as a
        // short toast.
        switch (msg.what) {
            case 0:
                String result = msg.obj.toString();
                Log.d("tag", result);
                ResponseBean responseBean = Parser.parseResponse(result);
                // "10000" is treated as success; any other result code is passed to Codes.Show.
                if (responseBean.getResult().equalsIgnoreCase("10000")) {
                    if (msg.arg1 == 4) {// 保存初始化的相关数据
                        InitDataListResponseBean bean = Parser.parseInitDataList(responseBean.getData());
                        if (bean != null) {
                            // The database work runs off the main thread. Each table is emptied
                            // before the server's list is inserted, so it holds only the latest
                            // data. The three tables are handled in the same order for both steps.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    /** 第一步：清除本地所有数据 */
                                    DonateRatioDBManage.shareManage(context).deleteAllLog();
                                    PublicDonateRatioDBManage.shareManage(context).deleteAllLog();
                                    ExchangeRatioDBManage.shareManage(context).deleteAllLog();
                                    /** 第二步：保存服务器传过来的数据 */
                                    DonateRatioDBManage.shareManage(context).insertAll(bean.getDonateRatioList());
                                    PublicDonateRatioDBManage.shareManage(context).insertAll(bean.getPublicDonateRatioList());
                                    ExchangeRatioDBManage.shareManage(context).insertAll(bean.getExchangeList());
                                }
                            }).start();
                        } else {
                            Log.d("tag", "数据解析异常");
                        }
                    }
                    
                    if (msg.arg1 == 18) {
                    	// The two counts decide the red dot: for example, 0 notices and 3
                    	// achievements give isShowChengJiu true and show the dot, while 0 and 0
                    	// hide it.
                    	NumberResponseBean bean=NumberResponseBean.parse(responseBean.getData());
                    	if(bean!=null){
                    		isShowChengJiu=bean.getAchieve_num()>0;
                    		isShowTongZhi=bean.getNotice_num();
                    		showDot();
                    	}
                    	
                    }
                    
                } else {
                    Codes.Show(context, responseBean.getResult());
                }
                break;
            default:
                ToastUtil.showShortToast(context, msg.obj.toString());
        }
    }
    

    private void initView() {
        txtTabHome = (TextView) findViewById(R.id.txt_main_bottom_home);
        txtTabShanPao = (TextView) findViewById(R.id.txt_main_bottom_shanpao);
        txtTabFind = (TextView) findViewById(R.id.txt_main_bottom_find);
        txtTabMy = (TextView) findViewById(R.id.txt_main_bottom_my);
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_shanpao = (ImageView) findViewById(R.id.btn_shanpao);
        btn_find = (ImageView) findViewById(R.id.btn_find);
        btn_my = (ImageView) findViewById(R.id.btn_my);
        id_tab_home = (RelativeLayout) findViewById(R.id.id_tab_home);
        id_tab_shanpao = (RelativeLayout) findViewById(R.id.id_tab_shanpao);
        id_tab_find = (RelativeLayout) findViewById(R.id.id_tab_find);
        id_tab_my = (RelativeLayout) findViewById(R.id.id_tab_my);
        tv_imform_conent = (TextView) findViewById(R.id.tv_imform_conent);
        ll_hongdian = (RelativeLayout) findViewById(R.id.ll_hongdian);
        
        
        txtTabFaXian = (TextView) findViewById(R.id.txt_main_bottom_faxian);
        btn_faxian = (ImageView) findViewById(R.id.btn_faxian);
        id_tab_faxian = (RelativeLayout) findViewById(R.id.id_tab_faxian);
        

        
        // Runs after all five tabs are looked up, including the faxian tab just above, because
        // every case touches all five.
        setBottomItemSelect(1);

        id_tab_home.setOnClickListener(this);
        id_tab_shanpao.setOnClickListener(this);
        id_tab_find.setOnClickListener(this);
        id_tab_my.setOnClickListener(this);
        
        
        id_tab_faxian.setOnClickListener(this);
    }

    private void initData() {
        // When the extra "fromwhere" equals "RunActivity" (ignoring case), tab 2 opens instead of
        // the default tab 1.
        if (getIntent() != null && getIntent().getStringExtra("fromwhere") != null
                && getIntent().getStringExtra("fromwhere").equalsIgnoreCase("RunActivity")) {
            MainFragmentManager.getInstance(fragmentManager).show(2);
            setBottomItemSelect(2);
        }

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(receiver, new IntentFilter("home_exit"));

        // Without user info only a toast appears, and the push alias, update check and both
        // requests are skipped.
        if (xUserInfo == null) {
            Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
        } else {
            JPushInterface.setAlias(ShanPaoApplication.getInstance(), String.valueOf(xUserInfo.getUser_id()), null);

            mUpdate = new UpdateDialog(context, null);
            mUpdate.requestUpdate(xUserInfo, false);
            requestInitDataList();
            // Both requests share baseFragmentHandler; because their tags differ, the replies can
            // arrive in either order.
            getnew();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if ("home_exit".equals(intent.getAction())) {
                // Uses the activity's context field, since the onReceive parameter of the same
                // name hides it.
                Intent exit = new Intent(HomeActivity.this.context, LoginingActivity.class);
                startActivity(exit);
                finish();
            }
        }
    };

    private void bindListener() {

    }

    /**
     * 设置底部导航标签选中状态
     *
     * @param index
     */
    public void setBottomItemSelect(int index) {
        // Each index whitens one tab's text and switches it to its white icon, while the other
        // four go grey. The indexes match those passed to MainFragmentManager.show, with 5 for the
        // faxian tab. Any other index changes nothing.
        switch (index) {
            case 1:// 首页
                txtTabHome.setTextColor(getResources().getColor(R.color.white));
                txtTabShanPao.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabFind.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabMy.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabFaXian.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                btn_home.setBackgroundResource(R.drawable.white_shoe2);
                btn_shanpao.setBackgroundResource(R.drawable.heart2);
                btn_find.setBackgroundResource(R.drawable.cup2);
                btn_my.setBackgroundResource(R.drawable.individual2);
                btn_faxian.setBackgroundResource(R.drawable.earth2);
                break;
            case 2:
                txtTabHome.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabShanPao.setTextColor(getResources().getColor(R.color.white));
                txtTabFind.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabMy.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabFaXian.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                btn_home.setBackgroundResource(R.drawable.shoe2x);
                btn_shanpao.setBackgroundResource(R.drawable.white_heart_2);
                btn_find.setBackgroundResource(R.drawable.cup2);
                btn_my.setBackgroundResource(R.drawable.individual2);
                btn_faxian.setBackgroundResource(R.drawable.earth2);
                break;
            case 3:
                txtTabHome.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabShanPao.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabFind.setTextColor(getResources().getColor(R.color.white));
                txtTabMy.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabFaXian.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                btn_home.setBackgroundResource(R.drawable.shoe2x);
                btn_shanpao.setBackgroundResource(R.drawable.heart2);
                btn_find.setBackgroundResource(R.drawable.white_cup_2);
                btn_my.setBackgroundResource(R.drawable.individual2);
                btn_faxian.setBackgroundResource(R.drawable.earth2);
                break;
            case 4:
                txtTabHome.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabShanPao.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabFind.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                txtTabMy.setTextColor(getResources().getColor(R.color.white));
                txtTabFaXian.setTextColor(getResources().getColor(R.color.home_button_text_grey));
                btn_home.setBackgroundResource(R.drawable.shoe2x);
                btn_shanpao.setBackgroundResource(R.drawable.heart2);
                btn_find.setBackgroundResource(R.drawable.cup2);
                btn_my.setBackgroundResource(R.drawable.white_individual_2);
                btn_faxian.setBackgroundResource(R.drawable.earth2);
                break;
	        case 5:
	            txtTabHome.setTextColor(getResources().getColor(R.color.home_button_text_grey));
	            txtTabShanPao.setTextColor(getResources().getColor(R.color.home_button_text_grey));
	            txtTabFind.setTextColor(getResources().getColor(R.color.home_button_text_grey));
	            txtTabMy.setTextColor(getResources().getColor(R.color.home_button_text_grey));
	            txtTabFaXian.setTextColor(getResources().getColor(R.color.white));
	            btn_home.setBackgroundResource(R.drawable.shoe2x);
	            btn_shanpao.setBackgroundResource(R.drawable.heart2);
	            btn_find.setBackgroundResource(R.drawable.cup2);
	            btn_my.setBackgroundResource(R.drawable.individual2);
	            btn_faxian.setBackgroundResource(R.drawable.white_earth_2);
	            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab logs an analytics event first and switches only when Util.fastclick() allows
        // it, so the event is logged even when the switch is skipped.
        switch (v.getId()) {
            case R.id.id_tab_home:
        	MobclickAgent.onEvent(this, "menu_sport");
                if (Util.fastclick()) {
                    MainFragmentManager.getInstance(fragmentManager).show(1);
                    setBottomItemSelect(1);
                }
                break;
            case R.id.id_tab_shanpao:
        	MobclickAgent.onEvent(this, "menu_fun_run");
                if (Util.fastclick()) {
                    MainFragmentManager.getInstance(fragmentManager).show(2);
                    setBottomItemSelect(2);
                }
                break;
            case R.id.id_tab_find:
        	MobclickAgent.onEvent(this, "menu_information");
                if (Util.fastclick()) {
                    MainFragmentManager.getInstance(fragmentManager).show(3);
                    setBottomItemSelect(3);
                }
                break;
            case R.id.id_tab_faxian:
        	MobclickAgent.onEvent(this, "menu_I");
                if (Util.fastclick()) {
                    MainFragmentManager.getInstance(fragmentManager).show(5);
                    setBottomItemSelect(5);
                }
                break;
            case R.id.id_tab_my:
        	MobclickAgent.onEvent(this, "menu_I");
                if (Util.fastclick()) {
                    MainFragmentManager.getInstance(fragmentManager).show(4);
                    setBottomItemSelect(4);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to leave. The first press, or any press more
        // than 2 s after the last one, shows a toast, records the time and is consumed. For
        // example, a press 1500 ms later finishes the activity and then falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - currentTime) > 2000) {
                ToastUtil.showShortToast(context, "再按一次退出程序");
                currentTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDot() {
        // The dot shows if there is at least one notice or any achievement, and is hidden
        // otherwise.
        if (isShowTongZhi > 0 || isShowChengJiu) {
            ll_hongdian.setVisibility(View.VISIBLE);
        } else {
            ll_hongdian.setVisibility(View.GONE);
        }
    }
}
