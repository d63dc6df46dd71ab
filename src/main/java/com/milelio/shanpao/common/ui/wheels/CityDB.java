/*
 * Loads a read-only region table from a SQLite file bundled as an app asset and caches it in
 * static fields. initCityDB copies the asset into StaticVariable.DB_PATH if it is absent, reads
 * the rows whose parent_code is CN086 as provinces, queries each province's children, builds name
 * lists, then closes the database. The list getters call initCityDB lazily, but getProvinceIndex
 * and getCityIndex read province and city directly, so initCityDB must have succeeded before they
 * are called. All state is static and shared by every caller.
 */
package com.milelio.shanpao.common.ui.wheels;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityDB {
    private static final String TABLE_CACHE = "sys_zone";
    /**
     * Used both as the asset name and as the file name of the copy under DB_PATH.
     */
    private static final String FILE_NAME = "sys_zone2";

    /**
     * Opened lazily by getInstance and reused while the field is non-null.
     */
    private static SQLiteDatabase instance;

    /**
     * Stays null until a load succeeds, and initCityDB treats a non-null value as already loaded.
     */
    public static List<City> province;
    /**
     * Maps each province zonecode to its child rows; a value may be null when a province has no
     * children.
     */
    public static HashMap<String, List<City>> city;

    private static List<String> list_province = new ArrayList<>();
    /**
     * Keyed by province display name (zone_sc), with child display names as values.
     */
    private static HashMap<String, List<String>> list_city = new HashMap<>();

    private static void copyDB(Context context) {
        try {
            File file = new File(StaticVariable.DB_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }

            File file2 = new File(file, FILE_NAME);
            // An existing copy is never replaced, so the first complete copy is kept.
            if (file2.exists()) {
                return;
            }

            try (InputStream localInputStream = context.getAssets().open(FILE_NAME);
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(file, FILE_NAME))) {
                byte[] tempbytes = new byte[1444];
                int byteread = 0;
                while ((byteread = localInputStream.read(tempbytes)) != -1) {
                    fileOutputStream.write(tempbytes, 0, byteread);
                }
            } catch (IOException e) {
                SLog.e("IOException=" + e);
                // Removing the partial file makes the exists check fail next time, so a later call
                // retries the copy instead of opening a truncated database.
                file2.delete();
            }
        } catch (Exception e) {
            SLog.e("copyDB Exception=" + e);
        }
    }

    /**
     * Creates parent directories as needed, always closes inputStream, and deletes a partial copy
     * after logging a failure.
     */
    public static void copyAssets(InputStream inputStream, String newFile) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(newFile);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            fileOutputStream = new FileOutputStream(file);
            byte[] tempbytes = new byte[1444];
            int byteread = 0;
            while ((byteread = inputStream.read(tempbytes)) != -1) {
                fileOutputStream.write(tempbytes, 0, byteread);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            SLog.e("copyAssets Exception=" + e);
            new File(newFile).delete();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                SLog.e("IOException=" + e);
            }
        }
    }

    /**
     * Relies on copyDB having already placed the file at DB_PATH.
     */
    private static SQLiteDatabase getInstance() {
        if (instance == null) {
            instance = SQLiteDatabase.openDatabase(new File(StaticVariable.DB_PATH, FILE_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return instance;
    }


    /**
     * Returns the rows whose parent_code matches, bound as a query parameter; with no rows or on
     * an exception it returns null, never an empty list.
     */
    private static List<City> getCityDB(String parent_code) {
        SQLiteDatabase instance = getInstance();//这里获取数据库实例。
        Cursor cursor = null;
        try {
            cursor = instance.rawQuery("select * from " + TABLE_CACHE + " where parent_code = ? ", new String[]{parent_code});
            if (cursor != null && cursor.getCount() > 0) {
                // Positions on the first row so the do-while can read it before advancing; the
                // count check guarantees that row exists.
                cursor.moveToFirst();
                List<City> list = new ArrayList<>();
                do {
                    City city = new City();
                    city.setZonecode(cursor.getString(cursor.getColumnIndex("zonecode")));
                    city.setZone_sc(cursor.getString(cursor.getColumnIndex("zone_sc")));
                    city.setParent_code(cursor.getString(cursor.getColumnIndex("parent_code")));
                    list.add(city);
                } while (cursor.moveToNext());
                cursor.close();
                return list;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            SLog.e("getCityDB Exception=" + e);
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static List<City> getProvinceDB() {
        return getCityDB("CN086");
    }

    /**
     * A province whose own code is CN086 maps to a one-element list holding itself instead of
     * being queried.
     */
    private static HashMap<String, List<City>> getCityDB(List<City> province) {
        HashMap<String, List<City>> map = new HashMap<>();
        for (City p : province) {
            if (!"CN086".equals(p.zonecode)) {
                map.put(p.zonecode, getCityDB(p.zonecode));
            } else {
                List<City> l = new ArrayList<>();
                l.add(p);
                map.put(p.zonecode, l);
            }
        }
        return map;
    }


    public static HashMap<String, List<String>> getList_city(Context context) {
        // If loading fails the list stays empty, so each later call tries initCityDB again.
        if (list_city == null || list_city.size() == 0) {
            CityDB.initCityDB(context);
        }
        return list_city;
    }

    public static List<String> getList_province(Context context) {
        if (list_province == null || list_province.size() == 0) {
            CityDB.initCityDB(context);
        }
        return list_province;
    }

    public static void initCityDB(Context context) {
        if (province != null) {
            return;
        }
        copyDB(context);

        // A null result leaves province null, so the next call retries the whole load.
        province = getProvinceDB();
        if (province == null) {
            return;
        }
        city = getCityDB(province);
        for (City c : province) {
            CityDB.list_province.add(c.getZone_sc());
            List<City> temp = city.get(c.getZonecode());
            // A province without children still gets an empty list, so every province name has a
            // key in list_city.
            if (temp == null) {
                temp = new ArrayList<>();
            }
            List<String> tt = new ArrayList<>();
            for (City t : temp) {
                tt.add(t.getZone_sc());

            }
            // Two provinces with the same zone_sc would share one key here, and the later one
            // overwrites the earlier.
            list_city.put(c.getZone_sc(), tt);
        }
        // Everything needed is now in memory, so the database handle is closed.
        getInstance().close();
    }


    /**
     * Holds one row of the zone table: its code, display name and parent code.
     */
    public static class City {
        private String zonecode;
        private String zone_sc;
        private String parent_code;

        public String getZonecode() {
            return zonecode;
        }

        public void setZonecode(String zonecode) {
            this.zonecode = zonecode;
        }

        public String getZone_sc() {
            return zone_sc;
        }

        public void setZone_sc(String zone_sc) {
            this.zone_sc = zone_sc;
        }

        public String getParent_code() {
            return parent_code;
        }

        public void setParent_code(String parent_code) {
            this.parent_code = parent_code;
        }
    }

    /**
     * Linear search by zonecode; for codes [X, Y], "Y" gives 1, while an unknown code gives 0, the
     * same as a match on the first entry.
     */
    public static int getProvinceIndex(String province_code) {
        int len = province.size();
        for (int i = 0; i < len; i++) {
            if (province.get(i).getZonecode().equals(province_code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search within the cities of province_code; an unknown province or city gives 0.
     */
    public static int getCityIndex(String province_code, String city_code) {
        List<City> cs = city.get(province_code);
        if (cs == null) return 0;
        int len = cs.size();
        for (int i = 0; i < len; i++) {
            if (cs.get(i).getZonecode().equals(city_code)) {
                return i;
            }
        }
        return 0;
    }


}
