/*
 * Paged request carrying page and perpage, with its API name set to cmd UserCenter, opt getPhotos.
 */
package com.milelio.shanpao.ui.person.photo.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class MyPeopleRequest extends AbstractRequest {
    public int page;
    public int perpage;

    @Override
    protected void initAPIName() {
        cmd = "UserCenter";
        opt = "getPhotos";
    }
}
