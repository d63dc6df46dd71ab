/*
 * Contract for objects that give up their resources or registrations when release is called.
 */
package cn.zendarel.library.base.general;

/**
 * 可释放的功能规范
 *
 */
public interface Releasable {
    void release();
}
