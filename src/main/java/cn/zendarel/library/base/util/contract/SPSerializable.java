/*
 * Marker interface that adds no members to Serializable.
 */
package cn.zendarel.library.base.util.contract;

import java.io.Serializable;

public interface SPSerializable extends Serializable {
}
