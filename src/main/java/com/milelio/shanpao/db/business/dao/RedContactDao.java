/*
 * Declares reads and whole-table deletes for two separate contact sets, friends and non-friends,
 * with both reads returning ContactPeopleBean objects.
 */
package com.milelio.shanpao.db.business.dao;

import cn.zendarel.library.db.BaseDao;

import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;

import java.util.List;

public interface RedContactDao extends BaseDao{
    List<ContactPeopleBean> getFriendList();
    void deleteFriendList();
    List<ContactPeopleBean> getNoFriendList();
    void deleteNoFriendList();

}
