/*
 * Request body that sends a step record to the server and also maps to the UserRunStep table. Each
 * field carries a JSON name and a column name, except sysType, which has no column annotation.
 * initAPIName sets the command and operation used for the call. The snake_case setters fill both
 * the inherited user fields and the record's own fields.
 */
package com.milelio.shanpao.core.sport.bean;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

/**
 * 同步步数到服务器
 */
@TABLE(name = "UserRunStep")
public class UserRunStepRecordRequest extends AbstractRequest implements SPSerializable{

	/**
	 * Marked with ID as the table's key and sent as "id".
	 */
	@ID
    @SerializedName("id")
	@COLUMN(name="ID")
	public int id;

	@SerializedName("step_num")
	@COLUMN(name="step_num")
	public int stepNum;

	/**
	 * The start time, finish time and duration are ints, unlike the long millisecond timestamps
	 * used by route points.
	 */
	@SerializedName("start_time")
	@COLUMN(name="start_time")
	public int startTime;    //开始时间

    @SerializedName("finish_time")
    @COLUMN(name="finish_time")
	public int finishTime;  //结束时间

    @SerializedName("use_time")
    @COLUMN(name="use_time")
	public int  useTime; //持续时间

    @SerializedName("sys_type")
	public String  sysType; //系统类型

    @SerializedName("use_calorie")
    @COLUMN(name="use_calorie")
	public int useCalorie; //消耗卡路里

    /**
     * Stored so that unsynced rows can be told apart; it is set through setIs_upload.
     */
    @SerializedName("is_upload")
	@COLUMN(name="is_upload")
	public int isUpload; //是否同步

    /**
     * cmd and opt are inherited from AbstractRequest and name the server call.
     */
    @Override
    protected void initAPIName() {
        cmd = "UserRunStepRecord";
        opt = "checkStepNumber";
    }

	/**
	 * userId and userToken are inherited fields; these setters only rename them in snake_case.
	 */
	public void setUser_id(long user_id) {
		this.userId = user_id;
	}

	public void setUser_token(String user_token) {
		this.userToken = user_token;
	}

	public void setStep_num(int step_num) {
		this.stepNum = step_num;
	}

	public void setStart_time(int start_time) {
		this.startTime = start_time;
	}

	public void setFinish_time(int finish_time) {
		this.finishTime = finish_time;
	}

	public void setUse_time(int use_time) {
		this.useTime = use_time;
	}

	public void setIs_upload(int is_upload) {
		this.isUpload = is_upload;
	}
}
