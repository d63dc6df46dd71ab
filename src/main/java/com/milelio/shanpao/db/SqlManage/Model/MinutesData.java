package com.milelio.shanpao.db.SqlManage.Model;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

/**
 * 分钟数据: the figures of one minute of a run, under the server's short names.
 */
@TABLE(name = "MinutesData")
public class MinutesData implements SPSerializable {

    @ID
    @COLUMN(name = "id")
    @SerializedName("id")
    public int id;

    @COLUMN(name = "run_id")
    @SerializedName("run_id")
    public String run_id;

    /** 爬升 (m) */
    @COLUMN(name = "a")
    @SerializedName("a")
    public double a;

    /** 步数 */
    @COLUMN(name = "b")
    @SerializedName("b")
    public int b;

    /** 步幅 (m) */
    @COLUMN(name = "c")
    @SerializedName("c")
    public double c;

    /** 第几分钟 */
    @COLUMN(name = "d")
    @SerializedName("d")
    public int d;

    /** 速度 */
    @COLUMN(name = "s")
    @SerializedName("s")
    public double s;

    /** 距离 (m) */
    @COLUMN(name = "m")
    @SerializedName("m")
    public double m;

    public void setId(int id) {
        this.id = id;
    }

    public void setRun_id(String run_id) {
        this.run_id = run_id;
    }

    public double getA() {
        return a;
    }

    public void setA(double a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public double getC() {
        return c;
    }

    public void setC(double c) {
        this.c = c;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public double getS() {
        return s;
    }

    public void setS(double s) {
        this.s = s;
    }

    public void setM(double m) {
        this.m = m;
    }
}
