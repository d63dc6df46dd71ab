/*
 * Shows a pull-to-refresh list of consulting items under a header carousel of banners, both filled
 * from one paged server request. onCreateView builds the views, requests page 0, and starts a
 * Timer that every 30 seconds posts to timeHandler to advance the pager, wrapping back to the
 * first banner. Replies reach handlerMsg under request tag 13. There, action decides whether the
 * items replace the list or are appended, and the banners from the same reply rebuild the
 * indicator dots and the pager. Selecting a page moves the red dot and updates the header title.
 * onPause stops the timer and onResume restarts it.
 */
package com.milelio.shanpao.ui.fragment.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.adapter.ConsultingListAdapter;
import com.milelio.shanpao.adapter.MainViewPagerAdapter;
import com.milelio.shanpao.model.bean.Banner;
import com.milelio.shanpao.model.bean.ConsultingItemBean;
import com.milelio.shanpao.model.request.ConsultingRequest;
import com.milelio.shanpao.model.response.ConsultingResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * activity 发现模块
 *
 */
public class Activities extends BaseActivity implements ViewPager.OnPageChangeListener,XListView.IXListViewListener,AdapterView.OnItemClickListener, View.OnClickListener{
	private static final String TAG = Activities.class.getSimpleName();
	private View mHeadView;
	private View mRootView;
	private TextView title;
	private Context context;
	private ViewPager viewPager;
	private LinearLayout linearPoints;
	private ImageView[] imgPoints;
	private MainViewPagerAdapter viewPagerAdapter;
	private XListView listView = null;
	/**
	 * This holds the number of banners from the last non-empty reply and stays 0 until banners
	 * arrive.
	 */
	private int viewpagerSize;
	/**
	 * Index of the selected banner, which decides which dot is red and which banner title is
	 * shown.
	 */
	private int current_position = 0;
	private Timer timer = null;
	/**
	 * The delay is in milliseconds, so 30000 gives a 30-second step.
	 */
	private long timeforchange = 30000;		//每张停留30秒
	
	
	private List<ConsultingItemBean> list = null;
	private ConsultingListAdapter adapter = null;
	private List<Banner> adList = null;
	
	/**
	 * Zero-based page number: onRefresh resets it to 0 and onLoadMore increments it before sending
	 * the request.
	 */
	private int page = 0;
	private int perpage = 10;
	/**
	 * Starting as refresh makes the first reply replace the list rather than append to it.
	 */
	private int action = 1000;
	private final int refresh = 1000;
	private final int loadmore = 1001;
	
	/**
	 * With viewpagerSize 3, item 0 goes to 1 and item 2 wraps to 0. With no banners yet, the test
	 * fails and the pager is set to item 0.
	 */
	Handler timeHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(viewPager != null){
				if(viewPager.getCurrentItem() < viewpagerSize -1){
					viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				}
				else
					viewPager.setCurrentItem(0);
			}
		};
	};
	
	//相应点击事件
	@Override
	public void onClick(View v) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.activity_find_activities,null);
		// context must be set before initView, because both the header inflation and the adapters
		// use it.
		context = this;

		// initView must run first because initData uses listView and mHeadView. setTimer comes
		// last so the pager exists when the first tick arrives.
		initView();
		initData();
		bindListener();
		setTimer();
		return mRootView;
	}
	
	private void initListView(){
		listView = (XListView) mRootView.findViewById(R.id.listview_find);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}
	
	private void initViewPager(){
		viewPager = (ViewPager) mHeadView.findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPagerAdapter = new MainViewPagerAdapter(context);
		viewPager.setAdapter(viewPagerAdapter);
		current_position = 0;
	}
	
	private void setTimer(){
		if(timer == null)
			timer = new Timer();
		// The first tick fires at once. The task runs on the Timer thread, so it only sends a
		// message and leaves the page change to timeHandler.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				timeHandler.sendEmptyMessage(1);
			}
		}, 0, timeforchange);
	}

	/**
	 * 增加标志点
	 * @param size
	 */
	private void addPoints(int size){
		if(linearPoints == null) return ;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, not density-scaled units.
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		// A size of 0 leaves the existing dots untouched. Otherwise the dots are rebuilt so
		// imgPoints always matches the banner count.
		if(size > 0){
			linearPoints.removeAllViews();
			imgPoints = new ImageView[size];
			for(int k = 0;k < size;k++){
				ImageView img = new ImageView(context);
				img.setLayoutParams(lp);
				if(current_position == k){
					img.setImageResource(R.drawable.icon_point_red);
					// adList must already hold the banners here; handlerMsg assigns it before
					// calling addPoints.
					title.setText(adList.get(current_position).getTitle()+"");
				}
				else
					img.setImageResource(R.drawable.icon_point_gary);
				imgPoints[k] = img;
				linearPoints.addView(img);
			}
		}
	}
	

	/**
	 * 初始化界面
	 */
	protected void initView() {
		// The header must be inflated before initViewPager, which looks up the pager inside
		// mHeadView.
		mHeadView = LayoutInflater.from(context).inflate(R.layout.layout_consult_ad, null);
		initViewPager();
		linearPoints = (LinearLayout) mHeadView.findViewById(R.id.id_linear_points);
		title = (TextView)mHeadView.findViewById(R.id.tv_zhixun_title);
		initListView();
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		list = new ArrayList<ConsultingItemBean>();
		// xUserInfo is an inherited field, and the adapter shares the same list instance that
		// handlerMsg later fills.
		adapter = new ConsultingListAdapter(context,list, xUserInfo);
		listView.setAdapter(adapter);
		listView.addHeaderView(mHeadView);
		getConsultingList();
	}

	/**
	 * 切换时改变标志点
	 */
	private void changePoint(){
		// Before any banners have arrived, imgPoints is null and page changes leave the dots
		// alone.
		if(imgPoints == null) return;
		for(int k = 0;k < imgPoints.length;k++){
			if(current_position == k){
				imgPoints[k].setImageResource(R.drawable.icon_point_red);
				title.setText(adList.get(k).getTitle()+"");
			}
			else{
				imgPoints[k].setImageResource(R.drawable.icon_point_gary);
			}
		}
	}

	/**
	 * 获取新闻列表
	 */
	private void getConsultingList(){
		// Without user info no request is sent, so the list stays empty and no progress dialog
		// appears.
		if(xUserInfo == null){
			ToastUtil.showShortToast(this, "数据库异常");
			return ;
		}
		ConsultingRequest bean = new ConsultingRequest();
		bean.setCmd("Consult");
		bean.setOpt("getConsultList");
		bean.setPage(page);
		bean.setPerpage(perpage);
		bean.setUser_id(xUserInfo.getUser_id());
		bean.setUser_token(xUserInfo.getUser_token());
		HashMap<String,String> titleMap = RequestDataCreate.creataTitleMap(this);
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// The tag 13 comes back as msg.arg1 and is matched in handlerMsg.
		Request.getInstance().sendRequest(handler, titleMap, bodyMap, 13);
		ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	}
	
	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The dialog and both list indicators are stopped on every reply, including failures and
		// unknown codes.
		ProgressDialogUtil.getInstance().closeProgressDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		switch(msg.what){
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result+"");
			ResponseBean responseBean = Parser.parseResponse(result);
			// Only result "10000" is processed. Any other result code leaves the list unchanged
			// without a message.
			if(responseBean.getResult().equalsIgnoreCase("10000")){
				switch(msg.arg1){
				case 13:
					ConsultingResponse bean = Parser.parseGetConsultList(responseBean.getData());
					Log.e(TAG, responseBean.getData());
					if(bean == null){
						// A parse failure turns off load-more until the next refresh or load-more
						// re-enables it.
						listView.setPullLoadEnable(false);
						ToastUtil.showShortToast(this, "数据解析异常");
						break;
					}
					List<ConsultingItemBean> tempList = bean.getList();
					
					// An empty page, for example page 3 returning no items, turns off load-more
					// and keeps the items already shown, even on refresh.
					if(tempList != null && tempList.size() > 0){
						if(action == refresh){
							list.clear();
							list.addAll(tempList);
							adapter.notifyDataSetChanged();
						}
						else if(action == loadmore){
							list.addAll(tempList);
							adapter.notifyDataSetChanged();
						}
					}
					else{
						listView.setPullLoadEnable(false);
					}
					// Banners are taken from every successful reply, including load-more. The
					// pager and dots are rebuilt only when the banner list is non-empty.
					adList = bean.getBanners();
					if(adList != null && adList.size() > 0){
						addPoints(adList.size());
						viewpagerSize = adList.size();
						viewPagerAdapter.setList(adList);
						viewPagerAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}
			break;
		// Code 601 only turns off load-more, with no toast.
		case 601:
			listView.setPullLoadEnable(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定监听事件
	 */
	protected void bindListener() {
		listView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions count the header. With one header, position 1 maps to item 0, and a tap on
		// the header gives -1 and is ignored.
		int index = position - listView.getHeaderViewsCount();
		if(index < 0 || index >= list.size()) return;
		ConsultingItemBean bean = list.get(index);
		Intent intent = new Intent(context,MyWebViewActivity.class);
		// Concatenating with "" turns a null URL into the text "null" rather than passing null.
		intent.putExtra("url", bean.getUrl()+"");
		intent.putExtra("title", "");
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 0 and turns load-more back on, in case an empty page had
		// disabled it.
		action = refresh;
		page = 0;
		listView.setPullLoadEnable(true);
		getConsultingList();
	}

	@Override
	public void onLoadMore() {
		action = loadmore;
		page ++;
		listView.setPullLoadEnable(true);
		getConsultingList();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		current_position = position;
		changePoint();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The timer is restarted only if onPause cleared it. The viewPager check skips this before
		// the views have been built.
		if(timer == null && viewPager != null)
			setTimer();
		MobclickAgent.onPageStart("咨讯");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		// Pending tick messages are dropped so that no page change happens after pause.
		timeHandler.removeCallbacksAndMessages(null);
		MobclickAgent.onPageEnd("咨讯");
	}
}
