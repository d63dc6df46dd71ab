/*
 * Touch listener for the combination-pay switch in a migumoney row: on ACTION_DOWN with a non-zero
 * balance it asks the adapter's listener to flip the combination state, and it swallows UP and
 * CANCEL.
 */
package app.pay.ui;

import android.view.MotionEvent;
import android.view.View;

final class CombinationSwitchTouchListener implements View.OnTouchListener
{
 private PaymentMethodAdapter adapter;
 private int balance;
 private int position;
 private boolean combinationPay;

 CombinationSwitchTouchListener(PaymentMethodAdapter adapter, int balance, boolean combinationPay, int position)
  {
   this.adapter = adapter;
   this.balance = balance;
   this.combinationPay = combinationPay;
   this.position = position;
  }

 public final boolean onTouch(View view, MotionEvent motionevent)
  {
   // 抬起或取消时消费事件，其余动作放行，按下时在有余额时切换组合支付
   if (motionevent.getAction() != 1 && motionevent.getAction() != 3)
   {
    // With a zero balance nothing is reported and the event passes on to the switch.
    if (balance == 0)
    {
     return false;
    } else
    {
        Logger2.debug("setOnTouchListener—event.getAction() = " + motionevent
            .getAction());
        Logger2.debug("setOnTouchListener—isCombinationPay = "
        + combinationPay);
     // Fires only on DOWN (action 0), so one drag reports the request once.
     if (motionevent.getAction() == 0)
     {
      adapter.listener.onCombinationToggle(!combinationPay);
     }
	    return false;
    }
   } else
   {
    // Returning true keeps UP (1) and CANCEL (3) from reaching the switch's own touch handling.
    return true;
   }
  }
}
