/*
 * Entity for the SecondsData table whose short column names a, b, c, d, s and m also serve as Gson
 * keys through @SerializedName, so stored rows and JSON use the same keys. It converts to and from
 * TimeModel, one object or a list at a time. It also builds itself from MinutesData rows using the
 * same letter-to-field mapping.
 */
package com.milelio.shanpao.db.SqlManage.Model;

import android.support.annotation.NonNull;

import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒生成数据
 */
@TABLE(name = "SecondsData")
public class SecondsData implements SPSerializable, Comparable<SecondsData> {

    @ID
    @COLUMN(name = "id")
    @SerializedName("id")
    public int id;

    @COLUMN(name = "run_id")
    @SerializedName("run_id")
    public String runId;

    @COLUMN(name = "a")
    @SerializedName("a")
    public double averageAltitude;

    @COLUMN(name = "b")
    @SerializedName("b")
    public int cadence;

    @COLUMN(name = "c")
    @SerializedName("c")
    public double strideLength;

    @COLUMN(name = "d")
    @SerializedName("d")
    public int number;

    @COLUMN(name = "s")
    @SerializedName("s")
    public double speed;

    @COLUMN(name = "m")
    @SerializedName("m")
    public double incrementDistance;

    @Override
    public int compareTo(@NonNull SecondsData another) {
        // Always returns 0, so every pair ties and a stable sort such as Collections.sort keeps
        // the list's order.
        return 0;
    }

    /**
     * 转换到TimeModel
     *
     * @param type 跑步类型
     * @return TimeModel
     */
    public TimeModel toTimeModel(int type) {
        // Copies runId and the six measurements, and sets type from the argument. id is not
        // carried over.
        TimeModel model = new TimeModel();

        model.type = type;

        model.runId = this.runId;
        model.averageAltitude = this.averageAltitude;
        model.cadence = this.cadence;
        model.strideLength = this.strideLength;
        model.number = this.number;
        model.speed = this.speed;
        model.incrementDistance = this.incrementDistance;

        return model;
    }

    public static SecondsData from(TimeModel time) {
        // Copies the six measurements only, so id and runId keep their defaults of 0 and null.
        SecondsData bean = new SecondsData();
        bean.averageAltitude = time.averageAltitude;
        bean.cadence = time.cadence;
        bean.strideLength = time.strideLength;
        bean.number = time.number;
        bean.speed = time.speed;
        bean.incrementDistance = time.incrementDistance;
        return bean;
    }

    public static List<SecondsData> fromList(List<TimeModel> list) {
        // A null or empty input yields a new empty list rather than null. Otherwise the result is
        // sized to the input and keeps its order.
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }

        List<SecondsData> result = new ArrayList<>(list.size());
        for (TimeModel model : list) {
            result.add(from(model));
        }
        return result;
    }
    /**
     * 每分钟数据按同样的 a/b/c/d/s/m 字段上传为 cadence
     */
    public static List<SecondsData> fromMinutes(List<MinutesData> list) {
        // A null input gives an empty list. Each minute maps run_id to runId and a, b, c, d, s and
        // m onto the fields with the same key, leaving id at 0.
        List<SecondsData> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (MinutesData minute : list) {
            SecondsData bean = new SecondsData();
            bean.runId = minute.run_id;
            bean.averageAltitude = minute.a;
            bean.cadence = minute.b;
            bean.strideLength = minute.c;
            bean.number = minute.d;
            bean.speed = minute.s;
            bean.incrementDistance = minute.m;
            result.add(bean);
        }
        return result;
    }
}
