/*
 * Lists the user's runs. Runs stored locally with upload_status 0 are read once on a background
 * thread, then the server's paged motion list (request 25) is fetched, and for page 0 the cached
 * copy is shown first. The list field backs the adapter, while sports keeps the local rows. A
 * pull-to-refresh rebuilds list as local rows followed by server rows; load-more only appends the
 * next server page. Tapping a row opens RunResultActivity. A result from SportUpdateDialog swaps
 * in the edited row and removes it from the local set.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.KilometerDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.RunPathsDBManage;
import com.milelio.shanpao.SqlManage.Dao.Manage.RunsDBManage;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import com.milelio.shanpao.db.SqlManage.Model.Runs;
import com.milelio.shanpao.adapter.MyStorpListAdapter;
import com.milelio.shanpao.model.bean.SportBean;
import com.milelio.shanpao.model.request.CommitMotionRequest;
import com.milelio.shanpao.model.request.SportRecordRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SportRecordResponse;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.ui.activity.RunResultActivity;
import com.milelio.shanpao.widget.Dialog.SportUpdateDialog;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SportRecordActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
												AdapterView.OnItemClickListener
{
	private ImageView			back		= null;
	
	private XListView			listView	= null;
	private MyStorpListAdapter	adapter		= null;
	
	/**
	 * Zero-based page index sent to the server; perpage is the page size that decides when
	 * load-more is switched off.
	 */
	private int					page		= 0;
	private int					perpage		= 10;
	
	/**
	 * Tells insertSportRecord whether a reply replaces the list (refresh) or is added to its end
	 * (loadmore).
	 */
	private int					action		= 1000;											// 1000刷新
																							// 1001加载更多
	private final int			refresh		= 1000;
	private final int			loadmore	= 1001;
	
	private List<SportBean>		list		= null;
	private LinearLayout		ll_nothing_sport;
	/**
	 * True until the local runs have been read once. Later refreshes reuse the rows already kept
	 * in sports.
	 */
	private boolean				isFirst		= true;
	/**
	 * Local runs not yet uploaded. They are kept apart so each refresh can put them back in front
	 * of the server rows.
	 */
	private List<SportBean>		sports		= new ArrayList<SportBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfram_sports);
		MobclickAgent.onEvent(SportRecordActivity.this, "I_sport_sport_page");
		initView();
		initData();
	}
	
	/**
	 * 初始化上啦刷新
	 */
	private void initListView()
	{
		listView = (XListView)findViewById(R.id.listview_sport);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void initView()
	{
		ll_nothing_sport = (LinearLayout)findViewById(R.id.ll_nothing_sport);
		back = (ImageView)findViewById(R.id.left_res);
		back.setOnClickListener(this);
		initListView();
	}
	
	@Override
	protected void initData()
	{
		if(xUserInfo == null)
		{
			Toast.makeText(SportRecordActivity.this, "用户信息获取错误", Toast.LENGTH_SHORT).show();
		}
		else
		{
			list = new ArrayList<SportBean>();
			adapter = new MyStorpListAdapter(this, list);
			listView.setAdapter(adapter);
			getSportAll();
		}
	}
	
	@Override
	protected void bindListener()
	{
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_res:// 返回
				finish();
				break;
		}
	}
	
	// 获取运动历史
	private void getSportRecord()
	{
		SportRecordRequest bean = new SportRecordRequest();
		bean.setCmd("UserMotionRecord");
		bean.setOpt("getMotionList");
		bean.setPage(page);
		bean.setPerpage(perpage);
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// Only the first page is cached. bodyMap, which holds the user and page, is the cache key,
		// and the stored reply goes through insertSportRecord with the current action before the
		// live request is sent.
		if(page == 0)
		{
			// 先显示缓存的第一页
			Cache cache = CacheDBHelper.getDB(bodyMap);
			if(cache != null)
			{
				ResponseBean rb = Parser.parseResponse(cache.getResult());
				insertSportRecord(SportRecordResponse.parse(rb.getData()));
			}
		}
		adapter.notifyDataSetChanged();
		Request.getInstance().sendRequest(handler, bodyMap, 25);
	}
	
	private void getSportAll()
	{
		if(isFirst)
		{
			// pCount is inherited from BaseActivity and goes up only for the first load, the one
			// that shows the progress dialog.
			pCount++;
			ProgressDialogUtil.getInstance().showProgressDialog(this, true);
		}
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if(isFirst)
				{
					// getSportLocale queues its list update on the UI thread before the
					// getSportRecord task below is queued. Tasks on the main thread run in order,
					// so local rows reach sports before any server reply is merged.
					getSportLocale();
					isFirst = false;
				}
				runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						getSportRecord();
					}
				});
			}
		}).start();
	}
	
	// 读取本地未上传的运动记录
	private void getSportLocale()
	{
		// Only this user's runs with upload_status "0" are read, newest stop time first. Each
		// run's path points and kilometre splits are then loaded by run_id.
		List<Runs> runs = RunsDBManage.shareManage(this).find(null, "upload_status=? and user_id=?",
			new String[] { "0", xUserInfo.getUser_id() + "" }, null, null, "run_stoptime desc",
			null);
		final List<SportBean> locals = new ArrayList<SportBean>();
		
		for(Runs run : runs)
		{
			SportBean sport = new SportBean();
			sport.setLocale(true);
			List<RunPaths> runpaths = RunPathsDBManage.shareManage(this).find(null, "run_id=?",
				new String[] { run.getRun_id() }, null, null, null, null);
			List<Kilometer> kms = KilometerDBManage.shareManage(this).find(null, "run_id=?",
				new String[] { run.getRun_id() }, null, null, null, null);
			
			CommitMotionRequest trackBean = new CommitMotionRequest();
			trackBean.setCmd("UserMotionRecord");
			trackBean.setOpt("addUserRecord");
			trackBean.setUser_id(xUserInfo.getUser_id());
			trackBean.setUser_token(xUserInfo.getUser_token() + "");
			trackBean.setItem_id("0");
			trackBean.setItem_title(getResources().getString(R.string.sport_list_no_update));
			trackBean.setOnly_num(run.getRun_id());
			trackBean.setStart_time(run.getRun_starttime());
			trackBean.setFinish_time(run.getRun_stoptime());
			trackBean.setRun_mileage(run.getRun_distance());
			trackBean.setAverage_speed(run.getRun_ava_speed());
			// An infinite maximum speed is stored as 0.0. Other speeds are copied as they are.
			if(Double.isInfinite(run.getRun_max_speed()))
			{
				trackBean.setFastest_speed(0.0);
			}
			else
			{
				trackBean.setFastest_speed(run.getRun_max_speed());
			}
			trackBean.setSlowest_speed(run.getRun_min_speed());
			trackBean.setAltitude(run.getClimbing());
			trackBean.setTime_use(run.getRun_duration());
			trackBean.setUse_calorie(run.getUse_calorie());
			trackBean.setPath(runpaths);
			trackBean.setKms(kms);
			// The run is kept in the shape of an addUserRecord request. Its run_id becomes
			// only_num, which onActivityResult uses to find the row again.
			sport.setFinish_time(run.getRun_stoptime());
			sport.setCmr(trackBean);
			locals.add(sport);
		}
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				sports.addAll(locals);
				list.addAll(locals);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	protected void handlerMsg(Message msg)
	{
		super.handlerMsg(msg);
		// Each reply, whether success or failure, ends the pull-to-refresh and load-more
		// indicators.
		listView.stopLoadMore();
		listView.stopRefresh();
		switch(msg.what)
		{
			case 0:
			{
				String result = msg.obj.toString();
				Log.d("tag", result);
				ResponseBean responseBean = Parser.parseResponse(result);
				if(responseBean.getResult().equalsIgnoreCase("10000"))
				{
					if(msg.arg1 == 25)
					{
						SportRecordResponse bean = SportRecordResponse.parse(responseBean.getData());
						insertSportRecord(bean);
					}
				}
				else
				{
					Codes.Show(SportRecordActivity.this, responseBean.getResult());
				}
			}
				break;
			default:
				// For any what other than 0, msg.obj is shown as a toast.
				ToastUtil.showShortToast(SportRecordActivity.this, msg.obj.toString());
				break;
		}
	}
	
	private void insertSportRecord(SportRecordResponse bean)
	{
		if(bean != null && bean.getCount() > 0)
		{
			List<SportBean> tempList = bean.getList();
			if(tempList != null && tempList.size() > 0)
			{
				// A short page means there are no more pages. For example, 7 rows with perpage 10
				// turn off pull-up loading.
				if(tempList.size() < perpage)
				{
					listView.setPullLoadEnable(false);
				}
				if(action == refresh)
				{
					// On refresh the list is rebuilt as local rows followed by this page, so the
					// cached first page and the live reply replace each other instead of stacking.
					list.clear();
					list.addAll(sports);
					list.addAll(tempList);
					if(list.size() > 0)
					{
						ll_nothing_sport.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					else
					{
						ll_nothing_sport.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					adapter.clear();
					adapter.notifyDataSetChanged();
				}
				else if(action == loadmore)
				{
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}
			}
			else
			{
				listView.setPullLoadEnable(false);
				// An empty page 0 shows the nothing-to-show view. An empty later page only stops
				// load-more.
				if(page == 0)
				{
					ll_nothing_sport.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			listView.setPullLoadEnable(false);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SportBean bean = (SportBean)parent.getAdapter().getItem(position);
		// getItem may return null for positions with no item, and such taps are ignored.
		if(bean != null)
		{
			Intent intent = new Intent(SportRecordActivity.this, RunResultActivity.class);
			intent.putExtra("sportbean", bean);
			intent.putExtra("fromwhere", "SportRecordActivity");
			startActivity(intent);
		}
	}
	
	@Override
	public void onRefresh()
	{
		action = refresh;
		// Starts again from page 0 and turns load-more back on. Because isFirst is false by now,
		// the local runs are not read again.
		page = 0;
		listView.setPullLoadEnable(true);
		getSportAll();
	}
	
	@Override
	public void onLoadMore()
	{
		action = loadmore;
		// Asks only for the next server page. page is above 0 here, so the cache is skipped.
		page++;
		listView.setPullLoadEnable(true);
		getSportRecord();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == SportUpdateDialog.finishCode)
		{
			if(data.getExtras().containsKey("sportbean"))
			{
				SportBean sportBean = (SportBean)data.getExtras().getSerializable("sportbean");
				for(SportBean bean : list)
				{
					// Rows are matched by only_num. The edited row is removed from its place and
					// added at the end of list. break right after the removal ends the for-each
					// loop before the changed list is iterated again, which would throw
					// ConcurrentModificationException.
					if(sportBean.getCmr().getOnly_num().equals(bean.getCmr().getOnly_num()))
					{
						list.remove(bean);
						list.add(sportBean);
						break;
					}
				}
				
				for(SportBean bean : sports)
				{
					if(sportBean.getCmr().getOnly_num().equals(bean.getCmr().getOnly_num()))
					{
						// Dropping the row from sports stops the next refresh from putting the
						// local copy back.
						sports.remove(bean);
						break;
					}
				}
			}
			if(adapter != null)
			{
				adapter.clear();
			}
		}
	}
}
