package com.milelio.shanpao.ui.home.sport.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** Day boundaries, the step ceiling, and the duration texts that the sport, step and training screens show. */
public class DateUtilsTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void dayBoundariesEncloseTheTime() {
        long time = at(2026, Calendar.MARCH, 5, 13, 20);
        assertEquals(at(2026, Calendar.MARCH, 5, 0, 0), DateUtils.startOfDate(time));
        assertEquals(at(2026, Calendar.MARCH, 6, 0, 0) - 1, DateUtils.endOfDate(time));
        assertEquals(DateUtils.startOfTodDay(), DateUtils.getCurrYmd());
    }

    @Test
    public void stepCeilingGrowsFiveStepsASecondFromMidnight() {
        long before = (System.currentTimeMillis() - DateUtils.startOfTodDay()) / 1000 * 5;
        int ceiling = DateUtils.getStepInSecond();
        long after = (System.currentTimeMillis() - DateUtils.startOfTodDay()) / 1000 * 5;
        assertTrue(before <= ceiling && ceiling <= after);
    }

    @Test
    public void videoTimeShowsHoursOnlyFromOneHour() {
        assertEquals("00:59", DateUtils.timeToVideoPlayerMode(59));
        assertEquals("59:59", DateUtils.timeToVideoPlayerMode(3599));
        assertEquals("1:00:05", DateUtils.timeToVideoPlayerMode(3605));
    }

    @Test
    public void courseDurationCountsBothCalendarDays() {
        assertEquals(1, DateUtils.trainPlanCourseDuration(at(2026, Calendar.MARCH, 5, 8, 0), at(2026, Calendar.MARCH, 5, 22, 0)));
        assertEquals(2, DateUtils.trainPlanCourseDuration(at(2026, Calendar.MARCH, 5, 23, 50), at(2026, Calendar.MARCH, 6, 0, 10)));
        assertEquals(28, DateUtils.trainPlanCourseDuration(at(2026, Calendar.FEBRUARY, 10, 9, 0), at(2026, Calendar.MARCH, 9, 9, 0)));
    }

    @Test
    public void weekAndDateText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(at(2026, Calendar.DECEMBER, 14, 9, 5));
        assertEquals("星期一", DateUtils.getWeek(calendar));
        assertEquals("2026-12-14 09:05", DateUtils.long2Str(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
    }
}
