/*
 * Holds a single plan name string in the field plan_name.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunPlanPlanTitleResponse implements SPSerializable {
    public String plan_name;

}
