package cn.zendarel.component.data.db.old.point;

/**
 * One recorded statistics point (a row of sp_point): the event code (area id), who and when,
 * its extra values as JSON, the network it was taken on and its upload status (0 pending, -1
 * uploaded).
 */
public class SpPoint {

    private int id;
    private int userId;
    private int areaId;
    private int clickTime;
    private String extra;
    private int status;
    private String net_work;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getClickTime() {
        return clickTime;
    }

    public void setClickTime(int clickTime) {
        this.clickTime = clickTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNet_work() {
        return net_work;
    }

    public void setNet_work(String net_work) {
        this.net_work = net_work;
    }
}
