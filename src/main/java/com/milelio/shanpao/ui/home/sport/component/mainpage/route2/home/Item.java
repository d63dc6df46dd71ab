package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

/**
 * 多类型列表的一项：列表类型 viewType 和这一项要绑定的数据。
 */
public class Item {
    private final int viewType;
    private final Object data;

    public Item(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }
}
