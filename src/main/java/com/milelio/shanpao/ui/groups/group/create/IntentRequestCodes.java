/*
 * Holds four int constants numbered 1 to 4, labelled camera, picture, address choice and page
 * close; the class has no state or methods.
 */
package com.milelio.shanpao.ui.groups.group.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class IntentRequestCodes implements SPSerializable {

    /**
     * 拍照
     */
    public static final int USE_CAMERA = 1;

    /**
     * 照片
     */
    public static final int USE_PICTURE = 2;

    /**
     * 选择地址
     */
    public static final int CHOOSE_ADDRESS = 3;

    /**
     * 是否关闭页面
     */
    public static final int IS_FINISH_PAGE = 4;
}
