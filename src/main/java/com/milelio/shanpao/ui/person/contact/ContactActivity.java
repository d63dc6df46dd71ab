/*
 * Shows the people the user follows as a list grouped by first letter, with a header of shortcut
 * rows, a letter bar for jumping, a top popup menu and a new-friend badge. onCreate builds the
 * views and registers a receiver for "unread_num" broadcasts that refresh the badge. onResume
 * calls initData, which empties the list, redraws it, requests the follow list from the server and
 * refreshes the badge. The server callback copies the result into list and save_list and calls
 * notifyListView, which sorts, inserts a letter row before each group, counts rows per letter and
 * rebuilds the MySectionIndexer and adapter. The letter bar and the item click handler both read
 * mIndexer, so they follow the grouping from the latest notifyListView.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.component.widget.AutoPopupMenu;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.common.ui.refresh.BladeView;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.common.ui.refresh.swipelist.SwipeMenuListView;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.bean.FansListBean;
import com.milelio.shanpao.ui.person.bean.FansReqBean;
import com.milelio.shanpao.ui.person.contact.adapter.ContactListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactActivity extends BaseActivity implements View.OnClickListener
, AdapterView.OnItemClickListener{

	private MySectionIndexer mIndexer = null;
	private ContactListAdapter adapter = null;
	private List<FansBean> list = null;
	/**
	 * Holds the server entries as received, without the inserted letter rows, and is passed whole
	 * to the group chat screen.
	 */
	private List<FansBean> save_list = new ArrayList<FansBean>();
	private SwipeMenuListView listView; 	//选择联系人
	private BladeView mLetterListView; 		//右边导航桌 --引用
	private TextView tv_news_num; 			//新朋友消息数
	private MenuItem my_new_friend;	//新朋友
	/**
	 * Empty-result footer, inflated and added to the list at most once; a later non-empty result
	 * hides it.
	 */
	View foot;
	
	private final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private String[] sections = null; //数组 A-Z #
	/** 分组中包含的个体数 */
	private int[] counts;
	
	private PinyinComparator pinyinComparator = null;
	
	private AutoPopupMenu popupMenu; 				//顶部右边弹出PopupWindow
	private View holder;							//头部ListView
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		initView();
		bindListener();
		// Registered here and unregistered in onDestroy, so the badge can update at any point
		// while the activity exists, not only while it is in front.
		registerReceiver(receiver, new IntentFilter("unread_num"));
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("unread_num".equals(intent.getAction())) {
				getNewsDate();
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != receiver) {
			context.unregisterReceiver(receiver);
		}
	}
	
	@Override
	protected void initView() {
		findViewById(R.id.left_res).setOnClickListener(this);
		findViewById(R.id.right_res).setOnClickListener(this);
		findViewById(R.id.rl_search).setOnClickListener(this);
		// initListView has to run before initHolder, because initHolder adds its header view to
		// listView.
		initListView();
		initHolder();
		initPopupWindow();
	}
	
	private void initPopupWindow() {
		if(popupMenu == null){
			popupMenu = new AutoPopupMenu(context, R.layout.popub_myfans);
			popupMenu.findViewById(R.id.menu_chart).setOnClickListener(this);
			popupMenu.findViewById(R.id.menu_add_friend).setOnClickListener(this);
			popupMenu.setPoint(DisplayUtils.getColor(R.color.setting_content));
			popupMenu.addDimAmount(this);
		}
	}

	private void initHolder() {
		holder = LayoutInflater.from(this).inflate(R.layout.layout_contact_header, null);
		//		新朋友
		my_new_friend = (MenuItem) holder.findViewById(R.id.my_new_friend);
		tv_news_num = my_new_friend.getRightText();
		//		我的粉丝
		holder.findViewById(R.id.my_fans).setOnClickListener(this);
		//  	群聊
		holder.findViewById(R.id.my_group).setOnClickListener(this);
		listView.addHeaderView(holder);
	}

	private void initListView() {
		listView = (SwipeMenuListView) findViewById(R.id.contact_list_view);
		listView.setOnItemClickListener(this);
		//		A-Z
		mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
		mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				if (s != null) {
					// 获得list中以该字母开头元素的索引
					int section = ALL_CHARACTER.indexOf(s);
					int position = mIndexer.getPositionForSection(section);
					if (position != -1) {
						// The header row sits above the data rows, so a data position is shifted
						// by getHeaderViewsCount(); with one header, a section start of 0 selects
						// list row 1.
						listView.setSelection(position + listView.getHeaderViewsCount());
					}
				}
			}
		});
	}
	
	@Override
	protected void initData() {
		// A fresh list is made on every onResume, so rows from the last visit are dropped and the
		// indexer is rebuilt over an empty list until the request answers.
		list = new ArrayList<FansBean>();
		list.clear();
		pinyinComparator = new PinyinComparator();
		notifyListView();
		getDate();
		getNewsDate();
	}
	private void getDate(){
			FansReqBean request = new FansReqBean();
		
			request.setCmd("snsApi");
			request.setOpt("getFollowList");
			request.setUser_id(xUserInfo.getUser_id());
			request.setUser_token(xUserInfo.getUser_token());
			// The request is asynchronous; on failure or an error code nothing changes, so the
			// list stays as the last notifyListView left it.
			Request.post(context, request,new ResCallBack<FansListBean>() {
				
				@Override
				public void onSuccess(FansListBean o, String responseString) {
					if(o==null){
						return;
					}
					List<FansBean> listf = o.getList();
					// Only a non-empty result replaces the rows; an empty or missing list keeps
					// what is shown and adds the empty-state footer.
					if (listf != null && listf.size() > 0) {
						list.clear();
						list.addAll(listf);
						save_list.clear();
						save_list.addAll(listf);
						notifyListView();
						if(foot!=null)
							foot.setVisibility(View.GONE);
					} else {
						if(foot==null){
							foot = LayoutInflater.from(context).inflate(R.layout.layout_preset, null);
							listView.addFooterView(foot);
						}
					}
				}
				@Override
				public void onFailure(int statusCode, String responseString,
						Throwable throwable) {
				}
				@Override
				public void onErrCode(String code, String responseString) {
				}
			});
	}

	private void notifyListView(){
		// 给字母列表设置适配器
		sections = getResources().getStringArray(R.array.sections);
		counts = new int[sections.length];
		//根据a-z进行排序源数据
		Collections.sort(list, pinyinComparator);
		// list.size() is read on every pass, so inserted letter rows are visited too. For example,
		// sorted [A1, A2, B1] first gets a letter row at 0, giving [A, A1, A2, B1], then one
		// before B1 at index 3, giving [A, A1, A2, B, B1]. Each letter row then matches the row
		// after it, so nothing is inserted twice. An empty list skips the loop.
		for(int i=0; i<list.size(); i++){
			if(i == 0){
				FansBean bean = new FansBean();
				bean.setFirst_letter(list.get(i).getFirst_letter());
				list.add(i, bean);
			}else{
				if(!list.get(i-1).getFirst_letter().equals(list.get(i).getFirst_letter())){
					FansBean bean = new FansBean();
					bean.setFirst_letter(list.get(i).getFirst_letter());
					list.add(i, bean);
				}
			}
		}
		//遍历集合，统计每个字母下的元素个数
		for (FansBean itemSection : list) {
			int index = ALL_CHARACTER.indexOf(itemSection.getFirst_letter());
			counts[index]++;
		}
		// 给字母列表设置适配器
		mIndexer = new MySectionIndexer(sections, counts);
		adapter = new ContactListAdapter(ContactActivity.this, list, mIndexer, xUserInfo.getUser_id());
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListener() {
		my_new_friend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_search:
				Intent intent2 =  new Intent(this, SearchActivity.class);
				startActivity(intent2);
				Analy.onEvent(context, "sellectFriend");
				break;
			case R.id.left_res:
				finish();
				break;
			case R.id.right_res:
				Analy.onEvent(context, "extras");
				// The popup opens below the tapped right-hand button; its two items close it
				// before navigating.
				popupMenu.showAsDropDown(v);
				break;
			case R.id.my_new_friend:
				UmengAnaly.onEvent(context, "new_friends");
				Analy.onEvent(context, "newFriends");
				Generict.JumpTo(context, NewFriendActivity.class);
				break;
			case R.id.my_fans:
				UmengAnaly.onEvent(context, "my_fans");
				Analy.onEvent(context, "followers");
				Generict.JumpTo(context, MyFansAcitivity.class);
				break;
			case R.id.my_group:
				UmengAnaly.onEvent(context, "my_chat_group");
				Analy.onEvent(context, "team");
				Generict.JumpTo(context, GroupChatActivity.class);
				break;
				
			case R.id.menu_chart:
				UmengAnaly.onEvent(context, "create_new_chat_group");
				Analy.onEvent(context, "teamTalk");
				popupMenu.dismiss();

				Intent intent = new Intent(this,LaunchGroupChatActivity.class);
				intent.putExtra("all_my_fans",(Serializable)save_list);
				startActivity(intent);
				break;
			case R.id.menu_add_friend:

				UmengAnaly.onEvent(context, "invite_friend");
				popupMenu.dismiss();
				Generict.JumpTo(context, AddFriendActivity.class);
				break;

		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter from parent accounts for the header view, so position lines up with it. For
		// the header row the item is null and no detail screen opens; a letter row (first row of its
		// section) opens none either.
		FansBean bean = (FansBean) parent.getAdapter().getItem(position);
		if(bean!=null && position - listView.getHeaderViewsCount() != mIndexer.getPositionForSection(ALL_CHARACTER.indexOf(bean.getFirst_letter()))){
			Intent intent =  new Intent(this, PeopleDetailsActivity.class);
			intent.putExtra("other_person_id", bean.getFollow_uid());
			startActivity(intent);
		}
		// Logged on every item tap, including header and letter rows.
		Analy.onEvent(context, "followed");
	}
	private void getNewsDate() {
		// Reads the shared new-friend count held in HomeActivity. A count above zero appears as a
		// red badge on the header row, and zero or less hides the badge.
		int friends_nums =  HomeActivity.newfriends;
		if(friends_nums > 0){
			tv_news_num.setVisibility(View.VISIBLE);
			tv_news_num.setBackgroundResource(R.drawable.personal_red_news);
			tv_news_num.setText(String.valueOf(friends_nums));
			tv_news_num.setTextColor(getResources().getColor(R.color.white));
		}else{
			tv_news_num.setVisibility(View.GONE);
		}
	}
}
