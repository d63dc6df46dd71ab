/*
 * A mutable latitude/longitude pair of doubles. add and subtract work component by component and
 * always return a new instance. They do no range checks and no longitude wrap-around.
 */
package cn.zendarel.component.location.entity;

import java.io.Serializable;

public class SimpleCoordinate implements Serializable {
    public double latitude; ///< 纬度
    public double longitude; ///< 经度

    public SimpleCoordinate(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    public SimpleCoordinate(SimpleCoordinate point) {
        this.latitude = point.latitude;
        this.longitude = point.longitude;
    }

    /**
     * For example, (31.5, 118.8) minus (0.5, 0.8) gives (31.0, 118.0). Neither operand is changed.
     */
    public SimpleCoordinate subtract(SimpleCoordinate point) {
        double lat = this.latitude - point.latitude;
        double lng = this.longitude - point.longitude;
        return new SimpleCoordinate(lat, lng);
    }

    public SimpleCoordinate add(SimpleCoordinate point) {
        double lat = this.latitude + point.latitude;
        double lng = this.longitude + point.longitude;
        return new SimpleCoordinate(lat, lng);
    }
}
