/*
 * Contract for a continuous location source: start and stop, interval setting, scene and type
 * queries, counter export and the visible satellite count.
 */
package cn.zendarel.component.location.continuous;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public interface IContinuousLocation {

    /**
     * Scene codes: -1 for error, 0 for outdoor and 1 for indoor, constrained at compile time by
     * the Scene annotation.
     */
    int SCENE_ERROR = -1;
    int SCENE_OUTDOOR = 0;
    int SCENE_INDOOR = 1;

    @IntDef({SCENE_ERROR, SCENE_OUTDOOR, SCENE_INDOOR})
    @Retention(RetentionPolicy.SOURCE)
    @interface Scene {
    }

    /**
     * 获取当前的定位场景
     *
     * @return 场景类型
     */
    default int getScene() {
        // Sources that do not override this always report outdoor.
        return SCENE_OUTDOOR;
    }

    /**
     * 获取当前使用的定位类型
     *
     * @return 定位类型
     */
    int getLocationType();

    /**
     * 开启定位
     */
    void startLocation();

    /**
     * 设置定位间隔
     */
    void setInterval(long t);

    /**
     * 结束定位
     */
    void stopLocation();

    /**
     * 统计定位情况
     */
    Map<String, String> statisticsLocationInfo();

    /**
     * 获取 GPS 可见卫星数量
     */
    int getGpsSatellitesCount();
}
