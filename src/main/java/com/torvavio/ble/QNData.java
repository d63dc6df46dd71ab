package com.torvavio.ble;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the scale SDK's measurement: the list of typed values of one weighing
 * (type 2 weight, 3 BMI, 4 body fat ... as ElectronicInfoModelImpl reads them).
 */
public class QNData {

    /** One value of a measurement. */
    public static class QNItemData {
        public int type;
        public float value;
        public String valueStr;

        public QNItemData(int type, float value, String valueStr) {
            this.type = type;
            this.value = value;
            this.valueStr = valueStr;
        }
    }

    private final List<QNItemData> all = new ArrayList<QNItemData>();

    public void add(QNItemData item) {
        all.add(item);
    }

    public List<QNItemData> getAll() {
        return all;
    }
}
