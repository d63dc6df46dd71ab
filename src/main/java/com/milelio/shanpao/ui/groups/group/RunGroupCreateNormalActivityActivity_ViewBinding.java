/*
 * Connects the views of the running-group activity form to fields on
 * RunGroupCreateNormalActivityActivity, sends taps on seven of those views to its single onClick
 * method, and fills its colour and string fields from resources. The constructor finds each view
 * by id under one root view and stores it on the target. For clickable views it also keeps a
 * private reference, so unbind can later remove the listener. unbind nulls every view field it set
 * on the target and clears those listeners; a second call throws.
 */
package com.milelio.shanpao.ui.groups.group;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zendarel.component.base.widget.BaseTitle;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.outdoorrunandride.map.MotionMapView;

/**
 * Holds the target from binding until unbind; a null target marks the binding as already cleared.
 */
public class RunGroupCreateNormalActivityActivity_ViewBinding implements Unbinder {
  private RunGroupCreateNormalActivityActivity target;

  /**
   * Only views that were given a click listener are kept here, so unbind can detach them; views
   * bound just for display need no reference because their target fields are nulled instead.
   */
  private View musterAddressClickView;
  private View activeRoadClickView;
  private View posterClickView;
  private View createClickView;
  private View startTimeClickView;
  private View endTimeClickView;
  /**
   * The start, end and abort time rows exist only in these fields; the target gets no field for
   * them, only their clicks.
   */
  private View abortTimeClickView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's content can be found; it
   * must run after the layout is set, or the required lookups fail.
   */
  @UiThread
  public RunGroupCreateNormalActivityActivity_ViewBinding(RunGroupCreateNormalActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunGroupCreateNormalActivityActivity_ViewBinding(final RunGroupCreateNormalActivityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and the quoted field name goes into the error message to show which binding broke.
    target.mBaseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'mBaseTitle'", BaseTitle.class);
    target.mActivityNameEt = Utils.findRequiredViewAsType(source, R.id.et_activity_name, "field 'mActivityNameEt'", EditText.class);
    target.mActivityTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_activity_type, "field 'mActivityTypeRadioGroup'", RadioGroup.class);
    target.mActivityTypeRunRb = Utils.findRequiredViewAsType(source, R.id.rb_activity_type_run, "field 'mActivityTypeRunRb'", RadioButton.class);
    target.mActivityTypeStepRb = Utils.findRequiredViewAsType(source, R.id.rb_activity_type_step, "field 'mActivityTypeStepRb'", RadioButton.class);
    target.mActivityStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_start_time, "field 'mActivityStartTimeTv'", TextView.class);
    target.mActivityEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_end_time, "field 'mActivityEndTimeTv'", TextView.class);
    target.mActivityAbortTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_abort_time, "field 'mActivityAbortTimeTv'", TextView.class);
    target.mActivityMusterAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_muster_address, "field 'mActivityMusterAddressTv'", TextView.class);
    // The muster address row is stored as a plain View with no cast, so the layout can use any
    // view type for it; the same object becomes both the field and the click source.
    view = Utils.findRequiredView(source, R.id.ll_activity_muster_address, "field 'mActivityMusterAddress' and method 'onClick'");
    target.mActivityMusterAddress = view;
    musterAddressClickView = view;
    // The debouncing listener drops further taps until the main thread re-enables clicks, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_active_road, "field 'mActivityRoad' and method 'onClick'");
    // castView checks the type of the view already found, so one lookup serves both the typed
    // field and the listener.
    target.mActivityRoad = Utils.castView(view, R.id.ll_active_road, "field 'mActivityRoad'", LinearLayout.class);
    activeRoadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mActivityLineTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_line, "field 'mActivityLineTv'", TextView.class);
    // The map view is only bound here; nothing in this class drives its lifecycle, so the screen
    // must do that itself.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MotionMapView.class);
    target.mActivityIntroEt = Utils.findRequiredViewAsType(source, R.id.et_activity_intro, "field 'mActivityIntroEt'", EditText.class);
    target.mActivityIntroWordsCountTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_intro_words_count, "field 'mActivityIntroWordsCountTv'", TextView.class);
    // The challenge mileage line and container are bound as plain Views, so only view-level calls
    // such as visibility changes are available on them.
    target.mChallengeMileageLine = Utils.findRequiredView(source, R.id.challenge_mileage_line, "field 'mChallengeMileageLine'");
    target.mChallengeMileageContainer = Utils.findRequiredView(source, R.id.rl_activity_challenge_mileage, "field 'mChallengeMileageContainer'");
    // Bound as TextView even though the id names an edit box; an EditText is a TextView, so either
    // widget satisfies the check.
    target.mChallengeMileage = Utils.findRequiredViewAsType(source, R.id.et_activity_challenge_mileage, "field 'mChallengeMileage'", TextView.class);
    target.mActivityCoverTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_activity_cover_type, "field 'mActivityCoverTypeRadioGroup'", RadioGroup.class);
    target.mActivityCoverTypeDefaultRb = Utils.findRequiredViewAsType(source, R.id.rb_activity_cover_type_default, "field 'mActivityCoverTypeDefaultRb'", RadioButton.class);
    target.mActivityCoverTypeCustomRb = Utils.findRequiredViewAsType(source, R.id.rb_activity_cover_type_custom, "field 'mActivityCoverTypeCustomRb'", RadioButton.class);
    target.mDefaultCoverRv = Utils.findRequiredViewAsType(source, R.id.rv_activity_cover, "field 'mDefaultCoverRv'", RecyclerView.class);
    target.mCustomActivityCover = Utils.findRequiredView(source, R.id.ll_custom_activity_cover, "field 'mCustomActivityCover'");
    view = Utils.findRequiredView(source, R.id.iv_activity_poster, "field 'mActivityPosterIv' and method 'onClick'");
    target.mActivityPosterIv = Utils.castView(view, R.id.iv_activity_poster, "field 'mActivityPosterIv'", ImageView.class);
    posterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The sign-in container and divider are untyped, and the three toggles carry the on/off
    // options; none of these get listeners here, so their state is read or watched by the target.
    target.mNeedSignInContainer = Utils.findRequiredView(source, R.id.need_sign_in_ll, "field 'mNeedSignInContainer'");
    target.mNeedSignInLine = Utils.findRequiredView(source, R.id.need_sign_in_line, "field 'mNeedSignInLine'");
    target.mNeedSignInTb = Utils.findRequiredViewAsType(source, R.id.toggle_button_need_sign_in, "field 'mNeedSignInTb'", ToggleButton.class);
    target.mIsNeedPhoneNumTb = Utils.findRequiredViewAsType(source, R.id.toggle_button_need_phone_num, "field 'mIsNeedPhoneNumTb'", ToggleButton.class);
    target.mNeedNoticeAllTb = Utils.findRequiredViewAsType(source, R.id.toggle_button_need_notice_all_members, "field 'mNeedNoticeAllTb'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'mCreateBtn' and method 'onClick'");
    target.mCreateBtn = Utils.castView(view, R.id.btn_create, "field 'mCreateBtn'", TextView.class);
    createClickView = view;
    // All seven listeners forward the tapped view to the same target.onClick, so that method must
    // tell the sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These time rows are bound for their clicks alone, so the description given names only the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_activity_start_time, "method 'onClick'");
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_end_time, "method 'onClick'");
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_abort_time, "method 'onClick'");
    abortTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    // Colours and strings are resolved once from the root view's context and copied into plain
    // fields, so a later configuration change does not update them.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved ARGB int on every API level, so the target stores
    // ints, not resource ids.
    target.mTitleColor = ContextCompat.getColor(context, R.color.group_home_title);
    target.mSelectedColor = ContextCompat.getColor(context, R.color.btn_primary);
    target.mNormalTextColor = ContextCompat.getColor(context, R.color.group_home_desc);
    target.mTitleCreate = res.getString(R.string.group_create_activity_title);
    target.mTitleEdit = res.getString(R.string.group_edit_activity_title);
    target.mCreateActivity = res.getString(R.string.group_create_activity);
    target.mEditActivity = res.getString(R.string.group_edit_activity);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunGroupCreateNormalActivityActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding no longer keeps the activity reachable even if
    // a later step throws.
    this.target = null;

    // Nulling the target's fields lets the view tree be collected while the activity object lives
    // on.
    target.mBaseTitle = null;
    target.mActivityNameEt = null;
    target.mActivityTypeRadioGroup = null;
    target.mActivityTypeRunRb = null;
    target.mActivityTypeStepRb = null;
    target.mActivityStartTimeTv = null;
    target.mActivityEndTimeTv = null;
    target.mActivityAbortTimeTv = null;
    target.mActivityMusterAddressTv = null;
    target.mActivityMusterAddress = null;
    target.mActivityRoad = null;
    target.mActivityLineTv = null;
    target.mMapView = null;
    target.mActivityIntroEt = null;
    target.mActivityIntroWordsCountTv = null;
    target.mChallengeMileageLine = null;
    target.mChallengeMileageContainer = null;
    target.mChallengeMileage = null;
    target.mActivityCoverTypeRadioGroup = null;
    target.mActivityCoverTypeDefaultRb = null;
    target.mActivityCoverTypeCustomRb = null;
    target.mDefaultCoverRv = null;
    target.mCustomActivityCover = null;
    target.mActivityPosterIv = null;
    target.mNeedSignInContainer = null;
    target.mNeedSignInLine = null;
    target.mNeedSignInTb = null;
    target.mIsNeedPhoneNumTb = null;
    target.mNeedNoticeAllTb = null;
    target.mCreateBtn = null;

    // Each listener holds the target, so removing it breaks the link from the views back to the
    // activity.
    musterAddressClickView.setOnClickListener(null);
    musterAddressClickView = null;
    activeRoadClickView.setOnClickListener(null);
    activeRoadClickView = null;
    posterClickView.setOnClickListener(null);
    posterClickView = null;
    createClickView.setOnClickListener(null);
    createClickView = null;
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    abortTimeClickView.setOnClickListener(null);
    abortTimeClickView = null;
  }
}
