/*
 * Fixed set of GPS quality levels, each carrying a state code and an accuracy range; adjoining
 * levels share a bound, so EXCELLENT runs 0 to 30, GOOD 30 to 100 and COMMON 100 to 148.
 */
package cn.zendarel.component.location.constant;

public enum GpsState {

    /**
     * GPS服务是否有效
     */
    CLOSED(-1, -1, -1),

    /**
     * 默认状态
     */
    DEFAULT(0, -1, -1),

    /**
     * BAD starts where COMMON ends, at 148; like CLOSED and DEFAULT, it stores -1 as its maximum.
     */
    BAD(1, 148, -1),

    COMMON(2, 100, 148),

    GOOD(3, 30, 100),

    EXCELLENT(4, 0, 30);

    private final int mState;

    private final float mMinAccuracy;

    private final float mMaxAccuracy;

    GpsState(int state, float minAccuracy, float maxAccuracy) {
        this.mState = state;
        this.mMinAccuracy = minAccuracy;
        this.mMaxAccuracy = maxAccuracy;
    }

    public int getState() {
        return mState;
    }

    public float getMinAccuracy() {
        return mMinAccuracy;
    }

    public float getMaxAccuracy() {
        return mMaxAccuracy;
    }
}
