/*
 * Plain response model with an int id and an image URL string.
 */
package com.milelio.shanpao.ui.live.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class LiveCountdownResponse implements SPSerializable {

    public int id;
    public String imgUrl;

}
