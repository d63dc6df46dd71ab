/*
 * Shows a home screen where each race is a ViewPager page and a horizontal date strip stays in
 * step with the current page. All race and date data comes from the CalenderData singleton.
 * getInfoDone builds both adapters from that data and picks the starting date and page. The
 * page-change listener then updates an "n/m" label and the strip's selection on every swipe.
 * Broadcasts trigger a refetch through getAllHomeRace, which calls getInfoDone again. A race page
 * can start a payment with startPay, and a returned payment broadcast is confirmed through endPay.
 */
package com.project.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.jni.des.DES;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.project.HTTPClient.FLHttpListener;
import com.project.HTTPClient.FLSSHTTP;
import com.project.HTTPClient.Node.CalenderData;
import com.project.HTTPClient.Node.MatchNode;
import com.project.HTTPClient.model.FLSSFirstModel;
import com.project.HTTPClient.model.FLSSFirstModelListener;
import com.project.adapter.HorizontalListViewAdapter;
import com.project.calendar.CalendarActivity;
import com.project.utils.LogUtil;
import com.project.utils.UIUtils;
import com.project.views.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class ImaxHomeActivity extends BaseActivity {
    /**
     * Index of the selected entry in CalenderData.getAllDate(), not a page index. It is shared by
     * getInfoDone, the strip's click listener and the delayed runnables that scroll the strip.
     */
    private int Index = 0;
    private String mDayStr;
    private String mMonthStr;
    private int mYear;       // 年
    private int mMonth;      // 月
    private int mDay;        // 日
    /**
     * Index of the ViewPager page currently shown; onPageSelected compares it with lastPos to tell
     * whether the user swiped forward or backward.
     */
    private int currentPos = 0;
    private TextView allRaceBtn;
    private MyPagerAdapter myPagerAdapter;
    private HorizontalListViewAdapter horizontalListViewAdapter;
    private HorizontalListView horizontalListView;
    private ViewPager viewPager;
    private TextView label;
    private Button timeTextView;
    private RelativeLayout timeLayout;
    private ImageView buttonBack;
    FLSSHTTP mHttp = new FLSSHTTP();
    private  int width ;
    private  int lastPos = 0;
    private List<MatchNode> allRaces;
    private MyBroadcastReciver myBroadcastReciver;
    /**
     * Date of the previously selected page. onPageSelected strips its dashes and parses it as an
     * int, so it must stay digits once the dashes are removed; the first selection is compared
     * against this starting value.
     */
    private String lastMatchTime = "19700000";
    /**
     * Date of the page now shown, set in onPageSelected; getInfoDone(true) reads it to return to
     * the same date after a refetch.
     */
    private String currentMatchTime;
    /**
     * Filled by receiver from the "after_pay" extra and read by endPay.
     */
    private PayVerticalResponseBean afterPayShanPao = null;
    /**
     * Set by getInfoDone so the next onPageSelected writes the label straight from labelPos
     * instead of stepping it.
     */
    private boolean  isNewSubmit =  false;
    /**
     * 支付返回广播监听器
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("vertify_module".equals(intent.getAction())) {
                afterPayShanPao = intent
                        .getParcelableExtra("after_pay");
                // endPay dereferences afterPayShanPao straight away, so it is only called when the
                // extra was present.
                if (afterPayShanPao != null) {
                    endPay();
                }
            }
        }
    };
    public static final String DATEPICKER_TAG = "datepicker";
    @Override
    protected void initView() {
        setContentView(R.layout.race_activity_imax_home);
        label = (TextView)findViewById(R.id.label);
        timeTextView = (Button) findViewById(R.id.time);
        timeLayout = (RelativeLayout) findViewById(R.id.timeRelayout);
        buttonBack = (ImageView) findViewById(R.id.button_back);
        allRaceBtn = (TextView)findViewById(R.id.allRaceBtn);
        horizontalListView = (HorizontalListView)findViewById(R.id.horizontallistview);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        allRaceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AllRaceActivity.class);
                startActivity(intent);
            }
        });
        timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the calendar only when Util.fastclick() returns true, and finish() removes
                // the home screen so the calendar takes its place in the back stack.
                if ( Util.fastclick() ) {
                    Intent intent = new Intent();
                    intent.setClass(context, CalendarActivity.class);
                    intent.putExtra("homeID", "1");
                    startActivity(intent);
                    finish();
                }

            }
        });
        // Same action as the time button, so tapping anywhere in the time row behaves the same.
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( Util.fastclick() ) {
                    Intent intent = new Intent();
                    intent.setClass(context, CalendarActivity.class);
                    intent.putExtra("homeID", "1");
                    startActivity(intent);
                    finish();
                }

            }
        });
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * Turns a date-list position into a page index by counting the races dated earlier than that
     * date. For example, two races on an earlier date and one on the selected date give 2, the
     * first page of the selected date, as long as allRaces is ordered by date.
     */
    private int getPagerPosition(int position) {
        int i = 0;
        int pagerPosition = 0;
        List<String>listData= CalenderData.getInstance().getAllDate();
        LogUtil.d("wangshang","listData:"+listData.size()+"position:"+position);
        // Returns 0 when the date list is empty or position is past its end.
        if ( listData.size()>0 && listData!=null&& position < listData.size()) {
            String selectMatchTime = listData.get(position);
            for (i = 0; i < allRaces.size(); i++) {
                // Dates are compared as integers after their dashes are removed, so matchtime must
                // be digits and dashes only; otherwise Integer.valueOf throws
                // NumberFormatException.
                int beforeMatchTime = Integer.valueOf(allRaces.get(i).matchtime.replace("-", ""));
                int afterMatchTime = Integer.valueOf(selectMatchTime.replace("-", ""));
                if (afterMatchTime > beforeMatchTime) {
                    pagerPosition++;
                }
            }
        }
        return pagerPosition;
    }

    /**
     * Rebuilds both adapters from CalenderData and selects a date. When isSubmit is true (the
     * refetch path) and a page was already shown, it returns to that page's date; otherwise it
     * uses CalenderData.matchDateIndex().
     */
    private void getInfoDone(boolean isSubmit) {

        allRaces = CalenderData.getInstance().getAllMatchNode();


        myPagerAdapter = new MyPagerAdapter(allRaces);
        viewPager.setAdapter(myPagerAdapter);
        // The listener is attached before setCurrentItem so that the jump below reaches
        // onPageSelected whenever it changes the page.
        viewPager.setOnPageChangeListener(pageChangeListener);


        horizontalListViewAdapter = new HorizontalListViewAdapter(getApplicationContext(),CalenderData.getInstance().getAllDate());
        horizontalListView.setAdapter(horizontalListViewAdapter);
        // Restarts the label at the first race of the selected date.
        labelPos = 1;
        labelPosClick = false;

        if (isSubmit) {
            if (!TextUtils.isEmpty(currentMatchTime)) {
                Index = getPosition(currentMatchTime);
            } else {
                Index = CalenderData.getInstance().matchDateIndex();
            }
        } else {
            Index = CalenderData.getInstance().matchDateIndex();
        }
        // Lets the next onPageSelected write labelPos/size once and then clear the flag.
        isNewSubmit = isSubmit;
        currentPos = getPagerPosition(Index);
        horizontalListViewAdapter.setSelectedPosition(Index);
        viewPager.setCurrentItem(currentPos);
        LogUtil.d("wangshang", "viewPagerPosition" + currentPos);
        LogUtil.d("wangshang", CalenderData.getInstance().matchDateIndex() + "");
        horizontalListViewAdapter.notifyDataSetChanged();
        allRaceBtn.setVisibility(View.VISIBLE);
        label.setVisibility(View.VISIBLE);
        // When the start page is 0, setCurrentItem(0) on a freshly set adapter does not change the
        // page, so onPageSelected never writes the label. The label is therefore set here as 1 out
        // of the first race date's race count.
        if (Index == 0) {
            String beforeMatchTime = allRaces.get(Index).matchtime;
            List<MatchNode> races = CalenderData.getInstance().getMatchNode(beforeMatchTime);
            label.setText(labelPos+"/"+races.size());
        }
        // A tap on the strip selects that date and jumps the pager to its first race, using the
        // same earlier-date count as getPagerPosition.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                labelPos = 1;
                // Tells onPageSelected that the coming page change came from a strip tap, so it
                // resets labelPos to 1 instead of stepping it.
                labelPosClick = true;
                Index = position;
                horizontalListViewAdapter.setSelectedPosition(position);
                horizontalListViewAdapter.notifyDataSetChanged();

                TextView matchtimeTV = (TextView)view.findViewById(R.id.matchtime);
                // The date is read back from the tapped row's matchtime text, so that text must
                // use the same format as MatchNode.matchtime for the integer comparison below to
                // work.
                String selectMatchTime = matchtimeTV.getText().toString();
                int j = 0;
                for(int i = 0;i< allRaces.size();i++){
                    int beforeMatchTime = Integer.valueOf(allRaces.get(i).matchtime.replace("-", ""));
                    int afterMatchTime = Integer.valueOf(selectMatchTime.replace("-", ""));
                    if (afterMatchTime > beforeMatchTime) {
                        j++;
                    }
                }
                // The strip is scrolled 350 ms later, after the adapter refresh above has had time
                // to lay out the rows.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        horizontalListView.setSelection(Index);
                    }
                },350);
                horizontalListViewAdapter.setSelectedMacthtimePosition(selectMatchTime);
                horizontalListViewAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(j);
                currentPos = j;
                myPagerAdapter.notifyDataSetChanged();
            }
        });

        // Scrolls the strip to the starting date once the new adapter has been laid out.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                horizontalListView.setSelection(Index);
            }
        },350);
    }

    /**
     * Clears CalenderData before fetching again, so the screen holds no stale races. On success
     * the data is rebuilt through getInfoDone(true); on failure only a toast is shown and
     * CalenderData stays cleared.
     */
    private void getAllHomeRace() {
        CalenderData.getInstance().clearData();
        showProgressDialog(context,true);
        // The user id is appended to an empty string so it can be passed as a String.
        FLSSFirstModel.getInstance(this).getInfo(ShanPaoApplication.getInstance().sUserInfo.getUser_id()+"", new FLSSFirstModelListener() {
            @Override
            public void onHttpDone() {
                closeProgressDialog();
                Log.d("getAllHomeRace","getInfoDone");
                Index =  CalenderData.getInstance().matchDateIndex();
                getInfoDone(true);
            }

            @Override
            public void onHttpErr(String err) {
                closeProgressDialog();
                ToastUtil.showLongToast(context,"网络连接错误");
            }
        });
    }

    /**
     * requestWindowFeature has to be called before initView calls setContentView, because Android
     * rejects window features once content is set. getInfoDone(false) uses whatever CalenderData
     * already holds and starts no fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        initData();
        bindListener();
        getInfoDone(false);
        // This receiver refetches the home data on either action; receiver, registered below,
        // handles only payment results.
        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter i = new IntentFilter();
        i.addAction("com.maxwit.jsuccess");
        i.addAction("vertify_module");
        registerReceiver(myBroadcastReciver, i);
        // The RECEIVER_NOT_EXPORTED flag exists from API 33, so older devices use the overload
        // without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, new IntentFilter("vertify_module"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("vertify_module"));
        }
    }
    @Override
    protected void onDestroy() {
        // Both receivers are registered in onCreate and released here, which keeps the pair
        // balanced over the activity's lifetime.
        unregisterReceiver(myBroadcastReciver);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * 重取接口广播的订阅者
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.maxwit.jsuccess")) {
                LogUtil.i("maxwit","报名成功广播首页刷新"+action);
                getAllHomeRace();
            }else if(action.equals("vertify_module")){
                LogUtil.i("maxwit","报名成功广播首页刷新"+action);
                getAllHomeRace();
            }
        }
    }
    /**
     * Position of the current race within its date, counting from 1, and shown as labelPos/count.
     * getInfoDone, the strip's click listener and onPageSelected all write it.
     */
    private int labelPos = 1;
    /**
     * True between a strip tap and the onPageSelected call it causes.
     */
    private  Boolean labelPosClick = false;
    /**
     * Works out the label from the direction of the swipe and whether the date changed. For
     * example, on a date with 3 races, swiping forward within the date moves 1/3 to 2/3. Swiping
     * back onto an earlier date shows that date's last race, such as 4/4. Swiping forward onto a
     * new date shows 1/n.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            currentPos = position;
            LogUtil.d("wangshang","viewPagerPosition2222"+currentPos+position);
            currentMatchTime = myPagerAdapter.getMatchTime(position);
            Log.d("falcon", "currentMatchTime:" + currentMatchTime + "position" + position);


            List<MatchNode> races = CalenderData.getInstance().getMatchNode(currentMatchTime);
            int lastMatchTimeInt = Integer.valueOf(lastMatchTime.replace("-", ""));
            int currentMatchTimeInt = Integer.valueOf(currentMatchTime.replace("-", ""));
            LogUtil.i("maxwit", "currentMatchTimeInt----->" + currentMatchTimeInt);
            LogUtil.i("maxwit", "lastMatchTimeInt----->" + lastMatchTimeInt);
            LogUtil.i("maxwit", "currentPos------>" + currentPos);
            LogUtil.i("maxwit", "lastPos------>" + lastPos);
            LogUtil.i("maxwit","labelPosClick------>"+String.valueOf(labelPosClick));
            // The first selection after getInfoDone keeps the labelPos set there and only writes
            // the text.
            if (isNewSubmit) {
                label.setText(labelPos + "/" + races.size());
                labelPosClick = false;
                isNewSubmit = false;
            }else{
                // The date is unchanged, so the label steps by one in the direction of the swipe.
                // After a strip tap, labelPos is reset instead and the text is left as it is.
                if(lastMatchTime.equals(currentMatchTime)){
                    if(labelPosClick){
                        labelPos = 1;
                        labelPosClick = false;
                    }else{

                        if (currentPos - lastPos > 0) {
                            labelPos++;
                            LogUtil.i("maxwit", "four");
                            label.setText(labelPos + "/" + races.size());
                        } else {
                            labelPos--;
                            LogUtil.i("maxwit", "three");
                            label.setText(labelPos + "/" + races.size());
                        }
                    }

                }else{
                    // Moving forward onto a new date always starts at its first race.
                    if(currentPos - lastPos > 0){
                        if(labelPosClick){
                            labelPos = 1;
                            labelPosClick = false;
                        }else{
                            labelPos = 1;
                            if (lastPos == 0 && currentPos == 0) {
                                labelPos++;
                            }
                        }

                        LogUtil.i("maxwit","two");
                        label.setText(labelPos+"/"+races.size());
                    }else{
                        // Moving backward onto an earlier date lands on that date's last race, so
                        // labelPos becomes its race count, unless the move came from a strip tap.
                        if(labelPosClick){
                            labelPos = 1;
                            labelPosClick = false;
                        }else{
                            labelPos = races.size();
                        }
                        LogUtil.i("maxwit","one");
                        label.setText(labelPos+"/"+races.size());
                    }
                }
            }

            LogUtil.i("maxwit", "labelPos" + labelPos);
            // Saved for the next call's same-date and direction checks.
            lastMatchTime = currentMatchTime;
            lastPos = currentPos;
            horizontalListViewAdapter.setSelectedMacthtimePosition(currentMatchTime);
            horizontalListViewAdapter.notifyDataSetChanged();
            LogUtil.d("wangshang","index"+Index+position);

            // Delayed by 350 ms like the other strip scrolls, so the adapter refresh above has
            // been laid out before the strip is scrolled.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    horizontalListView.setSelection(getPosition(currentMatchTime));
                    LogUtil.d("wangshang","position"+getPosition(currentMatchTime));
                }
            },350);

        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };




    /**
     * Maps each date string to its index in the date list, and is rebuilt on every getPosition
     * call.
     */
    private HashMap<String, Integer> hashMap;
    /**
     * 根据时间取得其在日期列表中的位置
     * @param matchtime
     * @return
     */
    private int getPosition(String matchtime){
        int position = 0;
        if (!TextUtils.isEmpty(matchtime)) {
            List<String> Listdata = CalenderData.getInstance().getAllDate();
            hashMap = new HashMap<String, Integer>();
            for (int i = 0; i < Listdata.size(); i++) {
                hashMap.put(Listdata.get(i), i);
            }
            position = (int) hashMap.get(matchtime);
        }
        return position;
    }

    /**
     * Makes one page per MatchNode, in list order. The constructor casts the list it is given
     * rather than copying it, so that list must be an ArrayList, and page indices match allRaces
     * indices.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private ArrayList<MatchNode> arrayList = new ArrayList<MatchNode>();
        private int postion;
        public MyPagerAdapter(List<MatchNode> allRaces) {
            arrayList=(ArrayList<MatchNode>) allRaces;
        }
        /**
         * instantiateItem returns the page view itself, so the same object is removed here and
         * matched in isViewFromObject.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        /**
         * Gives onPageSelected the date of a page, which drives the label and the strip.
         */
        private String getMatchTime(int position){
            return arrayList.get(position).matchtime;
        }
        @Override
        public int getCount() {
            return arrayList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        /**
         * Inflates a race card, fills in its fields and wires its buttons according to
         * race.mystatus. The detail area and next area both open DetailActivity with the race ID.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = UIUtils.getLayoutInflater(getApplicationContext()).inflate(R.layout.activity_all_race_item, null);
            ImageView raceImageView = (ImageView) view.findViewById(R.id.raceImageView);
            Button baoming = (Button) view.findViewById(R.id.baoming);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView matchtime = (TextView) view.findViewById(R.id.matchtime);
            TextView enrolltime = (TextView) view.findViewById(R.id.enrolltime);
            TextView location = (TextView) view.findViewById(R.id.location);
            TextView brief = (TextView) view.findViewById(R.id.brief);
            TextView enrollnu = (TextView) view.findViewById(R.id.enrollnu);
            FrameLayout nextLayout = (FrameLayout) view.findViewById(R.id.nextLayout);
            LinearLayout detailLayout = (LinearLayout) view.findViewById(R.id.detailLayout);
            MatchNode race = arrayList.get(position);
            title.setText(race.title);
            matchtime.setText("比赛时间：" + race.matchtime);
            enrolltime.setText("报名时间："+race.enrolltime);
            location.setText("比赛地点："+race.location);
            brief.setText("项目简介"+race.brief);
            enrollnu.setText(""+race.enrollnu);
            BitmapCache.display(race.image,raceImageView);
            baoming.setText(race.isregist);
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,DetailActivity.class);
                    Bundle bundle = new Bundle();
                    Log.d("setOnClickListener","matchID:"+race.ID);
                    bundle.putInt("matchID",race.ID);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            nextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,DetailActivity.class);
                    Bundle bundle = new Bundle();
                    Log.d("setOnClickListener","matchID:"+race.ID);
                    bundle.putInt("matchID",race.ID);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            // When mystatus is 100, the sign-up button and enrolment count are hidden; for any
            // other status they are shown.
            if (race.mystatus == 100) {
                baoming.setVisibility(View.GONE);
                enrollnu.setVisibility(View.GONE);

            } else {
                baoming.setVisibility(View.VISIBLE);
                enrollnu.setVisibility(View.VISIBLE);
            }
            // Status 2 opens WebViewActivity with the race serialised to JSON, and status 5 starts
            // a payment. For other statuses the button gets no click listener.
            if (race.mystatus == 2) {
                baoming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context,WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("matchnode", race.toJson().toString());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

            }

            if (race.mystatus == 5) {
                baoming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPay(race.myID);
                        LogUtil.i("maxwit","getMyid"+race.myID);
                    }
                });
            }
            // The card fills the pager; adding it to the container is what makes it visible on
            // screen.
            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return view;
        }
    }

    /**
     * Fetches the order for a registration, DES-decrypts the APIDATA field and parses it as JSON.
     * When status is "1", it opens ChooseModeOfPayActivity with a PayArgument. The price is cast
     * to int, so 99.9 becomes 99. Any other status shows the server's msg as a toast.
     */
    private void startPay(int ID) {
        showProgressDialog(context, true);
        mHttp.getPayInfo(ID, new FLHttpListener() {
            @Override
            public void onHttpDone(JSONObject result) throws JSONException {
                closeProgressDialog();
                try {
                    Log.d("pay",result.toString());
                    String json = result.getString("APIDATA");
                    Log.d("json",json);
                    String data = DES.decryptDES(json);
                    Log.d("data",data);
                    JSONObject objA = new JSONObject(data);
                    if (objA.getString("status").equals("1")) {
                        JSONObject info = objA.getJSONObject("info");
                        String orderNumber = info.getString("order_sn");
                        String title = info.getString("title");
                        double orderMoney = info.getDouble("order_price");
                        int o = (int)orderMoney;
                        Log.d("pay", orderNumber);
                        Log.d("pay",o+"");
                        Log.d("pay", title);
                        PayArgument argument = new PayArgument();
                        argument.setTitle(title);
                        argument.setTotal_fee((int)orderMoney);
                        argument.setTrade_no(orderNumber);
                        Intent intent = new Intent(ImaxHomeActivity.this, ChooseModeOfPayActivity.class);
                        intent.putExtra("pay_argument", argument);
                        startActivity(intent);
                    }else{
                        ToastUtil.showLongToast(context,objA.getString("msg"));
                    }

                } catch (JSONException e) {
                    // Parse and decryption failures both end in the same toast, and no payment
                    // screen is opened.
                    Log.e("pay", "getPayInfo", e);
                    ToastUtil.showLongToast(context, "数据解析错误");
                } catch (Exception ex) {
                    Log.e("pay", "getPayInfo", ex);
                    ToastUtil.showLongToast(context, "数据解析错误");
                }
            }

            @Override
            public void onHttpErr(String err) {
                closeProgressDialog();
                ToastUtil.showLongToast(context, "网络连接错误");
            }
        });
    }

    /**
     * Runs after receiver delivers a payment result. It sends main_id and out_trade_no to
     * getPayInfo2, decrypts the reply the same way as startPay and, on status "1", opens
     * ResultActivity with match_id, text and title.
     */
    private void endPay() {
        int ID = afterPayShanPao.getMain_id();
        String no = afterPayShanPao.getOut_trade_no();
        showProgressDialog(context, true);
        LogUtil.d("wangshang","currentPos888:"+currentPos);
        mHttp.getPayInfo2(ID, no, new FLHttpListener() {
            @Override
            public void onHttpDone(JSONObject result) throws JSONException {
                closeProgressDialog();
                try {
                    String json = result.getString("APIDATA");
                    Log.d("json", json);
                    String data = DES.decryptDES(json);
                    Log.d("data", data);
                    JSONObject objA = new JSONObject(data);
                    if (objA.getString("status").equals("1")) {
                        JSONObject info = objA.getJSONObject("info");
                        Intent intent = new Intent();
                        intent.setClass(context, ResultActivity.class);
                        Bundle b = new Bundle();
                        // match_id arrives as a string and is parsed to an int. If it is not
                        // numeric, the Exception branch below shows the parse-error toast.
                        b.putInt("matchID", Integer.parseInt(info.getString("match_id")));
                        b.putString("text", info.getString("text"));
                        b.putString("title", info.getString("title"));
                        intent.putExtras(b);
                        startActivity(intent);
                    }else{
                        ToastUtil.showLongToast(context,objA.getString("msg"));
                    }
                } catch (JSONException e) {
                    Log.e("pay", "getPayInfo2", e);
                    ToastUtil.showLongToast(context, "数据解析错误");
                } catch (Exception ex) {
                    Log.e("pay", "getPayInfo2", ex);
                    ToastUtil.showLongToast(context, "数据解析错误");
                }
            }

            @Override
            public void onHttpErr(String err) {
                closeProgressDialog();
                ToastUtil.showLongToast(context, "网络连接错误");
            }
        });
    }

}
