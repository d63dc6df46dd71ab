/*
 * Builds the community circle page as one scrolling column: an ad banner at the top, then the
 * user's own circles (or a join prompt), recommended run groups, recommended companies and circle
 * activities. Loading is a chain. When the banner's ad request finishes, whether it succeeds or
 * fails, it calls getMyCluster. Each presenter callback in mView then requests the next section
 * only while isRequestingData is set, so sections are appended in that order. Each section view is
 * built once and afterwards only has its adapter refilled; CreateGroup2DelGroup drops them all so
 * a refresh or an EventFreshGroup event rebuilds the page starting from a new ad request. The
 * user's circle order is kept as JSON in shared preferences, and a separate preferences flag
 * limits the official group dialog to one showing once a location is known.
 */
package com.milelio.shanpao.ui.community.association;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.MiGuSDK_Ad;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.common.ui.ads.AdsViewPager;
import com.milelio.shanpao.common.ui.refresh.RefreshLayout;
import com.milelio.shanpao.common.ui.wheels.Item_association_title;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.association.contract.CircleContract;
import com.milelio.shanpao.ui.community.association.model.net.OfficialGroupResponse;
import com.milelio.shanpao.ui.community.association.presenter.CirclePresenter;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesResponse;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;
import com.milelio.shanpao.ui.groups.event.EventFreshGroup;
import com.milelio.shanpao.ui.groups.group.game.detail.GroupGameDetailWebActivity;
import com.milelio.shanpao.ui.groups.group.step.detail.GroupStepDetailWebActivity;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUNativeAdDataRef;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the search box, the join button and the official group dialog
 * controls, and as a page-stay statistics host that reports no child.
 */
@SuppressWarnings("ALL") public class CircleFragment extends CommonFragment
    implements View.OnClickListener, PageStayStatisticHost {
  private static final String TAG = CircleFragment.class.getSimpleName();

  /**
   * Passed to getRecommendCluster to ask for company recommendations and compared with an
   * activity's data_type to open a company activity detail; the GROUP value below plays the same
   * two roles for run groups.
   */
  public static final int CIRCLE_ACTIVITY_TYPE_COMPANY = 1;
  public static final int CIRCLE_ACTIVITY_TYPE_GROUP = 2;
  /**
   * Start of the current visible stay, in whole seconds, set in onResume and sent with the end
   * time in onPause.
   */
  private long pageStartTime;

  @Override protected Object getContentView() {
    return R.layout.fragment_flock_group;
  }

  private RefreshLayout mRefreshLayout;

  private LinearLayout mGroupContainerLayout;
  private CircleItemView mMyCircleView;
  private CircleItemView mGroupRecommendView;
  private CircleItemView mCompanyRecommendView;
  private CircleItemView mCircleActivitiesView;
  private Item_association_title mMyGroupTitle;
  private LinearLayout mJoinGroup;

  private TextView mSearchTv;

  private CircleAdapter mMyCircleAdapter;
  private CircleAdapter mGroupAdapter;
  private CircleAdapter mCompanyAdapter;
  private CircleAdapter mCircleActivitiesAdapter;

  private View adsBannerParent;
  private MiGuSDK_Ad mAD;

  /**
   * Last delivered "my circles" response; its circle_info list is the one reordered on click when
   * mCircles is not in use.
   */
  private CompanyHallMyCircleResponse mClusterResponse;
  private CirclePresenter mClusterPresenter;
  /**
   * True from getMyCluster until activities arrive; while it is false, callbacks only fill their
   * own section and request nothing further.
   */
  private boolean isRequestingData;

  private NetworkAnomalyLayout nal_square;
  private SharedPreferences sp;
  /**
   * Key in the "first_offcial" preferences; it reads as true when absent and is set to false once
   * the official group dialog has been shown.
   */
  private String ISFIRSTOFFCIAL = "isFirstOffcial";
  private Dialog centerDialog;
  private boolean isFirst;
  private OfficialGroupResponse.ListBean listBean;
  /**
   * Copy of the user's circles parsed from the stored JSON; these are separate objects from those
   * in mClusterResponse.circle_info.
   */
  private List<Circle> mCircles;
  /**
   * Preferences key holding the user's circle list as JSON, rewritten on each "my circles"
   * delivery and on each reorder by click.
   */
  public static final String COMPANYWANGXIANG = "companywangxiang";
  /**
   * Set once mCircles has been built from stored JSON; the click handler only reorders mCircles
   * when this is true.
   */
  private boolean isCircles = false;

  @Override protected void initView() {
    //注册eventbus
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    sp = getContext().getSharedPreferences("first_offcial", getContext().MODE_PRIVATE);
    nal_square = (NetworkAnomalyLayout) layout_view.findViewById(R.id.nal_comu_follow);
    mRefreshLayout = (RefreshLayout) layout_view.findViewById(R.id.flock_refresh_layout);
    mGroupContainerLayout = (LinearLayout) layout_view.findViewById(R.id.ll_group_container);
    mSearchTv = (TextView) layout_view.findViewById(R.id.tv_search);
    ScrollView scrollView = (ScrollView) layout_view.findViewById(R.id.sv_group);
    // Lets the scroll view take part in nested scrolling with the surrounding refresh layout.
    ViewCompat.setNestedScrollingEnabled(scrollView, true);
    mSearchTv.setOnClickListener(this);

    // One adapter per section, built with the type numbers 1 to 4 for my circles, run group
    // recommendations, company recommendations and activities.
    mMyCircleAdapter = new CircleAdapter(1);
    mGroupAdapter = new CircleAdapter(2);
    mCompanyAdapter = new CircleAdapter(3);
    mCircleActivitiesAdapter = new CircleAdapter(4);
    // Starting the ad request here is what starts the whole data chain, since both ad callbacks
    // call getMyCluster.
    setMiGuAd();
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // The flag is read before the asynchronous location lookup, so users who have already seen
      // the dialog never trigger the official group request.
      isFirst = sp.getBoolean(ISFIRSTOFFCIAL, true);
      GetCityorProvinceCode.getLocation(getContext(), new GetCityorProvinceCode.QueryCallback() {
        @Override public void success(CityCodeBean cityCodeBean) {
          if (cityCodeBean != null && isFirst) {
            getOfficialGroup(cityCodeBean);
          }
        }

        @Override public void failed(String msg) {

        }
      });
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (mAD != null) {
      mAD.startTurning();
    }
    // Uses the same visibility check as onPause, so only stays while visible are timed.
    if (getUserVisibleHint()) {
      pageStartTime = System.currentTimeMillis() / 1000;
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (getUserVisibleHint()) {
      // Reports the stay as two second values; for example, a start of 1000 and a pause at 1060
      // describe a 60 second stay.
      Map<String, String> map = new HashMap<>();
      map.put("start_time", String.valueOf(pageStartTime));
      map.put("end_time", String.valueOf(System.currentTimeMillis() / 1000));
      MiguMonitor.onEvent("1049008", map);
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (mAD != null) {
      // Stops the banner carousel while the fragment is hidden and resumes it when shown again.
      if (hidden)
        mAD.stopTurning();
      else
        mAD.startTurning();
    }
  }

  @Override public void onDestroy() {
    //解绑eventbus
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // The presenter is created in initData through observeLiveData, so this assumes initData has
    // run.
    mClusterPresenter.release();
    super.onDestroy();
  }

  @Override protected void initData() {
    observeLiveData();
    // A pull to refresh clears the circle copy, removes every section and requests a new ad, which
    // reloads all data through the chain.
    mRefreshLayout.setOnRefreshListener(() -> {
      if (mCircles != null) {
        mCircles.clear();
      }
      CreateGroup2DelGroup();
      setMiGuAd();
      if (mAD != null) {
        mAD.startTurning();
      }
    });

    // Retrying from the network error view only repeats the ad request; the chain then reloads the
    // data.
    nal_square.setOnClickRefreshListener(() -> setMiGuAd());
  }

  private void observeLiveData() {
    // The presenter reports each result back through mView, and each observe call passes this
    // fragment.
    mClusterPresenter = new CirclePresenter(mView);
    mClusterPresenter.observeMyCluster(this);
    mClusterPresenter.observeRecommendRunGroup(this);
    mClusterPresenter.observeOfficialGroup(this);
    mClusterPresenter.observeRecommendCompany(this);
    mClusterPresenter.observeCompanyActivities(this);
  }

  private CircleContract.View mView = new CircleContract.View() {
    @Override public void setMyCluster(CompanyHallMyCircleResponse response) {
      // Saves the circle list under COMPANYWANGXIANG before calling the fragment's setMyCluster,
      // which reads that key straight back; an empty list stores an empty string.
      mRefreshLayout.setRefreshing(false);
      mClusterResponse = response;
      if (mClusterResponse.circle_info.size() != 0) {
        SLog.d(TAG, "setMyCluster: size = " + mClusterResponse.circle_info.size());
        SharedPreferencesUtils.saveSharedPreferences(getContext(), COMPANYWANGXIANG,
            GsonUtils.toString(mClusterResponse.circle_info));
      } else {
        SharedPreferencesUtils.saveSharedPreferences(getContext(), COMPANYWANGXIANG, "");
      }
      CircleFragment.this.setMyCluster(mClusterResponse);
      // Continues the chain with run group recommendations only when this delivery came from
      // getMyCluster.
      if (isRequestingData) {
        mClusterPresenter.getRecommendCluster(CIRCLE_ACTIVITY_TYPE_GROUP);
      }
    }

    @Override public void setRecommendRunGroup(CompanyHallResponse response) {
      mRefreshLayout.setRefreshing(false);
      closeProgressDialog();
      // An early return here leaves isRequestingData set and stops the chain before the company
      // and activity requests.
      if (response == null || response.list == null) {
        return;
      }
      SLog.d(TAG, "setRecommendRunGroup  size = " + response.list.size());
      setGroupHome(response);
      //拉取跑团推荐成功后，拉取企业推荐
      if (isRequestingData) {
        mClusterPresenter.getRecommendCluster(CIRCLE_ACTIVITY_TYPE_COMPANY);
      }
    }

    @Override public void setOfficialGroup(OfficialGroupResponse response) {
      // This guard ensures setOffcialGroup can always take the first list entry.
      if (response == null || response.getList() == null || response.getList().size() == 0) {
        return;
      }
      SLog.d(TAG, "setOfficialGroup  size = " + response.getList().size());
      setOffcialGroup(response);
    }

    @Override public void setRecommendCompany(CompanyHallResponse response) {
      if (response == null || response.list == null || response.list.size() == 0) {
        return;
      }
      SLog.d(TAG, "setRecommendCompany  size = " + response.list.size());
      mRefreshLayout.setRefreshing(false);
      mCompanyAdapter.replaceAll(response.list);
      // Logs the id of the first recommended company.
      Analy.onEvent("Group_RecommendCompany", "company_id", response.list.get(0).circle_id);
      setCompanyRecommend(response);
      if (isRequestingData) {
        mClusterPresenter.getClusterActivities();
      }
    }

    @Override public void setClusterActivities(CompanyActivitiesResponse response) {
      if (response == null || response.list == null || response.list.size() == 0) {
        return;
      }
      SLog.d(TAG, "setClusterActivities  size = " + response.list.size());
      setAllActivities(response);

      // Clears the flag once the last step of the chain has delivered.
      if (isRequestingData) {
        isRequestingData = false;
      }
    }

    @Override public void onError(int errorCode, @NonNull String msg) {
      // An error response shows the message for the code, while a failure shows the network
      // anomaly view; both stop the refresh indicator.
      Codes.Show(context, errorCode);
      mRefreshLayout.setRefreshing(false);
    }

    @Override public void onFailure(int errorCode, @NonNull String msg) {
      mRefreshLayout.setRefreshing(false);
      nal_square.showNetworkAnomaly(errorCode, 1);
    }
  };

  private void setMiGuAd() {
    // Each call creates a new ad object and banner view and replaces the old references; the
    // banner is only attached later, in loadSuccess.
    mAD = new MiGuSDK_Ad();
    adsBannerParent = mAD.getView(context);
    mAD.getAdsBanner().setAdAspect(2);
    mAD.post("FF04146C6EFE55F415D4267AEF0DFDD0", context);
    mAD.setCallBack(callBack);
    mAD.getAdsBanner().setViewPageCallBack(new AdsViewPager.CallBack() {
      // Turns pull to refresh off on down and back on on up, so a drag on the banner pager does
      // not also act as a refresh.
      @Override public void down() {
        mRefreshLayout.setOnRefresh(false);
      }

      @Override public void up() {
        mRefreshLayout.setOnRefresh(true);
      }
    });
  }

  private MiGuSDK_Ad.CallBack callBack = new MiGuSDK_Ad.CallBack() {
    @Override public void loadSuccess(List<MIGUNativeAdDataRef> list, String json) {
      // The banner is inserted at index 0 only when ads came back and it isn't already attached,
      // so it stays above every section added later.
      if (list.size() != 0) {
        if (adsBannerParent.getParent() == null) {
          mGroupContainerLayout.addView(adsBannerParent, 0);
        }
      }
      // The data load waits on the ad result, which puts the banner ahead of the sections in the
      // container.
      getMyCluster();
    }

    @Override public void loadError(MIGUAdError error) {
      getMyCluster();
    }

    @Override public void clicked(MIGUNativeAdDataRef banner) {
    }

    @Override public void isClicked() {
      // Reports which banner page was showing when the click happened.
      int currentIndex = mAD.getAdsBanner().getViewpage().getCurrentItem();
      Map<String, String> extra = new HashMap<>();
      extra.put("pageIndex", String.valueOf(currentIndex));
      MiguMonitor.onEvent("2020012", extra);
    }

    @Override public boolean isInterrupteUrl(String url) {
      // Returns true only for a non-null URL containing "runEveryDay".
      if (url == null) return false;
      if (url.contains("runEveryDay")) {
        return true;
      }
      return false;
    }
  };

  private void setGroupHome(CompanyHallResponse response) {
    if (response == null || response.list == null || response.list.isEmpty()) {
      return;
    }
    // After the first build, later deliveries only refill the adapter, so the section keeps its
    // place in the container.
    if (mGroupRecommendView != null) {
      mGroupAdapter.replaceAll(response.list);
      return;
    }
    // The event is logged only when the section is first built, with the id of the first
    // recommended group.
    Analy.onEvent("Group_RecommendGroup", "rungroup_id", response.list.get(0).circle_id);
    mGroupRecommendView = new CircleItemView(getContext());
    mGroupRecommendView.setTitle(R.string.group_grouprecommend);
    mGroupRecommendView.setRightVisibility(View.VISIBLE);
    mGroupRecommendView.setLineVisibility(View.VISIBLE);
    mGroupRecommendView.setRightText(R.string.group_allgroup);
    mGroupRecommendView.setRightViewOnClickListener(view -> {
      Analy.onEvent("Group_AllGroup");
      MiguMonitor.onEvent("2020015");
      GoTo.toGroupHallActivity2(getActivity());
    });
    mGroupRecommendView.setAdapter(mGroupAdapter);
    mGroupAdapter.setOnCircleClickListener((circle, pos) -> {
      MiguMonitor.onEvent("2020016");
      GoTo.toGroupActivity(getContext(), circle.circle_id);
    });
    mGroupContainerLayout.addView(mGroupRecommendView);
    mGroupAdapter.replaceAll(response.list);
  }

  private void getMyCluster() {
    // Marks the start of a chained load so each callback requests the next section.
    isRequestingData = true;
    mClusterPresenter.getMyCluster();
  }

  private void getOfficialGroup(CityCodeBean cityBean) {
    // lat and lon arrive as strings and must parse as doubles; otherwise parseDouble throws
    // NumberFormatException.
    mClusterPresenter.getOfficialGroup(cityBean.city_code, Double.parseDouble(cityBean.lat),
        Double.parseDouble(cityBean.lon));
  }

  private void setOffcialGroup(OfficialGroupResponse response) {
    // Rechecks the flag because the response arrives asynchronously and the dialog may already
    // have been shown.
    isFirst = sp.getBoolean(ISFIRSTOFFCIAL, true);
    if (isFirst) {
      // Only the first official group is offered; the join button later uses this entry's run
      // group id.
      listBean = response.getList().get(0);
      centerDialog = DialogUtils.getCenterDialog(getContext(), R.layout.offcial_group_dialog);
      ImageView dialog_close = (ImageView) centerDialog.findViewById(R.id.dialog_close);
      ImageView mGroupJoin = (ImageView) centerDialog.findViewById(R.id.iv_offcial_group_join);
      ImageView mGroupMark = (ImageView) centerDialog.findViewById(R.id.iv_offcial_group_mark);
      RoundImageView mGroupIcon =
          (RoundImageView) centerDialog.findViewById(R.id.iv_offcial_group_image);
      TextView mGroupName = (TextView) centerDialog.findViewById(R.id.tv_offcial_group_name);
      TextView mGroupName2 = (TextView) centerDialog.findViewById(R.id.tv_offcial_groupname);
      TextView mGroupNum = (TextView) centerDialog.findViewById(R.id.tv_offcial_group_count);
      TextView mGroupMore = (TextView) centerDialog.findViewById(R.id.tv_offcial_group_more);
      DisplayUtil.display44(listBean.getMark_src(), mGroupIcon);
      mGroupName.setText(listBean.getName());
      // The mark icon is shown only when is_official equals 1.
      mGroupMark.setVisibility(listBean.getIs_official() == 1 ? View.VISIBLE : View.GONE);
      mGroupName2.setText("“" + listBean.getName() + "”");
      mGroupNum.setText("人数 " + listBean.getEntry_num());
      mGroupMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

      dialog_close.setOnClickListener(this);
      mGroupJoin.setOnClickListener(this);
      mGroupMore.setOnClickListener(this);
      centerDialog.show();
      // Clears the flag with a synchronous commit right after showing, so the dialog appears once
      // per installation's preferences.
      sp.edit().putBoolean(ISFIRSTOFFCIAL, false).commit();
    }
  }

  private void setMyCluster(CompanyHallMyCircleResponse clusterResponse) {
    // The string is non-empty whenever the delivery just saved a non-empty circle list.
    String companysp = SharedPreferencesUtils.getSharedPreferences(getContext(), COMPANYWANGXIANG, "");
    if (!TextUtils.isEmpty(companysp)) {
      mCircles = GsonUtils.toList(companysp, new TypeToken<List<Circle>>() {
      });
      for (int i = 0; i < clusterResponse.circle_info.size(); i++) {
        for (int j = 0; j < mCircles.size(); j++) {
          // Refreshes the stored entries with current server values by matching circle_id; for
          // example, a stored circle with member_num 10 that the response reports as 12 ends with
          // 12, and its stored position is kept.
          if (clusterResponse.circle_info.get(i).circle_id == mCircles.get(j).circle_id) {
            mCircles.get(j).member_num = clusterResponse.circle_info.get(i).member_num;
            mCircles.get(j).average_milage = clusterResponse.circle_info.get(i).average_milage;
            mCircles.get(j).circle_name = clusterResponse.circle_info.get(i).circle_name;
            mCircles.get(j).logo_url = clusterResponse.circle_info.get(i).logo_url;
          }
        }
      }
      mMyCircleAdapter.replaceAll(mCircles);
      isCircles = true;
      initMyCircleView();
    } else {
      // A null or empty list shows the join prompt instead of the circle section.
      if (clusterResponse.circle_info == null || clusterResponse.circle_info.size() == 0) {
        initNoCircleViews();
      } else {
        mMyCircleAdapter.replaceAll(clusterResponse.circle_info);
        initMyCircleView();
      }
    }
  }

  private void initMyCircleView() {
    // Removes the join prompt and its title, if present, before the circle section is shown.
    mGroupContainerLayout.removeView(mMyGroupTitle);
    mGroupContainerLayout.removeView(mJoinGroup);
    // Once built, the section only gets its adapter refilled from mCircles.
    if (mMyCircleView != null) {
      mMyCircleAdapter.replaceAll(mCircles);
      return;
    }
    mMyCircleView = new CircleItemView(getContext());
    mMyCircleView.setTitle(R.string.myassociation);
    mMyCircleView.setRightText(R.string.circle_create);
    mMyCircleView.setRightViewOnClickListener(
        view -> GoTo.toCreateCircleActivity(CircleFragment.this.getContext()));
    mMyCircleView.setRightVisibility(View.VISIBLE);
    mMyCircleView.setAdapter(mMyCircleAdapter);
    mMyCircleAdapter.setOnCircleClickListener((circle, pos) -> {
      // group_mark 1 opens a company home and marks that entry's read_status as 2; group_mark 2
      // opens a run group.
      if (circle.group_mark == 1) {//企业
        GoTo.toCompanyHomeActivity(CircleFragment.this.context, circle.circle_id);
        mCircles.get(pos).read_status = 2;
        mMyCircleAdapter.notifyDataSetChanged();
      } else if (circle.group_mark == 2) {//跑团
        GoTo.toGroupActivity(CircleFragment.this.context, circle.circle_id);
      }
      // move the clicked circle to the top and persist the new order
      if (mCircles == null) {
        mClusterResponse.circle_info.add(0,
            mClusterResponse.circle_info.remove(mClusterResponse.circle_info.indexOf(circle)));
        SharedPreferencesUtils.saveSharedPreferences(getContext(), COMPANYWANGXIANG,
            GsonUtils.toString(mClusterResponse.circle_info));
      } else if (mCircles.size() == mClusterResponse.circle_info.size() && isCircles) {
        mCircles.add(0, mCircles.remove(mCircles.indexOf(circle)));
        SharedPreferencesUtils.saveSharedPreferences(getContext(), COMPANYWANGXIANG,GsonUtils.toString(mCircles));
      } else {
        mClusterResponse.circle_info.add(0,
            mClusterResponse.circle_info.remove(mClusterResponse.circle_info.indexOf(circle)));
        SharedPreferencesUtils.saveSharedPreferences(getContext(), COMPANYWANGXIANG,GsonUtils.toString(mClusterResponse.circle_info));
      }

      // Sends a different monitor event id for companies and for other circles.
      MiguMonitor.onEvent(
          circle.group_mark == 1 ? "2020057" : "2020014", null, true);
      mMyCircleAdapter.notifyDataSetChanged();
    });

    mGroupContainerLayout.addView(mMyCircleView);
    mMyCircleAdapter.replaceAll(mCircles);
  }

  private void setAllActivities(CompanyActivitiesResponse response) {
    if (response == null || response.list == null || response.list.isEmpty()) {
      return;
    }
    // Built once; later deliveries only refill the adapter.
    if (mCircleActivitiesView != null) {
      mCircleActivitiesAdapter.replaceAll(response.list);
      return;
    }
    mCircleActivitiesView = new CircleItemView(getContext());
    mCircleActivitiesView.setTitle(R.string.association_activity);
    mCircleActivitiesView.setRightVisibility(View.VISIBLE);
    mCircleActivitiesView.setLineVisibility(View.VISIBLE);
    mCircleActivitiesView.setRightText(R.string.all_activity);
    mCircleActivitiesView.setRightViewOnClickListener(view -> {
      Analy.onEvent("Group_AllActivity");
      Intent intent = new Intent(getContext(), Company2GroupActivity.class);
      startActivity(intent);
    });
    mCircleActivitiesView.setAdapter(mCircleActivitiesAdapter);
    mCircleActivitiesAdapter.setOnCircleActivityClickListener(circleActivity -> {
      // data_type 1 opens a company activity; for data_type 2, activity_type 1 opens the game
      // detail page and any other value opens the step statistics page.
      if (CIRCLE_ACTIVITY_TYPE_COMPANY == circleActivity.data_type) {
        Analy.onEvent("Group_ActivityDetails", "Group_Activity_id", circleActivity.circle_activity_id);
        GoTo.toCompanyActivityDetail(context, circleActivity);
      } else if (CIRCLE_ACTIVITY_TYPE_GROUP == circleActivity.data_type) {
        //游戏
        if (circleActivity.activity_type == 1) {
          Analy.onEvent("Group_ActivityDetails", "Group_Activity_id", circleActivity.circle_activity_id);
          GroupGameDetailWebActivity.launch(getActivity(), circleActivity.circle_activity_id, false, true);
        } else {//多人跑统计
          Analy.onEvent("Group_ActivityDetails", "Group_Activity_id", circleActivity.circle_activity_id);
          GroupStepDetailWebActivity.launch(getActivity(), circleActivity.circle_activity_id, false, true);
        }
      }
      // This slide event is logged for every click, whatever the data type.
      Analy.onEvent("Group_ActivityDetails_slide","Group_Activity_id",circleActivity.circle_activity_id);
    });

    mGroupContainerLayout.addView(mCircleActivitiesView);
    mCircleActivitiesAdapter.replaceAll(response.list);
  }

  private void initNoCircleViews() {
    // Returns early if the prompt already exists, so repeated empty deliveries don't add it twice.
    if (mJoinGroup != null) {
      return;
    }
    // Inflated without a parent, then added to the container after its title.
    mJoinGroup =
        (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.joingroup, null, false);
    Button btn_join_group = (Button) mJoinGroup.findViewById(R.id.btn_join_group);
    btn_join_group.setOnClickListener(this);

    // Drops any earlier title before a new one is created.
    mGroupContainerLayout.removeView(mMyGroupTitle);
    mMyGroupTitle = new Item_association_title(context);
    mMyGroupTitle.setLeftText(R.string.myassociation);
    mMyGroupTitle.setRightText(R.string.circle_create);
    mMyGroupTitle.setOnClickListenerRight(
        view -> GoTo.toCreateCircleActivity(CircleFragment.this.getContext()));
    mMyGroupTitle.getRightView().setVisibility(View.VISIBLE);
    mGroupContainerLayout.addView(mMyGroupTitle);
    mGroupContainerLayout.addView(mJoinGroup);
  }

  private void setCompanyRecommend(CompanyHallResponse response) {
    if (response == null || response.list == null || response.list.isEmpty()) {
      return;
    }
    // Built once, then appended at the bottom; later deliveries only refill the adapter.
    if (mCompanyRecommendView != null) {
      mCompanyAdapter.replaceAll(response.list);
      return;
    }
    mCompanyRecommendView = new CircleItemView(getContext());
    mCompanyRecommendView.setTitle(R.string.group_companyrecommend);
    mCompanyRecommendView.setRightVisibility(View.VISIBLE);
    mCompanyRecommendView.setLineVisibility(View.VISIBLE);
    mCompanyRecommendView.setRightText(R.string.company_allcompany);
    mCompanyRecommendView.setRightViewOnClickListener(view -> {
      Analy.onEvent("Group_AllCompany");
      MiguMonitor.onEvent("2020054");
      GoTo.toCompanyHallActivity(getActivity());
    });
    mCompanyRecommendView.setAdapter(mCompanyAdapter);
    // The company home page is opened with the member count and average mileage already known from
    // the list.
    mCompanyAdapter.setOnCircleClickListener((circle, pos) -> {
      Analy.onEvent("group_detail_slide","group_detail_id",circle.circle_id);
      GoTo.toCompanyHomeActivity(CircleFragment.this.context, circle.circle_id,
          circle.member_num, circle.average_milage);
    });
    //添加到最底部
    mGroupContainerLayout.addView(mCompanyRecommendView);
    mCompanyAdapter.replaceAll(response.list);
  }

  @Override public void onClick(View v) {
    // The cases for the official group dialog rely on centerDialog and listBean, both set in
    // setOffcialGroup.
    switch (v.getId()) {
      case R.id.tv_search: {
        Intent intent = new Intent(context, SearchCompany2GroupActivity.class);
        startActivity(intent);
        break;
      }
      case R.id.btn_join_group:
        GoTo.toGroupHallActivity2(getActivity());
        break;
      case R.id.tv_offcial_group_more:
        GoTo.toGroupHallActivity2(getActivity());
        centerDialog.dismiss();
        break;
      case R.id.dialog_close:
        centerDialog.dismiss();
        break;
      case R.id.iv_offcial_group_join:
        GoTo.toGroupActivity(context, listBean.getRun_group_id());
        centerDialog.dismiss();
        break;
    }
  }

  /**
   * Called by EventBus on the main thread for EventFreshGroup. It drops the stored circle order
   * and all sections, then reloads starting from the ad request.
   */
  @SuppressWarnings("UnusedDeclaration") public void onEventMainThread(EventFreshGroup event) {
    CreateGroup2DelGroup();
    SharedPreferencesUtils.removeSharedPreferences(getContext(), COMPANYWANGXIANG);
    if (mCircles != null) {
      mCircles.clear();
    }
    setMiGuAd();
  }

  /**
   * Removes every section from the container and nulls each view reference, so each build method
   * creates its section again. It also drops the ad, so setMiGuAd must follow, as both callers do.
   */
  private void CreateGroup2DelGroup() {
    mGroupContainerLayout.removeAllViews();
    adsBannerParent = null;
    mAD = null;
    mMyGroupTitle = null;
    mJoinGroup = null;
    mMyCircleView = null;
    mGroupRecommendView = null;
    mCompanyRecommendView = null;
    mCircleActivitiesView = null;
  }

  @Override public String getHostName() {
    return CircleFragment.class.getSimpleName();
  }

  /**
   * This page reports no nested child for page-stay statistics.
   */
  @Override public PageStayStatisticHost getCurrentDisplayChild() {
    return null;
  }
}
