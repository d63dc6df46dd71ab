// Stand-in for the xm wristband library's com.xm.utility.GlobalGreenDAO, its greenDAO store of the
// records synced from the wristband. Records come only from a wristband sync, which needs the
// wristband's protocol (see WristbandManager), so this store holds none and every query is empty.
package com.xm.utility;

import android.content.Context;

import com.xm.greendao.SportData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlobalGreenDAO {
    private static GlobalGreenDAO instance;

    private final List<SportData> sportData = new ArrayList<SportData>();

    public static synchronized void initial(Context context) {
        if (instance == null) {
            instance = new GlobalGreenDAO();
        }
    }

    public static GlobalGreenDAO getInstance() {
        return instance;
    }

    /** records of one day */
    public List<SportData> loadSportDataByDate(int year, int month, int day) {
        return load(year, month, day);
    }

    /** records of one month */
    public List<SportData> loadSportDataByDate(int year, int month) {
        return load(year, month, 0);
    }

    private synchronized List<SportData> load(int year, int month, int day) {
        List<SportData> list = new ArrayList<SportData>();
        Calendar calendar = Calendar.getInstance();
        for (SportData data : sportData) {
            calendar.setTime(data.getDate());
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month
                    && (day == 0 || calendar.get(Calendar.DAY_OF_MONTH) == day)) {
                list.add(data);
            }
        }
        return list;
    }
}
