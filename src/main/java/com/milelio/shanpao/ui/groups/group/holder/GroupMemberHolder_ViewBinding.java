/*
 * Connects a GroupMemberHolder to its inflated row. The constructor looks up the avatar, nickname
 * and phone views into the holder's fields and sends clicks on the row container to the holder's
 * click method. unbind clears all of these and throws if it is called a second time.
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

public class GroupMemberHolder_ViewBinding implements Unbinder {
  private GroupMemberHolder target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View containerView;

  @UiThread
  public GroupMemberHolder_ViewBinding(final GroupMemberHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and uses the quoted text in the message.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.group_member_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.group_member_nick_name, "field 'mNickNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.group_member_phone, "field 'mPhoneTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.group_member_container, "method 'click'");
    containerView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNickNameTv = null;
    target.mPhoneTv = null;

    // Removing the listener drops its reference to the holder, so the row view no longer keeps the
    // holder alive.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
