/*
 * Stores claimed integral wall items in SQLite on top of BaseDao2. The constructor opens the
 * database and creates the table. itemToValues and cursorToItem convert between records and rows,
 * and the BaseDao2 overrides delegate to them. Each public method opens the database again before
 * using it, so it still works after a caller has closed it.
 */
package com.zendarel.integralwall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendarel.utils.download.database.BaseDao2;

import java.util.List;

public class IntegralWallDatabase extends BaseDao2 {

    /**
     * Named after PREFS_NAME; the table is created only if it does not exist, so building this
     * object many times leaves the data in place.
     */
    public IntegralWallDatabase(Context context) {
        super(context, IntegralWallConstants.PREFS_NAME);
        open(context);
        execSql(CREATE_TABLE_SQL);
    }

    @Override
    protected ContentValues toContentValues(Object obj) {
        // Any object that is not an IntegralWallItemRecord causes a ClassCastException here.
        return itemToValues((IntegralWallItemRecord) obj);
    }

    /**
     * itemToValues never writes id, so AUTOINCREMENT assigns it. active_id is not unique, so one
     * activity can have several rows, and queryByActiveId returns them all.
     */
    private static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS " + IntegralWallConstants.TABLE_NAME + " ( "
                    + IntegralWallConstants.KEY_ID + " INTEGER DEFAULT '1' PRIMARY KEY AUTOINCREMENT, "
                    + IntegralWallConstants.KEY_ACTIVE_ID + " INTEGER, "
                    + IntegralWallConstants.KEY_INTEGRAL + " INTEGER, "
                    + IntegralWallConstants.KEY_TITLE + " TEXT, "
                    + IntegralWallConstants.KEY_SUB_TITLE + " TEXT, "
                    + IntegralWallConstants.KEY_ICON + " TEXT, "
                    + IntegralWallConstants.KEY_LANDING_URL + " TEXT, "
                    + IntegralWallConstants.KEY_IMPR_URL + " TEXT, "
                    + IntegralWallConstants.KEY_CLICK_URL + " TEXT)";


    /**
     * Column reads throw if a column is missing. The ID column is not read back.
     */
    protected IntegralWallItemRecord cursorToItem(Cursor cursor) {
        // A null cursor gives null; the claimed flag is not stored, so every record read back has
        // its default value.
        if (cursor != null) {
            IntegralWallItemRecord item = new IntegralWallItemRecord();
            item.activeId = cursor.getInt(cursor.getColumnIndexOrThrow(IntegralWallConstants.KEY_ACTIVE_ID));
            item.title = cursor.getString(cursor.getColumnIndexOrThrow(IntegralWallConstants.KEY_TITLE));
            item.subTitle = cursor.getString(cursor.getColumnIndexOrThrow(IntegralWallConstants.KEY_SUB_TITLE));
            item.icon = cursor.getString(cursor.getColumnIndexOrThrow(IntegralWallConstants.KEY_ICON));
            item.landingUrl = cursor.getString(cursor.getColumnIndexOrThrow(IntegralWallConstants.KEY_LANDING_URL));
            item.imprUrls = cursor.getString(cursor.getColumnIndexOrThrow(IntegralWallConstants.KEY_IMPR_URL));
            item.clickUrls = cursor.getString(cursor.getColumnIndexOrThrow(IntegralWallConstants.KEY_CLICK_URL));
            item.integral = cursor.getInt(cursor.getColumnIndexOrThrow(IntegralWallConstants.KEY_INTEGRAL));
            return item;
        }
        return null;
    }


    /**
     * Returns every row whose active_id equals the argument.
     */
    public synchronized List<IntegralWallItemRecord> queryByActiveId(int activeId) {
        open(context);
        return findWhere(IntegralWallConstants.KEY_ACTIVE_ID + "=?", new String[]{String.valueOf(activeId)}, IntegralWallConstants.TABLE_NAME);
    }

    /**
     * Returns true unless insert reports -1.
     */
    public synchronized boolean saveItem(IntegralWallItemRecord item) {
        open(context);
        long id = insert(item, IntegralWallConstants.TABLE_NAME);
        return id != -1L;
    }

    /**
     * Only eight fields are stored; adType, deepLink, deepLinkDownload, dialNumber, duration and
     * claimed are not saved, so records read back lack them.
     */
    protected ContentValues itemToValues(IntegralWallItemRecord item) {
        if (item != null) {
            ContentValues values = new ContentValues();
            values.put(IntegralWallConstants.KEY_ACTIVE_ID, item.activeId);
            values.put(IntegralWallConstants.KEY_TITLE, item.title);
            values.put(IntegralWallConstants.KEY_SUB_TITLE, item.subTitle);
            values.put(IntegralWallConstants.KEY_ICON, item.icon);
            values.put(IntegralWallConstants.KEY_LANDING_URL, item.landingUrl);
            values.put(IntegralWallConstants.KEY_IMPR_URL, item.imprUrls);
            values.put(IntegralWallConstants.KEY_CLICK_URL, item.clickUrls);
            values.put(IntegralWallConstants.KEY_INTEGRAL, item.integral);
            return values;
        }
        return null;
    }

    /**
     * BaseDao2's row mapping hook; it delegates to cursorToItem.
     */
    @Override
    protected Object fromCursor(Cursor cursor) {
        return cursorToItem(cursor);
    }
}
