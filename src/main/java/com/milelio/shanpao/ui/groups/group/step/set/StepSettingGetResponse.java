package com.milelio.shanpao.ui.groups.group.step.set;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * The user's daily targets, one entry per type.
 */
public class StepSettingGetResponse implements SPSerializable {
    private List<StepSetting> list;

    public List<StepSetting> getList() {
        return list;
    }

    public void setList(List<StepSetting> list) {
        this.list = list;
    }

    /** One target: type 1 steps, 2 running, 3 riding; type_value in steps or metres. */
    public static class StepSetting implements SPSerializable {
        private int type;
        private int type_value;

        public int getType() {
            return type;
        }

        public int getType_value() {
            return type_value;
        }
    }
}
