package cn.zendarel.library.base.general;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Event interface
 */
public interface IEvent extends SPSerializable {
}
