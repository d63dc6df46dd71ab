/*
 * Holds the reply to the official-group request as a list of group entries. Each entry is a plain
 * bean of server fields with getters and setters and no logic. Both the outer class and the nested
 * bean implement SPSerializable, so the whole list can be passed wherever that contract is
 * accepted. The presenter hands this object unchanged to the view's setOfficialGroup, so the view
 * does any filtering or display work.
 */
package com.milelio.shanpao.ui.community.association.model.net;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class OfficialGroupResponse implements SPSerializable {

    /**
     * Stays null until deserialization or setList fills it, so callers must handle null before
     * iterating, not only an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements SPSerializable {
        /**
         * Ids are int here, so values above 2,147,483,647 cannot be held, while other beans in
         * this package keep ids as long.
         */
        private int run_group_id;
        private int mark_id;
        private String mark_src;
        private String name;
        private String sub_introduction;
        private int entry_num;
        private String province_code;
        private String province_name;
        private String city_code;
        private String city_name;
        /**
         * Flag-like values stay int rather than boolean, so an absent key leaves 0 and any nonzero
         * value is left to the caller to interpret.
         */
        private int is_label;
        /**
         * Held as a whole int with no unit conversion here, so any display scaling is up to the
         * caller.
         */
        private int sum_mileage;
        private int is_official;

        public int getRun_group_id() {
            return run_group_id;
        }

        public void setRun_group_id(int run_group_id) {
            this.run_group_id = run_group_id;
        }

        public int getMark_id() {
            return mark_id;
        }

        public void setMark_id(int mark_id) {
            this.mark_id = mark_id;
        }

        public String getMark_src() {
            return mark_src;
        }

        public void setMark_src(String mark_src) {
            this.mark_src = mark_src;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSub_introduction() {
            return sub_introduction;
        }

        public void setSub_introduction(String sub_introduction) {
            this.sub_introduction = sub_introduction;
        }

        public int getEntry_num() {
            return entry_num;
        }

        public void setEntry_num(int entry_num) {
            this.entry_num = entry_num;
        }

        public String getProvince_code() {
            return province_code;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public int getIs_label() {
            return is_label;
        }

        public void setIs_label(int is_label) {
            this.is_label = is_label;
        }

        public int getSum_mileage() {
            return sum_mileage;
        }

        public void setSum_mileage(int sum_mileage) {
            this.sum_mileage = sum_mileage;
        }

        public int getIs_official() {
            return is_official;
        }

        public void setIs_official(int is_official) {
            this.is_official = is_official;
        }
    }
}
