package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * An ad row of the dynamics list: picture and text shown, and where a tap leads (type, main_id,
 * title, url as Item_Ads.toType takes them).
 */
public class DynamicLIstAdBean implements SPSerializable {

    private String pic;
    private String des;
    private int type;
    private int main_id;
    private String title;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getDes() {
        return des;
    }

    public int getType() {
        return type;
    }

    public int getMain_id() {
        return main_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
