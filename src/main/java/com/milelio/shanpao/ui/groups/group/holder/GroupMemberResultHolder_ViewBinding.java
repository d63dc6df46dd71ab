/*
 * Connects a GroupMemberResultHolder to its inflated row. It fills the holder's six view fields
 * and sends avatar clicks to the holder's click method through a debouncing listener. unbind nulls
 * the fields, detaches the listener and throws if it is called a second time.
 */
package com.milelio.shanpao.ui.groups.group.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milelio.shanpao.R;

public class GroupMemberResultHolder_ViewBinding implements Unbinder {
  private GroupMemberResultHolder target;

  /**
   * Held only so unbind can remove the avatar's click listener.
   */
  private View avatarView;

  @UiThread
  public GroupMemberResultHolder_ViewBinding(final GroupMemberResultHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is an ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.group_result_member_avatar, "field 'mAvatarIv' and method 'click'");
    target.mAvatarIv = Utils.castView(view, R.id.group_result_member_avatar, "field 'mAvatarIv'", ImageView.class);
    avatarView = view;
    // Rapid repeat taps are debounced, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Each remaining view is required; a missing id or a wrong type throws here.
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.group_result_member_nick_name, "field 'mNickNameTv'", TextView.class);
    target.mReachTheStandardIv = Utils.findRequiredViewAsType(source, R.id.group_reach_the_standard_iv, "field 'mReachTheStandardIv'", ImageView.class);
    target.mReachTheStandardTv = Utils.findRequiredViewAsType(source, R.id.group_reach_the_standard_tv, "field 'mReachTheStandardTv'", TextView.class);
    target.mPaceTv = Utils.findRequiredViewAsType(source, R.id.group_member_result_pace, "field 'mPaceTv'", TextView.class);
    target.mMileageTv = Utils.findRequiredViewAsType(source, R.id.group_member_result_mileage, "field 'mMileageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberResultHolder target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNickNameTv = null;
    target.mReachTheStandardIv = null;
    target.mReachTheStandardTv = null;
    target.mPaceTv = null;
    target.mMileageTv = null;

    // Removing the listener drops its reference to the holder, so the avatar view no longer keeps
    // the holder alive.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
