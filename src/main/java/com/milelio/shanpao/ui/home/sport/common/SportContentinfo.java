/*
 * Response model for the home sport modules, split into six lists by activity: outdoor, ride,
 * indoor, walk, step and training. Each SportList is one first-level module with its type, order,
 * visibility, mileage and update time. It holds a list of second-level Content items, each
 * describing one piece of content with a name, quantity, link, image, display type and value, and
 * schedule.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SportContentinfo implements SPSerializable {

    @SerializedName("outdoorlist")
    public List<SportList> outdoorlist;
    @SerializedName("ridelist")
    public List<SportList> ridelist;
    @SerializedName("indoorlist")
    public List<SportList> indoorlist;
    @SerializedName("walklist")
    public List<SportList> walklist;
    @SerializedName("steplist")
    public List<SportList> steplist;
    @SerializedName("trainlist")
    public List<SportList> trainlist;

    /**
     * 一级
     */
    public static class SportList implements Serializable{
        @SerializedName("update_time")
        public long update_time;
        @SerializedName("show_order")
        public int show_order;
        @SerializedName("run_mileage")
        public long run_mileage;

        @SerializedName("is_show")
        public int is_show;
        @SerializedName("sport_type")
        public int sport_type;
        /**
         * The Java name differs from the JSON key module_name; Gson follows the annotation.
         */
        @SerializedName("module_name")
        public String moduleName;
        @SerializedName("module")
        public int module;
        /**
         * Second-level items of this module; null when the module sends no content.
         */
        @SerializedName("content")
        public List<Content> content;

        /**
         * Module text for logs, one field per line.
         */
        @Override
        public String toString() {
            return "{" +
                    "module=" + module +
                    "\nsport_type=" + sport_type +
                    "\nshow_order=" + show_order +
                    "\nis_show" + is_show +
                    "\ncontent=" + content +
                    "\nupdate_time" + update_time +
                    "\n}";
        }
    }

    /**
     * 二级
     */
    public static class Content implements Serializable {
        @SerializedName("id")
        public long id;
        @SerializedName("content_name")
        public String content_name;
        /**
         * quantity is the only fractional value in Content.
         */
        @SerializedName("quantity")
        public double quantity;
        @SerializedName("content_url")
        public String content_url;
        @SerializedName("show_type")
        public int show_type;
        @SerializedName("show_value")
        public long show_value;
        @SerializedName("img_url")
        public String img_url;
        @SerializedName("update_time")
        public long update_time;
        /**
         * schedule arrives as a string, not a number.
         */
        @SerializedName("schedule")
        public String schedule;

        @Override
        public String toString() {
            return "Content{" +
                    "id=" + id +
                    ", content_name='" + content_name + '\'' +
                    ", quantity=" + quantity +
                    ", content_url='" + content_url + '\'' +
                    ", show_type=" + show_type +
                    ", show_value=" + show_value +
                    ", img_url='" + img_url + '\'' +
                    ", update_time=" + update_time +
                    ", schedule='" + schedule + '\'' +
                    '}';
        }
    }

    /**
     * Joins selected lists with newlines for logging.
     */
    @Override
    public String toString() {
        return "{" +
                "outdoorlist=" + outdoorlist +
                "\nridelist=" + ridelist +
                "\nindoorlist" + indoorlist +
                "\nsteplist" + steplist +
                "\n}";
    }
}
