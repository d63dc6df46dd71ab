package cn.zendarel.component.data.db.old.cache;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 接口缓存表的一行：apidata 为请求（缓存键），result 为响应，update_time 为写入时间（毫秒）
 */
public class Cache implements SPSerializable {
    private int id;
    private String apidata;
    private String result;
    private long update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApidata() {
        return apidata;
    }

    public void setApidata(String apidata) {
        this.apidata = apidata;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
