/*
 * Reads and clears two contact tables through DBFlow: RedContactFriendModel for friends and
 * RedContactModel for non-friends. Reads run on the calling thread and copy each row into a new
 * ContactPeopleBean, so callers get beans rather than database models. Deletes wipe a whole table
 * asynchronously.
 */
package com.milelio.shanpao.db.business.impl;

import cn.zendarel.component.data.db.model.runeveryday.RedContactFriendModel;
import cn.zendarel.component.data.db.model.runeveryday.RedContactModel;
import cn.zendarel.library.db.BaseDaoImpl;

import com.milelio.shanpao.db.business.dao.RedContactDao;
import com.milelio.shanpao.ui.runeveryday.bean.ContactPeopleBean;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class RedContactDaoImpl extends BaseDaoImpl implements RedContactDao {
    @Override
    public void deleteFriendList() {
        // Clears the whole friend table with no filter; because this runs asynchronously while
        // getFriendList queries on the calling thread, a read made right after may still see the
        // old rows.
        SQLite.delete().from(RedContactFriendModel.class).async().execute();
    }

    @Override
    public List<ContactPeopleBean> getFriendList() {
        List<RedContactFriendModel> redContactFriendModelList = SQLite.select().from(RedContactFriendModel.class).queryList();
        // Always returned, even when the table has no rows, so callers get an empty list rather
        // than null.
        List<ContactPeopleBean> contactPeopleBeanList=new ArrayList<>();
        if (!redContactFriendModelList.isEmpty()) {
            for (RedContactFriendModel instance : redContactFriendModelList) {
                ContactPeopleBean bean = new ContactPeopleBean();
                // Friend beans get name, phone and type only; sortkey is not copied here, unlike
                // in getNoFriendList.
                bean.contact_name=instance.contact_name;
                bean.contact_phone=instance.contact_phone;
                bean.type=instance.type;
                contactPeopleBeanList.add(bean);
            }
        }
        return contactPeopleBeanList;
    }

    @Override
    public List<ContactPeopleBean> getNoFriendList() {
        List<RedContactModel> redContactModelList = SQLite.select().from(RedContactModel.class).queryList();
        List<ContactPeopleBean> contactPeopleBeanList=new ArrayList<>();
        if (!redContactModelList.isEmpty()) {
            for (RedContactModel instance : redContactModelList) {
                ContactPeopleBean bean = new ContactPeopleBean();
                bean.contact_name=instance.contact_name;
                bean.contact_phone=instance.contact_phone;
                bean.type=instance.type;
                // sortkey is carried over only for non-friend contacts.
                bean.sortkey=instance.sortkey;
                contactPeopleBeanList.add(bean);
            }
        }
        return contactPeopleBeanList;
    }

    @Override
    public void deleteNoFriendList() {
        // Asynchronous like deleteFriendList, and it clears every non-friend row.
        SQLite.delete().from(RedContactModel.class).async().execute();
    }
}
