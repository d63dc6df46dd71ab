/*
 * Settings record pairing a run's id with a flag saying whether its map is shown.
 */
package cn.zendarel.component.data.db.model.settings;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Map Privacy Settings 地图隐私设置
 */
public class MapPrivacyModel extends BaseModel {
    public String runId;

    public boolean showMap;
}
