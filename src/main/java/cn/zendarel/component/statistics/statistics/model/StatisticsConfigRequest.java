/*
 * Serializable holder for a single public user id.
 */
package cn.zendarel.component.statistics.statistics.model;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class StatisticsConfigRequest implements SPSerializable {
    public int userId;
}
