/*
 * Shows one challenge's ranking list, either friends only or all participants depending on the
 * "is_all_rank" extra, in a pull-to-refresh, page-by-page list with a header row. Refresh and
 * load-more both set the shared action and page fields and then call initData, whose network
 * callback reads action to decide whether to replace the rows or append them. A failed load-more
 * rolls page back so the same page is asked for again. Tapping a row opens that user's detail
 * screen, and the back image closes the screen.
 */
package com.milelio.shanpao.ui.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.challenge.adapter.ChallengeFriendsAdapter;
import com.milelio.shanpao.ui.challenge.bean.FriendDekaronRequestbean;
import com.milelio.shanpao.ui.challenge.bean.FriendDekaronbean;
import com.milelio.shanpao.ui.challenge.bean.FriendDekaronbean2;
import com.milelio.shanpao.ui.person.PeopleDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战显示详情界面
 *
 */

public class ChallengeItemDetailactivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener{

	private XListView xlistview;
	private List<FriendDekaronbean2> list;
	private ChallengeFriendsAdapter adapter;
	private ImageView left_res;
	private LayoutInflater inflater;
	private View mHeadView;
	private TextView item_peishu;
	/**
	 * Tags for the action field; the callback reads action when the response arrives, so it must
	 * be set before initData is called.
	 */
	private final int refresh=1000;
	private final int loadmore=1001;
	private int action=refresh;
	/**
	 * Zero-based page index; prepage is the page size sent as perpage.
	 */
	private int page=0;
	private int prepage=10;
	private int challenge_id;
	private boolean is_all=false;
	/**
	 * 1 shows the header's tv_is_peishu label and 2 hides it; any other value leaves the layout
	 * default. The value is also passed to the adapter.
	 */
	private int challenge_status = 1;//挑战状态
	private int target_milestone = 0;//挑战里程碑
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_friends_list);
		if(getIntent()!=null && getIntent().getExtras()!=null){
			challenge_id = getIntent().getIntExtra("challenge_id",0);
		}
		if(getIntent().hasExtra("is_all_rank")){
			is_all=getIntent().getExtras().getBoolean("is_all_rank");
		}
		if(getIntent().hasExtra("challenge_status")){
			challenge_status = getIntent().getIntExtra("challenge_status",1);
		}
		if(getIntent().hasExtra("target_milestone")){
			target_milestone = getIntent().getIntExtra("target_milestone",0);
		}
		initView();
		initDate();
		initData();
		bindListener();
	}

	/**
	 * Must run after initView, because xlistview is only assigned in initListView. The adapter
	 * holds this same list, so later callback edits appear after notifyDataSetChanged.
	 */
	private void initDate() {
		list = new ArrayList<FriendDekaronbean2>();
		adapter=new ChallengeFriendsAdapter(this,list,challenge_status,target_milestone);
		xlistview.setAdapter(adapter);
	}

	@Override
	protected void initView() {
		left_res=(ImageView) findViewById(R.id.left_res);
		left_res.setOnClickListener(this);
		inflater=LayoutInflater.from(context);
		// The header is inflated here because initListView, called next, adds it to the list.
		mHeadView=inflater.inflate(R.layout.challenge_friends_rank_holder, null);
		item_peishu=(TextView) mHeadView.findViewById(R.id.tv_is_peishu);
		if(challenge_status==1){
			item_peishu.setVisibility(View.VISIBLE);
		}else if(challenge_status==2){
			item_peishu.setVisibility(View.GONE);
		}
		initListView();
	}
	private void initListView() {
		xlistview=(XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(true);
		xlistview.addHeaderView(mHeadView);
		xlistview.setPullRefreshEnable(true);
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
		xlistview.setXListViewListener(this);
		xlistview.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		FriendDekaronRequestbean rbean=new FriendDekaronRequestbean();
		rbean.setCmd("Dekaron");
		// is_all only picks the opt (all-participants ranking or friends list); every other
		// request field is the same.
		if(is_all){
			rbean.setOpt("getAllDekaronRank");
		}else{
			rbean.setOpt("getFriendDekaronList");
		}
		rbean.setUser_id(xUserInfo.getUser_id());
		rbean.setUser_token(xUserInfo.getUser_token());
		rbean.setDekaron_id(challenge_id);
		rbean.setPage(page);
		rbean.setPerpage(prepage);
		Request.post(this,rbean,new ResCallBack<FriendDekaronbean>(){

			@Override
			public void onFailure(int statusCode,
					String responseString, Throwable throwable) {
			    // Undoes the increment from onLoadMore: if loading page 2 fails, page returns to
			    // 1, so the next load-more asks for page 2 again.
			    if(action==loadmore){
			        page=page-1;
			    }
			    xlistview.stopLoadMore();
			    xlistview.stopRefresh();
			}

			@Override
			public void onSuccess(FriendDekaronbean bean,
					String responseString) {
				xlistview.stopLoadMore();
			    xlistview.stopRefresh();
				if(bean!=null){
					List<FriendDekaronbean2> flist=bean.getList();
					// An empty or missing page turns pull-to-load off so no further pages are
					// asked for; a non-empty refresh turns it back on.
					if(flist!=null&&flist.size()>0){
						if(action==refresh){
							list.clear();
							list.addAll(flist);
							xlistview.setPullLoadEnable(true);
							adapter.notifyDataSetChanged();
						}else if(action==loadmore){
						    list.addAll(flist);
						    adapter.notifyDataSetChanged();
						}
					}else{
						xlistview.setPullLoadEnable(false);
					}
				}else{
					xlistview.setPullLoadEnable(false);
					ToastUtil.showShortToast(ChallengeItemDetailactivity.this, "数据解析异常");
				}
			}

			@Override
			public void onErrCode(String code, String result) {
				 if(action==loadmore){
				     page=page-1;
				 }
				 xlistview.stopLoadMore();
				 xlistview.stopRefresh();
				 Codes.Show(context,code);
			}});
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onRefresh() {
		action=refresh;
		page=0;
		initData();
	}

	@Override
	public void onLoadMore() {
		action=loadmore;
		page=page+1;
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header sits at position 0, and the wrapping adapter returns null for it, so the null
		// check ignores taps on the header.
		FriendDekaronbean2 bean=(FriendDekaronbean2) parent.getAdapter().getItem(position);
		if(bean!=null){
			Intent intent=new Intent(this,PeopleDetailsActivity.class);
			intent.putExtra("other_person_id", bean.getUser_id());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_res:
			finish();
			break;
		}
		
	}

}
