/*
 * Contract for reporting a tracking event by integer key with optional extra arguments.
 */
package cn.zendarel.component.statistics.statistics.factory;

public interface IBuriedPointFactory {
    void onEvent(int key, Object... param);
}
