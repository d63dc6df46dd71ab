// Stand-in for the Cling band SDK's DatabaseManager (not in this tree): the SDK's data access used by the network service (the tables of ClingDatabase).
package com.tortavia.clingsdk.db;

import com.tortavia.clingsdk.database.ClingDatabase;
import com.tortavia.clingsdk.model.ContactInfoModel;
import com.tortavia.clingsdk.model.DayTotalDataModel;
import com.tortavia.clingsdk.model.HealthIndexListModel;
import com.tortavia.clingsdk.model.HealthIndexModel;
import com.tortavia.clingsdk.model.MinuteData;

import java.util.ArrayList;

public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    private ClingDatabase db() {
        return ClingDatabase.getInstance();
    }

    public long getMinTimestamp() {
        return db().minMaxTimestamp(false);
    }

    public long getMaxTimestamp() {
        return db().minMaxTimestamp(true);
    }

    /** up to count minute records after the given time, oldest first */
    public ArrayList<MinuteData> getMinuteData(long after, int count) {
        return db().queryMinuteData(after + 1, Long.MAX_VALUE, count);
    }

    public void saveMinuteData(ArrayList<MinuteData> list) {
        db().insertMinuteDataList(list);
    }

    public void saveDayTotalData(ArrayList<DayTotalDataModel> list) {
        for (DayTotalDataModel d : list) {
            db().putJson("daytotal", d.mTime, d, true);
        }
    }

    public ArrayList<ContactInfoModel> getContacts() {
        return db().getJson("contact", Long.MIN_VALUE, Long.MAX_VALUE, ContactInfoModel.class);
    }

    public void clearContacts() {
        db().deleteJson("contact");
    }

    public void saveContact(ContactInfoModel contact) {
        db().putJson("contact", 0, contact, false);
    }

    public void saveHealthIndex(HealthIndexModel model) {
        db().putJson("healthindex", 0, model, false);
    }

    public void saveHealthIndexList(ArrayList<HealthIndexListModel> list) {
        for (HealthIndexListModel m : list) {
            db().putJson("healthindexlist", 0, m, false);
        }
    }
}
