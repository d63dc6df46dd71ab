/*
 * Shows one community topic. It reads the topic from the launching Intent, either as a JSON bean
 * or as an id, and binds the header: title, join count, intro, banner image and join button. Under
 * the header sits a two-tab ViewPager of post lists. Each load from the server replaces comuTopic
 * and rebinds the header, and pull-to-refresh, tab switches and the network-retry button all
 * reload both the header and the current page. Event-bus messages toggle the refresh spinner and
 * the join button, then get forwarded to each page's adapter.
 */
package com.milelio.shanpao.ui.community.topic;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.statistics.Analy;
import com.astuetz.PagerSlidingTabStrip;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.external.ugcvideo.meicamera.LocalVideoActivity;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.dynamic.Nothing2;
import com.milelio.shanpao.ui.dynamic.pager3.ScrollableLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 话题详情界面
 */

public class ComuTopicDetailActivity extends SkinCommonActivity implements
		View.OnClickListener {

	/**
	 * The value is read as a long.
	 */
	public final static String EXTRA_TOPIC_ID = "topic_id";

	/**
	 * The value is a JSON string that receiveIntentArgs parses into a ComuTopicBean with
	 * GsonUtils.
	 */
	public final static String EXTRA_TOPIC = "topic";

	/**
	 * Stays 0 when the Intent carries neither extra. That 0 is then used for requests and
	 * analytics.
	 */
	private long topicID;

	private RectImageView iv_bg;
	private TextView tv_joinnum;
	private TextView mTvSignup;
	private TextView expandable_text;
	private ExpandableTextView tv_intro;
	private ImageView iv_more;
	private PagerSlidingTabStrip tabs;
	private ViewPager viewpager;
	private ScrollableLayout layout_gun;
	private RefreshLayout layout_refresh;
	private Button btn_join;

	/**
	 * Set only by the intro expand listener. Starts false, so the first bind shows the intro with
	 * no line limit.
	 */
	private boolean mCollapsed;
	private ComuTopicBean comuTopic;

	private ComuTopicDetailPagerAdapter adapter;

	private Nothing2 nothing_detail;
    private NetworkAnomalyLayout mNal_topic_detail;

	@Override
	protected void receiveIntentArgs() {
		// Parse the bean first, then the id, then let the bean's id win. For example, an id extra
		// of 5 with a bean whose id is 7 gives topicID 7.
		if (getIntent() == null || getIntent().getExtras() == null) {
			return;
		}
		if (getIntent().getExtras().containsKey(EXTRA_TOPIC)) {
			comuTopic = GsonUtils.toObject(getIntent().getExtras().getString(EXTRA_TOPIC), ComuTopicBean.class);
		}
		if (getIntent().getExtras().containsKey(EXTRA_TOPIC_ID)) {
			topicID = getIntent().getExtras().getLong(EXTRA_TOPIC_ID);
		}
		if (comuTopic != null) {
			topicID = comuTopic.getId();
		}
		Analy.onEvent("thread_info", "thread_id", topicID);
	}

	@Override
	protected SPBaseActivity.TitleParams getTitleParams() {
		return new SPBaseActivity.TitleParams(createDefaultLeftAction(), "", new BaseTitle.BaseAction() {
			@Override
			public int getDrawable() {
				return R.drawable.title_share;
			}

			@Override
			public void doAction(View v) {
				// Sharing does nothing until a topic bean exists, either from the Intent or from a
				// successful load.
				if (comuTopic == null) {
					return;
				}
				Map<String, String> extraMap = new HashMap<>();
				extraMap.put("post_id", String.valueOf(topicID));
				ShareBean bean = new ShareBean();
				bean.title = comuTopic.getThread_title();
				bean.content = comuTopic.getIntroduce();
				bean.umImage = new UMImage(ComuTopicDetailActivity.this,
						comuTopic.getImg_url());
				bean.shareUrl = Urls.getComuTopicDetail(topicID);
                // The same event id string is given to the share dialog and sent to MiguMonitor
                // below, each with a post_id map holding topicID.
                new ShareDialog(ComuTopicDetailActivity.this, bean, null)
                        .setExtraMap(extraMap)
                        .setRelatedEventId("5010049")
                        .setShareType("904")
                        .show();
				Analy.onEvent("share_thread", "thread_id", topicID);

                Map<String, String> newMap = new HashMap<>();
                newMap.put("post_id", String.valueOf(topicID));
                MiguMonitor.onEvent("5010049", newMap);
			}
		});
	}

	@Override
	protected Object getContentView() {
		return R.layout.comu_topic_detail_activity;
	}

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	@Override
	protected void initViewIDs() {
		iv_bg = (RectImageView) findViewById(R.id.iv_bg);
		tv_joinnum = (TextView) findViewById(R.id.tv_joinnum);
		mTvSignup = (TextView) findViewById(R.id.tv_signup);
		mTvSignup.setOnClickListener(this);
		expandable_text = (TextView) findViewById(R.id.expandable_text);
		tv_intro = (ExpandableTextView) findViewById(R.id.tv_intro);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		layout_gun = (ScrollableLayout) findViewById(R.id.layout_gun);
		layout_refresh = (RefreshLayout) findViewById(R.id.layout_refresh);
		btn_join = (Button) findViewById(R.id.btn_join);
        mNal_topic_detail = (NetworkAnomalyLayout) findViewById(R.id.nal_topic_detail);
		btn_join.setOnClickListener(this);
		tv_intro.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
			@Override
			public void onExpandStateChanged(TextView textView, boolean isExpanded) {
				// The flag is recorded only here. setTopicDetail reads it on the next bind to
				// choose between 4 lines and no line limit.
				if (isExpanded) {
					mCollapsed = false;
					Analy.onEvent("show_full_thread");
				} else {
					mCollapsed = true;
				}
			}
		});

		// This empty-state layout is shown only for error code 316027 in refreshTopicDetail and is
		// hidden on every other outcome.
		nothing_detail = new Nothing2(this);
		nothing_detail.init(R.string.nothing_topic, R.drawable.res_nothing_default);
		nothing_detail.getLayout().setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
		nothing_detail.getLayout().setClickable(true);
	}

	@Override
	protected void initView() {
		setTopicDetail();
		// R.array.most must hold at least two entries, or indexing titles[1] throws. The tabs get
		// ids 1 and 2, and the event handler matches on id 2.
		String[] titles = getResources()
				.getStringArray(R.array.most);
		ArrayList<ComuTopicDetailTitleData> titles1 = new ArrayList<ComuTopicDetailTitleData>();
		titles1.add(new ComuTopicDetailTitleData(1, titles[0], topicID));
		titles1.add(new ComuTopicDetailTitleData(2, titles[1], topicID));
		adapter = new ComuTopicDetailPagerAdapter(layout_gun, titles1);
		viewpager.setAdapter(adapter);
		tabs.setViewPager(viewpager);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// adapter.pages is indexed by pager position, so the scroll container follows the
				// selected tab.
				layout_gun.getHelper().setCurrentScrollableContainer(
						adapter.pages.get(position));
				if (position == 0) {
					Analy.onEvent("thread_hots");
				} else if (position == 1) {
					Analy.onEvent("thread_news");
				}
				// Every tab switch reloads the topic header as well as the newly selected page.
				refresh();
			}
		});

		// The listener is kept in a field so the network-retry handler can call it. It is assigned
		// before that handler is registered.
		mListener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
				layout_refresh.setRefreshing(true);
			}
		};
		layout_refresh.setOnRefreshListener(mListener);
		layout_gun.setOnRefreshListener(new ScrollableLayout.OnRefreshListener() {

			@Override
			public void onRefresh(boolean isRefresh) {
				// Passes the ScrollableLayout's refresh flag straight on to the outer refresh
				// layout.
				layout_refresh.setOnRefresh(isRefresh);
			}
		});

		layout_gun.setOnScrollListener(new ScrollableLayout.OnScrollListener() {

			@Override
			public void onScroll(int currentY, int maxY) {
				// Fires only when currentY is a multiple of 10. A scroll at Y 30 sends the event,
				// while one at Y 35 does not.
				if (currentY % 10 == 0) {
					Analy.onEvent("thread_info_slide", "thread_id", topicID);
				}
			}
		});

        mNal_topic_detail.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // Retry reloads the header here, and mListener then calls refresh, which reloads
                // it a second time and also refreshes the current page.
                initData();
                mListener.onRefresh();
            }
        });
		strangedCodes();
	}

	/**
	 * Needs both comuTopic and adapter. It runs at the end of initView and after each successful
	 * load, so the tab rename happens whichever of the two becomes ready last.
	 */
	private void strangedCodes() {
		if (comuTopic == null || adapter == null) {
			return;
		}
		if (comuTopic.isVideo == 1) {
			// Video topics get a fixed title on the first tab. tabs.notifyDataSetChanged redraws
			// the strip with the new title.
			adapter.changeTitle(0, "最热视频");
			tabs.notifyDataSetChanged();
		}
	}

	private void setTopicDetail() {
		if (comuTopic == null) {
			return;
		}
		getBaseTitle().setTitle(comuTopic.getThread_title());
		tv_joinnum.setText(SportUtils
				.format(R.string.company_involvement, comuTopic.getPost_number()));
	
		// The sign-up text is shown only when textdesc is neither null nor empty, and hidden
		// otherwise.
		if (comuTopic.textdesc != null && !comuTopic.textdesc.equals("")) {
			mTvSignup.setVisibility(View.VISIBLE);
			mTvSignup.setText(comuTopic.textdesc);
		} else {
			mTvSignup.setVisibility(View.GONE);
		}

		tv_intro.setText(comuTopic.getIntroduce());
		btn_join.setText(comuTopic.getStatus_tips());
		// A show_status of 1 colours the button primary1, and onClick also accepts joins only when
		// it is 1. Any other value grays the button and blocks the join.
		if (comuTopic.getShow_status() == 1) {
			btn_join.setBackgroundColor(getResources().getColor(R.color.primary1));
		} else {
			btn_join.setBackgroundColor(getResources().getColor(R.color.color_gray));
		}

		if (mCollapsed) {
			expandable_text.setMaxLines(4);
		} else {
			expandable_text.setMaxLines(Integer.MAX_VALUE);
		}
		
		if(iv_bg != null){
			// Falls back to a ratio of 2.4 when calculateAspectRatio returns -1, comparing with
			// FloatUtils.isEquals rather than ==.
			float ratio=DisplayUtil.calculateAspectRatio(comuTopic.getImg_url());
			if(FloatUtils.isEquals(ratio, -1)){
				ratio=2.4f;
			}
			iv_bg.setAspectRatio(ratio);
		}
		DisplayUtil.display44(comuTopic.getImg_url(), iv_bg);
	}

	@Override
	protected void initData() {
		refreshTopicDetail();
	}

	/**
	 * Each outcome hides or shows the empty view itself. On failure the anomaly layout shows the
	 * status code. On success the new bean replaces comuTopic, and then the header and the video
	 * tab title are rebound.
	 */
	private void refreshTopicDetail() {
		Request.post(context, ComuRequest.getTopicDetailRequest(topicID),
				new ResCallBack<ComuTopicBean>() {

					@Override
					public void onFailure(int statusCode,
							String responseString, Throwable throwable) {
						nothing_detail.hide();
                        mNal_topic_detail.showNetworkAnomaly(statusCode, 1);
					}

					@Override
					public void onSuccess(ComuTopicBean response, String responseString) {
						nothing_detail.hide();
						comuTopic = response;
						setTopicDetail();
						strangedCodes();
					}

					@Override
					public void onErrCode(String code, String responseString) {
						Codes.Show(context, code);
                        // Only this error code shows the empty-topic view. Every code still gets a
                        // message from Codes.Show first.
                        if ("316027".equals(code)) {
                            nothing_detail.show();
                        } else {
                            nothing_detail.hide();
                        }
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_signup:
			// Opens the topic's inner link through UriParser.
			UriParser.parseUri(this, Uri.parse(comuTopic.textdesc_inside_url));
			break;
		case R.id.btn_join:
			// Each guard returns early in turn: no topic, a status other than 1, or a visitor
			// shown the login dialog. Video topics open LocalVideoActivity, and the rest open post
			// creation. Both use request code 101.
			if (comuTopic == null) {
				return;
			}
			if (comuTopic.getShow_status() != 1) {
				return;
			}
			if (Comu.showDialogIfIsVisitor(context)) {
				return;
			}
			if (comuTopic.isVideo == 1) {
				Intent intent = new Intent(this, LocalVideoActivity.class);
				intent.putExtra("comuTopic", comuTopic);
				startActivityForResult(intent, 101);
			} else {
				Comu.toCreatePostActivity(this, comuTopic, 101);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful post from request 101, switch to the second tab after 200 ms, posted
		// on the pager.
		if (resultCode == RESULT_OK && requestCode == 101) {
			viewpager.postDelayed(new Runnable() {
				@Override
				public void run() {
					viewpager.setCurrentItem(1);
				}
			}, 200);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// refresh checks both fields for null before using them.
		adapter = null;
		viewpager = null;
	}

	private SwipeRefreshLayout.OnRefreshListener mListener;

	/**
	 * Reloads the header and calls doRefresh on the current page's mUtils when that page and its
	 * mUtils exist.
	 */
	private void refresh() {
		refreshTopicDetail();
		if (viewpager != null && adapter != null) {
			int pos = viewpager.getCurrentItem();
			ComuTopicDetailPageList page = adapter.pages.get(pos);
			if (page != null) {
				if (page.mUtils != null)
					page.mUtils.doRefresh();
			}
		}
	}

	/**
	 * Types 1 to 3 first adjust the spinner or the join button. Every event then goes to each
	 * page's adapter. Types 13 and 14 also reach the id-2 tab's local handler, but only when their
	 * topic or thread id equals topicID.
	 */
	public void onEventMainThread(ComuEventBus event) {
		switch (event.getType()) {
		case 1:
			layout_refresh.setRefreshing(false);
			break;
		case 2:
			// Returning here skips the loop below, so a type-2 event that finds the button already
			// visible is not forwarded to the pages. Type 3 does the same when the button is
			// already gone.
			if (btn_join.getVisibility() == View.VISIBLE)
				return;
			btn_join.setVisibility(View.VISIBLE);
			break;
		case 3:
			if (btn_join.getVisibility() == View.GONE)
				return;
			btn_join.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		for (ComuTopicDetailPageList pageList : adapter.pages) {
			ComuEventBus.onEventMainThread(pageList.mAdapter, event);
			if (pageList.mTitleType.getId() == 2) {
				if (event.getType() == 13) {
					if (event.getUpload().mGetCache().getTopic() != null
							&& event.getUpload().mGetCache().getTopic().getId() == topicID) {
						ComuEventBus.onEventMainThreadOnLocale(
								pageList.mAdapter, event);
					}
				} else if (event.getType() == 14) {
					if (event.getPostBean().thread_id == topicID) {
						ComuEventBus.onEventMainThreadOnLocale(
								pageList.mAdapter, event);
					}
				}
			}
		}
	}
}
