/*
 * Serializable response type that declares no fields, so it carries no data of its own.
 */
package com.milelio.shanpao.ui.groups.group.all;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RecommendGroupResponse implements SPSerializable {
}
