/*
 * Shows a user's body-measurement page: the latest weight, BMI and fat rate at the top, a one-week
 * weight chart with its highest and lowest points marked, the three newest records, recommendation
 * cards and a monthly health-report banner. On each resume it asks the server for weight records
 * changed since a time kept per user in shared preferences. When records come back, it rewrites
 * the local table with them and then reads that table back month by month through WeightRecordDao
 * callbacks. That read fills the record list and then calls pullDatas, which creates the
 * ElectronicPresenter and an EletronicStatisticsPresenter whose setData callback draws the chart.
 * onCreate runs through PermissionAspect, with OnCreateClosure calling back into
 * onCreateAroundBody, and most ElectronicMainViewController methods are left empty here.
 */
package com.milelio.shanpao.ui.equip.electronic.main.view.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.weightrecord.WeightRecordModel;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.db.business.dao.WeightRecordDao;
import com.milelio.shanpao.model.bean.sportrecord.Month;
import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicManager;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;
import com.milelio.shanpao.ui.equip.electronic.bean.request.ElectronicDataSynchingRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.response.EvaluationResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.impl.ElectornicPresenterImpl;
import com.milelio.shanpao.ui.equip.electronic.main.view.ElectronicMainViewController;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EntryForChart;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStaticsDayDataBean;
import com.milelio.shanpao.ui.equip.electronic.statistic.presenter.IElectronicStatisticsPresenter;
import com.milelio.shanpao.ui.equip.electronic.statistic.presenter.impl.EletronicStatisticsPresenter;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.IElectronicStatisticView;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.impl.BeiserView;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.impl.ElectronicStatisticsActivity;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.utils.DoubleCalcUtils;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.utils.TimeUtils;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.MultiItemAdapter;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightActivity;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightListMonthly;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightRecordBean;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightRecordRequest;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightRecordResponse;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightTrenderListAdapter;
import com.milelio.shanpao.ui.equip.electronic.weightrecord.WeightUiBean;
import com.milelio.shanpao.ui.equip.main.view.ManualAddBodyFatDialog;
import com.milelio.shanpao.ui.equip.request.EquipHealthReport;
import com.milelio.shanpao.ui.equip.response.HealthReportResponse;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.live.utils.NetUtils;
import com.milelio.shanpao.ui.motion.motionrecord.TabMonth;
import com.milelio.shanpao.ui.person.tools.FragmentMy2Utils;
import com.milelio.shanpao.ui.person.view.MaskLayerDialog;
import com.milelio.shanpao.ui.person.view.ObservableScrollView;
import com.milelio.shanpao.ui.person.view.ScrollViewListener;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.widget.VerticalFloatingMenuLayout;
import com.milelio.shanpao.widget.calendar.bean.DataBean;
import com.torvavio.ble.QNBleDevice;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class CorporeityManageActivity extends SPBaseActivity implements ElectronicMainViewController, IElectronicStatisticView, ScrollViewListener {

	/**
	 * Caps the recent-record list; the loops in monthListResult stop as soon as this many records
	 * are collected across all months.
	 */
	private static final int MAX_COUNT = 3;
	/**
	 * Shared-preferences flag that showMaskLayer sets to true after showing the guide once, so the
	 * guide never appears again for this install.
	 */
	private static final String MASK_LAYER_KEY = "mask_layer_key_corpo";
	/**
	 * Intent extra keys. ELE_TYPE_INTENT carries the record data type, where getSourceString maps
	 * 1 and 2 to weigher labels and 3 to manual add. TEST_INTENT is read in initData, where 2,
	 * which is also the default, means a measurement exists. MIGU_INTENT carries mIsMiguElectronic
	 * to the screens opened from here.
	 */
	public static final String ELE_TYPE_INTENT ="electronic_type";
	public static final String TEST_INTENT = "hadtest";
	public static final String MIGU_INTENT = "ismigu";


	/**
	 * Base address of the health-report page; the time and user_id query parameters are appended
	 * on each click of healthLayout.
	 */
	private final static String H5Url = Urls.getMotionResultDataH5Url()+"share/tzc/index.php";

	/**
	 * No title params are supplied; the title bar on screen comes from the layout, is found in
	 * initView and is recolored by onScrollChanged.
	 */
	@Override
	protected TitleParams getTitleParams() {
		return null;
	}

	/**
	 * Created lazily in pullDatas with this activity as its view, and destroyed and set to null in
	 * onDestroy.
	 */
	private ElectronicPresenter mPresenter;

	private RelativeLayout healthLayout;
	private ObservableScrollView mScroll;

	RelativeLayout titleLayout;

	TextView tvTitle;

	ImageView ivTitleBack;

	LinearLayout ivTitleBackLayout;

	ImageView ivSettings;

	LinearLayout ivSettingsLayout;

	/**
	 * Renders pushDatas horizontally; the show*List methods add to pushDatas and then notify this
	 * adapter.
	 */
	MultiItemAdapter mMultiItemAdapter;

	RecyclerView mSmartPushRecycleview;

	RelativeLayout mSmartPushLayout;

	/**
	 * no_data_text and layoutForChart are kept with opposite visibility: one shows the empty
	 * message, the other the chart.
	 */
	TextView no_data_text;
	RelativeLayout layoutForChart;

	private TextView tvBMI;
	private TextView tvWeight;
	private TextView tvFatRate;
	TextView tvWeightRecordMore;
	VerticalFloatingMenuLayout menuLayout;
	/**
	 * Kept so showMaskLayer can skip building a second guide while one is still showing.
	 */
	private MaskLayerDialog mMaskLayerDialog = null;

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}


	/**
	 * Chart callback from the statistics presenter. It runs only after pullDatas, which itself
	 * runs only after monthListResult has assigned tvWeightTrendMore, so tvWeightTrendMore is
	 * non-null when it is read below. The BeiserView is built once, with the chart container's
	 * width or, before the first layout pass when that width is still 0, the
	 * corpro_chartview_width dimension.
	 */
	@Override
	public void setData(List<EquipStaticsDayDataBean> list) {
		if(beiserView == null) {
			chartLayoutWidth = layoutChartMain.getWidth();
			chartLayoutHeight = getResources().getDimensionPixelSize(R.dimen.corpro_chartview_height);
			if (chartLayoutWidth <=0) {
				chartLayoutWidth = getResources().getDimensionPixelSize(R.dimen.corpro_chartview_width);
			}
			beiserView = new BeiserView(this, chartLayoutWidth, chartLayoutHeight);
		}
		// 过滤重复的数据
		removeRepeat(list);
		// dataList is the single source for all the axis and max/min helpers below, so it is
		// replaced in full on each callback.
		dataList.clear();
		dataList.addAll(list);
		no_data_text.setVisibility(View.GONE);
		layoutForChart.setVisibility(View.VISIBLE);

		// Copied into the fields that initChartView hands to the BeiserView.
		WidthForChart = chartLayoutWidth;
		HeightForChart = chartLayoutHeight;
		SLog.d("get2 weight trender,list " + list.size());
		// An empty week shows the no-data message. tvWeightTrendMore only has text once records
		// have loaded; resetAllUItoNull sets it to null, so after a reset the generic message is
		// kept instead of the not-measured-this-week one.
		if(list.size() == 0) {
			no_data_text.setVisibility(View.VISIBLE);
			//这里用作 不是当前时间出现没有数据情况,展示"本周未测量"
			if (!TextUtils.isEmpty(tvWeightTrendMore.getText())) {
				no_data_text.setText(R.string.body_no_data_thisweek);
			}
			layoutForChart.setVisibility(View.GONE);
			return;
		}else {
			SLog.d("chart width: "+WidthForChart +" char height"+HeightForChart);
			no_data_text.setVisibility(View.GONE);
			layoutForChart.setVisibility(View.VISIBLE);
			initChartView();
		}
	}

	/**
	 * Removes duplicates in place, keeping the first occurrence and the original order; contains
	 * uses the beans' equals, so the cost grows with the square of the list size. The caller's
	 * list itself is changed.
	 */
	public void removeRepeat(List<EquipStaticsDayDataBean > list){
		ArrayList<EquipStaticsDayDataBean> equipStaticsDayDataBeanArrayListTemp= new ArrayList<EquipStaticsDayDataBean>();
		for(EquipStaticsDayDataBean bean: list){
			if (!equipStaticsDayDataBeanArrayListTemp.contains(bean)) {
				equipStaticsDayDataBeanArrayListTemp.add(bean);
			}
		}
		list.clear();
		list.addAll(equipStaticsDayDataBeanArrayListTemp);
	}

	/**
	 * Builds both axes for dateTime_type, which is 1 throughout this class, so the week axes are
	 * used. It needs dataList to be filled first. init is called only after both value lists are
	 * set, and drawMaxMinPointInChart depends on the points init computes.
	 */
	public void initChartView(){
		beiserView.setmScreenWidth(WidthForChart);
		beiserView.setmScreenHeight(HeightForChart);

		initXalixData(dateTime_type);
		initYalixData(dateTime_type);
		beiserView.setxValueList(xValueList);
		SLog.d("yValue.size(): "+yValueList.size());

		// yValueList can be empty even when dataList is not, since records without a time, with a
		// weekday out of order, or with a null weight add no entry.
		if(yValueList.size() == 0) {
			no_data_text.setVisibility(View.VISIBLE);
			layoutForChart.setVisibility(View.GONE);
			return;
		} else {
			beiserView.setyValueList(yValueList);
			no_data_text.setVisibility(View.GONE);
			layoutForChart.setVisibility(View.VISIBLE);
		}
		beiserView.init(this);
		drawMaxMinPointInChart();
	}
	//记录这周数据中的最大值,最小值的点
	int maxValueIndex = 0;
	int minValueIndex = 0;
	/**
	 * Chart size that initChartView passes to the BeiserView, copied from chartLayoutWidth and
	 * chartLayoutHeight in setData.
	 */
	int WidthForChart = 0;
	int HeightForChart = 0;


	/**
	 * Static description of onCreate's execution, built once when the class loads and combined
	 * with the instance and bundle on every onCreate call.
	 */
	private static final JoinPoint.StaticPart joinPoint;

	static {
		Factory factory = new Factory("CorporeityManageActivity.java", CorporeityManageActivity.class);
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.equip.electronic.main.view.impl.CorporeityManageActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 206);
	}

	// onCreate 经 PermissionAspect 切面执行，实际逻辑在 onCreateAroundBody 中
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint point = Factory.makeJP(joinPoint, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] args = { this, savedInstanceState, point };
			aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));

		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * The order matters: super.onCreate first, then setContentView so the findViewById calls in
	 * initView find the views. initData reads the intent extras, and checkHasHealthReport comes
	 * last because its callback uses healthLayout and tvHealthReportMonth from initView.
	 */
	static final void onCreateAroundBody(CorporeityManageActivity activity, Bundle savedInstanceState, JoinPoint point) {
		activity.superOnCreate(savedInstanceState);
		activity.setContentView(R.layout.corporeity_manage_layout);
		activity.initView();
		activity.initData();
		activity.checkHasHealthReport();
	}

	/**
	 * A static method cannot call super, so this instance helper gives onCreateAroundBody access
	 * to the base onCreate.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 不经包装地重新抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Shows the one-time guide over the floating menu button. It is posted from initView so the
	 * menu button has been laid out and getMenuButtonLocation reports real coordinates.
	 */
	private void showMaskLayer() {
		if (mMaskLayerDialog != null && mMaskLayerDialog.isShowing()){
			return;
		}
		boolean showedMask = SharedPreferencesUtils
				.getSharedPreferences(getApplicationContext(), MASK_LAYER_KEY, false);
		if(!showedMask) {
			// location[1] is reduced by the status bar height for the top padding, and the right
			// padding matches the menu's own right padding.
			int[] location = menuLayout.getMenuButtonLocation();
			int height = menuLayout.getMenuSize();
			int padding = menuLayout.getPaddingRight();
			// The guide bitmap is decoded only to learn its height and is recycled at once; the
			// dialog loads the drawable again by resource id.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_equip_corpor_mask_layer);
			int bimapHeight = bitmap.getHeight();
			int offsetLeft = location[0];
			MaskLayerDialog.Builder mBuilder = new MaskLayerDialog.Builder()
					.topPadding(location[1] - DimensionUtils.getStatusHeight())
					.leftPadding(offsetLeft)
					.rightPadding(padding).height(height)
					.tipsBitmapHeight(bimapHeight);
			bitmap.recycle();
			mMaskLayerDialog = mBuilder
					.show(this, R.drawable.my_equip_corpor_mask_layer, 1);
			// Saved right after showing, so even a dismissed or interrupted guide is never shown
			// again.
			SharedPreferencesUtils.saveSharedPreferences(getApplicationContext(), MASK_LAYER_KEY, true);
		}
	}

	/**
	 * adapter renders uiModelList, which holds at most MAX_COUNT entries built in monthListResult.
	 */
	WeightTrenderListAdapter adapter;
	RelativeLayout layoutChartMain;
	ListView weightTrendListView = null;
	List<WeightUiBean> uiModelList = null;
	/**
	 * Prefix of the shared-preferences key for the last sync time: "id:" plus the user id when
	 * logged in, and empty otherwise.
	 */
	private String mUserId = "";
	WeightRecordDao weightRecordDao = null;
	TextView tvWeightTrendMore = null;
	/**
	 * Recommendation items shown by mMultiItemAdapter, filled by the show*List methods and emptied
	 * by pullWeightRecords, clearPushData and resetAllUItoNull.
	 */
	List<Object> pushDatas = new ArrayList<>();

	// 按月读取本地体重记录,展示最近几条并刷新页面数据
	private WeightRecordDao.OnMonthListResult monthListResult = new WeightRecordDao.OnMonthListResult() {
		// Two chained DAO callbacks: the month list comes back first, then the records grouped per
		// month. The weightRecordDao check makes a callback that arrives after onDestroy do
		// nothing.
		@Override
		public void onMonthListResult(List<Month> monthList) {
			if (weightRecordDao != null) {
				weightRecordDao.getMonthlyWeightRecordList(monthList, new WeightRecordDao.onMonthlyWeightRecordListResult() {
					@Override
					public <T extends BaseModel> void onMonthlyWeightRecordListResult(List<WeightListMonthly<T>> list) {
						TextView layout_no_data = (TextView) findViewById(R.id.no_data_weight_record);
						// Non-empty result: build the recent list, choose the menu behavior from
						// the newest record, then load the top values and the chart.
						if (list != null && !list.isEmpty()) {
							layout_no_data.setVisibility(View.GONE);
							weightTrendListView.setVisibility(View.VISIBLE);
							List<WeightUiBean> modelList = new ArrayList<>();
							// Walks the monthly groups from the last index down, pairing each with
							// monthList at the same index. The inner break and this outer break
							// together stop after MAX_COUNT records in total.
							for (int i = list.size() - 1; i >= 0; i--) {
								TabMonth tabMonth = new TabMonth();
								tabMonth.setMonth(monthList.get(i));
								for (T bean : list.get(i).weightlist) {
									WeightUiBean uiBean = new WeightUiBean();
									uiBean.model = (WeightRecordModel) bean;
									uiBean.average = list.get(i).average;
									modelList.add(uiBean);
									if (modelList.size() >= MAX_COUNT) {
										break;
									}
								}
								if (modelList.size() >= MAX_COUNT) {
									break;
								}
								tabMonth.setStartPos(modelList.size() - list.get(i).weightlist.size());
							}
							// Type 3 is manual add, as in getSourceString. In that case the menu
							// button keeps the plus icon and opens the menu; otherwise it shows
							// the weigh icon and the interceptor goes straight to the weighing
							// page.
							int dataType = modelList.get(0).model.date_type;
							if (dataType == 3) {
								menuLayout.changeMenuIcon(R.drawable.ic_plus_circle_oriange_bg, null);
								menuLayout.setMenuInterceptor(null);
							} else {
								menuLayout.changeMenuIcon(R.drawable.to_weight, null);
								menuLayout.setMenuInterceptor(view -> goToElectronicActivity(0, 0L, 2));
							}
							SLog.d("get data type from first weight trend\uff0corigin: " + elecWeighterType
									+ " dataType first weight trend: " + dataType);
							// A type of 0, meaning none came in the intent, is replaced by the
							// newest record's type. Type 2 sets mIsMiguElectronic, which is passed
							// to the chart request and to the screens opened from here.
							if (elecWeighterType == 0) {
								elecWeighterType = dataType;
							}
							if (elecWeighterType == 2) {
								mIsMiguElectronic = true;
							}
							closeProgressDialog();
							uiModelList.clear();
							uiModelList.addAll(modelList);
							SLog.d("uiModelist.size(): " + uiModelList.size());
							adapter.notifyDataSetChanged();
							// Two different links: body_weight_trend_more opens the record history
							// in WeightActivity, and body_weight_more opens the statistics screen.
							// The latter is kept in tvWeightTrendMore for setData and
							// resetAllUItoNull.
							TextView tvWeightTreandMore = (TextView) findViewById(R.id.body_weight_trend_more);
							tvWeightTreandMore.setText(R.string.body_more);
							tvWeightTreandMore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent historyintent = new Intent(CorporeityManageActivity.this, WeightActivity.class);
									historyintent.putExtra(MIGU_INTENT, mIsMiguElectronic);
									startActivity(historyintent);
								}
							});
							tvWeightTrendMore = (TextView) findViewById(R.id.body_weight_more);
							tvWeightTrendMore.setText(R.string.body_more);
							tvWeightTrendMore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent trendintent = new Intent(CorporeityManageActivity.this, ElectronicStatisticsActivity.class);
									trendintent.putExtra(MIGU_INTENT, mIsMiguElectronic);
									startActivity(trendintent);
									Analy.onEvent("Yh_detailedtrend");
								}
							});
							// Top values and the chart are requested only once local records
							// exist; the return skips the empty-case handling below.
							pullDatas();
							return;
						}
						// No local records: close the progress dialog and show the plain plus
						// icon. The menu interceptor is left as it was.
						closeProgressDialog();
						menuLayout.changeMenuIcon(R.drawable.ic_plus_circle_oriange_bg, null);
					}
				});
			}
		}
	};

	/**
	 * Shows the progress dialog that the month callbacks close. The stored sync time defaults to 0
	 * when the key is missing, which asks the server for every record.
	 */
	public void queryLastTime() {
		showProgressDialog(this, true);
		if (weightRecordDao == null) {
			weightRecordDao = DaoManager.getInstance().getWeightRecordDao();
		}
		long lastTime = SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(), mUserId + "weight_record_list_", 0L);
		queryRecordByTime(lastTime);
	}

	/**
	 * Sends the stored sync time to the server. On failure or an error code, the page falls back
	 * to the local table and resets the stored time to 0, so the next resume fetches everything.
	 * On success, the server's current_time is stored before the records are written.
	 */
	private void queryRecordByTime(long lasttime){
		final WeightRecordRequest request = new WeightRecordRequest();
		// Negative times are sent as 0; this can happen after updateLastTimeSP rewinds by 30 days.
		// For example, a stored 1000000 becomes -1592000 after the rewind and is sent as 0.
		request.time = lasttime < 0L ? 0L : lasttime;
		Request.post(getApplicationContext(), request, new ResCallBack<WeightRecordResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				// weightRecordDao is null after onDestroy, so a response that arrives late does
				// nothing.
				if (weightRecordDao == null) {
					return;
				}
				weightRecordDao.getMonthList(monthListResult);
				updateLastTimeSP(0);
			}
			@Override
			public void onSuccess(WeightRecordResponse response, String responseString) {
				if (weightRecordDao == null) {
					return;
				}
				// The new sync time is saved before the insert. If the insert fails, its error
				// callback resets the time to 0, so no records are lost to a skipped range.
				SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(),mUserId+"weight_record_list_", response.current_time);
				//把数据存储到数据库
				response2DbModel(response, request.userId);
			}
			@Override
			public void onErrCode(String errcode, String responseString) {
				if (weightRecordDao == null) {
					return;
				}
				weightRecordDao.getMonthList(monthListResult);
				updateLastTimeSP(0);

			}
		});
	}

	/**
	 * Converts the server records to local models and swaps them into the table. A null response
	 * or list only reloads the local table. A non-empty list replaces the table and then reloads
	 * it. An empty list rewinds the sync time by 30 days, reloads, and clears the page.
	 */
	private void response2DbModel(WeightRecordResponse response, long userId){
		if(response == null || response.list == null){
			weightRecordDao.getMonthList(monthListResult);
			return;
		}
		List<WeightRecordBean> list = response.list;
		final List<WeightRecordModel> weightModelList = new ArrayList<>();
		if (!list.isEmpty()) {
			// If building one model throws, the loop stops, but the models built so far are still
			// written after the table is cleared.
			try {
				for (int i = 0; i < list.size(); i++) {
					WeightRecordModel model = new WeightRecordModel();
					model.record_id = list.get(i).record_id;
					model.userId = userId;
					// The server sends seconds and the local model stores milliseconds, so
					// 1500000000 becomes 1500000000000.
					model.num_time = list.get(i).num_time* 1000L;
					model.bmi = list.get(i).bmi;
					// Ids are list positions 0 to n-1, which cannot collide because the table is
					// emptied just before the insert.
					model.id = i;
					model.bodyfat = list.get(i).bodyfat;
					model.date_type = list.get(i).data_type;
					model.weight = list.get(i).weight;
					weightModelList.add(model);
				}
			} catch (Exception e) {
				SLog.e(e.getMessage(), e);
			}
			// The local table is cleared first, so it holds only the records from this response.
			weightRecordDao.deleteAll(WeightRecordModel.class);
			weightRecordDao.insertWeightRecordsToDatabase(weightModelList, new Transaction.Success() {
				@Override
				public void onSuccess(Transaction transaction) {
					if (weightRecordDao != null) {
						weightRecordDao.getMonthList(monthListResult);
					}
				}
			}, new Transaction.Error() {
				@Override
				public void onError(Transaction transaction, Throwable error) {
					updateLastTimeSP(0);
					if (weightRecordDao != null) {
						weightRecordDao.getMonthList(monthListResult);
					}
				}
			});
		} else {
			if (weightRecordDao != null) {
				// 2592000 equals 30*24*60*60, the value updateLastTimeSP treats as a request to
				// rewind instead of a time to store.
				updateLastTimeSP(2592000L);
				weightRecordDao.getMonthList(monthListResult);
				resetAllUItoNull();
			}
		}
	}

	/**
	 * Returns every section to its empty state: placeholder values without units, the chart
	 * message, an empty record list, an empty card row, and a menu button that opens the menu
	 * again. tvWeightTrendMore is checked because it is only assigned once records have loaded.
	 */
	private void resetAllUItoNull() {
		tvBMI.setText(R.string.body_no_data_para);
		tvWeight.setText(R.string.body_no_data_para);
		tvFatRate.setText(R.string.body_no_data_para);
		findViewById(R.id.body_weight_kg).setVisibility(View.GONE);
		findViewById(R.id.fat_rate_percent).setVisibility(View.GONE);
		no_data_text.setVisibility(View.VISIBLE);
		layoutForChart.setVisibility(View.GONE);
		if (tvWeightTrendMore != null) {
			tvWeightTrendMore.setText(null);
		}
		uiModelList.clear();
		adapter.notifyDataSetChanged();
		TextView layout_no_data = (TextView)findViewById(R.id.no_data_weight_record);
		layout_no_data.setVisibility(View.VISIBLE);
		tvWeightRecordMore.setText(null);

		menuLayout.changeMenuIcon(R.drawable.ic_plus_circle_oriange_bg, null);
		menuLayout.setMenuInterceptor(null);

		pushDatas.clear();
		mMultiItemAdapter.notifyDataSetChanged();
		mSmartPushLayout.setVisibility(View.GONE);
	}

	/**
	 * Passing exactly 30 days in seconds subtracts that amount from the stored time, and any other
	 * value is stored as-is. For example, a stored 1700000000 becomes 1697408000, while
	 * updateLastTimeSP(0) stores 0.
	 */
	public void updateLastTimeSP(long time) {
		if(1 * 30 * 24 * 60 * 60L == time){
			SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(),mUserId+"weight_record_list_", SharedPreferencesUtils.getSharedPreferencesLong(ShanPaoApplication.getInstance(),mUserId+"weight_record_list_", 0L) - 1*30*24*60*60L);
		}else {
			SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), mUserId + "weight_record_list_", time);
		}
		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing weightRecordDao makes the null checks in the pending network and DB callbacks
		// return early. mPresenter is destroyed before it is dropped, and EventBus is unregistered
		// only when it is registered.
		weightRecordDao = null;
		monthListResult = null;
		if (mPresenter != null) {
			mPresenter.destroy();
			mPresenter = null;
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	//获得系统日历 上个月的日期
	private  long getLastMonthSecondDay(){
		// Keeps the current time of day and returns seconds. Called on day 15 of a month at 10:00,
		// it gives day 2 of the previous month at 10:00. The same value is sent with the report
		// request and in the report link.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH,2);
		long time = calendar.getTimeInMillis()/1000L;
		return time;

	}
	//获取上一个月的月份 int
	private  int getLastMonthInt(){
		// Calendar.MONTH is zero-based, so 1 is added. In January, the add gives December, index
		// 11, and the result is 12.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		return  calendar.get(Calendar.MONTH)+1;

	}

	//检查是否有健康报告 并显示
	private void checkHasHealthReport() {
		// Only isShow == 1 shows the banner and makes it clickable; initView starts it
		// unclickable. Failures and error codes are only logged, so the banner stays as the layout
		// defines it.
		EquipHealthReport mEquipHealthReport = new EquipHealthReport();
		mEquipHealthReport.startTime = getLastMonthSecondDay();
		SLog.i("health report start time: "+mEquipHealthReport.startTime);
		mEquipHealthReport.post(new ResCallBack<HealthReportResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				SLog.d("reponse failure code : "+statusCode);
			}

			@Override
			public void onSuccess(HealthReportResponse healthReportResponse, String responseString) {
				SLog.d("repose suucess: result: "+healthReportResponse.isShow);
				if (healthReportResponse.isShow == 1){
					healthLayout.setVisibility(View.VISIBLE);
					healthLayout.setBackgroundResource(R.drawable.health_report_bg);
					String content = getResources().getString(R.string.health_report);
					int Lastmonth = getLastMonthInt();
					SLog.i("health report,lastmonth: "+Lastmonth);
					// The month number is put in front of the report string, so in January the
					// text starts with 12.
					content = Lastmonth + content;
					tvHealthReportMonth.setTextSize(21);
					tvHealthReportMonth.setTextColor(getResources().getColor(R.color.deep_ss_gray));
					tvHealthReportMonth.setText(content);
					findViewById(R.id.body_report_detail).setVisibility(View.VISIBLE);

					healthLayout.setClickable(true);
				}
			}

			@Override
			public void onErrCode(String code, String responseString) {
				SLog.d("reponse err code : "+code);
			}
		});

	}

	@Override
	protected void onResume() {
		// The local-record flag is read again on every resume, and only a stored value other than
		// 1 counts as having local records. pullDatas passes it to the presenter only when
		// creating it, so later changes do not reach an existing presenter.
		super.onResume();
		SLog.d("onResume to pull WeightRecords");
		mHaveDbRecord = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "electronic_local_record", 1) != 1;
		pullWeightRecords();
	}

	private boolean mHaveTest ; // 是否已测量
	private boolean mHaveDbRecord;

	/**
	 * 获取最新一条记录和图表数据
	 */
	final void pullDatas() {
		// The presenter is built once, with the tested flag, the local-record flag and the weigher
		// type known at that moment.
		if (mPresenter == null) {
			// 获得数据tag: 是否测量,是否是本地数据
			mPresenter = new ElectornicPresenterImpl(getApplicationContext(), mHaveTest, mHaveDbRecord, elecWeighterType, this);
		}
		mPresenter.getLastDataInfoWithOutEvaluationInfo();
		// The statistics presenter is built again on every call. The week containing today is
		// requested, and the result arrives in setData.
		mChartViewPresenter = new EletronicStatisticsPresenter(getApplicationContext(), this);
		Calendar cal = Calendar.getInstance();
		requestDataFromServer(1,
				cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 拉取体重记录,登录用户用 userId 作为本地记录时间的标识
	 */
	public void pullWeightRecords() {
		// The cards are cleared first because the show*List methods add to pushDatas instead of
		// replacing it. mUserId is set only when logged in, so the sync-time key stays unprefixed
		// for guests.
		pushDatas.clear();
		 if (SPService.getUserService().isLogined()) {
			mUserId = "id:" + UserInfo.get().getUser_id();
		}
		weightRecordDao = DaoManager.getInstance().getWeightRecordDao();
		queryLastTime();
	}
	/**
	 * 图表数据 presenter层
	 */
	IElectronicStatisticsPresenter mChartViewPresenter;

	private void initData() {
		// A missing TEST_INTENT counts as tested, since the default 2 compares equal. A missing
		// ELE_TYPE_INTENT leaves the type at 0, which monthListResult later replaces with the
		// newest record's type.
		mHaveTest = getIntent().getIntExtra(TEST_INTENT, 2) == 2;
		elecWeighterType = getIntent().getIntExtra(ELE_TYPE_INTENT, 0);
		SLog.d("get type from intent type is: "+elecWeighterType);
	}

	/**
	 * Weigher type: 0 until set from the intent, from the newest record or through
	 * setElectronicType. It selects the source label in refreshTopViewbyDbItem and is passed to
	 * the presenter.
	 */
	int elecWeighterType = 0 ;
	boolean mIsMiguElectronic ;
	double maxValue=0.0;
	double minValue = 0.0;
	/**
	 * xValueList holds the axis labels, and yValueList holds (x index, weight) entries, with gaps
	 * where no record fits a slot.
	 */
	List<String> xValueList=new ArrayList<String>();
	List<EntryForChart> yValueList=new ArrayList<EntryForChart>();
	RelativeLayout ppo_viewMax;
	RelativeLayout ppo_viewMin;
	ImageView point_highlight_img_Max;
	ImageView point_highlight_img_Min;
	TextView textViewMax ;
	TextView textViewMin ;
	//获取数据后，保存在一个list中
	private List<EquipStaticsDayDataBean> dataList=new ArrayList<EquipStaticsDayDataBean>();
	BeiserView beiserView;
	/**
	 * Chart period as used by the switches below: 1 week, 2 month, 3 year; 4 is a single day in
	 * requestDataFromServer and all years in the axis builders.
	 */
	private int dateTime_type = 1;


	// 按周/月/年/天计算起止时间并请求图表数据
	protected void requestDataFromServer(int dateTime_type, int year, int month, int day) {
		// mChartViewPresenter is created in pullDatas, so calls made before records load do
		// nothing.
		if (mChartViewPresenter == null) {
			return;
		}
		long endTime = 0L;
		long startTime;
		switch (dateTime_type) {
			case 1: {
				// Week bounds are found by moving back from today by its position in the week.
				// With day 12 at position 4, the range runs from day 9 to day 15. The x labels
				// start with 日, matching dayOfWeek == 1 at index 0 in weekDataForYalix.
				int indexOfWeek = TimeUtils.dayOfWeek(TimeUtils.getStringToDate(String.valueOf(year) + "-"
						+ String.valueOf(month) + "-" + String.valueOf(day), "yyyy-MM-dd"));
				startTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-"
						+ String.valueOf(day - indexOfWeek + 1), "yyyy-MM-dd");
				endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-"
						+ String.valueOf(day - indexOfWeek + 7), "yyyy-MM-dd");
				mChartViewPresenter.requestData(1, mIsMiguElectronic, startTime, endTime);
				break;
			}
			case 2:
				startTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-1", "yyyy-MM-dd");
				// The end is the month's last day. If daysOfMonth returns a value other than 28 to
				// 31, endTime stays 0.
				if (TimeUtils.daysOfMonth(startTime) == 28) {
					endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-28", "yyyy-MM-dd");
				} else if (TimeUtils.daysOfMonth(startTime) == 29) {
					endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-29", "yyyy-MM-dd");
				} else if (TimeUtils.daysOfMonth(startTime) == 30) {
					endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-30", "yyyy-MM-dd");
				} else if (TimeUtils.daysOfMonth(startTime) == 31) {
					endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-31", "yyyy-MM-dd");
				}
				mChartViewPresenter.requestData(2, mIsMiguElectronic, startTime, endTime);
				break;
			case 3:
				startTime = TimeUtils.getStringToDate(String.valueOf(year) + "-1-1", "yyyy-MM-dd");
				endTime = TimeUtils.getStringToDate(String.valueOf(year) + "-12-31", "yyyy-MM-dd");
				mChartViewPresenter.requestData(3, mIsMiguElectronic, startTime, endTime);
				break;
			case 4: {
				startTime = TimeUtils.getStringToDate(String.valueOf(year) + "-" + String.valueOf(month) + "-"
						+ String.valueOf(day), "yyyy-MM-dd");
				// The day case uses the same instant for start and end.
				long endTime1 = startTime;
				mChartViewPresenter.requestData(4, mIsMiguElectronic, startTime, endTime1);
				break;
			}
			default:
				return;
		}
	}

	/**
	 * Chart size in pixels, set in setData from the container width or the fallback dimensions.
	 */
	int chartLayoutHeight;
	int chartLayoutWidth;


	private ImageView rl_img_user_top;

	private TextView tvHealthReportMonth;
	/**
	 * 初始化视图
	 */
	private void initView() {
		titleLayout = (RelativeLayout) findViewById(R.id.body_title_layout);
		tvTitle = (TextView) findViewById(R.id.body_manage_titlename);
		ivTitleBack = (ImageView) findViewById(R.id.body_manage_titleback);
		ivTitleBackLayout = (LinearLayout) findViewById(R.id.body_manage_titleback_layout);

		ivSettings = (ImageView) findViewById(R.id.title_right_more);
		ivSettingsLayout = (LinearLayout) findViewById(R.id.title_right_more_layout);
		rl_img_user_top = (ImageView) findViewById(R.id.my_img_user);
		//加载用户头像
		DisplayUtil.display11(UserInfo.get().getAvatar_src() ,rl_img_user_top, R.drawable.default_avatar);

		tvBMI = (TextView) findViewById(R.id.body_bmi);
		tvWeight = (TextView) findViewById(R.id.body_weight);
		tvFatRate = (TextView) findViewById(R.id.body_fatrate);
		no_data_text = (TextView) findViewById(R.id.no_data_text);
		layoutChartMain = (RelativeLayout) findViewById(R.id.electronic_statistics_chart_layout);
		layoutForChart = (RelativeLayout) findViewById(R.id.drawlayout);
		// The max and min label views are inflated without a parent; drawMaxMinPointInChart
		// inflates new ones each time it draws.
		ppo_viewMax = (RelativeLayout) View.inflate(this,R.layout.pop_in_chart, null);
		ppo_viewMin = (RelativeLayout) View.inflate(this,R.layout.pop_in_chart, null);
		textViewMax = (TextView) ppo_viewMax.findViewById(R.id.textValue);
		textViewMin = (TextView) ppo_viewMin.findViewById(R.id.textValue);

		tvWeightRecordMore = (TextView) findViewById(R.id.body_weight_trend_more);
		// Tapping the chart title opens the newest record's detail page with its type and record
		// id and exist 1. Nothing happens while the list is empty.
		findViewById(R.id.chartTitleLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uiModelList != null && uiModelList.size() > 0){
					WeightRecordModel itemEntity = uiModelList.get(0).model;
					int dataType = itemEntity.date_type;
					goToElectronicActivity(dataType, itemEntity.record_id, 1);
				}
			}
		});
		tvHealthReportMonth = (TextView)findView(R.id.tv_health_name);
		healthLayout = (RelativeLayout) findView(R.id.health_report_layout);
		healthLayout.setOnClickListener(v ->{
			// 健康报告地址参数: time 为上月第二天的时间戳, user_id 为用户ID异或 0x133783b
				Uri.Builder builder2 = Uri.parse(H5Url).buildUpon();
				long userid = UserInfo.get().getUser_id()^0x133783b;
				// The link is built at click time, so time follows the current date just as the
				// banner request does.
				builder2.appendQueryParameter("time",""+getLastMonthSecondDay());
				builder2.appendQueryParameter("user_id",""+userid);
				String url = builder2.build().toString();
				SLog.i("to health report,url: "+url);
				GoTo.toWebNoShareNewActivity(CorporeityManageActivity.this, url);
		});

		healthLayout.setClickable(false);//默认不可以点击
		tvHealthReportMonth = (TextView)findView(R.id.tv_health_name);

		mSmartPushRecycleview = (RecyclerView) findViewById(R.id.smart_push_recycleView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mSmartPushRecycleview.setLayoutManager(linearLayoutManager);
		// The card row scrolls horizontally and shows pushDatas.
		mMultiItemAdapter = new MultiItemAdapter(this, this, pushDatas);
		mSmartPushRecycleview.setAdapter(mMultiItemAdapter);
		mSmartPushLayout = (RelativeLayout) findViewById(R.id.smart_push_layout);
		int topMargin = DimensionUtils.getPixelFromDp(16);
		// Floating menu with a 55dp button that switches between the plus and x icons, and margins
		// of 16dp and 32dp.
		VerticalFloatingMenuLayout.Builder builder = new VerticalFloatingMenuLayout.
				Builder(DimensionUtils.getPixelFromDp(55), R.drawable.ic_plus_circle_oriange_bg, R.drawable.ic_x_circle_oriange_bg)
				.setUseImageView();
		builder.setMargin(topMargin, topMargin*2);
		menuLayout = new VerticalFloatingMenuLayout(this, builder);
		int itemSize = DimensionUtils.getPixelFromDp(50);
		// The weigh item opens the detail page with type 0, record 0 and exist 2, the same call
		// the menu interceptor makes when the newest record was not entered by hand.
		menuLayout.addItemAction(new VerticalFloatingMenuLayout.ItemAction("称重", R.drawable.ic_weigh_circle_oriange_bg,itemSize) {
			@Override
			protected boolean run() {
				goToElectronicActivity(0, 0, 2);
				return true;
			}
		});
		menuLayout.addItemAction(new VerticalFloatingMenuLayout.ItemAction("手动添加", R.drawable.ic_edit_circle_oriange_bg, itemSize) {
			@Override
			protected boolean run() {
				// The manual-entry dialog starts at 60.0 weight and 20.0 fat rate. On confirm, it
				// builds an item with computed BMI and body shape and posts it.
				new ManualAddBodyFatDialog(CorporeityManageActivity.this, 60.0f, 20.0f,
						(weight, fatRate) -> {
							ElectronicDataItem item = createItemData(weight, fatRate);
							postManulElectronicDatas(item);
						}
				).show();
				return true;
			}
		});
		// The menu is added on top of the content layout, so it floats above the scroll view.
		getContentLayout().addView(menuLayout);

		weightTrendListView = (ListView) findViewById(R.id.listview_month);
		uiModelList = new ArrayList<>();
		adapter = new WeightTrenderListAdapter(this, uiModelList);
		weightTrendListView.setAdapter(adapter);

		ivTitleBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivSettingsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CorporeityManageActivity.this, ElectronicAboutActivity.class);
				intent.putExtra(MIGU_INTENT, mIsMiguElectronic);
				startActivity(intent);
			}
		});
		mScroll = (ObservableScrollView) findViewById(R.id.mainScrollview);
		mScroll.setScrollViewListener(this);
		// Deferred until the menu button has been laid out, because showMaskLayer needs its
		// position and size.
		menuLayout.getMenuButton().post(new Runnable() {
			@Override
			public void run() {
				showMaskLayer();
			}
		});
	}
	/**
	 * Posts a hand-entered record with data_type 3, the manual-add type, and score_type 1. All
	 * three outcomes post a FoodEvent of type 2, set SportModel's cached weight type to 3, and
	 * store the weight in UserInfo. Only success reads "id" from the response JSON and opens that
	 * record's detail page with exist 1. A response without an id is logged and no page is opened.
	 */
	public void postManulElectronicDatas(ElectronicDataItem dataItem){
		ElectronicDataSynchingRequest bean = new ElectronicDataSynchingRequest();
		bean.score_type = 1;
		bean.data_value = dataItem;
		bean.data_type = 3;
		final ElectronicDataItem dataitem = dataItem;
		Request.post(getApplicationContext(), bean, new ResCallBack<String>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				SLog.d("muanlly add failure,Code: "+statusCode + " string: "+responseString);
				FoodEvent foodEvent = new FoodEvent();
				foodEvent.eventType = 2;
				EventBus.getDefault().post(foodEvent);
				SportModel.getInstance().updateCacheWeightType(3);
				UserInfo.get().setWeight(EquipUtils.formatData(dataitem.weight,2));
			}

			@Override
			public void onSuccess(String response, String responseString) {
				SLog.d("muanlly add onSuccess,response: "+response + " string: "+responseString);
				FoodEvent foodEvent = new FoodEvent();
				foodEvent.eventType = 2;
				EventBus.getDefault().post(foodEvent);
				SportModel.getInstance().updateCacheWeightType(3);
				UserInfo.get().setWeight(EquipUtils.formatData(dataitem.weight,2));
				try {
					JSONObject jsonObject = new JSONObject(response);
					long recordID = jsonObject.getLong("id");
					goToElectronicActivity(3, recordID, 1);
				}catch (JSONException e){
					SLog.d("error"+e.getMessage());
				}
			}

			@Override
			public void onErrCode(String errorcode, String responseString) {
				SLog.d("muanlly add onErrCode,code: "+errorcode + " string: "+responseString);
				FoodEvent foodEvent = new FoodEvent();
				foodEvent.eventType = 2;
				EventBus.getDefault().post(foodEvent);
				SportModel.getInstance().updateCacheWeightType(3);
				UserInfo.get().setWeight(EquipUtils.formatData(dataitem.weight,2));
			}
		});
	}

	/**
	 * Builds a zero-filled item, then fills in weight and fat rate rounded half-up to two places,
	 * the time in seconds, BMI and body shape. The bodyfatTmp and bmiTmp float copies are the
	 * values given to calculateShape.
	 */
	final ElectronicDataItem createItemData(float weight, float fatRate) {
		ElectronicDataItem dataItem = new ElectronicDataItem(0F, 0.00d, 0.00d, 0.00d, 0.00d, 0.00d, 0.00d, 0.00d, 0.00d, 0.00d, 0.00d, 0.00d, 0L, 0.00d, 0F, 0F, 0L, 0.00d, 0.00d, "", "");
		dataItem.weight = BigDecimal.valueOf(weight).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		dataItem.bodyfat =  BigDecimal.valueOf(fatRate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		dataItem.bodyfatTmp = BigDecimal.valueOf(fatRate).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		long time = System.currentTimeMillis();
		dataItem.weigh_time = ""+time/1000L;
		// 计算 bmi = 体重（kg） / 身高（m） / 身高（m）
		double heightTmp = UserInfo.get().getHeight()/100.0;
		BigDecimal b2  = BigDecimal.valueOf(weight / (heightTmp*heightTmp));
		dataItem.bmi = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		dataItem.bmiTmp = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		int sex = UserInfo.get().getSex();
		// Passes whether getSex() returns 1, together with the rounded BMI and fat rate.
		dataItem.body_shape = ElectronicManager.calculateShape(sex == 1, dataItem.bmiTmp, dataItem.bodyfatTmp);
		SLog.d("crate item data weight: "+weight+" fateRate: "+fatRate+"bmi: "+dataItem.bmi+"body shape: "+dataItem.body_shape);
		return dataItem;
	}

	final void goToElectronicActivity(int eleType, long record_id, int exist) {
		// Without a network a toast is shown, but the detail page is still opened.
		int network_state = NetUtils.getNetWorkState(getApplicationContext());
		if (network_state == -1) {
			ToastUtils.show(getResources().getString(R.string.sport_equip_no_network));
		}
		Intent electronicIntent = new Intent(this, ElectronicMainActivity.class);
		electronicIntent.putExtra(ELE_TYPE_INTENT, eleType);
		electronicIntent.putExtra(TEST_INTENT, exist);
		// record_id is added only when it is 0 or more; every caller here passes 0 or a server id.
		if (record_id >= 0) {
			electronicIntent.putExtra("record_id", record_id);
		}
		startActivity(electronicIntent);
		SLog.d("goto eleAcitvity data type: "+eleType +" record id: "+record_id+" exit: "+exist);
	}

	/**
	 * Each value is styled by getSpanString with a larger size before the '.' and a smaller one
	 * after. Weight uses the top_view_55sp and top_view_31sp dimensions, and BMI and fat rate use
	 * 31sp and 18sp.
	 */
	public void setTopviewDatas(String bmi, String weight, String bodyfat) {
		int sp_31 = getResources().getDimensionPixelSize(R.dimen.top_view_31sp);
		int sp_18 = getResources().getDimensionPixelSize(R.dimen.top_view_18sp);
		int sp_60 = getResources().getDimensionPixelSize(R.dimen.top_view_55sp);
		tvBMI.setText(getSpanString(bmi, '.', sp_31, sp_18));
		tvWeight.setText(getSpanString(weight, '.',sp_60, sp_31));
		tvFatRate.setText(getSpanString(bodyfat,'.',sp_31, sp_18));
	}

	/**
	 * Weights of 100 or more are formatted with precision 1 instead of 2, keeping the weight width
	 * similar. The source label and time shown come from the server record, and a null response
	 * changes nothing.
	 */
	public void refreshTopViewByResponse(GetLastWeightRecordResponse response) {
		if (response != null) {
			String weighString;
			if (response.weight >= 100) {
				weighString = FragmentMy2Utils.formatValuesWithPoint(response.weight,1);
			} else {
				weighString = FragmentMy2Utils.formatValuesWithPoint(response.weight,2);
			}

			setTopviewDatas(FragmentMy2Utils.formatValuesWithPoint(response.BMI, 1),
					weighString,
					""+response.fat_rate);

			findViewById(R.id.body_weight_kg).setVisibility(View.VISIBLE);
			findViewById(R.id.fat_rate_percent).setVisibility(View.VISIBLE);
			showDataSouce(response.data_type);
			showDateTime(response.time, null);
			SLog.d("from reponse : "+response.time+"reponse tpye: "+response.data_type);
			SLog.d("from response bmi: "+response.BMI+ " weight: "+response.weight + " faterate: "+response.fat_rate);
		}
	}

	// 显示称量时间, time 小于 0 时使用秒级的 strTime
	public void showDateTime(long time, String strTime){
		TextView tvDateView = (TextView) findViewById(R.id.body_data_tips);
		long timeRet;

		// The raw text is set first, so if strTime cannot be parsed the raw seconds stay visible.
		// Otherwise, for example "1700000000", it becomes 1700000000000 ms and is shown as month,
		// day and time.
		if (time < 0L ){
			tvDateView.setText(strTime);
			try {
				timeRet = Long.parseLong(strTime) * 1000L;
			}catch (Exception e){
				SLog.e("show date time: "+e.getMessage());
				return;
			}
		}else{
			timeRet = time;
		}
		SimpleDateFormat dateSDF = DateUtil.getSimpleDateFormat(R.string.date_format_template_m_d_hh_mm);
		Date date = new Date(timeRet);
		final String str = dateSDF.format(date);
		tvDateView.setText(str);

	}
	/**
	 * The text is the data_resource prefix followed by the label from getSourceString.
	 */
	public void showDataSouce(int dataType){
		TextView tvDataSource = (TextView) findViewById(R.id.data_source_tips);
		tvDataSource.setVisibility(View.VISIBLE);
		String content = getResources().getString(R.string.data_resource);
		content = content+getSourceString(dataType);
		tvDataSource.setText(content);

	}

	/**
	 * 1 and 2 map to the two weigher labels and 3 to manual add; any other value, including 0,
	 * shows the unknown-source label.
	 */
	public String getSourceString(int dataType){
		String content;
		if(dataType == 1)
			content = getResources().getString(R.string.body_yola_weighter);
		else if(dataType == 2)
			content = getResources().getString(R.string.body_migu_weighter);
		else if( dataType == 3)
			content = getResources().getString(R.string.body_manual_add);
		else
			content = getResources().getString(R.string.body_source_unkown);
		return  content;
	}

	//用本地数据库数据来显示
	public void refreshTopViewbyDbItem(ElectronicDataItem item){
		// weigh_time is a seconds string, so -1 makes showDateTime parse it. The source label uses
		// elecWeighterType, not a type stored in the item.
		if(item != null){
			String weighString;
			if (item.weight >= 100) {
				weighString = FragmentMy2Utils.formatValuesWithPoint(item.weight,1);
			} else {
				weighString = FragmentMy2Utils.formatValuesWithPoint(item.weight,2);
			}

			setTopviewDatas(FragmentMy2Utils.formatValuesWithPoint(item.bmi, 1),
					weighString,
					""+item.bodyfat);
			findViewById(R.id.body_weight_kg).setVisibility(View.VISIBLE);
			findViewById(R.id.fat_rate_percent).setVisibility(View.VISIBLE);
			showDateTime(-1, item.weigh_time);
			showDataSouce(elecWeighterType);
			SLog.d("from database bmi: "+item.bmi+ " weight: "+item.weight + " faterate: "+item.bodyfat + " eletype: "+elecWeighterType);
		}
	}

	public void refreshTopInfoPage(GetLastWeightRecordResponse response){refreshTopViewByResponse(response);}
	/**
	 * Always splits at the first '.', whatever key holds. Text without a '.' comes back unstyled.
	 * Null or empty text returns null, which setText shows as empty.
	 */
	private Spannable getSpanString(String raw, char key, int beforeKey, int afterkey) {
		if(TextUtils.isEmpty(raw)) {
			return null;
		}
		Spannable WordtoSpan = new SpannableString(raw);
		int index = raw.indexOf('.');
		if(index >= 0) {
			WordtoSpan.setSpan(new AbsoluteSizeSpan(beforeKey), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(afterkey), index, raw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return WordtoSpan;
	}

	/**
	 * These controller callbacks do nothing on this page; checkPostData always returns false.
	 */
	public void goBeforeSearchingPage(View removeview, int type){};
	public void goInfoPage(View removeview, int type){};
	public void goSearchingPage(View removeview, int type){};
	public void refreshMiddleInfoPage(EvaluationResponse response, boolean isOnlySwitchRunnType){};
	public void exitElectroincPage(){};
	public void showPopupMenu(View v) {};
	public void goMainPage(View removeview, int type){};
	public void refeshConnectedView(){};
	public void refeshDisConnectedView(){};
	public void refreshUnSteadyWeight(float weight){};
	public void refreshSteadyWeight(){};
	public boolean checkPostData(double weight){
		return false;
	}
	public void showNoDetail() {};
	public void displayPendingDialog(){};
	public void removePendingDialog(){};
	public void goPersonPage(){}
	public void refreshSearchingPage(QNBleDevice bleDevice){};
	public void finishCurrentPage(){};
	public void onShowToast(String str) {};
	/**
	 * Each show*List method adds its items to pushDatas and shows the card row. Null or empty data
	 * leaves the row as it is. The three lists add up until the next clear.
	 */
	public void showTrainList(List<ElectronicTrainDataItem> data) {
		if (data == null || data.size() == 0) {
			SLog.i("showTrainList,not data,return");
			return;
		}
		mSmartPushLayout.setVisibility(View.VISIBLE);
		pushDatas.addAll(data);
		mMultiItemAdapter.notifyDataSetChanged();
	}
	public void showRunList(List<ElectronicRunDataItem> data) {
		if (data == null || data.size() == 0) {
			SLog.i("showRunList,not data,return");
			return;
		}
		mSmartPushLayout.setVisibility(View.VISIBLE);
		pushDatas.addAll(data);
		mMultiItemAdapter.notifyDataSetChanged();
	}


	public void showRunEveList(List<ElectronicRunEveDataItem> data) {
		if (data == null || data.size() == 0) {
			SLog.i("showRunEveList,not data,return");
			return;
		}
		mSmartPushLayout.setVisibility(View.VISIBLE);
		pushDatas.addAll(data);
		mMultiItemAdapter.notifyDataSetChanged();
	}

	public void setIsTest(boolean isTest) {
	}
	public void setIsHaveDbRecord(boolean isHaveDbRecord){}
	public void showElectronicPushTitle(boolean isShow){}
	/**
	 * When the latest-record request fails, the given local item is shown in the top area instead.
	 */
	public void showRecordWhenReqFail(int runner_type, ElectronicDataItem item) {
		refreshTopViewbyDbItem(item);
	};
	public void goWeighingPage(View removeview, int type){};
	public void setWeighingPageData(double five_average, double ten_average, double thirty_average, double sixty_average, int score_type){};

	/**
	 * Chooses the label builder for the period; any other value leaves xValueList unchanged.
	 */
	protected void initXalixData(int data_type){
		switch(data_type) {
			case 1:
				weekDataForXalix();
				break;
			case 2:
				monthDataForXalix();
				break;
			case 3:
				yearDataForXalix();
				break;
			case 4:
				allYearDataForXalix();
				break;
		}
	}
	protected void initYalixData(int data_type){
		switch(data_type) {
			case 1:
				weekDataForYalix();
				break;
			case 2:
				monthDataForYalix();
				break;
			case 3:
				YearDataForYalix();
				break;
			case 4:
				allYearDataForYalix();
				break;
		}
	}
	/**
	 * Reduces the value to two decimal places by dividing it by 1 at scale 2.
	 */
	public double setDotTwo(double value) {
		return DoubleCalcUtils.div(value, 1, 2);
	}
	//把第 i 条数据的体重加入纵轴数据,横轴下标为 indexInX
	protected void setValueDependType(int indexInX, int i, List<EntryForChart> yValueList){
		// Records with a null weight add no entry, so yValueList can have fewer points than
		// dataList.
		if (dataList.get(i).weight != null)
			yValueList.add(new EntryForChart(indexInX, setDotTwo(dataList.get(i).weight)));
	}

	/**
	 * Expects dataList sorted by time with at most one record per day. Each of the seven slots
	 * takes the next record only if its weekday equals slot + 1, so m always equals the slot
	 * index. For example, records with weekdays 2 and 5 become entries at x 1 and 4. A record that
	 * fits no slot stops all later ones from being placed.
	 */
	protected void weekDataForYalix( ) {
		if(yValueList == null) {
			return;
		}
		if(dataList.size() == 0) {
			return;
		}

		yValueList.clear();
		int j = 0;
		int m = 0;

		for(int i = 0; i < 7; i++) {
			if((j < dataList.size()) && (dataList.get(j).num_time != null) && (TimeUtils.dayOfWeek(dataList.get(j).num_time) == (i + 1)) ) {
				setValueDependType(m, j, yValueList);
				j++;
			}
			m++;
		}
		if(beiserView != null) {
			beiserView.setMonthFlag(false);
		}
	}
	protected void monthDataForYalix( ) {
		if(yValueList == null) {
			return;
		}
		if(dataList.size() == 0) {
			return;
		}

		yValueList.clear();
		// The month length comes from the first record, and day numbers are parsed from the
		// "yyyy-MM-dd" text, so a record on day 5 lands at x 4. Slots 1 to 28 are matched in the
		// loop, and days 29 to 31 are matched one by one below for longer months.
		int days = TimeUtils.daysOfMonth(dataList.get(0).num_time);
		int j = 0;
		int m = 0;
		for(int i = 0; i < 28; i++) {
			if((j < dataList.size()) && (dataList.get(j).num_time != null) ) {
				int whichday = Integer.valueOf(TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd").split("-")[2]);
				if( whichday == (i + 1) ){
					setValueDependType(m, j, yValueList);
					j++;
				}
			}
			m++;
		}

		if(days == 29) {
			setValueDependType(28, j, yValueList);
		}else if(days == 30) {
			if((j < dataList.size()) && (dataList.get(j).num_time != null) &&
					(Integer.valueOf(TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd").split("-")[2]) == 29)) {
				setValueDependType(28, j, yValueList);
				j++;
			}
			if((j < dataList.size()) && (dataList.get(j).num_time != null) &&
					(Integer.valueOf(TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd").split("-")[2]) == 30)) {
				setValueDependType(29, j, yValueList);
			}
		}else if(days == 31) {
			if((j < dataList.size()) && (dataList.get(j).num_time != null) &&
					(Integer.valueOf(TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd").split("-")[2]) == 29)) {
				setValueDependType(28, j, yValueList);
				j++;
			}
			if((j < dataList.size()) && (dataList.get(j).num_time!= null) &&
					(Integer.valueOf(TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd").split("-")[2]) == 30)) {
				setValueDependType(29, j, yValueList);
				j++;
			}
			if((j < dataList.size()) && (dataList.get(j).num_time != null) &&
					(Integer.valueOf(TimeUtils.getDateToString(dataList.get(j).num_time, "yyyy-MM-dd").split("-")[2]) == 31)) {
				setValueDependType(30, j, yValueList);
			}
		}
		if(beiserView != null) {
			// The month flag is set only for the month view; every other view clears it.
			beiserView.setMonthFlag(true);
		}
	}
	protected void YearDataForYalix() {
		if(yValueList == null) {
			return;
		}
		if(dataList.size() == 0) {
			return;
		}
		yValueList.clear();
		int j = 0;
		int m = 0;
		// Twelve slots; a record is placed at x = month - 1 when monthOfYear matches, in the same
		// sorted, one-per-slot way as the week.
		for(int i = 0; i < 12; i++) {
			if((j < dataList.size()) && (dataList.get(j).num_time != null) &&
					(TimeUtils.monthOfYear(dataList.get(j).num_time) == (i + 1))) {
				setValueDependType(m, j, yValueList);
				j++;
			}
			m++;
		}
		if(beiserView != null) {
			beiserView.setMonthFlag(false);
		}
	}

	protected void allYearDataForYalix( ){
		if(yValueList == null) {
			return;
		}
		if(dataList.size() == 0) {
			return;
		}
		yValueList.clear();

		int eralistYear = 0;
		int LastYear = 0;
		if(dataList.get(0).num_time != null) {
			eralistYear = TimeUtils.whichYear(dataList.get(0).num_time);
		}
		if(dataList.get(dataList.size() - 1).num_time != null) {
			LastYear = TimeUtils.whichYear(dataList.get(dataList.size() - 1).num_time);
		}
		// One slot per year from the first record's year to the last record's year. With a first
		// year Y and a last year Y + 2, there are 3 slots.
		int count = LastYear - eralistYear + 1;
		int j = 0;
		int m = 0;
		for(int i = 0; i < count; i++) {
			if(	(j < dataList.size()) && (dataList.get(j).num_time != null) &&
					(TimeUtils.whichYear(dataList.get(j).num_time) == (eralistYear + i))) {
				setValueDependType(m, j, yValueList);
				j++;
			}
			m++;
		}
		if(beiserView != null) {
			beiserView.setMonthFlag(false);
		}
	}

	protected void weekDataForXalix( ) {
		if(xValueList == null) {
			return;
		}
		if(dataList.size() == 0) {
			return;
		}
		xValueList.clear();
		// Labels start with Sunday (日) and end with Saturday (六), so index 0 lines up with
		// dayOfWeek 1.
		xValueList.add("日");
		xValueList.add("一");
		xValueList.add("二");
		xValueList.add("三");
		xValueList.add("四");
		xValueList.add("五");
		xValueList.add("六");
	}

	protected void monthDataForXalix( ) {
		if(xValueList == null) {
			return;
		}
		if(dataList.size() == 0) {
			return;
		}
		if(dataList.get(0).num_time == null) {
			return;
		}
		xValueList.clear();
		// Labels 1 to 28, plus 29, 30 and 31 as the first record's month needs, so the axis length
		// equals that month's days.
		int days = TimeUtils.daysOfMonth(dataList.get(0).num_time);
		for(int i = 1; i <= 28; i++) {
			xValueList.add(String.valueOf(i));
		}
		if(days > 28) {
			if(days == 29) {
				xValueList.add("29");
			}else if(days == 30) {
				xValueList.add("29");
				xValueList.add("30");
			}else if(days == 31) {
				xValueList.add("29");
				xValueList.add("30");
				xValueList.add("31");
			}
		}
	}

	protected void yearDataForXalix( ) {
		if(xValueList == null) {
			return;
		}
		if(dataList.size() == 0) {
			return;
		}

		xValueList.clear();
		// Labels 1 to 12, one per month.
		for(int i = 0; i < 12; i++) {
			xValueList.add(String.valueOf(i + 1));
		}
	}

	protected void allYearDataForXalix( ) {
		if(xValueList == null && dataList == null) {
			return;
		}
		if(dataList.size() == 0) {
			return;
		}
		// Labels run from the first record's year to the current year inclusive, while
		// allYearDataForYalix counts up to the last record's year.
		String newestYear = TimeUtils.getCurDate("yyyy-MM-dd").split("-")[0];
		int i = Integer.valueOf(newestYear) - Integer.valueOf(TimeUtils.getDateToString(dataList.get(0).num_time, "yyyy-MM-dd").split("-")[0]);

		int earlistNum = Integer.valueOf(TimeUtils.getDateToString(dataList.get(0).num_time, "yyyy-MM-dd").split("-")[0]);
		int newlistNum = Integer.valueOf(newestYear);
		if(xValueList == null) {
			return;
		}
		xValueList.clear();
		for(int i1 = earlistNum; i1 < newlistNum + 1; i1++) {
			xValueList.add(String.valueOf(i1));
		}
	}


	//在图表中绘制最高点和最低点的提示
	protected void drawMaxMinPointInChart() {
		if(layoutForChart == null) {
			return;
		}
		// Nothing is drawn without points. The container is emptied, the chart view is set up
		// again and added back, and new label views are inflated each time, so repeated calls
		// never stack old views.
		int listSize = yValueList.size();
		if(listSize == 0) {
			return;
		}
		//每次进入需要清空原有的视图
		layoutForChart.removeAllViews();
		if (ppo_viewMax == null) {
			ppo_viewMax = (RelativeLayout) View.inflate(this,R.layout.pop_in_chart, layoutForChart);
		}
		if(beiserView != null) {
			beiserView.setmScreenWidth(chartLayoutWidth);
			beiserView.setmScreenHeight(chartLayoutHeight);
			beiserView.init(this);
		}else{
			beiserView = new BeiserView(this, chartLayoutWidth, chartLayoutHeight);
		}
		//重新加载beserView
		layoutForChart.addView(beiserView);
		ppo_viewMax = (RelativeLayout) View.inflate(this,R.layout.pop_in_chart, null);
		ppo_viewMin = (RelativeLayout) View.inflate(this,R.layout.pop_in_chart, null);

		if(layoutForChart == null) {
			return;
		}
		if(yValueList.size() == 0) {
			return;
		}

		//每次进入需要清空原有的视图
		layoutForChart.removeAllViews();
		if (ppo_viewMax == null) {
			ppo_viewMax = (RelativeLayout) View.inflate(this,R.layout.pop_in_chart, layoutForChart);
		}
		if(beiserView != null) {
			beiserView.setmScreenWidth(chartLayoutWidth);
			beiserView.setmScreenHeight(chartLayoutHeight);
			beiserView.init(this);
		}else{
			beiserView = new BeiserView(this, chartLayoutWidth, chartLayoutHeight);
		}
		//重新加载beserView
		layoutForChart.addView(beiserView);
		ppo_viewMax = (RelativeLayout) View.inflate(this,R.layout.pop_in_chart, null);
		ppo_viewMin = (RelativeLayout) View.inflate(this,R.layout.pop_in_chart, null);

		point_highlight_img_Max = (ImageView) ppo_viewMax.findViewById(R.id.point_highlight_img);
		point_highlight_img_Min = (ImageView) ppo_viewMin.findViewById(R.id.point_highlight_img);

		RelativeLayout.LayoutParams pop_view_layoutMax;
		pop_view_layoutMax = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		ppo_viewMax.measure(w, h);
		int width_max_charge = ppo_viewMax.getMeasuredWidth()/2;
		// Each label is centered on its point and raised by seven tenths of its height using
		// integer math; a height of 45 gives 45 / 10 * 7 = 28.
		int height_max_charge = ppo_viewMax.getMeasuredHeight()/10*7;
		pop_view_layoutMax.leftMargin = (int) beiserView.getMaxPointXalix()-width_max_charge;
		pop_view_layoutMax.topMargin = (int) beiserView.getMaxPoint().y-height_max_charge;
		// The max label is shown only when there are at least two points; with one point only the
		// min label is shown.
		if (yValueList.size() > 1){
			ppo_viewMax.setLayoutParams(pop_view_layoutMax);
			point_highlight_img_Max.setImageResource(R.drawable.round_high_tip_in_chart);
			layoutForChart.addView(ppo_viewMax);
		}


		RelativeLayout.LayoutParams pop_view_layoutMin;

		pop_view_layoutMin = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		ppo_viewMin.measure(w, h);
		int width_min_charge = ppo_viewMin.getMeasuredWidth()/2;
		int height_min_charge = ppo_viewMin.getMeasuredHeight()/10*7;
		pop_view_layoutMin.leftMargin = (int) beiserView.getMinPointXalix()-width_min_charge;
		pop_view_layoutMin.topMargin = (int) beiserView.getMinPoint().y-height_min_charge;
		ppo_viewMin.setLayoutParams(pop_view_layoutMin);
		point_highlight_img_Min.setImageResource(R.drawable.round_low_tip_in_chart);
		layoutForChart.addView(ppo_viewMin);


		textViewMax = (TextView) ppo_viewMax.findViewById(R.id.textValue);
		// getMaxValue must run before getMinValue, because getMinValue starts from maxValue. A max
		// of exactly 0 leaves the text from the layout.
		maxValue = getMaxValue();
		if(compareDoubleTo(maxValue, 0)!= 0) {
			textViewMax.setText(String.valueOf(getMaxValue()));
		}

		textViewMin = (TextView) ppo_viewMin.findViewById(R.id.textValue);
		minValue = getMinValue();
		// A min not above 0.1 is shown as 0.0. Since getValueWithDataType returns 0 for missing
		// weights, one record without a weight makes the min label read 0.0.
		if(compareDoubleTo(minValue, 0.1) == 1) {
			textViewMin.setText(String.valueOf(getMinValue()));
		}else {
			textViewMin.setText(String.valueOf(0.0));
		}
	}
	/**
	 * The search starts from maxValue, or from 1000 when maxValue is not positive, and tracks the
	 * index of the smallest value. With weights 70.2 and 69.8, it starts at 70.2 and ends at 69.8
	 * with index 1.
	 */
	protected double getMinValue(){
		if(dataList.size() == 0) {
			return 0.0;
		} else  {
			if(maxValue > 0.0) {
				minValue = maxValue;
			}else {
				minValue = 1000.0;
			}
			for(int i = 0; i < dataList.size(); i++) {
				if(minValue > (getValueWithDataType(i))) {
					minValue = getValueWithDataType(i);
					minValueIndex = i;
				}
			}
		}
		return minValue;
	}

	public void setElectronicType(int type) {
		elecWeighterType = type;
	}

	public void setTopInfoPageRunnerType(int score_type) {}
	/**
	 * 清空原有的推送数据
	 */
	public void clearPushData() {
		pushDatas.clear();
	}

	//double数据比较大小
	public int  compareDoubleTo(double  a, double   b){
		BigDecimal data1 = BigDecimal.valueOf(a);
		BigDecimal data2 = BigDecimal.valueOf(b);
		return data1.compareTo(data2);
	}

	/**
	 * Starts at 0, so the result is never negative. maxValueIndex keeps the position of the first
	 * largest value.
	 */
	protected double getMaxValue(){
		if(dataList.size() == 0) {
			return 0.0;
		} else {
			maxValue = 0.0;
			for(int i = 0; i < dataList.size(); i++) {
				if(maxValue < (getValueWithDataType(i))) {
					maxValue = getValueWithDataType(i);
					maxValueIndex = i;
				}
			}
		}
		return maxValue;
	}

	/**
	 * A null or non-positive weight counts as 0.0; any other weight is rounded to two places by
	 * setDotTwo.
	 */
	protected double getValueWithDataType(int index){
		double tempValue = 0.0;
		if (dataList.get(index).weight == null || dataList.get(index).weight <= 0.00)
			return tempValue;
		tempValue = ((double) dataList.get(index).weight);
		tempValue= setDotTwo(tempValue);
		return  tempValue;
	}


	/**
	 * 形体管控不需要日历设置
	 */
	public int getmCurrentDataType() {
		return  0;
	};
	public void showWNoDataView() {};

	public void setRecordNumber(int number){}
	public void setCalendaBackColor(int tempInt, List<DataBean> tempList){}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
		// Within 3 pixels of the top, the title bar is transparent with white text and light
		// icons; further down it turns white with black text and dark icons.
		if (y <= 3) {
			titleLayout.setBackgroundColor(Color.WHITE);
			ivSettings.setImageResource(R.drawable.my_setting_white);
			ivTitleBack.setImageResource(R.drawable.electronic_title_back);
			tvTitle.setTextColor(Color.WHITE);
			titleLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));

		} else  {
			titleLayout.setBackgroundColor(Color.WHITE);
			ivSettings.setImageResource(R.drawable.my_setting_black);
			ivTitleBack.setImageResource(R.drawable.people_back_yellow);
			tvTitle.setTextColor(Color.BLACK);
		}
	}
}
