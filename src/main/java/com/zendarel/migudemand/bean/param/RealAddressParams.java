package com.zendarel.migudemand.bean.param;

public class RealAddressParams {
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private boolean useHotlink;

    public boolean isUseHotlink() {
        return useHotlink;
    }

    public void setUseHotlink(boolean useHotlink) {
        this.useHotlink = useHotlink;
    }

    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    private String vType;

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }
}
