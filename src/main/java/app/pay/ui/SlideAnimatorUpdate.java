/*
 * Animation update listener that moves the switch's front rectangle to each animated value and
 * scales alpha linearly with it. With max_left 100, a value of 50 gives 50*255/100 = 127.5,
 * truncated to 127. The switch is redrawn after each frame.
 */
package app.pay.ui;

import android.animation.ValueAnimator;

import com.cmcc.migupaysdk.widget.SlideSwitch;

public final class SlideAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
     private SlideSwitch slideSwitch;

     public SlideAnimatorUpdate(SlideSwitch slideSwitch) {
          this.slideSwitch = slideSwitch;
     }

     public final void onAnimationUpdate(ValueAnimator animation) {
          this.slideSwitch.frontRect_left = ((Integer) animation
                    .getAnimatedValue()).intValue();
          this.slideSwitch.alpha = (int) (this.slideSwitch.frontRect_left * 255.0F / this.slideSwitch.max_left);
          this.slideSwitch.invalidateView();
     }
}
