package com.bralerix.utils.app;

import java.util.Calendar;
import java.util.Date;

public class DateDiffUtils {

  public static int daysBetween(Date begin, Date end) {
    Calendar beginCalendar = Calendar.getInstance();
    beginCalendar.setTime(begin);
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(end);
    int beginDays = beginCalendar.get(Calendar.DAY_OF_YEAR);
    int endDays = endCalendar.get(Calendar.DAY_OF_YEAR);
    int beginYear = beginCalendar.get(Calendar.YEAR);
    int endYear = endCalendar.get(Calendar.YEAR);
    // Adds the length of every whole year between beginYear and endYear (subtracted when end is in
    // an earlier year), then the day-of-year
    // difference. For example, Dec 31 2023 (day 365) to Jan 1 2024 gives 365 + (1 - 365) = 1. Time
    // of day is ignored.
    if (beginYear != endYear) {
      int year = 0;
      for (int i = Math.min(beginYear, endYear); i < Math.max(beginYear, endYear); i++) {
        if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
          year += 366;
        } else {
          year += 365;
        }
      }
      return year * Integer.signum(endYear - beginYear) + (endDays - beginDays);
    } else {
      return endDays - beginDays;
    }
  }
}
