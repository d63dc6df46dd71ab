/*
 * Community screen: a tab strip over a ControlViewPager whose pages come from ComuFragmentAdapter
 * at the hot-topic, follow-feed and runner-circle positions. initData relies on the pager and
 * indicator built in initView, so initView has to run first; initData then wires visitor gating
 * for tab clicks and swipes, plus a page listener that toggles header buttons, logs analytics and
 * reports the visible child to PageStayStatistic. A popup of dynamic types sets the follow page's
 * filter, highlights the choice and saves it under LAST_CHOOSE_DYNAMIC_TYPE. onResume applies a
 * pending jump from ComuJumpUtils and refreshes the red dot from the cached ComuNewBean count,
 * which is mirrored onto the popup's own dot.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.pagedelay.PageStayStatistic;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoPopupMenu2;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.ui.FixBugScrollIndicatorView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.choosephoto.ChoosePhotoIntent;
import com.milelio.shanpao.external.ugcvideo.helper.PostDynamicHelper;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuJumpUtils;
import com.milelio.shanpao.ui.community.bean.ComuNewBean;
import com.milelio.shanpao.ui.community.floatwindow.BaseFloatWindowFragment;
import com.milelio.shanpao.ui.community.follow.ComuFollowListFragment;
import com.milelio.shanpao.ui.community.hottopic.HotTopicFragment;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.utils.ViewPressStateUtils;
import com.milelio.shanpao.widget.ControlViewPager;
import com.zendarel.migudemand.MiguCloud;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.Arrays;
import java.util.List;

/**
 * 社区Fragment
 *
 */
public class ComuFragment extends BaseFloatWindowFragment implements View.OnClickListener,
		PageStayStatisticHost {
	private IndicatorViewPager mHomeIndicatorViewPager;
	private ControlViewPager viewPager;
	private FixBugScrollIndicatorView scrollIndicator;
	private ComuFragmentAdapter comuFragmentAdapter;
	private ImageView iv_dynamic_post;
	private View mSearchLayout;
	private View filtrateLayout;
	private AppBarLayout mAppBarLayout;
	private ImageView img_my_dynamic_news;
	private AutoPopupMenu2 mDynamicTypeMenu;
	private ImageView iv_dynamic_type;
	private TextView mSelectItem;
	/**
	 * Child counted as displayed for page-stay statistics; replaced by postEvent on each page
	 * selection and returned from getCurrentDisplayChild.
	 */
	private PageStayStatisticHost mCurrentHost;

	/**
	 * Dot inside the type popup; null until the popup is first built, then kept at the same
	 * visibility as img_my_dynamic_news.
	 */
	private View mRedDot;

	/**
	 * These indices must match the positions ComuFragmentAdapter uses: 0 and 1 are fixed, and any
	 * other position gets the circle page.
	 */
	public static final int TAB_HOT_TOPIC = 0;//热门话题
	public static final int TAB_FOCUS = 1;//关注动态
	public static final int TAB_GROUP = 2;//跑者圈

	/**
	 * Holds the last dynamic type code, either 1 to 5 from the popup or the jump address from
	 * onResume.
	 */
	public static final String LAST_CHOOSE_DYNAMIC_TYPE = "last_choose_dynamic_type";

	@Override
	protected Object getContentView() {
		return R.layout.comu_layout_fragment;
	}

	/**
	 * Tab titles from a resource array; the adapter's page count is its size. As a field
	 * initializer it needs the application instance to exist when the fragment is constructed.
	 */
	private List<String> mTabList = Arrays.asList(ShanPaoApplication.getInstance()
			.getResources().getStringArray(R.array.comu_tab));

	@Override
	public void onResume() {
		super.onResume();
		// The dot is re-read from the cache each time the fragment resumes.
		setFollowDot(true);

		if (ComuJumpUtils.isNextJumpComuPage()) {
			// Address 6 opens the circle tab. Any address that isDynamicPage accepts is used
			// directly as a type code: saved, the follow tab selected, and the code passed to the
			// follow fragment.
			if (ComuJumpUtils.sNextJumpAddress == 6) {
				viewPager.setCurrentItem(TAB_GROUP);
			}
			else if (ComuJumpUtils.isDynamicPage()) {
				SharedPreferencesUtils.saveSharedPreferences(context, LAST_CHOOSE_DYNAMIC_TYPE, ComuJumpUtils
						.sNextJumpAddress);

				viewPager.setCurrentItem(TAB_FOCUS);

				((ComuFollowListFragment)comuFragmentAdapter.getFragmentForPage(1))
						.setDynamicType(ComuJumpUtils.sNextJumpAddress);

				// Dropping the popup makes the next open rebuild it, so its highlight follows the
				// type just set through getDynamicType.
				mDynamicTypeMenu = null;
			}

			// The flag is cleared even when neither branch matched, so a jump is applied at most
			// once.
			ComuJumpUtils.clearJumpFlag();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (MiguCloud.getInstance() != null) {
			MiguCloud.getInstance().destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		scrollIndicator = layout_view.findViewById(R.id.comu_home_indicator);
		viewPager = layout_view.findViewById(R.id.comu_viewpager);
		filtrateLayout = layout_view.findViewById(R.id.rl_dynamic_choose);
		mSearchLayout = layout_view.findViewById(R.id.rl_dynamic_search);
		iv_dynamic_post = layout_view.findViewById(R.id.iv_dynamic_post);
		ViewPressStateUtils.wrapState(iv_dynamic_post);
		mAppBarLayout = layout_view.findViewById(R.id.appbar_layout);
		img_my_dynamic_news = layout_view.findViewById(R.id.img_my_dynamic_news);
		iv_dynamic_type = layout_view.findViewById(R.id.iv_dynamic_type);
		// Starts hidden because the first page is hot topic; onPageSelected shows it only on the
		// follow tab.
		filtrateLayout.setVisibility(View.INVISIBLE);

		mSearchLayout.setOnClickListener(this);
		iv_dynamic_post.setOnClickListener(this);
		iv_dynamic_type.setOnClickListener(this);

		scrollIndicator.setOnTransitionListener(new OnTransitionTextListener()
				.setColor(getResources().getColor(R.color.skin_high_light), getResources().getColor(R
						.color.skin_title_text)));
		ColorBar colorBar = new ColorBar(getActivity(), getResources().getColor(R.color
				.skin_high_light), DisplayUtils.dp2px(getResources().getDimension(R.dimen
				.out_run_base_tab_scrollbar)));
		colorBar.setWidth(DisplayUtils.dp2px(20.0F));
		scrollIndicator.setScrollBar(colorBar);
		scrollIndicator.setPinnedTabBgColor(getResources().getColor(R.color.white));
		mHomeIndicatorViewPager = new IndicatorViewPager(scrollIndicator, viewPager);
		// A limit of 3 covers all three tab pages, so switching tabs does not destroy them.
		mHomeIndicatorViewPager.setPageOffscreenLimit(3);
	}

	@Override
	protected void initData() {
		comuFragmentAdapter = new ComuFragmentAdapter(getFragmentManager(), mTabList);
		mHomeIndicatorViewPager.setAdapter(comuFragmentAdapter);

		// Tapping a tab shows the visitor dialog to visitors, and that call's boolean result is
		// handed back to the indicator as the click result.
		mHomeIndicatorViewPager.setOnIndicatorItemClickListener((view, i) -> {
			return Comu.showDialogIfIsVisitor(context);
		});

		// Swiping is gated on the same visitor check as tab clicks.
		viewPager.setViewPagerScroll(() -> SPService.getUserService().isVisitor());

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Hot topic shows search and post but hides the filter; follow shows all three and
				// logs events; any other page hides search and post.
				if (position == TAB_HOT_TOPIC){
					mSearchLayout.setVisibility(View.VISIBLE);
					filtrateLayout.setVisibility(View.INVISIBLE);
					iv_dynamic_post.setVisibility(View.VISIBLE);
				}else if (position == TAB_FOCUS) {
					mSearchLayout.setVisibility(View.VISIBLE);
					filtrateLayout.setVisibility(View.VISIBLE);
					iv_dynamic_post.setVisibility(View.VISIBLE);
					Analy.onEvent("community_dynamic_slide");
					Analy.onEvent("community_dynamic");
					MiguMonitor.onEvent("1040014");
				} else {
					mSearchLayout.setVisibility(View.GONE);
					filtrateLayout.setVisibility(View.INVISIBLE);
					iv_dynamic_post.setVisibility(View.GONE);
					Analy.onEvent("community_group");
					Analy.onEvent("community_group_slide");
					Analy.onEvent("Group_slide");
				}
				// Updates the statistics child after the header has been adjusted.
				postEvent(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// The hot-topic page is registered as the first displayed child by hand, because ViewPager
		// does not call onPageSelected for the initial page.
		mCurrentHost = (PageStayStatisticHost) comuFragmentAdapter.getFragmentForPage(0);
		PageStayStatistic.getInstance().onChildPageChanged(this, mCurrentHost);
	}

	private void setFragmentStatus(int position){
		int size = mTabList.size();
		for(int i = 0; i < size; i++){
			if(i == position){
				comuFragmentAdapter.getFragmentForPage(i).setUserVisibleHint(true);
			}else {
				comuFragmentAdapter.getFragmentForPage(i).setUserVisibleHint(false);
			}
		}
	}

	/**
	 * 底部tab双击重刷数据
	 */
	public void secDoRefresh() {
		// viewPager is null until initView has run. On the circle tab a double tap does nothing.
		if (viewPager != null) {
			if (viewPager.getCurrentItem() == TAB_HOT_TOPIC) {
				// The app bar is expanded before the refresh so the list's top is visible.
				toTop();
				HotTopicFragment hotTopicFragment = (HotTopicFragment) comuFragmentAdapter.getFragmentForPage(0);
				hotTopicFragment.clickPullRefresh();
			} else if (viewPager.getCurrentItem() == TAB_FOCUS) {
				toTop();
				ComuFollowListFragment comuFollowListFragment = (ComuFollowListFragment) comuFragmentAdapter
						.getFragmentForPage(1);
				comuFollowListFragment.doRefresh();
				comuFollowListFragment.stopDynamicRefresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_dynamic_search:
				// Opens the discovery site's search path in a web page.
				GoTo.toWebShareNoActivity(context, NetworkConfig.getDiscoveryUrl() + "/search?without=1");
				break;
			case R.id.iv_dynamic_post:
				// Visitors are stopped before any analytics event is logged.
				if (Comu.showDialogIfIsVisitor(context)) {
					return;
				}
				Analy.onEvent("dynamic_post");
				MiguMonitor.onEvent("1040021");

				//发动态视频开关
				dealVideoSwitch();

				break;
			case R.id.iv_dynamic_type:
				showDynamicTypeChoose();
				break;
		}
	}

	/**
	 * 处理视频开关  默认关闭
	 */
	private void dealVideoSwitch() {
		// The "isOpenVideo" preference defaults to false. When it is true, the extra post menu is
		// shown; otherwise the post editor opens directly with request code 101.
		if ((boolean) SPUtils.get(ShanPaoApplication.getInstance(), "isOpenVideo", false)) {
			showMoreDynamicBtn();
		} else {
			Comu.toCreatePostActivity(this, 101);
		}
	}

	View.OnClickListener mDynamicTypeOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Maps the tapped menu item to a type code: friend 2, rungroup 3, group 4, mine 5, and
			// tv_all or any other view 1. getSelectTextView performs the reverse lookup.
			int mType;
			switch (v.getId()){
				case R.id.tv_friend:
					mType = 2;
					// Choosing the friend filter clears the red dot and deletes the cached
					// new-item count.
					setFollowDot(false);
					break;
				case R.id.tv_rungroup:
					mType = 3;
					break;
				case R.id.tv_group:
					mType = 4;
					break;
				case R.id.tv_mine:
					mType = 5;
					break;
				default:
					mType = 1;
					break;
			}

			// The previous choice is reset to the primary text colour before the new one is
			// highlighted, so only one item shows as selected.
			TextView mClickView = (TextView) v;
			if(mSelectItem != null){
				mSelectItem.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
			}

			mClickView.setTextColor(DisplayUtils.getColor(R.color.skin_high_light));
			mSelectItem = mClickView;

			viewPager.setCurrentItem(TAB_FOCUS);
			((ComuFollowListFragment)comuFragmentAdapter.getFragmentForPage(TAB_FOCUS)).setDynamicType
					(mType);
			mDynamicTypeMenu.dismiss();
			SharedPreferencesUtils.saveSharedPreferences(context, LAST_CHOOSE_DYNAMIC_TYPE, mType);
		}
	};

	private void showMoreDynamicBtn() {
		// Each callback makes the post button visible again.
		PostDynamicHelper.get().showMoreDynamic(getActivity().getApplication(), iv_dynamic_post, new PostDynamicHelper.MoreBtnCallback() {

			@Override
			public void onClickClose() {
				iv_dynamic_post.setVisibility(View.VISIBLE);
			}

			@Override
			public void onClickEdit() {
				Comu.toCreatePostActivity(ComuFragment.this, 101);
				iv_dynamic_post.setVisibility(View.VISIBLE);
			}

			@Override
			public void onClickPhoto() {
				// The picker allows up to 9 items, shows GIFs and videos, has no camera option,
				// and returns with request code 4098.
				ChoosePhotoIntent choosePhotoIntent = new ChoosePhotoIntent(getContext())
						.setMaxImageSize(9)//最大照片数
						.setShowGif(true)//是否显示gif
						.setShowCamera(false)//是否有拍照功能
						.setCacheDir(StaticVariable.TEMP_VIDEO_PATH)//缓存目录
						.setVideoFooter(true)
						.setShowVideo(true);
				choosePhotoIntent.putExtra("fromWhere", "moreDynamic");
				choosePhotoIntent.startActivity(ComuFragment.this, 4098);

				iv_dynamic_post.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initDynamicMenu(){
		if(mDynamicTypeMenu == null){
			// The popup is built only once and then reused until onResume discards it.
			View typeLayout = LayoutInflater.from(context).inflate(R.layout.layout_comu_dynamic_type_choose, null);
			mRedDot = typeLayout.findViewById(R.id.red_dot);
			// The popup's dot starts with the same visibility as the header dot.
			mRedDot.setVisibility(img_my_dynamic_news.getVisibility());
			setDynamicTypeClickListener(typeLayout);
			mDynamicTypeMenu = new AutoPopupMenu2(context, typeLayout, false, true);
			mDynamicTypeMenu.setGravity(Gravity.CENTER_HORIZONTAL);
			mDynamicTypeMenu.addDimAmount((Activity) context);
			// The initial highlight comes from the follow fragment's current type; codes with no
			// match fall back to tv_all.
			mSelectItem = getSelectTextView(typeLayout, ((ComuFollowListFragment) comuFragmentAdapter.getFragmentForPage
					(ComuFragment.TAB_FOCUS)).getDynamicType());
			mSelectItem.setTextColor(DisplayUtils.getColor(R.color.skin_high_light));
		}
	}

	private TextView getSelectTextView(View typeLayout, int type) {
		TextView mSelectView;
		switch (type){
			case 2:
				mSelectView = typeLayout.findViewById(R.id.tv_friend);
				break;
			case 3:
				mSelectView = typeLayout.findViewById(R.id.tv_rungroup);
				break;
			case 4:
				mSelectView = typeLayout.findViewById(R.id.tv_group);
				break;
			case 5:
				mSelectView = typeLayout.findViewById(R.id.tv_mine);
				break;
			default:
				mSelectView = typeLayout.findViewById(R.id.tv_all);
				break;
		}

		return mSelectView;
	}

	private void setDynamicTypeClickListener(View typeLayout){
		typeLayout.findViewById(R.id.tv_friend).setOnClickListener(mDynamicTypeOnclick);
		typeLayout.findViewById(R.id.tv_rungroup).setOnClickListener(mDynamicTypeOnclick);
		typeLayout.findViewById(R.id.tv_group).setOnClickListener(mDynamicTypeOnclick);
		typeLayout.findViewById(R.id.tv_mine).setOnClickListener(mDynamicTypeOnclick);
		typeLayout.findViewById(R.id.tv_all).setOnClickListener(mDynamicTypeOnclick);
	}

	private void showDynamicTypeChoose(){
		if(mDynamicTypeMenu == null){
			initDynamicMenu();
		}

		// Tapping the type icon toggles the popup between shown and dismissed.
		if(!mDynamicTypeMenu.getPopupWindow().isShowing()){
			mDynamicTypeMenu.showAutoLocation(iv_dynamic_type);
		}else{
			mDynamicTypeMenu.dismiss();
		}
	}

	/**
	 * 设置或移除红点
	 */
	public void setFollowDot(boolean flag) {
		// true shows the dot only when the cached count is above 0, for example 3 shows it and 0
		// or a missing cache hides it; false hides the dot and deletes the cache.
		if(flag) {
			ComuNewBean comuNewBean = CacheDBHelper.getCache(ComuNewBean.getKey(), ComuNewBean.class);
			if(comuNewBean != null && comuNewBean.getCount() > 0) {
				img_my_dynamic_news.setVisibility(View.VISIBLE);
			} else {
				img_my_dynamic_news.setVisibility(View.GONE);
			}
		}else{
			img_my_dynamic_news.setVisibility(View.GONE);
			CacheDBHelper.deleteCache(ComuNewBean.getKey());
		}

		// The popup's dot is mirrored only after the popup has been built.
		if(mRedDot != null){
			mRedDot.setVisibility(img_my_dynamic_news.getVisibility());
		}
	}

	private void toTop() {
		CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams
				()).getBehavior();
		// The offset can only be reset when the app bar uses AppBarLayout.Behavior; an offset of 0
		// means fully expanded.
		if (behavior instanceof AppBarLayout.Behavior) {
			AppBarLayout.Behavior behaviorAppBarLayout = (AppBarLayout.Behavior) behavior;
			final int topAndBottomOffset = behaviorAppBarLayout.getTopAndBottomOffset();
			if (topAndBottomOffset != 0) {
				behaviorAppBarLayout.setTopAndBottomOffset(0);
			}
		}
	}

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	public void onEventMainThread(ComuEventBus event) {
		// Type 21 is handled only while HomeActivity is in the foreground; other types are
		// ignored.
		if (event.getType() == 21) {
			if(!AppUtils.isForegroundActivity(context, HomeActivity.class)){
				return;
			}

			// Posting to the view's queue runs the tab switch and scroll after the current frame's
			// work has finished.
			iv_dynamic_post.post(() -> {
				viewPager.setCurrentItem(TAB_FOCUS);
				((ComuFollowListFragment) comuFragmentAdapter.getFragmentForPage(TAB_FOCUS)).setScrollTop();
			});
		}
	}

	public void postEvent(int position) {
		// Positions outside the adapter's range are ignored, so the statistics child is never cast
		// from a nonexistent page.
		if(position >= 0 && position < comuFragmentAdapter.getCount()) {
			mCurrentHost = (PageStayStatisticHost) comuFragmentAdapter.getFragmentForPage(position);
			PageStayStatistic.getInstance().onChildPageChanged(this, mCurrentHost);
		}
	}

	@Override
	public String getHostName() {
		return ComuFragment.class.getSimpleName();
	}

	@Override
	public PageStayStatisticHost getCurrentDisplayChild() {
		return mCurrentHost;
	}
}
