/*
 * Defines the JSON body AutoPointManager posts: the bound phone, a source number and the list of
 * tracking points, with wire names fixed by the SerializedName annotations.
 */
package cn.zendarel.component.statistics.autopoint.request;

import cn.zendarel.component.data.db.old.autopoint.PointBean;
import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提交插桩数据的外层json数据结构
 */
public class PointGzipRequest extends AbstractRequest {

    @SerializedName("phone")
    public String phone;

    @SerializedName("source")
    public int source;

    @SerializedName("behaviors")
    public List<PointBean> behaviors;

    /**
     * Sets the command and operation names carried by the base request for this upload call.
     */
    @Override
    protected void initAPIName() {
        cmd = "userBehavior";
        opt = "setUserBehavior";
    }
}
