/*
 * Connects views in a GroupHomeActivity layout to the activity's fields and routes clicks on five
 * of them to the activity's single onClick(View) handler, and unbind() reverses both. The
 * constructor looks up each view under the given root and assigns the typed fields on the target.
 * It also keeps every clickable view in its own field so unbind() can detach that view's listener
 * later. Binding needs the content view to be in place already, and unbind() may be called only
 * once per binding.
 */
package com.milelio.shanpao.ui.groups.group.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;

import com.milelio.shanpao.R;

public class GroupHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that is how a second
   * unbind() call is detected.
   */
  private GroupHomeActivity target;

  /**
   * Each of these five fields holds a view that was given a click listener, kept only so unbind()
   * can remove that listener.
   */
  private View view7f090192;

  private View view7f090274;

  private View view7f090279;

  private View view7f090260;

  private View view7f09024a;

  @UiThread
  public GroupHomeActivity_ViewBinding(GroupHomeActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupHomeActivity_ViewBinding(final GroupHomeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView methods throw if the id is absent or the view has the wrong type, and
    // the quoted text names the field and method in that error message.
    target.mGroupDetailView = Utils.findRequiredViewAsType(source, R.id.nal_group_detail, "field 'mGroupDetailView'", NetworkAnomalyLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_post_dynamic, "field 'mIvPostDynamic' and method 'onClick'");
    target.mIvPostDynamic = Utils.castView(view, R.id.iv_post_dynamic, "field 'mIvPostDynamic'", ImageView.class);
    view7f090192 = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still pending
    // on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHolderView = Utils.findRequiredViewAsType(source, R.id.rl_holder, "field 'mHolderView'", RelativeLayout.class);
    // This view is bound for its click only, and the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_group_rule, "method 'onClick'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mBackImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.people_img_more, "field 'mMore' and method 'onClick'");
    target.mMore = Utils.castView(view, R.id.people_img_more, "field 'mMore'", ImageView.class);
    view7f090260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group_img, "field 'mGroupImg' and method 'onClick'");
    target.mGroupImg = Utils.castView(view, R.id.iv_group_img, "field 'mGroupImg'", ImageView.class);
    view7f09024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_holder_name, "field 'mGroupNameTv'", TextView.class);
    target.mArrowDownIv = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'mArrowDownIv'", ImageView.class);
    target.mGroupMsgNoneIv = Utils.findRequiredViewAsType(source, R.id.iv_group_msg_none, "field 'mGroupMsgNoneIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view7f090274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHomeActivity target = this.target;
    // A second call finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupDetailView = null;
    target.mIvPostDynamic = null;
    target.mHolderView = null;
    target.mBackImageView = null;
    target.mMore = null;
    target.mGroupImg = null;
    target.mGroupNameTv = null;
    target.mArrowDownIv = null;
    target.mGroupMsgNoneIv = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f090274.setOnClickListener(null);
    view7f090274 = null;
  }
}
