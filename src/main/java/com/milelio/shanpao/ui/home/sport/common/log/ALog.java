package com.milelio.shanpao.ui.home.sport.common.log;

/**
 * One line of the in-app log: its level (ALogger's priority), tag, text and the time it was made.
 */
public class ALog {
    private final int level;
    private final String tag;
    private final String msg;
    private final long time;

    public ALog(int level, String tag, String msg) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.time = System.currentTimeMillis();
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }
}
