package cn.zendarel.component.widget.nestrefresh.matetialstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * 形容球掉下来反弹时的加速插值器
 * <p>
 * 两段抛物线：第一段峰值 0.6 位于 0.125，第二段峰值 0.3 位于 0.625，其余时间为 0。
 */
public class DropBounceInterpolator implements Interpolator {


    /**
     * Instantiates a new Drop bounce interpolator.
     */
    public DropBounceInterpolator() {
    }

    /**
     * Instantiates a new Drop bounce interpolator.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DropBounceInterpolator(Context context, AttributeSet attrs) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getInterpolation(float value) {
        // Negative input also takes this branch and yields a negative result. The arc is zero at
        // both ends: at 0 and 0.25, -38.4 × 0.125² + 0.6 = -0.6 + 0.6 = 0.
        if (value < 0.25f) {
            return -38.4f * (float) Math.pow(value - (3d / 24d), 2) + 0.6f;
        } else if (value >= (2f / 4) && value < (3f / 4)) {
            return -19.2f * (float) Math.pow(value - (5d / 8d), 2) + 0.3f;
        }
        return 0;
    }
}
