/*
 * Parsed server reply for one ranking page. It holds the echoed page size and offset, the caller's
 * own entry and the page rows, all sharing one bean type. Team rankings fill the name and logo
 * fields; personal rankings fill the nickname and avatar fields.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class FullMileageRankResponse implements SPSerializable {
    public int perpage;// 每页条数
    public int limit_rank;// 当前排名
    public MyMileageRankBean my_rank;// 我所在的排名
    public List<MyMileageRankBean> all_rank;// 排行榜数据

    public static class MyMileageRankBean implements SPSerializable {
        public long rank;// 我的名次
        public long my_value;// 排名标准值
        public int user_id;// 个人id
        public int activity_id;// 圈子活动id
        public int circle_id;// 圈子id
        public String avatar_src;// 个人头像
        public String nick_name;//个人昵称
        public int logo_id;// 团队图像id
        public String logo_src;// 团队图像地址
        public String name;// 团队名
        public int has_child;//有无下一级 0-没有下级 1-有下级

        /**
         * Only the value 1 counts as having a lower level; 0 or any other value reads as none.
         */
        public boolean hasChild() {
            return has_child == 1;
        }
    }
}
