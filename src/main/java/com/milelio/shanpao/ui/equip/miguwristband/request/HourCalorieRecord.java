/*
 * Holds one hour's run and walk step counts together with body parameters read from the current
 * UserInfo when the record is built.
 */
package com.milelio.shanpao.ui.equip.miguwristband.request;

import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.common.tools.SportUtils;

public class HourCalorieRecord implements SPSerializable {

    public int runsteps;
    public int walksteps;
    public BaseParams baseParams;

    public HourCalorieRecord(int runsteps, int walksteps) {
        this.runsteps = runsteps;
        this.walksteps = walksteps;
        this.baseParams = new BaseParams();
    }

    public class BaseParams implements SPSerializable {

        public int weight;
        public int height;
        public int age;
        public boolean ismale;

        public BaseParams() {
            // Sex 0 is treated as male; height and weight are truncated to int.
            this.ismale = UserInfo.get().getSex() == 0;
            this.height = (int) UserInfo.get().getHeight();
            this.weight = (int) UserInfo.get().getWeight();
            parseAge();
        }

        private void parseAge() {
            UserInfo data = UserInfo.get();
            // The birthday must be a numeric string, or Long.parseLong throws. Age takes the
            // integer before the first '-' of the formatted date and stays 0 if that string is
            // empty or doesn't split into three parts.
            if (!TextUtils.isEmpty(SportUtils.getFormatDate(Long.parseLong(data.getBirthday())))) {
                String[] date = SportUtils.getFormatDate(Long.parseLong(data.getBirthday())).split("-");
                if (null != date && date.length == 3) {
                    age = Integer.parseInt(date[0]);
                }
            }
        }
    }
}
