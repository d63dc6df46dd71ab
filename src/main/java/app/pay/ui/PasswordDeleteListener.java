/*
 * Delete-key handler for a GridPasswordView that removes the last entered character from its
 * parallel passwordArr and viewArr arrays.
 */
package app.pay.ui;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;
import com.cmcc.migupaysdk.customview.passwordview.ImeDelBugFixedEditText;

/**
 *  删除键监听：清除最后一位已输入的密码
 */
public final class PasswordDeleteListener implements ImeDelBugFixedEditText.DelKeyEventListener {
  private GridPasswordView passwordView;

  public PasswordDeleteListener(GridPasswordView passwordView) {
    this.passwordView = passwordView;
  }

  @Override
  public final void onDelKeyPressed()
  {
   // Walks from the last slot back; empty slots get their text cleared, and the first filled one
   // is cleared, reported and ends the loop, so when every slot is empty no change is reported.
   for(int i = passwordView.passwordArr.length - 1; i >= 0; i--)
   {
    if(passwordView.passwordArr[i] != null)
    {
     passwordView.passwordArr[i] = null;
     passwordView.viewArr[i].setText(null);
     passwordView.notifyTextChanged();
     return;
    }
    passwordView.viewArr[i].setText(null);
   }
  }
}
