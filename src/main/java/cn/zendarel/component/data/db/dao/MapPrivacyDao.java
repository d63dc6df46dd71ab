/*
 * Declares how a map privacy on/off flag is read, saved and updated for each uid.
 */
package cn.zendarel.component.data.db.dao;

import cn.zendarel.component.data.db.model.settings.MapPrivacyModel;

public interface MapPrivacyDao {

    MapPrivacyModel getMapPrivacyModel(String uid);

    void saveMapPrivacy(String uid, boolean isOpen);

    void updateMapPrivacy(String uid, boolean isOpen);

}
