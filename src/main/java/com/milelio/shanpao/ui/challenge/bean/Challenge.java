/*
 * Plain data holder for one challenge: an id, title, type and category, an icon given by id and
 * source, a start and end time, a join count and an activity status, plus three boolean flags kept
 * beside the data fields. Every field is private and is read or written only through its getter
 * and setter, so a new instance holds zero, false or null until it is set.
 */
package com.milelio.shanpao.ui.challenge.bean;

public class Challenge {

    private long challenge_id;

    private String title;

    private int challenge_type;

    private int category_id;

    private String category;

    private int icon_id;

    private String icon_src;

    /**
     * start_time and end_time are plain longs with no unit fixed here, and nothing checks that
     * start_time comes before end_time.
     */
    private long start_time;

    private long end_time;

    private long join_num;

    private int activity_status;

    /**
     * These status codes 1, 2 and 3 sit next to activity_status, but nothing in this class checks
     * them, so setActivity_status accepts any int.
     */
    public static final int STATUS_ING = 1;

    public static final int STATUS_PREPARE = 2;

    public static final int STATUS_FINISHED = 3;

    /**
     * These three flags are not filled from any data field and default to false; their setters are
     * named setIsHeader, setIsPassed and setIsLoadMore, while the getters are isHeader, isPassed
     * and isLoadMore.
     */
    private boolean isHeader;
    private boolean isPassed; // 是否已过加载位置
    private boolean isLoadMore;// 加载更多

    public long getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(long challenge_id) {
        this.challenge_id = challenge_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChallenge_type() {
        return challenge_type;
    }

    public void setChallenge_type(int challenge_type) {
        this.challenge_type = challenge_type;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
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

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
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
}
