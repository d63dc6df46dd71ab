/*
 * One auto_point row, filled field by field by AutopointDBHelper from a cursor. The Gson names
 * apply only to JSON, where current_name and previous_name differ from the cur_page and pre_page
 * columns.
 */
package cn.zendarel.component.data.db.old.autopoint;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class PointBean implements SPSerializable {
    @SerializedName("id")
    public int id;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("click_time")
    public long clickTime;
    @SerializedName("extra")
    public String extra = "";
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    @SerializedName("current_name")
    public String currentName = "";
    @SerializedName("previous_name")
    public String previousName = "";
    @SerializedName("type")
    public int type;
    /**
     * Set to 0 by insert and to -1 by AutopointDBHelper.update.
     */
    @SerializedName("status")
    public int status;
}
