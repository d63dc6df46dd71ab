/*
 * Single-method contract for anything whose pending work can be cancelled.
 */
package cn.zendarel.library.base.util.contract;

/**
 * 可取消
 */
public interface Cancelable {
    void cancel();
}
