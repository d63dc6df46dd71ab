/*
 * An IOnceLocation implementation that holds no state and has an empty constructor.
 */
package cn.zendarel.component.location.once;

/**
 * @Description 一次性定位
 */
public class OnceLocation implements IOnceLocation {
    public OnceLocation(){
    }
}
