/*
 * Response listing the circles of a user: each has an id, name, logo, member count, official flag,
 * average milage, mark and industry list.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class PeopleGruopRsp implements SPSerializable {

    public int user_id;
    public List<CircleInfo> circle_info;

    /**
     * Non-static inner class; each instance belongs to an enclosing PeopleGruopRsp.
     */
    public class CircleInfo implements SPSerializable{
        public int circle_id;
        public String circle_name;
        public int logo_id;
        public String logo_url;
        public long member_num;
        public int is_official;
        public int average_milage;
        public List<Industry> industry_list;
        public int group_mark;

        /**
         * Nested one level deeper: the full and short name of one industry.
         */
        public class Industry implements SPSerializable{
            public String industry_name;
            public String short_name;
        }
    }


}
