/*
 * Shows paged search results for a nickname passed in the launching intent. onCreate hands the
 * real setup to the permission aspect, which runs onCreate_aroundBody0 through the closure. That
 * method reads the nickname and then builds the list. XListViewUtils drives paging and calls
 * getList with a page number. The responses feed data back into that same helper and show or hide
 * the empty-state text. Tapping a row opens that user's profile.
 */
package com.milelio.shanpao.ui.person.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.FriendBean;
import com.milelio.shanpao.ui.person.contact.adapter.FindResultAdapter;
import com.milelio.shanpao.ui.person.contact.bean.ContactResponseBean;
import com.milelio.shanpao.ui.person.contact.bean.FindResultRequestBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FindFriendResultActivity extends SPBaseActivity {

	/**
	 * Static description of the onCreate execution, filled once by the static initializer so every
	 * onCreate call can build its join point from it.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	XListView xListView;
	/**
	 * Shared paging helper: the list callbacks, the retry listener and each network callback all
	 * act on this one instance.
	 */
	XListViewUtils xListUtils = new XListViewUtils();
	FindResultAdapter adapter;
	String nick_name;
	TextView tv_none;
	private NetworkAnomalyLayout nal_find_friend;

	static {
		ajc$preClinit();
	}

	// Static join point describing onCreate, used by the permission aspect
	private static void ajc$preClinit() {
		Factory factory = new Factory("FindFriendResultActivity.java", FindFriendResultActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.contact.FindFriendResultActivity",
						"android.os.Bundle", "savedInstanceState", "", "void"), 47);
	}

	@Override
	protected TitleParams getTitleParams() {
		return new TitleParams(createDefaultLeftAction(),
				getResources().getString(R.string.search_result));
	}

	/**
	 * Original onCreate body, reached only through the aspect's closure. initData runs before
	 * initView, so nick_name is already set when the list and its load callbacks are created.
	 */
	static final void onCreate_aroundBody0(FindFriendResultActivity activity, Bundle savedInstanceState,
			JoinPoint point) {
		activity.super$onCreate(savedInstanceState);
		activity.setContentView(R.layout.activity_find_result);

		activity.initData();
		activity.initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Packs the activity, bundle and join point into the closure's state in the same order
			// its run method unpacks them; the advice decides when that body runs.
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] state = {this, savedInstanceState, point};
			aspect.adviceOnActivityCreate(new FindFriendResultActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	protected void initView() {
		tv_none = (TextView)findViewById(R.id.tv_none);
		initListView();
		nal_find_friend = (NetworkAnomalyLayout) findViewById(R.id.nal_find_friend);
		// Retry from the error layout asks the paging helper to refresh instead of calling getList
		// directly.
		nal_find_friend.setOnClickRefreshListener(() -> xListUtils.doRefresh());
	}

	private void initListView(){
		xListView = (XListView) findViewById(R.id.result_list_view);
		adapter = new FindResultAdapter();
		adapter.init(this);
		// The helper supplies the page number for both refresh and load-more, so both paths share
		// getList.
		xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
			@Override
			public void onRefresh(int page) {
				getList(page);
			}

			@Override
			public void onLoadMore(int page) {
				getList(page);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				FriendBean bean = adapter.getItem(position);
				// A row whose adapter item is null is ignored instead of opening a profile.
				if (bean !=null){
					GoTo.toOtherPeopleCenter(FindFriendResultActivity.this,bean.user_id);
				}

			}

			@Override
			public void onRefreshNoData(){
				tv_none.setVisibility(View.VISIBLE);
			}

			@Override
			public void onShowData() {
				tv_none.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Requests one page of ten users matching nick_name, using the current login's id and token.
	 */
	void getList(final int page){
		FindResultRequestBean bean = new FindResultRequestBean();
		bean.userId = UserInfo.get().getUser_id();
		bean.userToken = UserInfo.get().getUser_token();
		bean.nick_name = nick_name;
		bean.page = page;
		bean.perpage = 10;
		Request.post(this,bean,new ResCallBack<ContactResponseBean>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				xListUtils.stopXlist();
				// Only a failure on the first page passes the real status code to the error
				// layout; a failed page 2, for example, reports 0 instead.
				nal_find_friend.showNetworkAnomaly(page==0?statusCode:0, 1);
			}

			@Override
			public void onSuccess(ContactResponseBean o, String responseString) {
				// setList is called on the response before it is handed to the helper; a null body
				// skips both and only stops the list's loading state.
				if(o != null){
					o.setList();
					xListUtils.setData(o);
				}
				xListUtils.stopXlist();
			}

			@Override
			public void onErrCode(String code, String msg) {
				// Server error codes are shown through Codes, and the loading indicators are
				// stopped as in the other callbacks.
				Codes.Show(FindFriendResultActivity.this,code);
				xListUtils.stopXlist();
			}
		});
	}

	protected void initData() {
		// With no intent the screen toasts and closes; with an intent that lacks the extra,
		// nick_name stays null and is still sent in each request.
		if(getIntent() != null){
			nick_name = getIntent().getStringExtra("nick_name");
		}else{
			ToastUtils.show(R.string.search_content_is_empty);
			finish();
		}
	}

	protected void bindListener() {

	}

	/**
	 * Throws any Throwable unchecked: T is inferred as an unchecked type at the call site, so
	 * onCreate can rethrow what the advice throws without declaring it, and the RuntimeException
	 * return type lets the caller write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Gives the static onCreate_aroundBody0 a way to run the superclass onCreate on the given
	 * activity, which a static method cannot do with super.
	 */
	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
