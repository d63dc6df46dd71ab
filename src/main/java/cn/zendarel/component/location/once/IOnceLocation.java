package cn.zendarel.component.location.once;

/**
 * @Description 一次性定位
 */

public interface IOnceLocation {

}
