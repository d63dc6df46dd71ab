// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): a step-count record (table UserRunStep).
package com.myrunners.motionkit.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SPCMotionStep {
    private static final String TABLE = "UserRunStep";
    private int user_id;
    private int step_num;
    private int start_time;
    private int finish_time;
    private int use_time;
    private int use_calorie;
    private int is_upload;

    public int getStep_num() {
        return step_num;
    }

    public void setStep_num(int step_num) {
        this.step_num = step_num;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public int getUse_calorie() {
        return use_calorie;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public void setIs_upload(int is_upload) {
        this.is_upload = is_upload;
    }

    /** Inserts the record, replacing the one with the same start time. */
    public void saveDB(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("start_time", start_time);
        values.put("user_id", user_id);
        values.put("step_num", step_num);
        values.put("finish_time", finish_time);
        values.put("use_calorie", use_calorie);
        values.put("use_time", use_time);
        values.put("is_upload", is_upload);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The user's records not uploaded yet. */
    public static List<SPCMotionStep> getNoUpdateList(SQLiteDatabase db, int userId) {
        List<SPCMotionStep> list = new ArrayList<>();
        Cursor c = db.query(TABLE, null, "is_upload=? AND user_id=?", new String[]{"0", String.valueOf(userId)},
                null, null, "start_time");
        try {
            while (c.moveToNext()) {
                SPCMotionStep step = new SPCMotionStep();
                step.start_time = c.getInt(c.getColumnIndexOrThrow("start_time"));
                step.user_id = c.getInt(c.getColumnIndexOrThrow("user_id"));
                step.step_num = c.getInt(c.getColumnIndexOrThrow("step_num"));
                step.finish_time = c.getInt(c.getColumnIndexOrThrow("finish_time"));
                step.use_calorie = c.getInt(c.getColumnIndexOrThrow("use_calorie"));
                step.use_time = c.getInt(c.getColumnIndexOrThrow("use_time"));
                step.is_upload = c.getInt(c.getColumnIndexOrThrow("is_upload"));
                list.add(step);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
