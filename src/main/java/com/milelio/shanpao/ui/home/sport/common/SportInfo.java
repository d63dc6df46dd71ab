/*
 * Response model for the home sport summary. It holds one Sport block per activity (step, run,
 * riding, walking, indoor, outdoor), each with a target, today's value, a list of per-day Item
 * values, a total, a timestamp and a rank. Beside these sit account-wide mileage figures, display
 * switches and stored media choices. After Gson parsing, missing blocks stay null and missing
 * numbers stay 0.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SportInfo implements SPSerializable {

    /**
     * Java names here differ from the JSON keys, which the annotations map, for example weightType
     * from weight_type.
     */
    @SerializedName("weight_type")
    public int weightType;

    @SerializedName("step")
    public Sport step;
    @SerializedName("run")
    public Sport run;
    @SerializedName("riding")
    public Sport riding;
    @SerializedName("walking")
    public Sport walking;

    @SerializedName("indoor")
    public Sport indoor;
    @SerializedName("outdoor")
    public Sport outdoor;

    /**
     * The JSON keys are spelled mielage and must stay exactly as written for the mapping to match.
     */
    @SerializedName("user_donated_mielage")
    public int donatedMileage;
    @SerializedName("user_available_mielage")
    public int availableMileage;

    /**
     * Starts at 0, the same value Gson leaves when the key is absent.
     */
    @SerializedName("weather_show")     //天气show 大于200为隐藏
    public int weatherShow = 0;

    @SerializedName("red_days")     //记录红点时间
    public int redDays;

    @SerializedName("red_show")
    public int redShow;

    @SerializedName("migu_music")     //记录的咪咕音乐
    public String miguMusic;

    @SerializedName("listen_book")     //记录的听书
    public String listenBook;

    @SerializedName("local_music")
    public String localMusic;

    /**
     * pingAnShow sits at top level, while the matching link and title sit inside each Sport.
     */
    @SerializedName("pingAn_show")
    public int pingAnShow;

    /**
     * One entry of a Sport's lastValue list, pairing a weekday number with that day's value.
     */
    public static class Item {
        @SerializedName("day_of_week")
        public int dayOfWeek;           //1到7，换句话说，1是星期天
        @SerializedName("value")
        public int value;               //Calories 千卡 Step:步数 int:次数 Time:秒

        @Override
        public String toString() {
            return "{" +
                    "dayOfWeek=" + dayOfWeek +
                    "\nvalue=" + value +
                    "}";
        }
    }

    public static class Sport implements Serializable {
        @SerializedName("target")
        public int target;              //目标值    Calories 千卡	Step:步数(通过用户运动信息配置，后台可修改) int:次数	Time:秒
        @SerializedName("todayValue")
        public int todayValue;          //今日值
        @SerializedName("lastValue")
        public List<Item> lastValue;    //1到7，换句话说，1是星期天
        @SerializedName("totalValue")
        public int totalValue;          //总计值
        @SerializedName("today")
        public long today;              //获取的时间戳
        @SerializedName("my_rank")
        public long myRank;
        @SerializedName("sys_type")
        public String sys_type;
        @SerializedName("pingAn_url")
        public String pingAnUrl;//交通平安,链接
        @SerializedName("pingAn_title")
        public String pingAnTitle;//交通平安标题
        @Override
        public String toString() {
            return "{" +
                    "target=" + target +
                    "\ntodayValue=" + todayValue +
                    "\nlastValue=" + lastValue +
                    "\ntotalValue=" + totalValue +
                    "\ntoday=" + today +
                    "\nmyRank=" + myRank +
                    "}";
        }
    }

    /**
     * Starts with the runtime class name, so a subclass prints its own name.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "\nuser_available_mielage=" + availableMileage +
                "\nuser_donated_mielage=" + donatedMileage +
                "\nstep=" + step +
                "\nrun=" + run +
                "\nriding=" + riding +
                "\nindoor" + indoor +
                "\noutdoor" + outdoor +
                "\n}";
    }
}
