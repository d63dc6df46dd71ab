/*
 * Process-wide holder for the contact list and the last share event, reached through getInstance.
 * initContactPeopleList loads the contacts through ContactUtils and stores false under the
 * isFristInstall key in shared preferences. getRequestList then hands out that same list object,
 * and clearRequestList empties it in place.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import android.content.Context;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.ui.runeveryday.contact.ContactUtils;
import com.milelio.shanpao.ui.runeveryday.event.EventRedShareBean;

import java.util.ArrayList;
import java.util.List;

public class MemoryContactPeople {

    private static MemoryContactPeople instance;

    private List<ContactPeopleBean> requestList = new ArrayList<>();
    private EventRedShareBean shareBean;

    public static MemoryContactPeople getInstance() {
        if(null == instance) {
            synchronized (MemoryContactPeople.class) {
                instance = new MemoryContactPeople();
            }
        }
        return instance;
    }

    public void initContactPeopleList(Context context) {
        // Clearing before reassigning also empties the previous list object, so anyone still
        // holding it from getRequestList sees it empty.
        requestList.clear();
        requestList = ContactUtils.getContactPeopleList(context);
        //第一次安装：获取联系人信息并请求服务器数据，第二次进入使用，则直接从内存中获取
        SharedPreferencesUtils.saveSharedPreferences(context, "isFristInstall", false);
    }

    public void clearRequestList() {
        requestList.clear();
    }

    public List<ContactPeopleBean> getRequestList() {
        return requestList;
    }

    public void setShareBean(EventRedShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public EventRedShareBean getShareBean() {
        return shareBean;
    }

}
