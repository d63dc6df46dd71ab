package com.milelio.shanpao.widget.interfaces;

/**
 * 文件名  ：DialogCallback
 * 描述    ：Dialog回调
 */
public abstract class DialogCallback {

  public abstract void onConfirm();

  /**
   * Optional override that ignores cancel by default; only onConfirm must be implemented.
   */
  public void onCancel() {

  }
}
