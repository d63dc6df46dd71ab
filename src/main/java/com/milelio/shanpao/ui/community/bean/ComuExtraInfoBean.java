/*
 * Holds a post's extension type, link id and link title. ComuPostBean keeps it in extinfo.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuExtraInfoBean implements SPSerializable {

    // 扩展类型
    private int extype;
    // 外链id
    private long extid;
    // 外链标题
    private String extitle;

    public int getExtype() {
        return extype;
    }
    public void setExtype(int extype) {
        this.extype = extype;
    }

    /**
     * The id is a long, so the setter takes the full 64-bit range; unset values stay 0.
     */
    public long getExtid() {
        return extid;
    }
    public void setExtid(long extid) {
        this.extid = extid;
    }

    public String getExtitle() {
        return extitle;
    }
    public void setExtitle(String extitle) {
        this.extitle = extitle;
    }
}
