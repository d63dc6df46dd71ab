/*
 * Click listener that hands keyboard focus to a GridPasswordView's input, whichever view was
 * clicked.
 */
package app.pay.ui;

import android.view.View;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

/**
 *  点击时让密码输入框获取焦点
 */
public final class  ForceInputFocusClickListener implements View.OnClickListener {
  private GridPasswordView passwordView;

  public ForceInputFocusClickListener(GridPasswordView passwordView) {
    this.passwordView = passwordView;
  }

  public final void onClick(View view) {
    passwordView.forceInputViewGetFocus();
  }
}
