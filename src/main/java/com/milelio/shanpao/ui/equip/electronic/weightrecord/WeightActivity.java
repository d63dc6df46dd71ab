/*
 * Shows a user's weight records grouped by month, as a list of records kept in step with a
 * scrollable month indicator and a year label. On start it asks the server for records since a
 * time stored per user, replaces the local WeightRecordDao table with the response, then reads
 * months and monthly records back from the database through monthListResult, which rebuilds the
 * tab list and the row list and refreshes both views. Server failures, error codes and null or
 * empty responses still reload from the local database, and they adjust the stored time for the
 * next query. A HomeLastWeightDetailEvent calls the DAO's deleteRecord and refetches with time 0.
 * onCreate runs the real setup, onCreateBody, through PermissionAspect by way of
 * WeightActivity$AjcClosure1.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.db.business.dao.WeightRecordDao;
import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.motion.Adapter.MonthRecordIndicatorAdapter;
import com.milelio.shanpao.ui.motion.motionrecord.TabMonth;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 体重历史记录界面
 */
public class WeightActivity extends SPBaseActivity implements View.OnClickListener {

    //Fields begin
    private Context context;
    private CommonTitle profile;
    private TextView mTabYear;
    private LinearLayout llTab;
    private XListView listView = null;
    private RelativeLayout layout_no_data = null;
    private TextView tv_no_data_hint;
    private WeightMonthRecordAdapter adapter;
    private NetworkAnomalyLayout nal_list_sportrecord;
    private ScrollIndicatorView scrollIndicatorView;
    // user id
    private String mUserId = "";
    // tab数据
    private List<TabMonth> mTabMonthList = null;
    // indicator适配器
    private MonthRecordIndicatorAdapter indicatorAdapter = null;
    // 数据库对象
    private WeightRecordDao weightRecordDao = null;
    /**
     * Rows for the list, ordered from the last month in the DAO's month list back to the first;
     * monthListResult refills this object in place, so the list given to WeightMonthRecordAdapter
     * in initData stays the one updated.
     */
    private List<WeightUiBean> uiModelList = null;
    /**
     * Month string that setSelection looks for among the rows' model.month; null or empty makes
     * setSelection do nothing.
     */
    public String yearAndMonth;
    /**
     * Set by onEventMainThread before its refetch; the next reload that finds records shows the
     * success toast, clears the flag and updates the user's weight.
     */
    private boolean isDeleteData = false;//判断是否是删除数据。o（∩_∩）o 嘻嘻是删除导致的

    /**
     * Second stage of every reload: takes the DAO's month list, asks for each month's records, and
     * rebuilds tabs and rows; every query path ends here, and onDestroy nulls it.
     */
    private WeightRecordDao.OnMonthListResult monthListResult = new WeightRecordDao.OnMonthListResult(){
        @Override
        public void onMonthListResult(final List<Month> monthList){
            // Skipped once onDestroy has cleared the DAO.
            if(null!=weightRecordDao)
                weightRecordDao.getMonthlyWeightRecordList(monthList, new WeightRecordDao.onMonthlyWeightRecordListResult(){
                    @Override
                    public <T extends BaseModel> void onMonthlyWeightRecordListResult(List<WeightListMonthly<T>> recordMonthlyList){
                        if(null!=recordMonthlyList && !recordMonthlyList.isEmpty()) {
                            layout_no_data.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Cleared in place when it exists, so the list captured by the
                            // indicator's select listener in initIndicatorView is the one refilled
                            // here.
                            if(null==mTabMonthList){
                                mTabMonthList = new ArrayList<TabMonth>();
                            }else{
                                mTabMonthList.clear();
                            }
                            List<WeightUiBean> ModelList = new ArrayList<WeightUiBean>();
                            // Walks months from last to first, so rows start with the last month
                            // while each tab records where its month's rows begin; monthList must
                            // have at least as many entries as recordMonthlyList. Example with
                            // three months of 2, 1 and 4 records: i=2 adds 4 rows with start 0,
                            // i=1 adds 1 with start 4, i=0 adds 2 with start 5.
                            for (int i = recordMonthlyList.size() - 1; i >= 0; i--) {
                                TabMonth tabMonth = new TabMonth();
                                tabMonth.setMonth(monthList.get(i));
                                for (WeightRecordModel model : (List<WeightRecordModel>) recordMonthlyList.get(i).weightlist) {
                                    WeightUiBean weightbean = new WeightUiBean();
                                    weightbean.model = model;
                                    weightbean.average = recordMonthlyList.get(i).average;
                                    ModelList.add(weightbean);
                                }
                                tabMonth.setStartPos(ModelList.size() - recordMonthlyList.get(i).weightlist.size());
                                mTabMonthList.add(tabMonth);
                            }
                            // Puts the tabs back in monthList order, giving starts [5, 4, 0] in
                            // the example, so the last tab points at the first row.
                            Collections.reverse(mTabMonthList);
                            // The year label follows the last month, which is the tab selected
                            // just below.
                            mTabYear.setText(String.valueOf(monthList.get(monthList.size() - 1).year));
                            llTab.setVisibility(View.VISIBLE);
                            closeProgressDialog();
                            if (null != indicatorAdapter) {
                                indicatorAdapter.notifyDataSetChanged();
                            }
                            if (null != scrollIndicatorView && null != mTabMonthList && !mTabMonthList.isEmpty()) {
                                scrollIndicatorView.setCurrentItem(mTabMonthList.size() - 1);
                            }
                            // Refilled rather than reassigned, keeping the object passed to the
                            // adapter in initData.
                            uiModelList.clear();
                            uiModelList.addAll(ModelList);
                            adapter.notifyDataSetChanged();
                            ((WeightActivity) context).setSelection(uiModelList, listView);
                            listView.stopLoadMore();
                            listView.stopRefresh();
                            // Only a reload started by onEventMainThread gets here; the user's
                            // weight is then taken from the new first row.
                            if(isDeleteData){
                                ProgressDialogUtils.closeHUD();
                                ToastUtils.show(R.string.deleat_successful);
                                isDeleteData = false;
                                updateUserInfoWeight();
                            }
                            return;
                        }else {
                            // No records: the no-data layout replaces the list, and the tab bar's
                            // visibility is left as it was.
                            closeProgressDialog();
                            layout_no_data.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }
                });
        }
    };


    /**
     * 初始层Initial
     */
    protected void initView(){

        // Views are looked up here, so setContentView must run first; the tab bar starts hidden
        // until a reload with records shows it.
        profile = (CommonTitle) findViewById(R.id.weight_record_title);
        profile.getCenterText().setCompoundDrawablePadding(DisplayUtils.dp2px(5.0f));
        profile.getCenterText().setTextColor(getResources().getColor(R.color.skin_text_primary));
        profile.getLeftRes().setOnClickListener(this);
        profile.setBackgroundColor(Color.WHITE);
        llTab = (LinearLayout) findViewById(R.id.layout_tab);
        llTab.setVisibility(View.GONE);
        mTabYear = (TextView) findViewById(R.id.tv_year_tabtitle);
        listView = (XListView) findViewById(R.id.listview_month);
        // Pull to load and pull to refresh are off; data arrives only through the queries.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.stopRefresh();
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setSplitAuto(false);
        layout_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        tv_no_data_hint = (TextView) findViewById(R.id.tv_no_data_hint);
        //更改提示语
        tv_no_data_hint.setText("暂无称重记录");
        nal_list_sportrecord = (NetworkAnomalyLayout) findViewById(R.id.nal_list_sportrecord);
        // Tapping refresh on the network error layout repeats the query from the stored time.
        nal_list_sportrecord.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                queryLastTime();
            }
        });
    }

    /**
     * 初始化数据
     */
    protected void initData(){
        // 用户id
        if(SPService.getUserService().isLogined()){
            // The stored query time is keyed with this prefix, so each logged-in user keeps a
            // separate time.
            mUserId = "id:"+ UserInfo.get().getUser_id();
        }
        weightRecordDao = DaoManager.getInstance().getWeightRecordDao();
        uiModelList = new ArrayList<WeightUiBean>();
        // The query starts before mTabMonthList and the adapters below exist; monthListResult
        // creates mTabMonthList itself if it is still null.
        queryLastTime();
        mTabMonthList = new ArrayList<TabMonth>();
        // The same list object goes to the indicator adapter and to the select listener built in
        // initIndicatorView.
        indicatorAdapter = new MonthRecordIndicatorAdapter(mTabMonthList, getLayoutInflater());
        initIndicatorView(scrollIndicatorView, mTabMonthList);
        adapter = new WeightMonthRecordAdapter(context, uiModelList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // 监听该前listView滑动的Item改变indicator的index
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // 滑动时
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Nothing to sync until a reload has filled both lists.
                if (uiModelList.isEmpty() || mTabMonthList.isEmpty()) {
                    return;
                }
                // Maps a list position to a uiModelList index by skipping header rows: with one
                // header, position 3 is row 2, while positions inside the headers are used
                // unchanged.
                int data_count = firstVisibleItem;
                if (firstVisibleItem >= listView.getHeaderViewsCount()) {
                    data_count = firstVisibleItem - listView.getHeaderViewsCount();
                }
                WeightUiBean bean = uiModelList.get(data_count);
                int position = -1;
                // Finds the tab whose month string equals the top row's month; the last match
                // wins, and no match leaves -1, which returns below.
                for (int i = 0; i < mTabMonthList.size(); i++) {
                    if(bean.model.month.equals(mTabMonthList.get(i).getMonth().monthString)){
                        position = i;
                    }
                }
                if (position < 0 || position >= mTabMonthList.size()) {
                    return;
                }
                // 未滑到列表末尾时才同步indicator
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    scrollIndicatorView.setCurrentItem(position);
                    mTabYear.setText(mTabMonthList.get(position).getMonth().year + "");
                }
            }
        });
}

    /**
     * Wires the indicator to indicatorAdapter and a bottom color bar, and makes a tab tap set the
     * year label and scroll the list to that month's first row.
     */
    public void initIndicatorView(Indicator indicator, final List<TabMonth> list) {
        indicator.setAdapter(indicatorAdapter);
        ColorBar mColorBar = new ColorBar(context, getResources().getColor(R.color.primary3),4, ScrollBar.Gravity.BOTTOM_FLOAT);
        mColorBar.setWidth(getResources().getDimensionPixelSize(R.dimen.color_bar_width));
        indicator.setScrollBar(mColorBar);
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Parses the current year label, so it must hold a whole number before any tab is
                // selected.
                final int preYear = Integer.parseInt(mTabYear.getText().toString());
                if (list.get(select).getMonth().year != preYear) {
                    mTabYear.setText(list.get(select).getMonth().year + "");
                }
                // startPos counts rows in uiModelList, so the header count is added to reach the
                // matching list position.
                listView.setSelection(list.get(select).getStartPos() + listView.getHeaderViewsCount());
            }
        });
        // Both sizes are 14, so a transition changes only the text color.
        final float selectSize = 14;
        final float unSelectSize = 14;
        final int selectColor = getResources().getColor(R.color.new_text_high_light);
        final int unSelectColor = getResources().getColor(R.color.deep_ss_gray);
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // Called from initData, the list is still empty and this is skipped; after a reload,
        // monthListResult selects the last tab.
        if(null!=list && !list.isEmpty())
            indicator.setCurrentItem(list.size()-1, true);
    }

    /**
     * Handles HomeLastWeightDetailEvent on the main thread: deletes through the DAO, marks the
     * coming reload as a deletion, and queries with time 0 instead of the stored time.
     */
    public void onEventMainThread(final HomeLastWeightDetailEvent item) {
        if(null == weightRecordDao)
            weightRecordDao = DaoManager.getInstance().getWeightRecordDao();
        weightRecordDao.deleteRecord();
        isDeleteData = true;
        queryRecordByTime(0);
        SportModel.getInstance().RequestServerFlag();
    }



    /**
     * Shows the progress dialog, then queries from the time saved for this user, or 0 if none is
     * saved; monthListResult closes the dialog.
     */
    public void queryLastTime(){
        showProgressDialog(context, true);
        if(null == weightRecordDao)
            weightRecordDao = DaoManager.getInstance().getWeightRecordDao();
        // time
        long lastTime = SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(),mUserId +"weight_record_list_", 0);
        queryRecordByTime(lastTime);
    }

    /**
     * A negative time is clamped to 0. Each outcome reaches monthListResult, either directly or
     * after the database write.
     */
    private void queryRecordByTime(long lasttime){
        final WeightRecordRequest request = new WeightRecordRequest();
        request.time = lasttime < 0 ? 0 : lasttime;
        Request.post(context, request, new ResCallBack<WeightRecordResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Falls back to local data and resets the stored time to 0 so the next query
                // starts from the beginning, then shows the network error view.
                if(null == weightRecordDao)
                    return;
                weightRecordDao.getMonthList(monthListResult);
                updateLastTimeSP(0);
                nal_list_sportrecord.showNetworkAnomaly2(statusCode, 1, responseString);
            }
            @Override
            public void onSuccess(WeightRecordResponse response, String responseString) {
                // The server's current_time is saved as the next query time before the records are
                // written.
                if(null == weightRecordDao)
                    return;
                // 保存时间
                SharedPreferencesUtils.saveSharedPreferences(
                        ShanPaoApplication.getInstance(),
                        mUserId +"weight_record_list_", response.current_time);
                response2DbModel(response, request.userId);
            }

            @Override
            public void onErrCode(String errCode, String msg) {
                // Same fallback as onFailure, without the network error view.
                if(null == weightRecordDao)
                    return;
                weightRecordDao.getMonthList(monthListResult);
                updateLastTimeSP(0);
            }
        });
    }
    /**
     * Replaces the local table with the server records and then reloads from the database; a null
     * response or list only reloads.
     */
    private void response2DbModel(WeightRecordResponse response, long userId) {
        if (null == response || null == response.list) {
            weightRecordDao.getMonthList(monthListResult);
            return;
        }
        List<WeightRecordBean> list = response.list;
        final List<WeightRecordModel> modellist = new ArrayList<WeightRecordModel>();
        // An empty list moves the stored time back by 2592000: if current_time 1,000,000,000 was
        // just saved, the next query starts at 997,408,000.
        if(list.isEmpty()){
            //这里判断是否是空
            if (list.isEmpty() && null != weightRecordDao) {
                //为空的话就改变时间
                updateLastTimeSP(2592000L);
                weightRecordDao.getMonthList(monthListResult);
            }
            return;
        }
        // Copies each server bean into a model; id is its position in the response and the time
        // field is multiplied by 1000. An exception stops the loop, and the models built before it
        // are still written.
        try {
            for (int i = 0; i < list.size(); i++) {
                WeightRecordModel model = new WeightRecordModel();
                model.record_id = list.get(i).record_id;
                model.userId = userId;
                model.num_time = list.get(i).num_time * 1000L;
                model.bmi = list.get(i).bmi;
                model.id = i;
                model.bodyfat = list.get(i).bodyfat;
                model.date_type = list.get(i).data_type;
                model.weight = list.get(i).weight;
                modellist.add(model);
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        //先全删除
        weightRecordDao.deleteAll(WeightRecordModel.class);
        weightRecordDao.insertWeightRecordsToDatabase(modellist, new Transaction.Success() {
            @Override
            public void onSuccess(Transaction transaction) {
                if(null != weightRecordDao)
                    weightRecordDao.getMonthList(monthListResult);

            }
        }, new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {
                // A failed insert resets the stored time to 0 so the next query refetches, and the
                // screen shows whatever the database still holds.
                updateLastTimeSP(0);
                if(null != weightRecordDao)
                    weightRecordDao.getMonthList(monthListResult);

            }
        });
    }
    /**
     * 2592000 is treated as a step back: it is subtracted from the stored time instead of being
     * saved, e.g. 5,000,000 becomes 2,408,000. Any other value replaces the stored time.
     */
    public void updateLastTimeSP(long time) {
        if(2592000L == time){
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "weight_record_list_",
                    SharedPreferencesUtils.getSharedPreferencesLong(
                            ShanPaoApplication.getInstance(), mUserId + "weight_record_list_", 0) - 2592000L);
        } else {
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "weight_record_list_", time);
        }
    }

    /**
     * Copies the first row's weight, passed with 2 through EquipUtils.formatData, into UserInfo;
     * with rows ordered from the last month, that is the first record of the last month in the
     * DAO's list.
     */
    public void updateUserInfoWeight() {
        if (null != uiModelList && uiModelList.size() > 0) {
            WeightUiBean weightUiBean = uiModelList.get(0);
            if (null != weightUiBean.model) {
                UserInfo.get().setWeight(EquipUtils.formatData(weightUiBean.model.weight, 2));
            }
        }
    }

    /**
     * Scrolls to the first row whose month equals yearAndMonth, or to row 0 when none does; 2 is
     * added to the index, so a match at row 3 selects position 5.
     */
    public void setSelection(List<WeightUiBean> model, XListView listview) {
        if(null==model || model.isEmpty())
            return;
        if (yearAndMonth == null || "".equals(yearAndMonth)) {
            return;
        }
        int selectPostion = 0;
        for (int i = 0; i < model.size(); i++) {
            if (yearAndMonth.equals(model.get(i).model.month)) {
                selectPostion = i;
                break;
            }
        }
        listview.setSelection(selectPostion + 2);
    }

    @Override
    public void onClick(View view) {
        // Only the title's left button is registered with this listener; it closes the screen.
        switch (view.getId()){
            case R.id.left_res:
                finish();
                break;
        }
    }


    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
    }

    @Override
    public void onDestroy(){
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // With the DAO nulled, pending network and database callbacks return early instead of
        // querying after destruction.
        weightRecordDao = null;
        monthListResult = null;
        super.onDestroy();
    }

    //AspectJ info begin
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        // Builds the static join point once, when the class loads, before any onCreate uses it.
        initJoinPoints();
    }

    /**
     * Describes onCreate(Bundle) for the join point that onCreate passes to the aspect.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("WeightActivity.java", WeightActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 77);
    }

    //AspectJ info end
    //真正执行的代码
    void onCreateBody(final Bundle savedInstanceState, JoinPoint joinPoint) {
        // Order matters: setContentView must precede initView's lookups, and context must be set
        // before initData, which uses it for the adapter and the progress dialog.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_weight_record);
        initView();
        initData();
        // Registered after setup so events reach onEventMainThread; the check avoids a second
        // registration, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    //生成的代理代码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Packs this activity, the Bundle and a join point in the order
        // WeightActivity$AjcClosure1.run reads them, then hands the closure to PermissionAspect;
        // onCreateBody runs only when that closure is run.
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            Object[] objArr = {this, savedInstanceState, linkClosureAndJoinPoint};
            aspectOf.adviceOnActivityCreate(new WeightActivity$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        }catch (Throwable e) {
            // Any Throwable, checked or not, leaves onCreate as it was thrown, through rethrow.
            throw rethrow(e);
        }
    }

    // 不经声明地重新抛出任意Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is without a
        // throws clause; the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

}
