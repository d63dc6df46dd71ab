/*
 * Lets the user pick followed contacts from a letter-indexed list and turn the picks into a group
 * discussion. getDate keeps the contacts from the launching intent whose is_follow is 2.
 * notifyListView sorts them, puts a header entry before each first-letter run and builds the
 * section indexer that the side letter bar uses. Taps on list rows and on search results both add
 * to needbean and set the checkbox flag on the same objects held in search_list, which has no
 * headers. The right-hand text calls chart, which creates a RongIM discussion, registers it with
 * the server through Request.post and opens the chat on success.
 */
package com.milelio.shanpao.ui.person.contact;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.ui.refresh.BladeView;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.common.ui.refresh.swipelist.SwipeMenuListView;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.contact.adapter.ChartSearchListAdapter;
import com.milelio.shanpao.ui.person.contact.adapter.GroupChatListAdapter;
import com.milelio.shanpao.ui.person.contact.bean.ChartGroupBean;
import com.milelio.shanpao.ui.person.contact.bean.ChartGroupRequestBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LaunchGroupChatActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private SwipeMenuListView listView = null;
	private BladeView mLetterListView = null;
	private MySectionIndexer mIndexer = null;
	private GroupChatListAdapter adapter = null;
	/**
	 * Letter order used for sections: the index of a first letter is its slot in counts and its
	 * section number, with '#' last at index 26.
	 */
	private final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private String[] sections = null;
	/**
	 * Entries per section, headers included, parallel to the sections resource array; rebuilt on
	 * each notifyListView call.
	 */
	private int[] counts;
	/**
	 * Contacts chosen so far; chart turns their follow_uid values into the discussion member list.
	 */
	private List<FansBean> needbean = new ArrayList<FansBean>();

	private PinyinComparator pinyinComparator = null;
	private EditText et_search;
	private RelativeLayout rl_search;
	private ListView xListView;
	private ChartSearchListAdapter adapter2;
	/**
	 * Backs the main adapter and, after notifyListView, also holds header entries, so it is
	 * rebuilt from search_list before headers are regenerated.
	 */
	private List<FansBean> list;

	/**
	 * search_list holds the filtered contacts without headers and is the source for text search;
	 * search_list2 holds the current matches shown in the overlay.
	 */
	private List<FansBean> search_list = new ArrayList<FansBean>();
	private List<FansBean> search_list2 = new ArrayList<FansBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch_group_chat);
		// initView must come first because initData uses listView and xListView.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initEditText();
		findViewById(R.id.left_res).setOnClickListener(this);
		findViewById(R.id.right_txt).setOnClickListener(this);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		xListView = (ListView) findViewById(R.id.search_list);
		mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
		listView = (SwipeMenuListView) findViewById(R.id.contact_list_view);
		listView.setOnItemClickListener(this);
		listView.setItemsCanFocus(false);
		mLetterListView
				.setOnItemClickListener(new BladeView.OnItemClickListener() {
					@Override
					public void onItemClick(String s) {
						if (s != null) {
							// A tapped letter maps to its section, e.g. "C" gives 2, and the
							// indexer turns that into the first list position; -1 means no
							// position, so the list is left where it is.
							int section = ALL_CHARACTER.indexOf(s);
							int position = mIndexer.getPositionForSection(section);
							if (position != -1) {
								listView.setSelection(position);
							}
						}
					}
				});
	}

	private void initSearchView() {
		adapter2 = new ChartSearchListAdapter(search_list2, context);
		xListView.setAdapter(adapter2);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

				FansBean data = (FansBean) parent.getAdapter().getItem(
						position);

				if (data != null) {
					// Only unchecked contacts are added, so picking an already selected contact
					// from the results does nothing.
					if (data.getCheckbox() == 0) {
						needbean.add(data);
						for (int i = 0; i < search_list.size(); i++) {

							if (search_list.get(i).getFollow_uid() == data
									.getFollow_uid()) {
								search_list.get(i).setCheckbox(1);
								// Rebuilding list from the header-free search_list lets
								// notifyListView add headers once more without doubling them.
								list.clear();
								list.addAll(search_list);
								notifyListView();
								// Clearing the text makes the TextWatcher hide the results
								// overlay.
								et_search.setText("");
								Generict.CancelImm(context, et_search);
								return;
							}
						}
					}
				}

			}
		});
	}

	private void initEditText() {
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the overlay and keeps contacts whose nickname contains the
				// text as typed; empty text only hides the overlay and leaves the old matches in
				// search_list2.
				if (!TextUtils.isEmpty(s.toString())) {
					search_list2.clear();
					rl_search.setVisibility(View.VISIBLE);
					for (int i = 0; i < search_list.size(); i++) {
						if (search_list.get(i).getNickname().contains(s)) {
							search_list2.add(search_list.get(i));
						}
					}
					adapter2.notifyDataSetChanged();
				} else {
					rl_search.setVisibility(View.GONE);
				}

			}
		});
	}

	@Override
	protected void initData() {
		// getDate must run before notifyListView, which sorts list; list is assigned only when the
		// "all_my_fans" extra is present.
		getDate();
		notifyListView();
		initSearchView();
	}

	private void notifyListView() {
		sections = getResources().getStringArray(R.array.sections);
		counts = new int[sections.length];
		pinyinComparator = new PinyinComparator();
		// Sorting puts equal first letters next to each other, which the header loop needs since
		// it only compares neighbours.
		Collections.sort(list, pinyinComparator);

		// Insert a header entry before each group of the same first letter
		for (int i = 0; i < list.size(); i++) {
			// Trace for sorted letters A,A,B: i=0 inserts hA giving hA,A,A,B; at i=3 A differs
			// from B, so hB goes in at 3, giving hA,A,A,hB,B; at i=4 hB matches B. size() is read
			// again on every pass, so inserted entries are visited.
			if (i == 0) {
				FansBean FansBean = new FansBean();
				FansBean.setFirst_letter(list.get(i).getFirst_letter());
				list.add(i, FansBean);
			} else {
				if ((!list.get(i - 1).getFirst_letter()
						.equals(list.get(i).getFirst_letter()))) {
					FansBean FansBean = new FansBean();
					FansBean.setFirst_letter(list.get(i).getFirst_letter());
					list.add(i, FansBean);
				}
			}
		}
		// Every first letter, headers included, must be one of ALL_CHARACTER's characters to get a
		// valid counts index.
		for (FansBean app : list) {
			int index = ALL_CHARACTER.indexOf(app.getFirst_letter());
			counts[index]++;
		}
		// The indexer and adapter are created anew on every call and replace the earlier ones on
		// listView.
		mIndexer = new MySectionIndexer(sections, counts);
		adapter = new GroupChatListAdapter(LaunchGroupChatActivity.this, list,
				mIndexer);
		listView.setAdapter(adapter);
	}

	private void getDate() {
		// The extra is a serialized list; search_list receives the same objects as list, so
		// checkbox flags set through it show in the main list.
		List<FansBean> bean = (List<FansBean>) getIntent().getSerializableExtra(
				"all_my_fans");
		if (bean != null) {
			list = new ArrayList<FansBean>();
			for (int i = 0; i < bean.size(); i++) {
				if (bean.get(i).getIs_follow() == 2) {
					list.add(bean.get(i));
				}
			}
			search_list.addAll(list);
		}
	}

	@Override
	protected void bindListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.right_txt:
			// finish only schedules closing, so chart still runs and starts the asynchronous
			// creation.
			finish();
			chart();
			break;
		}
	}

	private void chart() {
		// Member ids are sent as strings of follow_uid; the list is final so the callback can send
		// it to the server.
		final ArrayList<String> bean = new ArrayList<String>();
		if (needbean != null && needbean.size() > 0) {
			for (int i = 0; i < needbean.size(); i++) {
				bean.add(String.valueOf(needbean.get(i).getFollow_uid()));
			}
			// If the RongIM instance or its client is absent, nothing is created and no message is
			// shown.
			if (RongIM.getInstance() != null
					&& RongIM.getInstance().getRongIMClient() != null) {
				RongIM.getInstance()
						.getRongIMClient()
						.createDiscussion(getString(R.string.new_discussion_group), bean,
								new RongIMClient.CreateDiscussionCallback() {

									@Override
									public void onSuccess(final String s) {

										// s is the discussion id from RongIM; it is sent as
										// group_id and later used to open the chat.
										ChartGroupRequestBean req = new ChartGroupRequestBean();
										req.setCmd("IMGroup");
										req.setOpt("createIMGroup");
										req.setUser_id(xUserInfo.getUser_id());
										req.setUser_token(xUserInfo
												.getUser_token());
										req.setGroup_id(s);
										req.setGroup_user_id(xUserInfo
												.getUser_id());
										req.setGroup_name(getString(R.string.discussion_group));
										req.setMember_user_ids(bean);
										req.setIm_type(2);

										Request.post(
												context,
												req,
												new ResCallBack<ChartGroupBean>() {
													@Override
													public void onFailure(
															int statusCode,
															String responseString,
															Throwable throwable) {
														Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();

													}

													@Override
													public void onSuccess(
															ChartGroupBean res,
															String responseString) {
														// A null response shows no toast and opens no chat.
														if (res != null) {
															Toast.makeText(
																	context,
																	R.string.congratulations_to_create,
																	Toast.LENGTH_SHORT)
																	.show();

															RongIM.getInstance()
																	.startDiscussionChat(
																			context,
																			s,
																			getString(R.string.discussion_group));
														}
													}

													@Override
													public void onErrCode(
															String errCode,
															String errMessage) {
														Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();

													}
												});

									}

									@Override
									public void onError(
											RongIMClient.ErrorCode errorCode) {
										Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
									}
								});
			}
		} else {
			Toast.makeText(context, R.string.you_have_not_choose, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FansBean data = (FansBean) parent.getAdapter().getItem(position);
		// Only view type 1 rows are toggled; other rows, such as headers, ignore taps. The holder
		// comes from the tag of the row's first child.
		if (parent.getAdapter().getItemViewType(position) == 1) {
			GroupChatListAdapter.ViewHolder holder = (GroupChatListAdapter.ViewHolder) ((ViewGroup) view)
					.getChildAt(0).getTag();
			int item = search_list.indexOf(data);
			// The checkbox's current state picks the direction: checked rows are removed from
			// needbean and cleared, unchecked rows are added and set.
			if (holder.checkBox.isChecked()) {
				needbean.remove(data);
				search_list.get(item).setCheckbox(0);
				holder.checkBox.setChecked(false);
			} else {
				needbean.add(data);
				search_list.get(item).setCheckbox(1);
				holder.checkBox.setChecked(true);
			}
			// Stores the new checked state under this list position in the adapter's selectStatus.
			adapter.selectStatus.put(position, holder.checkBox.isChecked());
		}
	}
}
