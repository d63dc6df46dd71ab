/*
 * Animator listener that makes the given views unclickable while an animation runs and clickable
 * again when it ends. Android's Animator also calls onAnimationEnd after a cancel, so the views
 * are re-enabled then too.
 */
package com.milelio.shanpao.widget.interfaces;

import android.animation.Animator;
import android.view.View;

/**
 * 文件名  ：CustomAnimatorListener
 */
public class CustomAnimatorListener implements Animator.AnimatorListener {

  private View[] mViews;

  /**
   * Stays 0 when null is passed, so both loops do nothing.
   */
  private int mLength;

  public CustomAnimatorListener(View... view) {
    this.mViews = view;
    if (mViews != null) {
      mLength = mViews.length;
    }
  }

  @Override public void onAnimationStart(Animator animation) {
    if (mLength > 0) {
      for (int i = 0; i < mLength; i++) {
        mViews[i].setClickable(false);
      }
    }
  }

  /**
   * Sets clickable to true whatever it was before the animation started.
   */
  @Override public void onAnimationEnd(Animator animation) {
    if (mLength > 0) {
      for (int i = 0; i < mLength; i++) {
        mViews[i].setClickable(true);
      }
    }
  }

  @Override public void onAnimationCancel(Animator animation) {

  }

  @Override public void onAnimationRepeat(Animator animation) {

  }
}
