/*
 * Plain data holder for one race: its id, title, registration type and URL, icon source, start and
 * end time, join count and status code, plus list flags and a header name. Every field is private
 * behind a getter and a setter, so a new object holds zero, false or null until it is set.
 */
package com.milelio.shanpao.ui.challenge.bean;

public class Competition {

    private long race_id;

    private String title;

    private int reg_type;

    private String reg_url;

    private String icon_src;

    private long start_time;

    private long end_time;

    private long join_num;

    /**
     * status holds any int. The five constants below run from 1 to 5, but setStatus does not check
     * that range. They also differ from the Challenge codes, where 1 means in progress instead of
     * preparing.
     */
    private int status;

    // 准备阶段
    public static final int STATUS_PREPARE = 1;
    // 报名阶段
    public static final int STATUS_REG = 2;
    // 等待开始
    public static final int STATUS_START_SOON = 3;
    // 进行中
    public static final int STATUS_ING = 4;
    // 结束
    public static final int STATUS_FINISHED = 5;


    /**
     * isHeader defaults to false and is set through setIsHeader rather than setHeader; isPassed
     * and isLoadMore follow the same naming.
     */
    private boolean isHeader;

    private boolean isPassed; // 是否已过加载位置

    private boolean isLoadMore;// 加载更多


    /**
     * headerName is kept apart from title, defaults to null, and is stored and returned unchanged.
     */
    private String headerName;

    public long getRace_id() {
        return race_id;
    }

    public void setRace_id(long race_id) {
        this.race_id = race_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReg_type() {
        return reg_type;
    }

    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    public String getReg_url() {
        return reg_url;
    }

    public void setReg_url(String reg_url) {
        this.reg_url = reg_url;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public void setIcon_src(String icon_src) {
        this.icon_src = icon_src;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getJoin_num() {
        return join_num;
    }

    public void setJoin_num(long join_num) {
        this.join_num = join_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isPassed() {
        return isPassed;
    }

    public void setIsPassed(boolean isPassed) {
        this.isPassed = isPassed;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }
}
